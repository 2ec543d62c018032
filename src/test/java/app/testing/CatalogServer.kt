/*
 * A stand-in server (stubs/StoreServer.java) of a test's own, for a test class that needs a catalog
 * of its own: it serves the given catalog JSON from a temporary file, with the certificate the build
 * made for this JVM, until the JVM exits, and returns its base URL.
 */
package app.testing

import java.io.File

object CatalogServer {
    fun start(json: String): String {
        val catalog = File.createTempFile("catalog", ".json").apply { deleteOnExit(); writeText(json) }
        val java = File(System.getProperty("java.home"), "bin/java").path
        val certDir = System.getProperty("javax.net.ssl.trustStore")?.let { File(it).parent } ?: "target/stub-cert"
        val started = ProcessBuilder(java, "stubs/StoreServer.java", "0", catalog.path, "$certDir/server.p12", "changeit")
            .redirectErrorStream(true).start()
        val reader = started.inputStream.bufferedReader()
        val line = generateSequence { reader.readLine() }.first { it.startsWith("StoreServer listening on ") }
        Thread { reader.forEachLine { } }.apply { isDaemon = true }.start()
        Runtime.getRuntime().addShutdownHook(Thread { started.destroy() })
        return line.removePrefix("StoreServer listening on ").trim() + "/"
    }
}
