/*
 * One JSON POST to the store API and the envelope it is answered in. ApiRequest carries the path
 * (below the base URL), the UTF-8 JSON body, the serializer of the answer's data, the caller's
 * priority and retry labels and the X-Request-Id the answer must echo. ApiResponse is the
 * `{"code": N, "data": ...}` envelope every answer comes in: code 0 with data on success, a
 * nonzero code (and usually null data) on failure. The build has no serialization plugin, so the
 * envelope's serializer is written here.
 */
package app.net

import app.request.Priority
import app.request.RetryPolicy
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

class ApiRequest<T : Any>(
    val path: String,
    val body: ByteArray,
    val responseSerializer: KSerializer<T>,
    val priority: Priority,
    val retryPolicy: RetryPolicy,
    val requestId: String,
)

class ApiResponse<T : Any>(val code: Int, val data: T?) {
    companion object {
        fun <T : Any> serializer(dataSerializer: KSerializer<T>): KSerializer<ApiResponse<T>> =
            ApiResponseSerializer(dataSerializer)
    }
}

/** `code` is required; `data` may be absent or null. */
private class ApiResponseSerializer<T : Any>(dataSerializer: KSerializer<T>) : KSerializer<ApiResponse<T>> {
    private val dataSerializer = dataSerializer.nullable

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("ApiResponse") {
        element<Int>("code")
        element("data", this@ApiResponseSerializer.dataSerializer.descriptor, isOptional = true)
    }

    override fun serialize(encoder: Encoder, value: ApiResponse<T>) = encoder.encodeStructure(descriptor) {
        encodeIntElement(descriptor, 0, value.code)
        encodeSerializableElement(descriptor, 1, dataSerializer, value.data)
    }

    override fun deserialize(decoder: Decoder): ApiResponse<T> = decoder.decodeStructure(descriptor) {
        var code: Int? = null
        var data: T? = null
        while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> code = decodeIntElement(descriptor, 0)
                1 -> data = decodeSerializableElement(descriptor, 1, dataSerializer, data)
                else -> throw SerializationException("Unexpected index $index")
            }
        }
        ApiResponse(code ?: throw SerializationException("Field 'code' is required"), data)
    }
}
