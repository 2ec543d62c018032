/*
 * The response validators refuse what the store must not accept, each with INVALID_RESPONSE.
 */
package app.coroutines

import app.error.DownloadException
import app.error.ErrorCode
import app.store.dto.StoreAppSummaryDto
import app.store.dto.StoreAppSummaryDtoSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class ValidatorsTest {
    /**
     * Unknown keys are ignored, so only the serializer's own fields decide whether the JSON
     * decodes.
     */
    private val json = Json { ignoreUnknownKeys = true }

    @Suppress("UNCHECKED_CAST")
    private fun summary(iconUrl: String = "null", fullVersion: String = "1.2.0.12", status: String = "AVAILABLE", release: Boolean = true): StoreAppSummaryDto {
        val candidate = if (!release) "null" else """{"releaseId":"storepkg_0123456789abcdefghjkmnpqrstvwxyz",
            "versionName":"1.2.0","fullVersion":"$fullVersion","versionCode":12,"sizeBytes":2048,"minSdk":24,
            "supportedAbis":["arm64-v8a"],"requiredFeatures":[],"publishedAt":1700000000000}"""
        return json.decodeFromString(
            StoreAppSummaryDtoSerializer.INSTANCE as KSerializer<StoreAppSummaryDto>,
            """{"appId":"storeapp_0123456789abcdefghjkmnpqrstvwxyz","packageName":"com.example.notes",
               "displayName":"Notes","summary":"Takes notes","appType":"ANDROID","iconUrl":$iconUrl,
               "isFeatured":false,"sortOrder":0,"candidateRelease":$candidate,
               "availability":{"status":"$status","reason":null,"requiredMinSdk":null,"supportedAbis":["arm64-v8a"],
                 "missingFeatures":[]}}""",
        )
    }

    /**
     * assertThrows returns the thrown exception, and its code must be INVALID_RESPONSE.
     */
    private fun assertRefused(block: () -> Unit) =
        assertEquals(ErrorCode.INVALID_RESPONSE, assertThrows(DownloadException::class.java) { block() }.code)

    @Test
    fun fullVersionMustBeVersionNameDotVersionCode() {
        ValidatorsKt.validateRecord(summary())
        assertRefused { ValidatorsKt.validateRecord(summary(fullVersion = "1.2.0.13")) }
    }

    @Test
    fun iconUrlMustBeHttps() {
        ValidatorsKt.validateRecord(summary(iconUrl = "\"https://cdn.example/icon.png\""))
        // The same URL with http instead of https is refused.
        assertRefused { ValidatorsKt.validateRecord(summary(iconUrl = "\"http://cdn.example/icon.png\"")) }
    }

    @Test
    fun availableAppMustCarryARelease() {
        // A record without a release passes when its status is NO_RELEASE, but not when it is
        // AVAILABLE.
        ValidatorsKt.validateRecord(summary(status = "NO_RELEASE", release = false))
        assertRefused { ValidatorsKt.validateRecord(summary(status = "AVAILABLE", release = false)) }
    }

    @Test
    fun hashListRefusesDuplicates() {
        // Two identical 64-character entries make the list fail HASH_LIST_RULE.
        assertRefused { ValidatorsKt.requireValidList(listOf("a".repeat(64), "a".repeat(64)), ValidatorsKt.HASH_LIST_RULE) }
    }
}
