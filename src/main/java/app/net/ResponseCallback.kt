/*
 * The OkHttp callback of one API call that ApiClient.buildRequest enqueues: it parses the answer
 * with ApiClient.parseResponse and resumes the suspended caller with the data or the failure.
 * Carried over from StoreCatalogHandler.kt kind 17 (that file stays out of the build, README
 * reason 4), where the continuation, the ApiRequest and the ApiClient sat in its three slots.
 */
package app.net

import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class ResponseCallback<T : Any>(
    private val continuation: CancellableContinuation<T>,
    private val request: ApiRequest<T>,
    private val client: ApiClient,
) : Callback {

    override fun onResponse(call: Call, response: Response) {
        // ApiException and NetworkException reach the caller unchanged; any other failure, such as
        // a parse error, is wrapped in a NetworkException carrying the request path.
        try {
            // use closes the response whether parsing succeeds or throws. The answer must echo the
            // request's own X-Request-Id (StoreCatalogHandler.kt passed the path here, which
            // never matches).
            response.use {
                val result = ApiClient.parseResponse(client, it, request.responseSerializer, request.requestId)
                // A continuation that is no longer active is not resumed.
                if (continuation.isActive) continuation.resume(result)
            }
        } catch (e: ApiException) {
            resumeWithError(e)
        } catch (e: NetworkException) {
            resumeWithError(e)
        } catch (e: Exception) {
            resumeWithError(NetworkException(cause = e, path = request.path))
        }
    }

    /**
     * A failure before any response arrives is reported as a NetworkException tagged with the
     * request path.
     */
    override fun onFailure(call: Call, e: IOException) {
        resumeWithError(NetworkException(cause = e, path = request.path))
    }

    private fun resumeWithError(error: Throwable) {
        if (continuation.isActive) continuation.resumeWithException(error)
    }
}
