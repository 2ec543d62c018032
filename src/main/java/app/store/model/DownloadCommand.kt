/*
 * What the store asks the UI to do for an app's primary action: ConfirmDownload (ask before
 * downloading), OpenPackage (open the installed package) or ShowTask (show the running task).
 */
package app.store.model

interface DownloadCommand
