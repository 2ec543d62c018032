/*
 * Sends two store queries, an update check and a download resolve, through a Dispatcher. Each
 * response is checked field by field with AppValidator before it is mapped into domain models.
 * Both request methods take the same path: build a request DTO, encode it to UTF-8 JSON with the
 * handler's codec, and wrap it in an ApiRequest with query priority, no retries and a fresh random
 * UUID string. They then execute it, validate the result and convert it. Both methods cast their
 * fields to the types the two-argument constructor stores, and a response that disagrees with the
 * query raises DownloadException.
 */
package app.coroutines

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import app.net.ApiClient
import app.net.ApiRequest
import app.request.Priority
import app.request.RetryPolicy
import app.store.dto.CheckStoreUpdatesRequest
import app.store.dto.InstalledAppInputDto
import app.store.dto.ReleaseResolveResponse
import app.store.dto.ResolveStoreDownloadRequest
import app.store.dto.StoreAppSummaryDto
import app.store.dto.StoreUpdateCheckDto
import app.store.dto.UpdateStatus
import app.error.DownloadException
import app.error.ErrorCode
import app.store.mapping.toModel
import app.store.mapping.toDto
import app.store.model.DownloadTicket
import app.store.model.FrozenArtifact
import app.store.model.InstalledPackageSnapshot
import app.store.model.StoreDevice
import app.store.model.StoreUpdate
import app.store.model.UpdateQuery
import app.store.model.UpdateResult
import java.util.UUID

class StoreApiService {
    // What these hold depends on the constructor used.
    private val owner: Any
    private val delegate: Any

    /**
     * Keeps the client, whose json encodes request bodies and which executes requests, in both
     * owner and delegate; both request methods cast the fields to exactly this type.
     */
    constructor(dispatcher: ApiClient) {
        owner = dispatcher
        delegate = dispatcher
    }

    /** Sends [request] through the client (the catalog source executes its requests here). */
    suspend fun <T : Any> execute(request: ApiRequest<T>): T = (delegate as ApiClient).execute(request)

    /**
     * Returns one StoreUpdate per response item, in response order, after checking that the items
     * cover exactly the queried apps.
     */
    suspend fun checkForUpdates(query: UpdateQuery): List<StoreUpdate> {
        // The query lists installed-package snapshots (UpdateQuery keeps them as a raw List).
        @Suppress("UNCHECKED_CAST")
        val installed = query.installed as List<InstalledPackageSnapshot>
        val payload = CheckStoreUpdatesRequest(
            query.device.toDto(),
            query.revision,
            installed.mapTo(ArrayList()) {
                InstalledAppInputDto(
                    it.appId,
                    it.packageName,
                    requireNotNull(it.versionCode),
                )
            },
        )
        val dispatcher = delegate as ApiClient
        val handler = owner as ApiClient
        val body = handler.json
            .encodeToString(CheckStoreUpdatesRequest.serializer(), payload)
            .toByteArray(Charsets.UTF_8)
        val request = ApiRequest(
            "/api/v1/store-updates/actions/check",
            body,
            StoreUpdateCheckDto.serializer(),
            Priority.QUERY,
            RetryPolicy.NEVER,
            UUID.randomUUID().toString(),
        )
        val response: StoreUpdateCheckDto = dispatcher.execute(request)

        // Reject malformed responses before trusting any of their content.
        AppValidator.validateRevision(response.catalogRevision)
        AppValidator.ensure(response.serverTime >= 0L)
        // Duplicate appIds collapse in the set, so three items naming only two distinct apps give
        // 2 != 3 and fail.
        AppValidator.ensure(response.items.map { it.appId }.toSet().size == response.items.size)
        for (item in response.items) {
            val candidate = item.candidateRelease
            AppValidator.ensure(AppValidator.APP_ID_PATTERN.matches(item.appId))
            AppValidator.validatePackageName(item.packageName)
            if (item.result == UpdateStatus.UPDATE_AVAILABLE) {
                // An UPDATE_AVAILABLE item must carry a candidate; other statuses may have one or
                // not.
                AppValidator.ensure(candidate != null)
            }
            if (candidate != null) {
                AppValidator.validateCandidate(candidate)
                // A candidate must describe the same app and package as the item that holds it.
                AppValidator.ensure(candidate.appId == item.appId && candidate.packageName == item.packageName)
            }
        }

        // associateBy keeps the last entry per appId, so a query listing the same appId twice
        // yields a single key.
        val installedByApp = installed.associateBy { it.appId }
        // The revision comparison runs only after validation, so a malformed response fails
        // validation rather than reporting a revision change.
        if (query.revision != response.catalogRevision) {
            throw DownloadException(ErrorCode.REVISION_CHANGED)
        }
        // The response must match the query exactly: each item's package must equal the installed
        // entry's for its appId, and the appId sets and sizes must agree. Querying apps A and B
        // but receiving only A fails the set equality.
        val updatesMatchQuery = response.items.all {
            installedByApp[it.appId]?.packageName == it.packageName
        } && response.items.map { it.appId }.toSet() == installedByApp.keys &&
            response.items.size == installedByApp.size
        if (!updatesMatchQuery) {
            throw DownloadException(ErrorCode.INVALID_RESPONSE)
        }
        return response.items.map {
            StoreUpdate(
                it.appId,
                it.packageName,
                UpdateResult.valueOf(it.result.name),
                it.candidateRelease?.toModel(),
            )
        }
    }

