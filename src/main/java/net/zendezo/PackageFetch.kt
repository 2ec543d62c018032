/*
 * The transfer DownloadCoordinator runs through RangeResponseValidator (AppInitializer's
 * HttpFetcher): it GETs the ticket's download URL with the validator's client, resuming with a
 * Range request from the bytes already in the task's partial file, and hands the response to
 * PackageDownloadCallback, which writes the file and reports progress. The flow emits the bytes on
 * disk after each chunk, completes when the file is whole and fails with the callback's error;
 * cancelling the collector cancels the call.
 */
package net.zendezo

import app.flow.Progress
import app.flow.ProgressChannel
import app.store.model.TransferInput
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import okhttp3.Request

operator fun RangeResponseValidator.invoke(input: TransferInput): Flow<Progress> = callbackFlow {
    val file = input.file
    val expectedBytes = input.ticket.artifact.expectedBytes
    // The bytes already on disk are kept and only the rest is asked for: a 400-byte partial file
    // sends "Range: bytes=400-".
    val rangeStart = if (file.isFile) file.length() else 0L
    val request = Request.Builder()
        .url(input.ticket.downloadUrl)
        // A compressed body's bytes would not line up with file offsets, and OkHttp would
        // otherwise ask for gzip when no Range is sent.
        .header("Accept-Encoding", "identity")
        .apply { if (rangeStart > 0L) header("Range", "bytes=$rangeStart-") }
        .build()
    val cancelled = AtomicBoolean(false)
    val call = client.newCall(request)
    call.enqueue(
        PackageDownloadCallback(
            ProgressChannel(this, expectedBytes),
            this@invoke,
            input,
            rangeStart,
            expectedBytes,
            file,
            cancelled
        )
    )
    awaitClose {
        cancelled.set(true)
        call.cancel()
    }
}
