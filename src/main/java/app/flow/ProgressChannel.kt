/*
 * Progress of one package transfer. PackageDownloadCallback reports the bytes on disk after each
 * chunk to a ProgressSink and finishes it with null or the failure; ProgressChannel passes both to
 * the transfer's flow (RangeResponseValidator.invoke), which DownloadCoordinator collects.
 */
package app.flow

import kotlinx.coroutines.channels.ProducerScope

/** Bytes on disk so far out of the artifact's size. */
data class Progress(val downloadedBytes: Long, val totalBytes: Long)

interface ProgressSink {
    fun reportProgress(downloadedBytes: Long)

    fun finish(failure: Throwable?)
}

class ProgressChannel(
    private val scope: ProducerScope<Progress>,
    private val totalBytes: Long,
) : ProgressSink {
    // The flow is conflated, so a send never waits: a collector that falls behind sees the latest
    // count.
    override fun reportProgress(downloadedBytes: Long) {
        scope.trySend(Progress(downloadedBytes, totalBytes))
    }

    // Closing with the failure makes the collector throw it; null completes the flow.
    override fun finish(failure: Throwable?) {
        scope.close(failure)
    }
}
