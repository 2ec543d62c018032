/*
 * Reads and writes ReleaseAvailabilityDto as the structure ReleaseAvailabilityDto with five
 * required keys in this order: status, reason (null allowed), requiredMinSdk (null allowed),
 * supportedAbis and missingFeatures. The child serializers are SerializerFactory kinds 1 to 4.
 */
package app.store.dto

import app.store.serial.requireSeen
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

/**
 * The unchecked-cast suppression covers the child serializers below. SerializerFactory's invoke
 * returns Any?, so each result is cast to a serializer of the type its element holds.
 */
@Suppress("UNCHECKED_CAST")
object ReleaseAvailabilityDtoSerializer : KSerializer<ReleaseAvailabilityDto> {
    /**
     * Kind 1 returns AvailabilityStatus.Companion.serializer(). These properties are initialized
     * in the order written and before descriptor, whose builder reads their descriptors. Moving
     * descriptor above them would build it from fields not yet set.
     */
    private val statusSerializer = SerializerFactory(1)() as KSerializer<AvailabilityStatus>
    /**
     * Kind 2 returns ReleaseReason.serializer(). Wrapping it in .nullable lets element 1 carry
     * null, matching the nullable reason field.
     */
    private val reasonSerializer = (SerializerFactory(2)() as KSerializer<ReleaseReason>).nullable
    /**
     * Int.serializer().nullable lets requiredMinSdk be written and read as null.
     */
    private val minSdkSerializer = Int.serializer().nullable
    /**
     * Kinds 3 and 4 both return ListSerializer(String.serializer()), one for each string list.
     */
    private val abisSerializer = SerializerFactory(3)() as KSerializer<List<String>>
    private val featuresSerializer = SerializerFactory(4)() as KSerializer<List<String>>

    /**
     * Each element's index is its position in this builder, from status 0 to missingFeatures 4.
     * Serialize, deserialize and the seen bits all use those indices, so reordering or inserting
     * an element means changing all three together.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.jaltaza.wappstore.android.modules.store.dto.ReleaseAvailabilityDto") {
            element("status", statusSerializer.descriptor)
            element("reason", reasonSerializer.descriptor)
            element("requiredMinSdk", minSdkSerializer.descriptor)
            element("supportedAbis", abisSerializer.descriptor)
            element("missingFeatures", featuresSerializer.descriptor)
        }

    /**
     * Writes all five keys in index order; a null reason or requiredMinSdk goes through the
     * nullable serializer instead of being left out.
     */
    override fun serialize(encoder: Encoder, value: ReleaseAvailabilityDto) = encoder.encodeStructure(descriptor) {
        encodeSerializableElement(descriptor, 0, statusSerializer, value.status)
        encodeSerializableElement(descriptor, 1, reasonSerializer, value.reason)
        encodeSerializableElement(descriptor, 2, minSdkSerializer, value.requiredMinSdk)
        encodeSerializableElement(descriptor, 3, abisSerializer, value.supportedAbis)
        encodeSerializableElement(descriptor, 4, featuresSerializer, value.missingFeatures)
    }

    /**
     * Keys may arrive in any order; the loop asks the decoder for the next element index until it
     * reports DECODE_DONE.
     */
    override fun deserialize(decoder: Decoder): ReleaseAvailabilityDto = decoder.decodeStructure(descriptor) {
        // Bit i marks element i as read; all five keys are required.
        var seen = 0
        // Every slot starts null, so a missing key and a present null reason look alike here; only
        // the seen mask tells them apart.
        var status: AvailabilityStatus? = null
        var reason: ReleaseReason? = null
        var requiredMinSdk: Int? = null
        var supportedAbis: List<String>? = null
        var missingFeatures: List<String>? = null
        while (true) {
            val index = decodeElementIndex(descriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> break
                // The value read so far is passed as the previous value, so a repeated key is
                // handed to the serializer with it; for the assignment itself the last occurrence
                // wins.
                0 -> status = decodeSerializableElement(descriptor, 0, statusSerializer, status)
                1 -> reason = decodeSerializableElement(descriptor, 1, reasonSerializer, reason)
                2 -> requiredMinSdk = decodeSerializableElement(descriptor, 2, minSdkSerializer, requiredMinSdk)
                3 -> supportedAbis = decodeSerializableElement(descriptor, 3, abisSerializer, supportedAbis)
                4 -> missingFeatures = decodeSerializableElement(descriptor, 4, featuresSerializer, missingFeatures)
                else -> throw SerializationException("Unexpected index $index")
            }
            // Only indices 0 to 4 reach this line, because the else branch throws first. A
            // repeated key sets a bit that is already set, so the mask does not change.
            seen = seen or (1 shl index)
        }
        // 31 is binary 11111, one bit for each element from 0 to 4. A body without missingFeatures
        // leaves seen at 15, with bit 4 clear.
        requireSeen(seen, 31, descriptor)
        // Reason and requiredMinSdk may be null by design. The !! on status and on the two lists
        // throws NullPointerException if any of them was never assigned.
        ReleaseAvailabilityDto(status!!, reason, requiredMinSdk, supportedAbis!!, missingFeatures!!)
    }
}
