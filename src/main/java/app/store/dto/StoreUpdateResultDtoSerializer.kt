/*
 * Reads and writes StoreUpdateResultDto as the structure StoreUpdateResultDto with four required
 * keys: appId, packageName, result (StoreUpdateResultResultDto, SerializerFactory 13) and
 * candidateRelease (a StoreAppSummaryDto, null allowed).
 */
package app.store.dto

import app.store.serial.requireSeen
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

/**
 * The suppression covers the casts of the factory and summary serializers to typed KSerializers.
 */
@Suppress("UNCHECKED_CAST")
object StoreUpdateResultDtoSerializer : KSerializer<StoreUpdateResultDto> {
    /**
     * Kind 13 returns UpdateStatus.Companion.serializer(). These fields are set before descriptor,
     * which reads their descriptors.
     */
    private val resultSerializer = SerializerFactory(13)() as KSerializer<UpdateStatus>
    /**
     * Wrapping in .nullable lets candidateRelease be written and read as null, for items that
     * carry no store app.
     */
    private val candidateSerializer =
        (StoreAppSummaryDtoSerializer.INSTANCE as KSerializer<StoreAppSummaryDto>).nullable

    /**
     * Index order: appId 0, packageName 1, result 2, candidateRelease 3.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.jaltaza.wappstore.android.modules.store.dto.StoreUpdateResultDto") {
            element<String>("appId")
            element<String>("packageName")
            element("result", resultSerializer.descriptor)
            element("candidateRelease", candidateSerializer.descriptor)
        }

    /**
     * All four keys are written on every call; a null candidate goes through the nullable
     * serializer instead of being left out.
     */
    override fun serialize(encoder: Encoder, value: StoreUpdateResultDto) = encoder.encodeStructure(descriptor) {
        encodeStringElement(descriptor, 0, value.appId)
        encodeStringElement(descriptor, 1, value.packageName)
        encodeSerializableElement(descriptor, 2, resultSerializer, value.result)
        encodeSerializableElement(descriptor, 3, candidateSerializer, value.candidateRelease)
    }

    override fun deserialize(decoder: Decoder): StoreUpdateResultDto = decoder.decodeStructure(descriptor) {
        // Bit i marks element i as read; all four keys are required.
        var seen = 0
        var appId: String? = null
        var packageName: String? = null
        var result: UpdateStatus? = null
        // candidateRelease starts null, the same as a present null value; only bit 3 of seen tells
        // the two apart.
        var candidateRelease: StoreAppSummaryDto? = null
        while (true) {
            val index = decodeElementIndex(descriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> appId = decodeStringElement(descriptor, 0)
                1 -> packageName = decodeStringElement(descriptor, 1)
                // The value read so far is passed as the previous value when a key repeats.
                2 -> result = decodeSerializableElement(descriptor, 2, resultSerializer, result)
                3 -> candidateRelease = decodeSerializableElement(descriptor, 3, candidateSerializer, candidateRelease)
                else -> throw SerializationException("Unexpected index $index")
            }
            // Only indices 0 to 3 reach the shift, because other indices throw first.
            seen = seen or (1 shl index)
        }
        // 15 is bits 0 to 3. An item with no candidateRelease key gives seen = 7.
        requireSeen(seen, 15, descriptor)
        // candidateRelease is passed without !!, so null is a valid outcome, while the other three
        // throw if never assigned.
        StoreUpdateResultDto(appId!!, packageName!!, result!!, candidateRelease)
    }
}
