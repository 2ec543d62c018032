/*
 * The store's settings in the DataStore file "settings": the Wi-Fi-only flag under the key wifi_only and
 * the preferences schema version under schema_version (version 1; the keys are StoreApiService's
 * companion values). settings reads them as an app.store.model.StorePreferences, an absent version
 * counting as 1 and an absent flag as off; SettingsRepository.refresh writes them through dataStore.
 */
package app.coroutines

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.store.model.StorePreferences as StoredPreferences

class StorePreferences(val dataStore: DataStore<Preferences>) {
    val settings: Flow<StoredPreferences> = dataStore.data.map { preferences ->
        StoredPreferences(
            preferences[StoreApiService.SCHEMA_VERSION_KEY] ?: 1,
            preferences[StoreApiService.WIFI_ONLY_KEY] ?: false,
        )
    }
}
