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
        return StandInServer.launch(catalog).second
    }
}
