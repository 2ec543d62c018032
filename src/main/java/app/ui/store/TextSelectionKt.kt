/*
 * Small helpers for Compose text editing and reflection: bounded substrings around a
 * TextFieldValue selection, Java class lookups from a KClass, a span check, a request constructor
 * and writes into a y0.l0_2 value array at an offset taken from its last b entry.
 */
package app.ui.store

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TextFieldValue
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass

fun checkSpan(span: Int): Long {
    if (!(span > 0)) {
        v.b_2.a("The span value should be higher than 0")
    }
    return span.toLong()
}

fun createRequest(
    source: n9.v_2,
    fileSystem: n9.n_2,
    cacheKey: String? = null,
    metadata: x5.e_2? = null,
): w5.o_2 = w5.o_2(source, fileSystem, cacheKey, metadata)

@Suppress("UNCHECKED_CAST")
fun <T : Any> getJavaClass(kClass: KClass<T>): Class<T> {
    return (kClass as ClassBasedDeclarationContainer).jClass as Class<T>
}

@Suppress("UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
fun <T : Any> getJavaObjectType(kClass: KClass<T>): Class<T> {
    val clazz = (kClass as ClassBasedDeclarationContainer).jClass
    // Primitive classes, such as int from Int::class, map to their boxed java.lang counterparts;
    // any other class is returned unchanged.
    if (clazz.isPrimitive) {
        when (clazz.name) {
            "double" -> return java.lang.Double::class.java as Class<T>
            "int" -> return java.lang.Integer::class.java as Class<T>
            "byte" -> return java.lang.Byte::class.java as Class<T>
            "char" -> return java.lang.Character::class.java as Class<T>
            "long" -> return java.lang.Long::class.java as Class<T>
            "void" -> return java.lang.Void::class.java as Class<T>
            "boolean" -> return java.lang.Boolean::class.java as Class<T>
            "float" -> return java.lang.Float::class.java as Class<T>
            "short" -> return java.lang.Short::class.java as Class<T>
        }
    }
    return clazz as Class<T>
}

fun TextFieldValue.getSelectedText(): AnnotatedString {
    // min and max are used so that a reversed selection such as 7 to 2 still yields characters 2
    // until 7.
    return annotatedString.subSequence(selection.min, selection.max)
}

fun TextFieldValue.getTextAfter(length: Int): AnnotatedString {
    val end = selection.max + length
    // On Int overflow fall back to the end of the text
    val safeEnd = if (((length xor end) and (selection.max xor end)) < 0) annotatedString.text.length else end
    return annotatedString.subSequence(
        selection.max,
        minOf(safeEnd, annotatedString.text.length),
    )
}

fun TextFieldValue.getTextBefore(length: Int): AnnotatedString {
    val start = selection.min - length
    // On Int overflow fall back to the start of the text
    val safeStart = if (((selection.min xor start) and (length xor selection.min)) < 0) 0 else start
    return annotatedString.subSequence(
        maxOf(0, safeStart),
        selection.min,
    )
}

fun setObject(operations: y0.l0_2, parameter: Int, value: Any?) {
    // The index is g minus the b field of the entry at c - 1, plus parameter: g 10, that field 4
    // and parameter 2 write f[8]; c must be at least 1.
    operations.f[operations.g - operations.b[operations.c - 1].b + parameter] = value
}

fun setObjects(
    operations: y0.l0_2,
    first: Int,
    firstValue: Any?,
    second: Int,
    secondValue: Any?,
) {
    val base = operations.g - operations.b[operations.c - 1].b
    val values = operations.f
    values[first + base] = firstValue
    values[base + second] = secondValue
}
