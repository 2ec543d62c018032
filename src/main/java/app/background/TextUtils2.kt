/*
 * Small shared helpers for the hand-written equals/hashCode/toString bodies of the model, DTO and UI
 * state classes: hash steps of the form (acc + hash(x)) * m (a null value hashes to 0) and the
 * StringBuilder starts and ends of their toString texts.
 */
@file:JvmName("TextUtils2")

package app.background

// Hash steps, (acc, m, value): (acc + value.hashCode()) * m; a null value counts 0.

fun hashString(acc: Int, m: Int, value: String?): Int = (acc + (value?.hashCode() ?: 0)) * m

fun hashWithString(acc: Int, m: Int, value: String?): Int = (acc + (value?.hashCode() ?: 0)) * m

fun addStringHash(acc: Int, m: Int, value: String?): Int = (acc + (value?.hashCode() ?: 0)) * m

fun mixString(acc: Int, m: Int, value: String?): Int = (acc + (value?.hashCode() ?: 0)) * m

fun combineHash(acc: Int, m: Int, value: String?): Int = (acc + (value?.hashCode() ?: 0)) * m

fun hashList(acc: Int, m: Int, value: List<*>?): Int = (acc + (value?.hashCode() ?: 0)) * m

fun hashWithList(acc: Int, m: Int, value: List<*>?): Int = (acc + (value?.hashCode() ?: 0)) * m

fun mixList(acc: Int, m: Int, value: List<*>?): Int = (acc + (value?.hashCode() ?: 0)) * m

fun addObjectHash(acc: Int, m: Int, value: Any?): Int = (acc + (value?.hashCode() ?: 0)) * m

fun hashBoolean(acc: Int, m: Int, value: Boolean): Int = (acc + value.hashCode()) * m

fun hashWithBoolean(acc: Int, m: Int, value: Boolean): Int = (acc + value.hashCode()) * m

fun mixBoolean(acc: Int, m: Int, value: Boolean): Int = (acc + value.hashCode()) * m

fun addBooleanHash(acc: Int, m: Int, value: Boolean): Int = (acc + value.hashCode()) * m

fun combineBooleanHash(acc: Int, m: Int, value: Boolean): Int = (acc + value.hashCode()) * m

// Hash steps for numbers, (value, acc, m): (acc + value.hashCode()) * m.

fun hashInt(value: Int, acc: Int, m: Int): Int = (acc + value.hashCode()) * m

fun hashWithInt(value: Int, acc: Int, m: Int): Int = (acc + value.hashCode()) * m

fun mixInt(value: Int, acc: Int, m: Int): Int = (acc + value.hashCode()) * m

fun addIntHash(value: Int, acc: Int, m: Int): Int = (acc + value.hashCode()) * m

fun combineHash(value: Int, acc: Int, m: Int): Int = (acc + value.hashCode()) * m

fun hashWithLong(value: Long, acc: Int, m: Int): Int = (acc + value.hashCode()) * m

fun mixLong(value: Long, acc: Int, m: Int): Int = (acc + value.hashCode()) * m

fun addLongHash(value: Long, acc: Int, m: Int): Int = (acc + value.hashCode()) * m

// toString pieces.

/** a + b + c. */
fun concat(a: String?, b: Any?, c: String?): String = a + b + c

/** prefix + i + suffix. */
fun concatInt(i: Int, prefix: String?, suffix: String?): String = prefix + i + suffix

/** StringBuilder(a).append(b).append(c).append(d).append(e), to be continued by the caller. */
fun startBuilder(a: String?, b: Any?, c: String?, d: Any?, e: String?): StringBuilder =
    StringBuilder(a.toString()).append(b).append(c).append(d).append(e)

fun startDescription(a: String?, b: Any?, c: String?, d: Any?, e: String?): StringBuilder =
    startBuilder(a, b, c, d, e)

fun joinToBuilder(a: String?, b: Any?, c: String?, d: Any?, e: String?): StringBuilder =
    startBuilder(a, b, c, d, e)

fun builderOf(a: String?, b: Any?, c: String?, d: Any?, e: String?): StringBuilder =
    startBuilder(a, b, c, d, e)

/** sb + value + tail, as a String. */
fun appendAndFinish(sb: StringBuilder, value: Any?, tail: String?): String =
    sb.append(value).append(tail).toString()
