/*
 * Decodes the wire answers of the catalog list and the update check through the DTOs' own
 * serializers, as ApiClient's Json would.
 */
package app.store.dto

import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class DtoSerializationTest {
    /**
     * ignoreUnknownKeys lets the page's extra field through; without it, decoding would throw on
     * any key the DTO lacks.
     */
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * One catalog summary used in both answers, so both tests read the same nested release and
     * availability.
     */
    private val summary = """
        {"appId":"storeapp_0123456789abcdefghjkmnpqrstvwxyz","packageName":"com.example.notes",
         "displayName":"Notes","summary":"Takes notes","appType":"ANDROID","iconUrl":null,
         "isFeatured":true,"sortOrder":3,
         "candidateRelease":{"releaseId":"storepkg_0123456789abcdefghjkmnpqrstvwxyz","versionName":"1.2.0",
           "fullVersion":"1.2.0.12","versionCode":12,"sizeBytes":2048,"minSdk":24,
           "supportedAbis":["arm64-v8a"],"requiredFeatures":[],"publishedAt":1700000000000},
         "availability":{"status":"DEVICE_INCOMPATIBLE","reason":"MIN_SDK","requiredMinSdk":24,
           "supportedAbis":["arm64-v8a"],"missingFeatures":[]}}
    """

    @Test
    fun decodesCatalogPage() {
        val page = json.decodeFromString(
            StoreAppPageDto.serializer(),
            """{"list":[$summary],"total":1,"page":1,"pageSize":20,"hasMore":false,"catalogRevision":"rev-7",
               "storeAppId":"storeapp_catalog","serverTime":1700000000001,"extra":"ignored"}""",
        )
        // The Long and Int literals fix the decoded types: total is a Long and pageSize an Int,
        // since assertEquals on boxed values would fail on a type mismatch.
        assertEquals(1L, page.total)
        assertEquals(20, page.pageSize)
        assertEquals("rev-7", page.catalogRevision)
        assertEquals(1700000000001L, page.serverTime)
        val app = page.list.single()
        assertEquals("com.example.notes", app.packageName)
        // The wire string ANDROID decodes to the ReleaseChannel constant of that name.
        assertEquals(ReleaseChannel.ANDROID, app.appType)
        // An explicit JSON null decodes to null rather than failing.
        assertNull(app.iconUrl)
        assertEquals(3, app.sortOrder)
        assertEquals("1.2.0.12", app.candidateRelease.fullVersion)
        // versionCode decodes to a Long even though 12 would fit an Int.
        assertEquals(12L, app.candidateRelease.versionCode)
        assertEquals(24, app.candidateRelease.minSdk)
        assertEquals(listOf("arm64-v8a"), app.candidateRelease.supportedAbis)
        assertEquals(AvailabilityStatus.DEVICE_INCOMPATIBLE, app.availability.status)
        assertEquals(ReleaseReason.MIN_SDK, app.availability.reason)
        assertEquals(24, app.availability.requiredMinSdk)
    }

    @Test
    fun decodesUpdateCheck() {
        // The update item's candidateRelease holds a whole app summary, not just a release, so the
        // availability reason is reached through it.
        val check = json.decodeFromString(
            StoreUpdateCheckDto.serializer(),
            """{"items":[{"appId":"storeapp_0123456789abcdefghjkmnpqrstvwxyz","packageName":"com.example.notes",
               "result":"UPDATE_AVAILABLE","candidateRelease":$summary}],
               "catalogRevision":"rev-7","serverTime":1700000000002}""",
        )
        assertEquals("rev-7", check.catalogRevision)
        assertEquals(1700000000002L, check.serverTime)
        val item = check.items.single()
        assertEquals("com.example.notes", item.packageName)
        assertEquals(UpdateStatus.UPDATE_AVAILABLE, item.result)
        // Safe calls are used because candidateRelease is nullable in the update DTO.
        assertEquals("storeapp_0123456789abcdefghjkmnpqrstvwxyz", item.candidateRelease?.appId)
        assertEquals(ReleaseReason.MIN_SDK, item.candidateRelease?.availability?.reason)
    }
}
