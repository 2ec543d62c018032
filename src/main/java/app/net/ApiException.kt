/*
 * The store API's failures as ApiClient reports them. ApiException: the answer cannot be used (no
 * or another X-Request-Id, too large, malformed, no data); ApiStatusException: the server refused
 * the request, by HTTP status or by a nonzero envelope code, with its Retry-After seconds when
 * numeric; NetworkException: the call failed before a usable answer, or reading it failed, with
 * the request path. ApiClient.execute turns them into DownloadException codes or the I/O failure.
 */
package app.net

import java.io.IOException

open class ApiException(
    message: String,
    cause: Throwable? = null,
    val requestId: String? = null,
) : IOException(message, cause)

class ApiStatusException(
    val statusCode: Int,
    val apiCode: Int?,
    val retryAfterSeconds: Long?,
    message: String,
    requestId: String?,
) : ApiException(message, requestId = requestId)

class NetworkException(cause: Throwable, val path: String) : IOException("API request to $path failed", cause)
