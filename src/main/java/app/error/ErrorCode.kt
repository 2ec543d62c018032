/*
 * The store's failure codes, one enum for every layer: the network and response checks, the task
 * store, downloads, installs and the UI's error texts. Persisted inside DownloadTask and sent to the
 * UI by name, under the serial name SerializerFactory(18) gives it.
 */
package app.error

import app.store.dto.SerializerFactory
import kotlinx.serialization.KSerializer

enum class ErrorCode {
    STORAGE,
    INVALID_RESPONSE,
    REVISION_CHANGED,
    TARGET_CHANGED,
    ACTIVE_TARGET_CONFLICT,
    BUSY,
    UNAVAILABLE,
    FORBIDDEN,
    CANNOT_OPEN,
    DEVICE_INCOMPATIBLE,
    DEVICE_POLICY,
    INSTALL_PERMISSION,
    INSTALL_CANCELLED,
    HASH_MISMATCH,
    SIGNATURE_MISMATCH,
    NOT_ENOUGH_SPACE,
    PACKAGE_UNKNOWN;

    companion object {
        private val cachedSerializer = lazy(LazyThreadSafetyMode.PUBLICATION, SerializerFactory(18))

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<ErrorCode> = cachedSerializer.value as KSerializer<ErrorCode>
    }
}
