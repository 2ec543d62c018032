/*
 * Supplies the child and enum serializers of the store DTOs and models by kind, for the lazies the
 * DTO and model classes build (kind numbers as their callers pass them). It carries the serializer
 * kinds of SerializerFactory.java, which is left out of the build: its kinds 15 and 19 (Compose
 * LazyListState / LazyGridState) and 16 and 17 (androidx.sqlite reflection) are no serializers and
 * are not carried over. Any other kind gives the CatalogSource serializer, as there.
 */
package app.store.dto

import app.error.ErrorCode
import app.store.model.CatalogSource
import app.store.model.InstallState
import app.store.model.TaskPhase
import app.store.serial.NamedEnumSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

@Suppress("UNCHECKED_CAST")
class SerializerFactory(private val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> ListSerializer(ReleaseChannel.Companion.serializer() as KSerializer<ReleaseChannel>)
        1 -> AvailabilityStatus.Companion.serializer()
        2 -> ReleaseReason.serializer()
        3 -> ListSerializer(String.serializer())
        4 -> ListSerializer(String.serializer())
        // Each ReleaseReason constant is paired, by position, with the serial name at the same
        // index, so the constant order and this name array must stay aligned.
        5 -> NamedEnumSerializer.of(
            "com.jaltaza.wappstore.android.modules.store.dto.ReleaseAvailabilityReasonDto",
            ReleaseReason.values(),
            arrayOf("NOT_PUBLISHED", "MIN_SDK", "ABI", "RELEASE_WITHDRAWN"),
        )
        // The same positional pairing for the four AvailabilityStatus constants.
        6 -> NamedEnumSerializer.of(
            "com.jaltaza.wappstore.android.modules.store.dto.ReleaseAvailabilityStatusDto",
            AvailabilityStatus.values(),
            arrayOf("AVAILABLE", "NO_RELEASE", "DEVICE_INCOMPATIBLE", "WITHDRAWN"),
        )
        7 -> ListSerializer(String.serializer())
        8 -> ListSerializer(String.serializer())
        9 -> ListSerializer(ScreenshotDtoSerializer.INSTANCE as KSerializer<ScreenshotDto>)
        10 -> ListSerializer(StoreAppSummaryDtoSerializer.INSTANCE as KSerializer<StoreAppSummaryDto>)
        11 -> ReleaseChannel.Companion.serializer()
        12 -> ListSerializer(StoreUpdateResultDtoSerializer)
        13 -> UpdateStatus.Companion.serializer()
        // The five UpdateStatus constants in this order, one name per position.
        14 -> NamedEnumSerializer.of(
            "com.jaltaza.wappstore.android.modules.store.dto.StoreUpdateResultResultDto",
            UpdateStatus.values(),
            arrayOf("UPDATE_AVAILABLE", "UP_TO_DATE", "LOCAL_NEWER", "UNAVAILABLE", "NOT_FOUND"),
        )
        // Simple enum serializers: each constant's own name is its serial name.
        18 -> NamedEnumSerializer.of(
            "com.jaltaza.wappstore.android.modules.store.exception.StoreFailure", ErrorCode.values()
        )
        20 -> ListSerializer(CatalogSource.Companion.serializer() as KSerializer<CatalogSource>)
        21 -> NamedEnumSerializer.of("com.jaltaza.wappstore.android.modules.store.model.DownloadPhase", TaskPhase.values())
        22 -> TaskPhase.Companion.serializer()
        23 -> ErrorCode.serializer()
        24 -> ListSerializer(String.serializer())
        25 -> ListSerializer(String.serializer())
        26 -> ListSerializer(String.serializer())
        27 -> InstallState.Companion.serializer()
        28 -> NamedEnumSerializer.of("com.jaltaza.wappstore.android.modules.store.model.InstallPhase", InstallState.values())
        // Any kind not listed above, including negatives and every value from 29 upward.
        else -> CatalogSource.Companion.serializer()
    }
}
