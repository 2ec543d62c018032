/*
 * Supplies child serializers of the request DTOs by kind, for the lazies that ReleaseChannel,
 * CheckStoreUpdatesRequest and DeviceCapabilitiesDto build: 23 the ReleaseChannel enum serializer,
 * 24 the list of installed apps, 25 and 26 lists of strings. Its kinds are not those of
 * app.store.dto.SerializerFactory, which gives other serializers for 23 and 24.
 */
package app.store.serial

import app.store.dto.InstalledAppInputDto
import app.store.dto.InstalledAppInputDtoSerializer
import app.store.dto.ReleaseChannel
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

class IndexedSerializerFactory(private val kind: Int) : Function0<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (kind) {
        // The wire "appType": each constant under its own name.
        23 -> NamedEnumSerializer.of(
            "com.jaltaza.wappstore.android.modules.store.dto.StoreAppTypeDto", ReleaseChannel.values()
        )
        24 -> ListSerializer(InstalledAppInputDtoSerializer.INSTANCE as KSerializer<InstalledAppInputDto>)
        25 -> ListSerializer(String.serializer())
        26 -> ListSerializer(String.serializer())
        else -> throw IllegalArgumentException("No serializer of kind $kind")
    }
}
