/*
 * What ApiClient sends its requests with: ApiEndpoint bundles the default headers
 * (ClientInfoInterceptor), the base URL, the OkHttp client and the Json codec. ClientInfo is the
 * app's identity on every request (package, installation id, device brand and model), which
 * ClientInfoInterceptor turns into the default headers; it also holds the rule for X-Request-Id
 * values.
 */
package app.net

import kotlinx.serialization.json.Json
import okhttp3.HttpUrl
import okhttp3.OkHttpClient

class ApiEndpoint(
    val interceptor: ClientInfoInterceptor,
    val baseUrl: HttpUrl,
    val httpClient: OkHttpClient,
    val json: Json,
)

data class ClientInfo(
    val packageName: String,
    val installationId: String,
    val manufacturer: String,
    val model: String,
)

class ClientInfoInterceptor(val clientInfo: ClientInfo) {
    /**
     * The headers every API request carries before its X-Request-Id. Header values must be
     * printable ASCII, so any other character of a brand or model name is sent as '?'.
     */
    val defaultHeaders: Map<String, String> = linkedMapOf(
        "X-Client-Package" to headerValue(clientInfo.packageName),
        "X-Client-Installation" to headerValue(clientInfo.installationId),
        "X-Device-Manufacturer" to headerValue(clientInfo.manufacturer),
        "X-Device-Model" to headerValue(clientInfo.model),
    )

    private fun headerValue(value: String): String =
        value.map { if (it in ' '..'~') it else '?' }.joinToString("")

    companion object {
        /** Characters an X-Request-Id may hold (a random UUID fits); its length is 8 to 64. */
        @JvmField
        val REQUEST_ID_PATTERN = Regex("^[A-Za-z0-9._-]+$")
    }
}
