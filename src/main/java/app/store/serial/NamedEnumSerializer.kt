/*
 * Serializer of an enum whose constants go on the wire under fixed serial names, paired with the
 * constants by position. It does what kotlinx.serialization's createAnnotatedEnumSerializer and
 * createSimpleEnumSerializer do, whose Kotlin visibility is internal: an ENUM descriptor under the
 * given serial name with one OBJECT element per constant, written and read by element index.
 */
package app.store.serial

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@OptIn(InternalSerializationApi::class)
class NamedEnumSerializer<E : Enum<E>>(
    serialName: String,
    private val values: Array<E>,
    names: Array<String> = Array(values.size) { values[it].name },
) : KSerializer<E> {
    override val descriptor: SerialDescriptor = buildSerialDescriptor(serialName, SerialKind.ENUM) {
        for (name in names) element(name, buildSerialDescriptor("$serialName.$name", StructureKind.OBJECT))
    }

    override fun serialize(encoder: Encoder, value: E) {
        val index = values.indexOf(value)
        if (index == -1) {
            throw SerializationException(
                "$value is not a valid enum ${descriptor.serialName}, must be one of ${values.contentToString()}"
            )
        }
        encoder.encodeEnum(descriptor, index)
    }

    override fun deserialize(decoder: Decoder): E {
        val index = decoder.decodeEnum(descriptor)
        if (index !in values.indices) {
            throw SerializationException(
                "$index is not among valid ${descriptor.serialName} enum values, values size is ${values.size}"
            )
        }
        return values[index]
    }

    override fun toString(): String = "NamedEnumSerializer<${descriptor.serialName}>"
}
