/*
 * Fetches catalog pages and app details from the store server: builds the POST /api/v1/store-apps/list
 * and /api/v1/store-apps/detail requests, encodes them with the API client's Json, sends them through
 * the API service and checks each answer field by field before mapping it to the model; comparing the
 * answer with the query is left to CatalogRepository. Carried over from StoreCatalogHandler.kt kind 8
 * (fetchStoreCatalog, fetchAppDetail), with the wall clock (CatalogClock) giving fetch times.
 */
package app.catalog

import app.coroutines.SortComparator
import app.coroutines.StoreApiService
import app.coroutines.ValidatorsKt
import app.net.ApiClient
import app.net.ApiRequest
import app.request.Priority
import app.request.RetryPolicy
import app.store.dto.ListStoreAppsRequest
import app.store.dto.ReleaseChannel
import app.store.dto.StoreAppPageDto
import app.store.dto.StoreDetailDto
import app.store.dto.StoreDetailRequest
import app.store.mapping.toDto
import app.store.mapping.toModel
import app.store.model.CatalogQuery
import app.store.model.StoreCatalog
import app.store.model.StoreDetail
import app.store.model.StoreDevice
import app.store.model.StoreScreenshot
import java.util.UUID

class CatalogSource(
    private val apiClient: ApiClient,
    private val apiService: StoreApiService,
    private val clock: () -> Long = { System.currentTimeMillis() },
) {
    /**
     * Builds the list request, sends it and checks the response before mapping; comparing it with
     * the query is left to CatalogRepository.
     */
    suspend fun fetchStoreCatalog(query: CatalogQuery): StoreCatalog {
        val deviceDto = query.device.toDto()
        // Filters map by enum constant name, so each model filter needs a same-named
        // ReleaseChannel constant or valueOf throws IllegalArgumentException.
        val filters = query.types.map { ReleaseChannel.valueOf((it as Enum<*>).name) }
        val request = ListStoreAppsRequest(
            deviceDto, filters, query.keyword, query.page, query.pageSize, query.expectedRevision
        )
        val requestSerializer = ListStoreAppsRequest.serializer()
        val responseSerializer = StoreAppPageDto.serializer()
        // The body is the request serialized with the client's Json and encoded as UTF-8; a new
        // random request id is made on every call.
        val body = apiClient.json.encodeToString(requestSerializer, request).toByteArray(Charsets.UTF_8)
        val requestId = UUID.randomUUID().toString()
        val apiRequest = ApiRequest(
            "/api/v1/store-apps/list", body, responseSerializer, Priority.QUERY, RetryPolicy.NEVER, requestId
        )
        val dto = apiService.execute(apiRequest)
        val fetchedAt = clock()
        val apps = dto.list
        ValidatorsKt.require(dto.total >= 0L && dto.page >= 1 && dto.pageSize in 1..100)
        ValidatorsKt.requireValidName(dto.catalogRevision)
        // storeAppId is the store app's own id (the settings tab's self-update looks it up).
        ValidatorsKt.require(ValidatorsKt.STORE_APP_PATTERN.matches(dto.storeAppId))
        ValidatorsKt.require(dto.serverTime >= 0L)
        ValidatorsKt.require(apps.map { it.packageName }.toSet().size == apps.size)
        ValidatorsKt.require(apps.map { it.appId }.toSet().size == apps.size)
        for (app in apps) ValidatorsKt.validateRecord(app)
        val models = apps.map { it.toModel() }
        return StoreCatalog(
            ArrayList(models), dto.total, dto.page, dto.pageSize, dto.hasMore, dto.catalogRevision, dto.storeAppId,
            fetchedAt
        )
    }

    suspend fun fetchAppDetail(packageName: String, device: StoreDevice): StoreDetail {
        val deviceDto = device.toDto()
        val request = StoreDetailRequest(packageName, deviceDto)
        val requestSerializer = StoreDetailRequest.serializer()
        val responseSerializer = StoreDetailDto.serializer()
        // The body is the request serialized with the client's Json and encoded as UTF-8; a new
        // random request id is made on every call.
        val body = apiClient.json.encodeToString(requestSerializer, request).toByteArray(Charsets.UTF_8)
        val requestId = UUID.randomUUID().toString()
        val apiRequest = ApiRequest(
            "/api/v1/store-apps/detail", body, responseSerializer, Priority.QUERY, RetryPolicy.NEVER, requestId
        )
        val dto = apiService.execute(apiRequest)
        val screenshots = dto.screenshots
        // Checks made before mapping: summary and description at most 4000 chars each, at most 8
        // screenshots with distinct ids, each id a storeimg_ id, a valid URL, positive width and
        // height and alternative text of at most 200 chars.
        ValidatorsKt.validateRecord(dto.app)
        ValidatorsKt.require(dto.summary.length <= 4000 && dto.description.length <= 4000)
        ValidatorsKt.require(screenshots.size <= 8)
        ValidatorsKt.require(screenshots.map { it.imageId }.toSet().size == screenshots.size)
        for (screenshot in screenshots) {
            ValidatorsKt.require(ValidatorsKt.STORE_IMG_PATTERN.matches(screenshot.imageId))
            ValidatorsKt.requireValidUrl(screenshot.url)
            ValidatorsKt.require(
                screenshot.widthPx > 0 && screenshot.heightPx > 0 && screenshot.altText.length <= 200
            )
        }
        ValidatorsKt.requireValidName(dto.revision)
        ValidatorsKt.require(dto.updatedAt >= 0L)
        val app = dto.app.toModel()
        // Screenshots are reordered by sortOrder (SortComparator(0)) instead of keeping server
        // order.
        val shots = screenshots.sortedWith(SortComparator(0)).map {
            StoreScreenshot(it.imageId, it.url, it.widthPx, it.heightPx, it.altText)
        }
        // The answer's summary is the detail's description and its description the release notes.
        return StoreDetail(app, dto.summary, dto.description, ArrayList(shots), dto.revision)
    }
}
