/*
 * The store's JSON API client (class ApiClient): POSTs an ApiRequest's body to the base URL plus
 * its path with the client's default headers and a checked X-Request-Id, and parses the answer:
 * the X-Request-Id echo, a body of at most 1 MiB, the `{code, data}` envelope and the HTTP status.
 * execute sends a request with retries for rate limits, server errors and I/O failures and reports
 * what is left as DownloadException codes (or the I/O failure). The companion also names catalog
 * cache files by the SHA-256 of the CatalogQuery's JSON.
 * Carried over from ApiClient.kt's JSON POST part (buildRequest, parseResponse, statusMessage,
 * cacheFile) and Dispatcher.kt's fetchWithRetry (execute); both files stay out of the build, README
 * reason 4.
 */
package app.net

import android.util.AtomicFile
import app.config.ApiConfig
import app.error.DownloadException
import app.error.ErrorCode
import app.store.model.CatalogQuery
import java.io.File
import java.io.IOException
import java.security.MessageDigest
import kotlin.random.Random
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

class ApiClient(private val endpoint: ApiEndpoint, val config: ApiConfig) {
    /** Encodes request bodies and decodes answers. */
    val json: Json get() = endpoint.json

    /**
     * Sends the request and returns its data, retrying like Dispatcher.fetchWithRetry: HTTP 429,
     * 500 and 502-504 and I/O failures are tried up to three times in all; the rest fail at once.
     * A refused request ends as DownloadException: 401/403 FORBIDDEN, 404 UNAVAILABLE, 409
     * REVISION_CHANGED, 429/5xx BUSY, any other status INVALID_RESPONSE. An unusable answer is
     * INVALID_RESPONSE. An I/O failure that outlasts the retries is rethrown as it is (the
     * callers treat IOException as a network problem; ErrorCode has no network or timeout code).
     */
    suspend fun <T : Any> execute(request: ApiRequest<T>): T {
        // Counts failed calls; success returns at once, so there are at most three calls (attempts
        // 0, 1 and 2).
        var attempt = 0
        while (true) {
            try {
                return buildRequest(request)
            } catch (error: ApiStatusException) {
                val status = error.statusCode
                // Because && binds tighter than ||, a non-retryable status fails at once, and 429
                // or 500-504 fail only once attempt reaches 2; for example, 503 on the third call
                // becomes BUSY.
                if (status != 429 && !setOf(500, 502, 503, 504).contains(status) || attempt >= 2) {
                    val failure = when (status) {
                        401 -> ErrorCode.FORBIDDEN
                        409 -> ErrorCode.REVISION_CHANGED
                        429, 500 -> ErrorCode.BUSY
                        403 -> ErrorCode.FORBIDDEN
                        404 -> ErrorCode.UNAVAILABLE
                        502, 503, 504 -> ErrorCode.BUSY
                        else -> ErrorCode.INVALID_RESPONSE
                    }
                    throw DownloadException(failure)
                }
                // A server retry-after hint is clamped to 0 to 30 seconds, so 45 gives a 30000 ms
                // wait; without a hint the wait is 300 ms shifted by attempt plus jitter (300,
                // then 600).
                val retryAfter = error.retryAfterSeconds
                val waitMillis: Long?
                if (retryAfter != null) {
                    var seconds: Long = retryAfter
                    if (seconds < 0L) {
                        seconds = 0L
                    }
                    if (seconds > 30L) {
                        seconds = 30L
                    }
                    waitMillis = seconds * 1000
                } else {
                    waitMillis = null
                }
                delay(waitMillis ?: ((300L shl attempt) + nextJitter()))
            } catch (error: NetworkException) {
                // Transport errors not caused by an IOException are not retried.
                val cause = error.cause
                if (cause !is IOException) {
                    throw DownloadException(ErrorCode.INVALID_RESPONSE)
                }
                if (attempt >= 2) {
                    throw cause
                }
                delay(nextJitter() + (300L shl attempt))
            } catch (error: ApiException) {
                // An answer that does not echo the request id, is too large, malformed or lacks
                // its data is not retried.
                throw DownloadException(ErrorCode.INVALID_RESPONSE)
            }
            // Reached only after a handled failure, since a successful call returns from inside
            // the try.
            attempt++
        }
    }

    /** Sends the POST once and suspends until ResponseCallback has parsed the answer. */
    suspend fun <T : Any> buildRequest(request: ApiRequest<T>): T {
        val urlBuilder = endpoint.baseUrl.newBuilder()
        // Trims slashes from both ends so that "/v1/items/" becomes "v1/items" and adds no empty
        // path segments.
        val path = request.path.trim('/')
        val url = urlBuilder.addPathSegments(path).build()
        val builder = Request.Builder()
        builder.url(url)
        val payload = request.body
        builder.method("POST", payload.toRequestBody(MediaTypes.DEFAULT))
        val mapper = endpoint.interceptor
        val requestId = request.requestId
        val defaultHeaders = mapper.defaultHeaders

        // The request id is checked while the header map is built, so a bad id throws
        // IllegalArgumentException before any call is created. Putting it after the defaults
        // replaces any default header with the same name.
        val headers = buildMap<String, String>(defaultHeaders.size + 2) {
            putAll(defaultHeaders)
            require(requestId.length in 8..64) { "X-Request-Id length must be between 8 and 64" }
            require(ClientInfoInterceptor.REQUEST_ID_PATTERN.matches(requestId)) {
                "X-Request-Id contains invalid characters"
            }
            put("X-Request-Id", requestId)
        }
        headers.forEach { (name, value) ->
            builder.header(name, value)
        }
        val client: OkHttpClient = endpoint.httpClient
        val httpRequest = builder.build()
        val call = client.newCall(httpRequest)
        // Cancelling the coroutine cancels the OkHttp call, and ResponseCallback resumes the
        // continuation when the enqueued call completes.
        return suspendCancellableCoroutine { continuation ->
            continuation.invokeOnCancellation { call.cancel() }
            call.enqueue(ResponseCallback(continuation, request, this))
        }
    }

