/*
 * Body of the app detail request (/api/v1/store-apps/detail): the package asked for and the device
 * asking, written by its own hand-made serializer as the structure StoreDetailRequest.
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
 * Two fields, at indices 0 and 1 of the serializer's descriptor.
 */
data class StoreDetailRequest(
    val packageName: String,
    val device: DeviceCapabilitiesDto,
) {
    companion object {
        @JvmStatic
        fun serializer(): KSerializer<StoreDetailRequest> = StoreDetailRequestSerializer
    }
}

/** Two required keys: packageName and device (DeviceCapabilitiesDtoSerializer). */
@Suppress("UNCHECKED_CAST")
object StoreDetailRequestSerializer : KSerializer<StoreDetailRequest> {
    /**
     * The device element uses DeviceCapabilitiesDtoSerializer.INSTANCE, cast to a typed
     * serializer. It is declared before descriptor, which reads its descriptor.
     */
    private val deviceSerializer = DeviceCapabilitiesDtoSerializer.INSTANCE as KSerializer<DeviceCapabilitiesDto>

    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.jaltaza.wappstore.android.modules.store.dto.StoreDetailRequest") {
            element<String>("packageName")
            element("device", deviceSerializer.descriptor)
        }

    /**
     * Both keys are written on every call, packageName first.
     */
    override fun serialize(encoder: Encoder, value: StoreDetailRequest) = encoder.encodeStructure(descriptor) {
        encodeStringElement(descriptor, 0, value.packageName)
        encodeSerializableElement(descriptor, 1, deviceSerializer, value.device)
    }

    /**
     * The two keys may come in either order; the loop runs until DECODE_DONE.
     */
    override fun deserialize(decoder: Decoder): StoreDetailRequest = decoder.decodeStructure(descriptor) {
        var seen = 0
        var packageName: String? = null
        var device: DeviceCapabilitiesDto? = null
        while (true) {
            val index = decodeElementIndex(descriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> packageName = decodeStringElement(descriptor, 0)
                // The device read so far is passed as the previous value if the key repeats.
                1 -> device = decodeSerializableElement(descriptor, 1, deviceSerializer, device)
                else -> throw SerializationException("Unexpected index $index")
            }
            // Only 0 or 1 reach this line, because other indices throw first.
            seen = seen or (1 shl index)
        }
        // 3 is bits 0 and 1. A body carrying only packageName gives seen = 1.
        requireSeen(seen, 3, descriptor)
        // Each !! throws NullPointerException for a field that was never assigned.
        StoreDetailRequest(packageName!!, device!!)
    }
}