    /**
     * Asks the server to resolve one specific release for the given device and returns a ticket
     * only if the reply matches that release and the device can run it.
     */
    suspend fun resolveDownload(expectedReleaseId: String, device: StoreDevice): DownloadTicket {
        val dispatcher = delegate as ApiClient
        val handler = owner as ApiClient
        val deviceDto = device.toDto()
        val payload = ResolveStoreDownloadRequest(
            expectedReleaseId,
            deviceDto,
        )
        val body = handler.json
            .encodeToString(ResolveStoreDownloadRequest.serializer(), payload)
            .toByteArray(Charsets.UTF_8)
        val request = ApiRequest(
            "/api/v1/store-releases/actions/resolve-download",
            body,
            ReleaseResolveResponse.serializer(),
            Priority.QUERY,
            RetryPolicy.NEVER,
            UUID.randomUUID().toString(),
        )
        val release: ReleaseResolveResponse = dispatcher.execute(request)

        // Reject malformed responses before trusting any of their content.
        AppValidator.ensure(release.releaseId == expectedReleaseId)
        AppValidator.ensure(AppValidator.RELEASE_ID_PATTERN.matches(release.releaseId))
        AppValidator.ensure(AppValidator.APP_ID_PATTERN.matches(release.appId))
        AppValidator.validatePackageName(release.packageName)
        AppValidator.validateVersion(release.versionName, release.applicationLabel, release.versionCode)
        AppValidator.ensure(release.sizeBytes > 0L && AppValidator.SHA256_PATTERN.matches(release.sha256))
        AppValidator.validateAll(release.signerSha256, AppValidator.SIGNER_SHA256_PATTERN)
        AppValidator.ensure(release.minSdk >= 1)
        AppValidator.validateAll(release.supportedAbis, AppValidator.ABI_PATTERN)
        // Only releases that declare no permissions are accepted.
        AppValidator.ensure(release.declaredPermissions.isEmpty())
        AppValidator.validateUrl(release.downloadUrl)
        AppValidator.ensure(
            release.downloadUrlExpiresAt >= 0L && release.downloadUrlExpiresAt > release.frozenAt,
        )
        AppValidator.validateRevision(release.catalogRevision)

        // An SDK below minSdk is incompatible. An empty supportedAbis list places no ABI
        // restriction; otherwise at least one device ABI must be listed.
        if (device.sdkInt < release.minSdk) throw DownloadException(ErrorCode.DEVICE_INCOMPATIBLE)
        if (release.supportedAbis.isNotEmpty() && release.supportedAbis.none { it in device.supportedAbis }) throw DownloadException(ErrorCode.DEVICE_INCOMPATIBLE)
        val artifact = FrozenArtifact(
            release.appId,
            release.releaseId,
            release.packageName,
            release.versionName,
            release.applicationLabel,
            release.versionCode,
            release.sizeBytes,
            release.sha256.lowercase(),
            release.signerSha256.map { it.lowercase() }.toList(),
            release.minSdk,
            release.supportedAbis.toList(),
            release.declaredPermissions.toList(),
        )
        return DownloadTicket(
            artifact,
            release.downloadUrl,
            release.frozenAt,
            release.downloadUrlExpiresAt,
        )
    }

    companion object {
        @JvmField
        val WIFI_ONLY_KEY = booleanPreferencesKey("wifi_only")
        @JvmField
        val SCHEMA_VERSION_KEY = intPreferencesKey("schema_version")
    }
}

/**
 * The response checks of ValidatorsKt under the names this service uses: ensure is require,
 * APP_ID/RELEASE_ID are the storeapp_/storepkg_ id patterns, validateAll checks a list against a
 * rule (signer digests: 1 to 8 SHA-256 values; ABIs: up to 16 names), validateCandidate checks a
 * store app summary and validateRevision a catalog revision (1 to 64 characters).
 */
private object AppValidator {
    val APP_ID_PATTERN: Regex = ValidatorsKt.STORE_APP_PATTERN
    val RELEASE_ID_PATTERN: Regex = ValidatorsKt.STORE_PKG_PATTERN
    val SHA256_PATTERN: Regex = ValidatorsKt.SHA256_PATTERN
    val SIGNER_SHA256_PATTERN: StringListRule = ValidatorsKt.HASH_LIST_RULE
    val ABI_PATTERN: StringListRule = ValidatorsKt.STRING_LIST_RULE

    fun ensure(condition: Boolean) = ValidatorsKt.require(condition)

    fun validatePackageName(packageName: String) = ValidatorsKt.requirePackageName(packageName)

    fun validateUrl(url: String) = ValidatorsKt.requireValidUrl(url)

    fun validateVersion(versionName: String, fullVersion: String, versionCode: Long) =
        ValidatorsKt.requireVersionTuple(versionName, fullVersion, versionCode)

    fun validateAll(values: List<String>, rule: StringListRule) = ValidatorsKt.requireValidList(values, rule)

    fun validateCandidate(candidate: StoreAppSummaryDto) = ValidatorsKt.validateRecord(candidate)

    fun validateRevision(revision: String) = ValidatorsKt.requireValidName(revision)
}
