/*
 * Body of the catalog list request (/api/v1/store-apps/list): the device, the app types wanted,
 * the search keyword, the page asked for and the catalog revision the client expects. Only device
 * is required on the wire; the others have defaults that ListStoreAppsRequestSerializer leaves out
 * when writing and the mask constructor fills in when reading. Slot 1 of $childSerializers is the
 * appTypes serializer (SerializerFactory 0).
 */
package app.store.dto

import app.store.serial.requireSeen
import kotlinx.serialization.KSerializer

data class ListStoreAppsRequest(
    @JvmField val device: DeviceCapabilitiesDto,
    @JvmField val appTypes: List<ReleaseChannel> = emptyList(),
    @JvmField val keyword: String = "",
    @JvmField val page: Int = 1,
    @JvmField val pageSize: Int = 20,
    @JvmField val expectedCatalogRevision: String? = null,
) {
    /** Takes the serializer's mask of the elements read: device (bit 1) is required, a clear bit gives the default. */
    constructor(
        seen0: Int,
        device: DeviceCapabilitiesDto?,
        appTypes: List<ReleaseChannel>?,
        keyword: String?,
        page: Int,
        pageSize: Int,
        expectedCatalogRevision: String?,
    ) : this(
        requireSeen(seen0, 1, ListStoreAppsRequestSerializer.INSTANCE.descriptor, device),
        if ((seen0 and 2) == 0) emptyList() else appTypes!!,
        if ((seen0 and 4) == 0) "" else keyword!!,
        if ((seen0 and 8) == 0) 1 else page,
        if ((seen0 and 16) == 0) 20 else pageSize,
        if ((seen0 and 32) == 0) null else expectedCatalogRevision,
    )

    companion object {
        @JvmField
        val `$childSerializers`: Array<Lazy<Any?>?> =
            arrayOf(null, lazy(LazyThreadSafetyMode.PUBLICATION, SerializerFactory(0)), null, null, null, null)

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun serializer(): KSerializer<ListStoreAppsRequest> =
            ListStoreAppsRequestSerializer.INSTANCE as KSerializer<ListStoreAppsRequest>
    }
}
