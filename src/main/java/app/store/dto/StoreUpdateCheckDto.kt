/*
 * The update-check answer: one StoreUpdateResultDto per installed app asked about, the catalog
 * revision it was computed from and the server time. StoreUpdateCheckDtoSerializer reads its
 * fields, builds it through the mask constructor and takes the items serializer from slot 0 of
 * $childSerializers (SerializerFactory 12).
 */
package app.store.dto

import app.store.serial.requireSeen
import kotlinx.serialization.KSerializer

data class StoreUpdateCheckDto(
    @JvmField val items: List<StoreUpdateResultDto>,
    @JvmField val catalogRevision: String,
    @JvmField val serverTime: Long,
) {
    /** Takes the serializer's mask of the elements read; all three (7) are required. */
    constructor(seen0: Int, items: List<StoreUpdateResultDto>?, catalogRevision: String?, serverTime: Long) : this(
        requireSeen(seen0, 7, StoreUpdateCheckDtoSerializer.INSTANCE.descriptor, items), catalogRevision!!, serverTime,
    )

    companion object {
        @JvmField
        val `$childSerializers`: Array<Lazy<Any?>?> =
            arrayOf(lazy(LazyThreadSafetyMode.PUBLICATION, SerializerFactory(12)), null, null)

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun serializer(): KSerializer<StoreUpdateCheckDto> =
            StoreUpdateCheckDtoSerializer.INSTANCE as KSerializer<StoreUpdateCheckDto>
    }
}
