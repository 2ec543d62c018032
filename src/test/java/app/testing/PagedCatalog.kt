/*
 * A second stand-in server (stubs/StoreServer.java) for the tests that page through the catalog: it
 * serves a generated catalog of 24 apps, "App 01" to "App 24" (every third a game, the rest Android
 * apps), and the store itself, so a list of 20 has two pages. write() puts a catalog with another
 * revision in place, as an update of the store's catalog would.
 */
package app.testing

import java.io.File

object PagedCatalog {
    private val file: File = File.createTempFile("paged-catalog", ".json").apply { deleteOnExit() }
    private var process: Process? = null
    var baseUrl: String = ""
        private set

    private fun id(prefix: String, n: Int) = prefix + "0".repeat(30) + "%02d".format(n)

    private fun app(n: Int, name: String, pkg: String, type: String) = """{"appId":"${id("storeapp_", n)}",
        "packageName":"$pkg","appType":"$type","displayName":"$name","summary":"Test entry $n","isFeatured":false,
        "sortOrder":$n,"updatedAt":0,"release":{"releaseId":"${id("storepkg_", n)}","versionName":"1.0.$n",
        "versionCode":$n,"minSdk":21,"supportedAbis":[],"requiredFeatures":[],"publishedAt":0}}"""

    fun write(revision: String) {
        val apps = (1..24).map { app(it, "App %02d".format(it), "org.example.app$it", if (it % 3 == 0) "GAME" else "ANDROID") } +
            app(99, "Store", "com.jaltaza.wappstore.android", "STORE")
        file.writeText("""{"revision":"$revision","apps":[${apps.joinToString(",")}]}""")
    }

    @Synchronized
    fun start(): String {
        if (process?.isAlive == true) return baseUrl
        write("rev-paged-1")
        val (started, url) = StandInServer.launch(file)
        process = started
        baseUrl = url
        return baseUrl
    }
}
