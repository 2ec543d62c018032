/*
 * Snapshots of the packages installed on this device: whether a store app's package is installed,
 * its version, its signer digests and whether it can be launched, each stamped with the time it
 * was taken. Lookups run on the IO dispatcher. Carried over from app/net/ApiClient.kt's
 * installed-package part (fetchItem, fetchAll, buildModel; the lookup body, ApiClientFetch, is not
 * in the tree and is written here from the snapshot's fields); AppInitializer builds it as
 * PackageRepository.
 */
package app.catalog

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import app.error.DownloadException
import app.error.ErrorCode
import app.store.model.InstallStatus
import app.store.model.InstalledPackageSnapshot
import app.store.model.OfficialIdentity
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class PackageRepository(
    val context: Context,
    val ioDispatcher: CoroutineDispatcher,
    /** The main-thread dispatcher, for callers that must act on the main thread. */
    val mainDispatcher: CoroutineDispatcher,
) {
    /** Every snapshot's checkedAt comes from this clock. */
    val clock: () -> Long = { System.currentTimeMillis() }

    suspend fun fetchItem(identity: OfficialIdentity): InstalledPackageSnapshot =
        withContext(ioDispatcher) { lookup(identity) }

    /** The name InstallCoordinator uses for fetchItem. */
    suspend fun lookupPackage(identity: OfficialIdentity): InstalledPackageSnapshot = fetchItem(identity)

    /**
     * distinctBy keeps the first identity for each package name, and the fetches run one after
     * another in input order; [a, b, a] fetches a then b and returns two snapshots.
     */
    suspend fun fetchAll(identities: List<OfficialIdentity>): List<InstalledPackageSnapshot> {
        val distinct = identities.distinctBy { it.packageName }
        return distinct.map { fetchItem(it) }
    }

    /**
     * A snapshot that knows nothing about the package: UNKNOWN, no version, no signers, not
     * launchable.
     */
    fun buildModel(identity: OfficialIdentity): InstalledPackageSnapshot =
        InstalledPackageSnapshot(
            identity.appId, identity.packageName, InstallStatus.UNKNOWN, null, null, emptyList(), false, clock()
        )

    // A package the system does not know is NOT_INSTALLED; any other failure of the lookup gives
    // the UNKNOWN snapshot of buildModel.
    private fun lookup(identity: OfficialIdentity): InstalledPackageSnapshot {
        val packageManager = context.packageManager
        val info: PackageInfo = try {
            if (Build.VERSION.SDK_INT >= 33) {
                packageManager.getPackageInfo(
                    identity.packageName,
                    PackageManager.PackageInfoFlags.of(PackageManager.GET_SIGNING_CERTIFICATES.toLong())
                )
            } else {
                packageManager.getPackageInfo(identity.packageName, PackageManager.GET_SIGNING_CERTIFICATES)
            }
        } catch (e: PackageManager.NameNotFoundException) {
            return InstalledPackageSnapshot(
                identity.appId, identity.packageName, InstallStatus.NOT_INSTALLED, null, null, emptyList(), false, clock()
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: RuntimeException) {
            return buildModel(identity)
        }
        return InstalledPackageSnapshot(
            identity.appId,
            identity.packageName,
            InstallStatus.INSTALLED,
            info.versionName,
            info.longVersionCode,
            signerSha256(info),
            packageManager.getLaunchIntentForPackage(identity.packageName) != null,
            clock()
        )
    }

    /** Starts the package's launcher activity; a package without one cannot be opened. */
    fun launchPackage(identity: OfficialIdentity) {
        val intent = context.packageManager.getLaunchIntentForPackage(identity.packageName)
            ?: throw DownloadException(ErrorCode.CANNOT_OPEN)
        try {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            throw DownloadException(ErrorCode.CANNOT_OPEN)
        }
    }
}
