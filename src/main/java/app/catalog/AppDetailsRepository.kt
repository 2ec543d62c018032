/*
 * The updates tab's catalog sync: pages through the whole catalog, looks up which of its apps are
 * installed, asks the server about updates for the installed ones in chunks of 100 and returns the
 * installed apps with their update state plus the counts of unknown lookups and failed checks.
 * Carried over from StoreCatalogHandler.kt kind 11 (syncCatalog), whose three slots are the catalog
 * repository, the installed-package lookup and the update-check service.
 */
package app.catalog

import app.coroutines.StoreRepository
import app.error.DownloadException
import app.error.ErrorCode
import app.store.model.CatalogQuery
import app.store.model.InstallStatus
import app.store.model.InstalledAppUpdate
import app.store.model.InstalledPackageSnapshot
import app.store.model.OfficialIdentity
import app.store.model.StoreApp
import app.store.model.StoreDevice
import app.store.model.StoreUpdate
import app.store.model.UpdateCheck
import app.store.model.UpdateQuery
import app.store.model.UpdateResult
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class AppDetailsRepository(
    private val catalogs: CatalogRepository,
    private val packages: PackageRepository,
    private val repository: StoreRepository,
) {
    /**
     * The result lists catalog apps the lookup returned, the count of UNKNOWN lookups and the count
     * of installed packages whose update check failed.
     */
    suspend fun syncCatalog(device: StoreDevice): UpdateCheck {
        var catalog = catalogs.fetchStoreCatalog(CatalogQuery(device, emptyList<Any>(), "", 1, 20, null))
        val apps = catalog.apps.toMutableList()
        // Each later page passes the previous page's revision, so the validating fetch rejects a
        // catalog that changed mid-sync; the duplicate check below also ends the loop if the
        // server keeps reporting hasMore with repeated pages.
        while (catalog.hasMore) {
            catalog = catalogs.fetchStoreCatalog(
                CatalogQuery(device, emptyList<Any>(), "", catalog.page + 1, 20, catalog.revision)
            )
            val pageApps = catalog.apps
            // Every further page must add apps that were not seen before.
            if (pageApps.isEmpty() || pageApps.any { app -> apps.any { it.packageName == app.packageName } }) {
                throw DownloadException(ErrorCode.INVALID_RESPONSE)
            }
            apps.addAll(pageApps)
        }
        // The lookup covers apps from all pages at once, each by its app id and package.
        val installed: List<InstalledPackageSnapshot> = packages.fetchAll(
            ArrayList(apps.map { OfficialIdentity(it.appId, it.packageName) })
        )
        val updates = LinkedHashMap<String, StoreUpdate>()
        var failed = 0
        // Only INSTALLED packages are checked, in chunks of 100, all against the last page's
        // revision: 250 installed packages give requests of 100, 100 and 50.
        for (chunk in installed.filter { it.visibility == InstallStatus.INSTALLED }.chunked(100)) {
            try {
                val checks = repository.checkUpdates(UpdateQuery(device, catalog.revision, chunk))
                for (check in checks) {
                    // An available update without its app data invalidates the whole chunk; the
                    // throw is caught below and counted like any other chunk failure.
                    if (check.result == UpdateResult.UPDATE_AVAILABLE && check.app == null) {
                        throw DownloadException(ErrorCode.INVALID_RESPONSE)
                    }
                }
                updates.putAll(checks.associateBy { it.packageName })
            } catch (e: DownloadException) {
                // A changed revision aborts the sync; any other error adds the chunk's size to
                // failed and moves on, so a failing second chunk of 100 leaves failed at 100.
                if (e.code == ErrorCode.REVISION_CHANGED) throw e
                failed += chunk.size
            }
        }
        val byPackage = installed.associateBy { it.packageName }
        // Catalog order is kept and apps missing from the lookup are dropped; an app without a
        // check keeps its catalog entry and a null state, and one with a check uses its
        // availableApp when present.
        val results = apps.mapNotNull { app: StoreApp ->
            val snapshot = byPackage[app.packageName] ?: return@mapNotNull null
            val check = updates[app.packageName]
            InstalledAppUpdate(check?.app ?: app, snapshot, check?.result)
        }
        return UpdateCheck(ArrayList(results), installed.count { it.visibility == InstallStatus.UNKNOWN }, failed)
    }

    /**
     * The updates screen's check (DownloadViewModel's checkAllUpdates): one final emission with the
     * sync's apps and counts, or, when the sync fails, with no apps and the failure: a
     * DownloadException's code, and STORAGE for an I/O failure (as the catalog loader reports it).
     */
    fun checkAllUpdates(device: StoreDevice): Flow<UpdateSync> = flow {
        val sync = try {
            val check = syncCatalog(device)
            @Suppress("UNCHECKED_CAST")
            UpdateSync(check.apps as List<InstalledAppUpdate>, false, check.unknownCount, check.failedCount, null)
        } catch (e: DownloadException) {
            UpdateSync(emptyList(), false, 0, 0, e.code)
        } catch (e: IOException) {
            UpdateSync(emptyList(), false, 0, 0, ErrorCode.STORAGE)
        }
        emit(sync)
    }
}

/** One emission of checkAllUpdates: the installed apps with their update state, and the check's outcome. */
data class UpdateSync(
    val result: List<InstalledAppUpdate>,
    val isLoading: Boolean,
    val unknownCount: Int,
    val failedCount: Int,
    val failure: ErrorCode?,
)
