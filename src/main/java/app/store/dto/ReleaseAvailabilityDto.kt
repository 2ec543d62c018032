/*
 * Whether a summary's release can be installed on the device that asked: its status, the reason
 * when it cannot, the SDK level it needs and the ABIs and features involved. Read field by field by
 * ValidatorsKt.validateRecord; ReleaseAvailabilityDtoSerializer reads and writes it.
 */
package app.store.dto

data class ReleaseAvailabilityDto(
    @JvmField val status: AvailabilityStatus,
    @JvmField val reason: ReleaseReason?,
    @JvmField val requiredMinSdk: Int?,
    @JvmField val supportedAbis: List<String>,
    @JvmField val missingFeatures: List<String>,
)
