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

import app.background.StoreCatalogHandler
import app.di.AppComponent
import app.dispatch.Dispatcher
import app.dispatch.PreferenceKey
import app.request.Priority
import app.request.RetryPolicy
import app.store.dto.CheckStoreUpdatesRequest
import app.store.dto.InstalledAppInputDto
import app.store.dto.ReleaseResolveResponse
import app.store.dto.ResolveStoreDownloadRequest
import app.store.dto.StoreUpdateCheckDto
import app.store.dto.UpdateStatus
import app.store.error.DownloadException
import app.store.error.ErrorCode
import app.store.mapping.toDownloadRelease
import app.store.mapping.toDto
import app.store.model.DownloadTicket
import app.store.model.FrozenArtifact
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
     * Keeps the handler, whose codec encodes request bodies, in owner and the dispatcher that
     * executes requests in delegate; both request methods cast the fields to exactly these types.
     */
    constructor(handler: StoreCatalogHandler, dispatcher: Dispatcher) {
        owner = handler
        delegate = dispatcher
    }

    /**
     * Keeps the dispatcher in owner and a PreferencesStore built from the component's context in
     * delegate; the cast requires dispatcher.component to be an AppComponent.
     */
    constructor(dispatcher: Dispatcher) {
        owner = dispatcher
        delegate = PreferencesStore(0, (dispatcher.component as AppComponent).ctx())
    }

    /**
     * Returns one StoreUpdate per response item, in response order, after checking that the items
     * cover exactly the queried apps.
     */
    suspend fun checkForUpdates(query: UpdateQuery): List<StoreUpdate> {
        val payload = CheckStoreUpdatesRequest(
            device = query.device.toDto(),
            expectedCatalogRevision = query.revision,
            installed = query.installed.map {
                InstalledAppInputDto(
                    appId = it.appId,
                    packageName = it.packageName,
                    installedVersionCode = requireNotNull(it.versionCode),
                )
            },
        )
        val dispatcher = delegate as Dispatcher
        val handler = owner as StoreCatalogHandler
        val body = handler.codec.json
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
        val installedByApp = query.installed.associateBy { it.appId }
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
                appId = it.appId,
                packageName = it.packageName,
                result = UpdateResult.valueOf(it.result.name),
                candidate = it.candidateRelease?.toDownloadRelease(),
            )
        }
    }

    /**
     * Asks the server to resolve one specific release for the given device and returns a ticket
     * only if the reply matches that release and the device can run it.
     */
    suspend fun resolveDownload(expectedReleaseId: String, device: StoreDevice): DownloadTicket {
        val dispatcher = delegate as Dispatcher
        val handler = owner as StoreCatalogHandler
        val deviceDto = device.toDto()
        val payload = ResolveStoreDownloadRequest(
            expectedReleaseId = expectedReleaseId,
            device = deviceDto,
        )
        val body = handler.codec.json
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
            release.downloadUrlExpiresAt >= 0L && release.frozenAt > release.downloadUrlExpiresAt,
        )
        AppValidator.validateRevision(release.catalogRevision)

        // An SDK below minSdk is incompatible. An empty supportedAbis list places no ABI
        // restriction; otherwise at least one device ABI must be listed.
        if (device.sdkInt < release.minSdk) throw DownloadException(ErrorCode.DEVICE_INCOMPATIBLE)
        if (release.supportedAbis.isNotEmpty() && release.supportedAbis.none { it in device.supportedAbis }) throw DownloadException(ErrorCode.DEVICE_INCOMPATIBLE)
        val artifact = FrozenArtifact(
            appId = release.appId,
            releaseId = release.releaseId,
            packageName = release.packageName,
            versionName = release.versionName,
            applicationLabel = release.applicationLabel,
            versionCode = release.versionCode,
            sizeBytes = release.sizeBytes,
            sha256 = release.sha256.lowercase(),
            signerSha256 = release.signerSha256.map { it.lowercase() }.toList(),
            minSdk = release.minSdk,
            supportedAbis = release.supportedAbis.toList(),
            declaredPermissions = release.declaredPermissions.toList(),
        )
        return DownloadTicket(
            artifact = artifact,
            downloadUrl = release.downloadUrl,
            frozenAt = release.frozenAt,
            downloadUrlExpiresAt = release.downloadUrlExpiresAt,
        )
    }

    companion object {
        val WIFI_ONLY_KEY = PreferenceKey("wifi_only")
        val SCHEMA_VERSION_KEY = PreferenceKey("schema_version")
    }
}
