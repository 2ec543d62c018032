/*
 * The library's enum serializers for the Kotlin serializer factories (app/store/dto/SerializerFactory.kt,
 * IndexedSerializerFactory.kt): kotlinx.serialization's createSimpleEnumSerializer (each constant under its
 * own name) and createAnnotatedEnumSerializer (the constants paired by position with the given serial
 * names, no constant annotated), whose Kotlin visibility is internal, called from Java as the tree does.
 */
package app.store.serial;

import java.lang.annotation.Annotation;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.EnumsKt;

public final class NamedEnumSerializer {
    private NamedEnumSerializer() {
    }

    public static <E extends Enum<E>> KSerializer<E> of(String serialName, E[] values) {
        return EnumsKt.createSimpleEnumSerializer(serialName, values);
    }

    public static <E extends Enum<E>> KSerializer<E> of(String serialName, E[] values, String[] names) {
        return EnumsKt.createAnnotatedEnumSerializer(serialName, values, names, new Annotation[values.length][], null);
    }
}
