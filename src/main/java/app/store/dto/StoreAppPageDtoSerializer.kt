/*
 * Reads and writes StoreAppPageDto, the answer of the catalog list request, as the structure
 * StoreAppPageDto with eight required keys in the order of its constructor: list (the summaries,
 * serializer from StoreAppPageDto.$childSerializers slot 0), total, page, pageSize, hasMore,
 * catalogRevision, storeAppId and serverTime. Reading marks each key in a bit mask and leaves the
 * required-key check to StoreAppPageDto's mask constructor.
 */
package app.store.dto

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

/**
 * The suppression covers the cast of the lazy slot's untyped value to a serializer of summary
 * lists.
 */
@Suppress("UNCHECKED_CAST")
object StoreAppPageDtoSerializer : KSerializer<StoreAppPageDto> {
    /**
     * This is a getter, not a stored field: each use reads slot 0 of
     * StoreAppPageDto.$childSerializers again and casts its value. The descriptor builder uses it,
     * so building the descriptor already evaluates that lazy slot.
     */
    private val listSerializer: KSerializer<List<StoreAppSummaryDto>>
        get() = StoreAppPageDto.`$childSerializers`[0].value as KSerializer<List<StoreAppSummaryDto>>

    /**
     * Element indices follow this order, from list at 0 to serverTime at 7, and must match the
     * indices used in serialize and deserialize.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.jaltaza.wappstore.android.modules.store.dto.StoreAppPageDto") {
            element("list", listSerializer.descriptor)
            element<Long>("total")
            element<Int>("page")
            element<Int>("pageSize")
            element<Boolean>("hasMore")
            element<String>("catalogRevision")
            element<String>("storeAppId")
            element<Long>("serverTime")
        }

    /**
     * Writes all eight keys in index order on every call.
     */
    override fun serialize(encoder: Encoder, value: StoreAppPageDto) = encoder.encodeStructure(descriptor) {
        encodeSerializableElement(descriptor, 0, listSerializer, value.list)
        encodeLongElement(descriptor, 1, value.total)
        encodeIntElement(descriptor, 2, value.page)
        encodeIntElement(descriptor, 3, value.pageSize)
        encodeBooleanElement(descriptor, 4, value.hasMore)
        encodeStringElement(descriptor, 5, value.catalogRevision)
        encodeStringElement(descriptor, 6, value.storeAppId)
        encodeLongElement(descriptor, 7, value.serverTime)
    }

    /**
     * Accepts keys in any order, looping until the decoder reports DECODE_DONE.
     */
    override fun deserialize(decoder: Decoder): StoreAppPageDto = decoder.decodeStructure(descriptor) {
        // Bit i marks element i as read.
        var seen = 0
        var list: List<StoreAppSummaryDto>? = null
        // The primitive slots start at 0 or false, so an absent key cannot be told from a zero
        // value except through seen.
        var total = 0L
        var page = 0
        var pageSize = 0
        var hasMore = false
        var catalogRevision: String? = null
        var storeAppId: String? = null
        var serverTime = 0L
        while (true) {
            val index = decodeElementIndex(descriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> break
                // The list read so far is passed as the previous value if the key appears twice.
                0 -> list = decodeSerializableElement(descriptor, 0, listSerializer, list)
                1 -> total = decodeLongElement(descriptor, 1)
                2 -> page = decodeIntElement(descriptor, 2)
                3 -> pageSize = decodeIntElement(descriptor, 3)
                4 -> hasMore = decodeBooleanElement(descriptor, 4)
                5 -> catalogRevision = decodeStringElement(descriptor, 5)
                6 -> storeAppId = decodeStringElement(descriptor, 6)
                7 -> serverTime = decodeLongElement(descriptor, 7)
                else -> throw SerializationException("Unexpected index $index")
            }
            // Only indices 0 to 7 reach the shift. A full page sets seen to 255; one without
            // hasMore gives 239, with bit 4 clear.
            seen = seen or (1 shl index)
        }
        // Arguments follow the constructor's order with the mask first. The list, catalogRevision
        // and storeAppId are passed as read, which may be null.
        StoreAppPageDto(seen, list, total, page, pageSize, hasMore, catalogRevision, storeAppId, serverTime)
    }
}
