/*
 * Answer of the app detail request: the app's summary record, its short and long texts, up to
 * eight screenshots, the catalog revision and when the detail was last updated. Its hand-made
 * serializer reads and writes the structure StoreDetailDto, every key required.
 */
package app.store.dto

import app.store.serial.requireSeen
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
 * The six fields correspond to indices 0 to 5 of the serializer's descriptor, in this order.
 */
data class StoreDetailDto(
    val app: StoreAppSummaryDto,
    val summary: String,
    val description: String,
    val screenshots: List<ScreenshotDto>,
    val revision: String,
    val updatedAt: Long,
) {
    companion object {
        @JvmStatic
        fun serializer(): KSerializer<StoreDetailDto> = StoreDetailDtoSerializer
    }
}

/** Six required keys: app, summary, description, screenshots (SerializerFactory 9), revision, updatedAt. */
@Suppress("UNCHECKED_CAST")
object StoreDetailDtoSerializer : KSerializer<StoreDetailDto> {
    /**
     * The nested summary uses StoreAppSummaryDtoSerializer.INSTANCE, cast to a typed serializer.
     */
    private val appSerializer = StoreAppSummaryDtoSerializer.INSTANCE as KSerializer<StoreAppSummaryDto>
    /**
     * Kind 9 returns a ListSerializer over ScreenshotDtoSerializer.INSTANCE. Both fields are
     * initialized before descriptor, which reads their descriptors.
     */
    private val screenshotsSerializer = SerializerFactory(9)() as KSerializer<List<ScreenshotDto>>

    /**
     * Index order: app 0, summary 1, description 2, screenshots 3, revision 4, updatedAt 5.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.jaltaza.wappstore.android.modules.store.dto.StoreDetailDto") {
            element("app", appSerializer.descriptor)
            element<String>("summary")
            element<String>("description")
            element("screenshots", screenshotsSerializer.descriptor)
            element<String>("revision")
            element<Long>("updatedAt")
        }

    /**
     * Writes all six keys in index order.
     */
    override fun serialize(encoder: Encoder, value: StoreDetailDto) = encoder.encodeStructure(descriptor) {
        encodeSerializableElement(descriptor, 0, appSerializer, value.app)
        encodeStringElement(descriptor, 1, value.summary)
        encodeStringElement(descriptor, 2, value.description)
        encodeSerializableElement(descriptor, 3, screenshotsSerializer, value.screenshots)
        encodeStringElement(descriptor, 4, value.revision)
        encodeLongElement(descriptor, 5, value.updatedAt)
    }

    /**
     * Reads keys in any order until DECODE_DONE.
     */
    override fun deserialize(decoder: Decoder): StoreDetailDto = decoder.decodeStructure(descriptor) {
        var seen = 0
        var app: StoreAppSummaryDto? = null
        var summary: String? = null
        var description: String? = null
        var screenshots: List<ScreenshotDto>? = null
        var revision: String? = null
        // updatedAt starts at 0, so a missing key shows up only through seen.
        var updatedAt = 0L
        while (true) {
            val index = decodeElementIndex(descriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> break
                // The summary and screenshot list read so far are passed as the previous value
                // when a key repeats.
                0 -> app = decodeSerializableElement(descriptor, 0, appSerializer, app)
                1 -> summary = decodeStringElement(descriptor, 1)
                2 -> description = decodeStringElement(descriptor, 2)
                3 -> screenshots = decodeSerializableElement(descriptor, 3, screenshotsSerializer, screenshots)
                4 -> revision = decodeStringElement(descriptor, 4)
                5 -> updatedAt = decodeLongElement(descriptor, 5)
                else -> throw SerializationException("Unexpected index $index")
            }
            // Unknown indices throw first, so only bits 0 to 5 are ever set.
            seen = seen or (1 shl index)
        }
        // 63 is bits 0 to 5. An answer without screenshots leaves seen at 55, with bit 3 clear.
        requireSeen(seen, 63, descriptor)
        // Each !! turns an object element that was never assigned into a NullPointerException.
        // updatedAt has no such guard.
        StoreDetailDto(app!!, summary!!, description!!, screenshots!!, revision!!, updatedAt)
    }
}
