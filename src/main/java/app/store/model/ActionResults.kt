/*
 * The answers of an app's primary action besides the DownloadCommands and AttemptStarted:
 * ActionDone (nothing is left to do: the app is installed at this version) and ExternalInstall
 * (the package has to be checked outside the store). TaskDone is ActionDone under the name the
 * updates screen compares an install check's answer with.
 */
package app.store.model

object ActionDone

val TaskDone: ActionDone = ActionDone

data class ExternalInstall(val app: StoreApp)
