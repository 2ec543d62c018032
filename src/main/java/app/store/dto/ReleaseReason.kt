/*
 * Why a release is not available (ReleaseAvailabilityDto.reason), on the wire as
 * ReleaseAvailabilityReasonDto; SerializerFactory(5) pairs the constants in this order with their
 * serial names.
 */
package app.store.dto

import kotlinx.serialization.KSerializer

enum class ReleaseReason {
    NOT_PUBLISHED,
    MIN_SDK,
    ABI,
    RELEASE_WITHDRAWN;

    companion object {
        private val cachedSerializer = lazy(LazyThreadSafetyMode.PUBLICATION, SerializerFactory(5))

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun serializer(): KSerializer<ReleaseReason> = cachedSerializer.value as KSerializer<ReleaseReason>
    }
}
