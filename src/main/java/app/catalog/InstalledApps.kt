/*
 * Checks a downloaded package file against the artifact the server froze for it, before the file
 * is kept as the task's verified package and again before it is handed to an install session. The
 * checks run from cheapest to most costly: the file exists, its size, its SHA-256, then the parsed
 * archive's package name, version and minSdk, and last its signer digests. Carried over from
 * install/InstallContinuation.java variant 0 (the body of InstallVerifier.verify, whose resume
 * point is install/ResultContinuation.java); AppInitializer builds it as InstalledApps.
 */
package app.catalog

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import app.error.DownloadException
import app.error.ErrorCode
import app.store.model.FrozenArtifact
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.security.MessageDigest
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

class InstalledApps(
    val packageManager: PackageManager,
    /** The verification's file reads and archive parsing run here. */
    val dispatcher: CoroutineDispatcher,
) {
    /**
     * Returns normally only when every check passes; otherwise throws DownloadException with STORAGE
     * (no regular file, or a read failed), HASH_MISMATCH (size or SHA-256), INVALID_RESPONSE (not a
     * package archive), TARGET_CHANGED (another package, version or minSdk) or SIGNATURE_MISMATCH.
     */
    suspend fun verify(file: File, artifact: FrozenArtifact) {
        withContext(dispatcher) {
            // The checks run from cheapest to most costly, so a missing file or a wrong size fails
            // before any bytes are hashed.
            if (!file.isFile) {
                throw DownloadException(ErrorCode.STORAGE)
            }
            if (file.length() != artifact.expectedBytes) {
                throw DownloadException(ErrorCode.HASH_MISMATCH)
            }
            val digest = MessageDigest.getInstance("SHA-256")
            try {
                FileInputStream(file).use { stream ->
                    // The file is read in 64 KiB chunks, and cancellation is checked before each
                    // read.
                    val buffer = ByteArray(65536)
                    while (true) {
                        currentCoroutineContext().ensureActive()
                        val read = stream.read(buffer)
                        if (read < 0) {
                            break
                        }
                        digest.update(buffer, 0, read)
                    }
                }
            } catch (e: IOException) {
                throw DownloadException(ErrorCode.STORAGE)
            }
            // The hex digest must equal artifact.sha256 exactly, since the string comparison is
            // case-sensitive.
            if (hex(digest.digest()) != artifact.sha256) {
                throw DownloadException(ErrorCode.HASH_MISMATCH)
            }
            val path = file.path
            val parsed: PackageInfo? = if (Build.VERSION.SDK_INT >= 33) {
                packageManager.getPackageArchiveInfo(
                    path,
                    PackageManager.PackageInfoFlags.of(PackageManager.GET_SIGNING_CERTIFICATES.toLong())
                )
            } else {
                packageManager.getPackageArchiveInfo(path, PackageManager.GET_SIGNING_CERTIFICATES)
            }
            // A null result means the file could not be parsed as a package archive.
            val archiveInfo = parsed ?: throw DownloadException(ErrorCode.INVALID_RESPONSE)
            // Package name, long version code, version name and minSdk must all match the artifact;
            // any difference, or a missing applicationInfo, ends in TARGET_CHANGED below.
            if (archiveInfo.packageName == artifact.packageName &&
                archiveInfo.longVersionCode == artifact.versionCode &&
                archiveInfo.versionName == artifact.versionName
            ) {
                val applicationInfo = archiveInfo.applicationInfo
                if (applicationInfo != null && applicationInfo.minSdkVersion == artifact.minSdk) {
                    // The signer digests are compared only after the identity matches, so
                    // SIGNATURE_MISMATCH means the same package and version with other signers.
                    if (signerSha256(archiveInfo) != artifact.signerSha256) {
                        throw DownloadException(ErrorCode.SIGNATURE_MISMATCH)
                    }
                    return@withContext
                }
            }
            throw DownloadException(ErrorCode.TARGET_CHANGED)
        }
    }
}

/**
 * The lower-case hex SHA-256 of each signing certificate of [info], which must have been read with
 * GET_SIGNING_CERTIFICATES: the current signers when the package has several, otherwise its
 * certificate history. Without signing information the list is empty.
 */
fun signerSha256(info: PackageInfo): List<String> {
    val signingInfo = info.signingInfo ?: return emptyList()
    val signers = if (signingInfo.hasMultipleSigners()) {
        signingInfo.apkContentsSigners
    } else {
        signingInfo.signingCertificateHistory
    }
    return signers.orEmpty().map { hex(MessageDigest.getInstance("SHA-256").digest(it.toByteArray())) }
}

// Two lower-case hex digits per byte: 0x0a gives "0a".
private fun hex(bytes: ByteArray): String = bytes.joinToString("") { "%02x".format(it) }
