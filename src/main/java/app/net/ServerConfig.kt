/*
 * Where the store's API lives and what talks to it. ServerConfig gives the base URL (the app's
 * default, https://store.example, unless the JVM system property `store.base.url` names another,
 * which is how runs and tests point the app at the stand-in server in stubs/), the shared OkHttp
 * client and the Json codec of the API. HttpClients holds the one OkHttp client of the process;
 * other clients are derived from it with newBuilder(), sharing its connection pool and threads.
 */
package app.net

import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient

class ServerConfig(defaultBaseUrl: String) {
    val baseUrl: String = System.getProperty(BASE_URL_PROPERTY)?.takeIf { it.isNotBlank() } ?: defaultBaseUrl

    val httpClient: OkHttpClient get() = HttpClients.shared()

    /** Unknown keys, such as an error answer's "message", are skipped. */
    val json: Json = Json { ignoreUnknownKeys = true }

    companion object {
        const val BASE_URL_PROPERTY = "store.base.url"
    }
}

object HttpClients {
    private val client by lazy { OkHttpClient() }

    @JvmStatic
    fun shared(): OkHttpClient = client
}