    private fun nextJitter(): Long = Random.nextLong(JITTER_MILLIS)

    companion object {
        /** Upper bound (exclusive) of the random milliseconds added to a computed backoff. */
        private const val JITTER_MILLIS = 100L

        /** Names file-system entries of the catalog cache; same settings as ServerConfig.json. */
        private val cacheJson = Json { ignoreUnknownKeys = true }

        @JvmStatic
        fun statusMessage(code: Int, errorCode: Int?): String {
            if (code != 401 && (errorCode == null || errorCode != 9011)) {
                if (code != 403 && (errorCode == null || errorCode != 9012)) {
                    if (code != 404 && (errorCode == null || errorCode != 9004)) {
                        if (code != 409 && (errorCode == null || errorCode != 9013)) {
                            if (code != 429 && (errorCode == null || errorCode != 9003)) {
                                if (code == 400) {
                                    return "API request rejected"
                                }
                                return "API request failed"
                            }
                            return "API rate limit exceeded"
                        }
                        return "API resource conflict"
                    }
                    return "API resource not found"
                }
                return "API access forbidden"
            }
            return "API authentication failed"
        }

        @JvmStatic
        fun <T : Any> parseResponse(
            client: ApiClient,
            response: Response,
            dataSerializer: KSerializer<T>,
            requestId: String
        ): T {
            // The request id is checked before the status, so a mismatched or missing header fails
            // even a 2xx response.
            val code = response.code
            val responseRequestId = response.header("X-Request-Id")
            if (responseRequestId != requestId) {
                val reason = if (responseRequestId == null) "missing" else "does not match the request"
                throw ApiException("X-Request-Id response header is $reason", requestId = requestId)
            }
            // Only a numeric Retry-After parses; any other form gives null.
            val retryAfter = response.header("Retry-After")?.toLongOrNull()
            val body = response.body
            // Bodies larger than 1 MiB are rejected
            val text = if (body == null) {
                ""
            } else {
                // contentLength is -1 when unknown, so the buffer check below catches large bodies
                // without a declared length. A body of 1,048,577 bytes fails.
                if (body.contentLength() > 1_048_576L) {
                    throw ApiException("API response exceeds size limit", requestId = responseRequestId)
                }
                val source = body.source()
                // Asks for one byte past the limit, so a buffer that gets past 1,048,576 bytes
                // proves the body is too large.
                source.request(1_048_577L)
                if (source.buffer.size > 1_048_576L) {
                    throw ApiException("API response exceeds size limit", requestId = responseRequestId)
                }
                val buffer = source.buffer
                buffer.readString(buffer.size, Charsets.UTF_8)
            }
            val responseSerializer = ApiResponse.serializer(dataSerializer)
            // A blank body parses to null. On a non-2xx status a malformed body also becomes null,
            // so the status error below is raised instead of a parse error.
            val parsed: ApiResponse<T>? = try {
                if (!text.isBlank()) {
                    client.json.decodeFromString(responseSerializer, text)
                } else {
                    null
                }
            } catch (exception: SerializationException) {
                if (code in 200..299) {
                    throw ApiException("Malformed API response", exception)
                }
                null
            }
            if (code !in 200..299) {
                throw ApiStatusException(
                    code, parsed?.code, retryAfter, statusMessage(code, parsed?.code), responseRequestId
                )
            }
            if (parsed == null) {
                throw ApiException("Missing API response", requestId = responseRequestId)
            }
            val errorCode = parsed.code
            // A nonzero API code fails even with HTTP 200, and its message is picked by
            // statusMessage.
            if (errorCode != 0) {
                throw ApiStatusException(
                    code, errorCode, retryAfter, statusMessage(code, errorCode), responseRequestId
                )
            }
            return parsed.data
                ?: throw ApiException("Missing API data field", requestId = responseRequestId)
        }

        /** The catalog cache file of [query] in [directory]: `<sha256 of the query's JSON>.json`. */
        @JvmStatic
        fun cacheFile(directory: File, query: CatalogQuery): AtomicFile {
            val bytes = cacheJson.encodeToString(CatalogQuery.serializer(), query).toByteArray(Charsets.UTF_8)
            val digest = MessageDigest.getInstance("SHA-256").digest(bytes)
            val hex = digest.joinToString("") { "%02x".format(it) }
            return AtomicFile(File(directory, "$hex.json"))
        }
    }
}

/** Content type of every request body. */
internal object MediaTypes {
    val DEFAULT: okhttp3.MediaType = "application/json; charset=utf-8".toMediaType()
}
