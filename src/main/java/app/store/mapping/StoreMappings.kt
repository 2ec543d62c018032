/*
 * Maps between the store's wire DTOs and its models: the device a request describes
 * (StoreDevice -> DeviceCapabilitiesDto) and a store app summary the server sends
 * (StoreAppSummaryDto -> StoreApp, with its candidate release and availability). Enum values map by
 * constant name, so each DTO constant needs a model constant of the same name.
 */
package app.store.mapping

import app.store.dto.DeviceCapabilitiesDto
import app.store.dto.ReleaseDto
import app.store.dto.StoreAppSummaryDto
import app.store.model.CatalogSource
import app.store.model.ReleaseStatus
import app.store.model.StoreApp
import app.store.model.StoreDevice
import app.store.model.StoreRelease

/** The device as requests carry it; features are not sent (the DTO's empty default). */
fun StoreDevice.toDto(): DeviceCapabilitiesDto = DeviceCapabilitiesDto(sdkInt, supportedAbis)

/** A catalog, detail or update-check summary as the app's StoreApp. */
fun StoreAppSummaryDto.toModel(): StoreApp = StoreApp(
    appId,
    packageName,
    displayName,
    summary,
    CatalogSource.valueOf(appType.name),
    iconUrl,
    isFeatured,
    sortOrder,
    candidateRelease?.toModel(),
    ReleaseStatus.valueOf(availability.status.name),
)

/** A summary's candidate release as the app's StoreRelease. */
fun ReleaseDto.toModel(): StoreRelease = StoreRelease(
    releaseId,
    versionName,
    fullVersion,
    versionCode,
    sizeBytes,
    minSdk,
    supportedAbis,
    requiredFeatures,
    publishedAt,
)
