/*
 * Answer of the resolve-download request (/api/v1/store-releases/actions/resolve-download): the
 * release as it is frozen for download (ids, package, version, size, digests, device requirements
 * and declared permissions), the download URL with its times, and the catalog revision.
 * StoreApiService.resolveDownload checks it and turns it into a DownloadTicket. Its hand-made
 * serializer reads and writes the structure ReleaseResolveResponse, every key required.
 */
package app.store.dto

import app.store.serial.requireSeen
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

/**
 * The sixteen fields follow the order of the serializer's descriptor, from appId at index 0 to
 * catalogRevision at 15. Adding a field needs a descriptor entry, an encode call, a deserialize
 * branch and a wider mask.
 */
data class ReleaseResolveResponse(
    val appId: String,
    val releaseId: String,
    val packageName: String,
    val versionName: String,
    val applicationLabel: String,
    val versionCode: Long,
    val sizeBytes: Long,
    val sha256: String,
    val signerSha256: List<String>,
    val minSdk: Int,
    val supportedAbis: List<String>,
    val declaredPermissions: List<String>,
    val downloadUrl: String,
    val frozenAt: Long,
    val downloadUrlExpiresAt: Long,
    val catalogRevision: String,
) {
    /**
     * serializer() returns the single ReleaseResolveResponseSerializer object, so anything asking
     * the class for its serializer gets the hand-made one.
     */
    companion object {
        @JvmStatic
        fun serializer(): KSerializer<ReleaseResolveResponse> = ReleaseResolveResponseSerializer
    }
}

/** Sixteen required keys, named and ordered as the fields of ReleaseResolveResponse. */
object ReleaseResolveResponseSerializer : KSerializer<ReleaseResolveResponse> {
    /**
     * This one list serializer serves all three string-list elements, 8, 10 and 11, for their
     * descriptors and for reading and writing them.
     */
    private val stringList = ListSerializer(String.serializer())

    /**
     * Each element's index is its position here. The declared types, Long for versionCode,
     * sizeBytes, frozenAt and downloadUrlExpiresAt and Int for minSdk, decide which encode and
     * decode call each index takes.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.jaltaza.wappstore.android.modules.store.dto.ReleaseResolveResponse") {
            element<String>("appId")
            element<String>("releaseId")
            element<String>("packageName")
            element<String>("versionName")
            element<String>("applicationLabel")
            element<Long>("versionCode")
            element<Long>("sizeBytes")
            element<String>("sha256")
            element("signerSha256", stringList.descriptor)
            element<Int>("minSdk")
            element("supportedAbis", stringList.descriptor)
            element("declaredPermissions", stringList.descriptor)
            element<String>("downloadUrl")
            element<Long>("frozenAt")
            element<Long>("downloadUrlExpiresAt")
            element<String>("catalogRevision")
        }

    /**
     * Writes every element in index order. Nothing is optional, so all sixteen keys are written on
     * each call.
     */
    override fun serialize(encoder: Encoder, value: ReleaseResolveResponse) = encoder.encodeStructure(descriptor) {
        encodeStringElement(descriptor, 0, value.appId)
        encodeStringElement(descriptor, 1, value.releaseId)
        encodeStringElement(descriptor, 2, value.packageName)
        encodeStringElement(descriptor, 3, value.versionName)
        encodeStringElement(descriptor, 4, value.applicationLabel)
        encodeLongElement(descriptor, 5, value.versionCode)
        encodeLongElement(descriptor, 6, value.sizeBytes)
        encodeStringElement(descriptor, 7, value.sha256)
        encodeSerializableElement(descriptor, 8, stringList, value.signerSha256)
        encodeIntElement(descriptor, 9, value.minSdk)
        encodeSerializableElement(descriptor, 10, stringList, value.supportedAbis)
        encodeSerializableElement(descriptor, 11, stringList, value.declaredPermissions)
        encodeStringElement(descriptor, 12, value.downloadUrl)
        encodeLongElement(descriptor, 13, value.frozenAt)
        encodeLongElement(descriptor, 14, value.downloadUrlExpiresAt)
        encodeStringElement(descriptor, 15, value.catalogRevision)
    }

    /**
     * Values are collected in slot arrays addressed by element index, not in one variable per
     * field.
     */
    override fun deserialize(decoder: Decoder): ReleaseResolveResponse = decoder.decodeStructure(descriptor) {
        var seen = 0
        // All three arrays have sixteen slots so the element index can be used directly. Each slot
        // is filled in only one array: strings at 0–4, 7, 12 and 15, longs at 5, 6, 13 and 14, and
        // lists at 8, 10 and 11.
        val strings = arrayOfNulls<String>(16)
        // A long slot whose key never came stays 0, so only the mask, not the value, shows whether
        // a key was present.
        val longs = LongArray(16)
        val lists = arrayOfNulls<List<String>>(16)
        var minSdk = 0
        while (true) {
            val index = decodeElementIndex(descriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> break
                0, 1, 2, 3, 4, 7, 12, 15 -> strings[index] = decodeStringElement(descriptor, index)
                5, 6, 13, 14 -> longs[index] = decodeLongElement(descriptor, index)
                // The list read so far for the same index is passed as the previous value in case
                // the key repeats.
                8, 10, 11 -> lists[index] = decodeSerializableElement(descriptor, index, stringList, lists[index])
                // minSdk is the only Int element, so it is kept outside the arrays.
                9 -> minSdk = decodeIntElement(descriptor, 9)
                else -> throw SerializationException("Unexpected index $index")
            }
            // Unknown indices throw before this line, so the shift amount always lies between 0
            // and 15.
            seen = seen or (1 shl index)
        }
        // 0xFFFF sets bits 0 to 15, one for each key. An answer without downloadUrl gives seen =
        // 0xEFFF, with bit 12 clear.
        requireSeen(seen, 0xFFFF, descriptor)
        // Each !! turns a string or list slot that was never filled into a NullPointerException.
        // The long slots and minSdk have no such guard and would come through as 0.
        ReleaseResolveResponse(
            appId = strings[0]!!,
            releaseId = strings[1]!!,
            packageName = strings[2]!!,
            versionName = strings[3]!!,
            applicationLabel = strings[4]!!,
            versionCode = longs[5],
            sizeBytes = longs[6],
            sha256 = strings[7]!!,
            signerSha256 = lists[8]!!,
            minSdk = minSdk,
            supportedAbis = lists[10]!!,
            declaredPermissions = lists[11]!!,
            downloadUrl = strings[12]!!,
            frozenAt = longs[13],
            downloadUrlExpiresAt = longs[14],
            catalogRevision = strings[15]!!,
        )
    }
}
