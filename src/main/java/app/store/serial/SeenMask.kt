/*
 * The required-element check of the DTOs' mask constructors: the serializers pass a bit mask of the
 * elements they read, and a missing required bit raises kotlinx.serialization's
 * MissingFieldException naming the absent elements of the descriptor.
 */
@file:JvmName("SeenMask")

package app.store.serial

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

/** Throws MissingFieldException unless [seen] holds every bit of [required]. */
@OptIn(InternalSerializationApi::class)
fun requireSeen(seen: Int, required: Int, descriptor: SerialDescriptor) {
    if ((seen and required) != required) throwMissingFieldException(seen, required, descriptor)
}

/** [requireSeen], then [first] (the first constructor argument) as non-null. */
fun <T : Any> requireSeen(seen: Int, required: Int, descriptor: SerialDescriptor, first: T?): T {
    requireSeen(seen, required, descriptor)
    return first!!
}
