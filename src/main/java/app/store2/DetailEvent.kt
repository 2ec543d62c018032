/*
 * The detail page's intents (app/download/AppDetailViewModel.kt handleIntent). DetailEvent is what
 * the view model takes: LoadDetail(appId) and ViewScreenshot(index) (LoadDetail.java,
 * ViewScreenshot.java), DownloadClick (the header's primary button), Reload (its refresh button and
 * the error's retry), Refresh (SharedEvent.kt; the confirm-download dialog's confirm, which starts
 * the download without asking again), DismissDownload (that dialog's dismiss) and CloseScreenshot
 * (the screenshot preview's close).
 */
package app.store2

interface DetailEvent

data object DownloadClick : DetailEvent

data object Reload : DetailEvent

data object DismissDownload : DetailEvent

data object CloseScreenshot : DetailEvent
