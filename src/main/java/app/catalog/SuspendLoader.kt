/*
 * Wraps a ResourceLoader and a key so that invoking the instance loads that key.
 */
package app.catalog

import app.loader.ResourceLoader

internal class SuspendLoader(
    private val loader: ResourceLoader,
    private val key: String
) {
    suspend operator fun invoke() {
        loader.load(key)
    }
}
