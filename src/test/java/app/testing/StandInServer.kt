/*
 * Starts the stand-in store server (stubs/StoreServer.java) on a free port for a test or the start
 * run, with the certificate the build makes under <build dir>/stub-cert, and points the app at it through
 * the store.base.url setting.
 */
package app.testing

import java.io.File

object StandInServer {
    private var process: Process? = null
    var baseUrl: String = ""
        private set

    /** The server's log lines after its start (requests with their status; package requests with their Range). */
    val output: MutableList<String> = java.util.concurrent.CopyOnWriteArrayList()

    /** Arms a one-shot fault ("cut" or "corrupt") for the next request of the release's package. */
    fun fault(releaseId: String, fault: String) {
        val connection = java.net.URL(baseUrl + "stand-in/faults").openConnection() as java.net.HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write("""{"releaseId":"$releaseId","fault":"$fault"}""".toByteArray()) }
        check(connection.responseCode == 204) { "fault not armed: ${connection.responseCode}" }
    }

    @Synchronized
    fun start(): String {
        if (process?.isAlive == true) return baseUrl
        val (started, url) = launch(File("stubs/catalog.json"), output)
        process = started
        baseUrl = url
        System.setProperty("store.base.url", baseUrl)
        return baseUrl
    }

    /**
     * Starts a server of its own on [catalog] until the JVM exits, with its log lines going to [log] when
     * given, and returns the process and its base URL.
     */
    fun launch(catalog: File, log: MutableList<String>? = null): Pair<Process, String> {
        val java = File(System.getProperty("java.home"), "bin/java").path
        // The server's key sits beside the trust store the build made for this JVM (<build dir>/stub-cert).
        val certDir = System.getProperty("javax.net.ssl.trustStore")?.let { File(it).parent } ?: "target/stub-cert"
        val started = ProcessBuilder(java, "stubs/StoreServer.java", "0", catalog.path, "$certDir/server.p12", "changeit")
            .redirectErrorStream(true)
            .start()
        val reader = started.inputStream.bufferedReader()
        val line = generateSequence { reader.readLine() }.first { it.startsWith("StoreServer listening on ") }
        Thread { reader.forEachLine { log?.add(it) } }.apply { isDaemon = true }.start()
        Runtime.getRuntime().addShutdownHook(Thread { started.destroy() })
        return started to line.removePrefix("StoreServer listening on ").trim() + "/"
    }
}
