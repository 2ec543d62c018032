/*
 * Saves the Wi-Fi-only setting and reschedules the download worker after it. Carried over from
 * StoreCatalogHandler.kt kind 10 (refresh) with the DataStore edit of ReschedulePreferenceMigration.java
 * kind 0 (its EnabledUpdate); settings is the preferences' read, which kind 10 kept beside them.
 */
package app.catalog

import androidx.datastore.preferences.core.edit
import app.coroutines.StoreApiService
import app.coroutines.StorePreferences
import app.work.WorkScheduler
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import app.store.model.StorePreferences as StoredPreferences

class SettingsRepository(
    val preferences: StorePreferences,
    private val scheduler: WorkScheduler,
) {
    val settings: Flow<StoredPreferences> = preferences.settings

    suspend fun refresh(enabled: Boolean) {
        // The enabled flag is written to the repository's data store first, and schedule is
        // called only after updateData returns.
        preferences.dataStore.edit { prefs ->
            val version = prefs[StoreApiService.SCHEMA_VERSION_KEY]
            // A missing version counts as 1; e.g. a stored 2 skips both writes and throws.
            if ((version ?: 1) != 1) throw IOException("Unsupported preferences schema")
            prefs[StoreApiService.WIFI_ONLY_KEY] = enabled
            prefs[StoreApiService.SCHEMA_VERSION_KEY] = 1
        }
        scheduler.schedule(true)
    }
}
