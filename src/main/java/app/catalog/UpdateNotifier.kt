/*
 * The storage allocator DownloadCoordinator reserves package space through before a transfer: it
 * keeps the system StorageManager, as app/dispatch/Dispatcher.kt kind 4 does (that file stays out of
 * the build, reason 4). AppInitializer builds it as UpdateNotifier(appCtx); PackageFileOperation.java
 * reads it as its owner's StorageAllocator `storage.manager`.
 */
package app.catalog

import android.content.Context
import android.os.storage.StorageManager as SystemStorageManager

class UpdateNotifier(context: Context) {
    @JvmField
    val manager: SystemStorageManager = context.getSystemService(SystemStorageManager::class.java)!!
}
