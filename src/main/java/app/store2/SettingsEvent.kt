/*
 * What the settings page asks of its view model (StoreSettingsViewModel.onIntent): reload the settings on
 * resume, retry after a failed load, check for and confirm the store's own update, scan and clear the
 * package files no download needs, open help or privacy, and dismiss whatever overlay is open.
 * SetWifiOnly (SetWifiOnly.java) is the eleventh. The self-update confirmation is nested here because
 * the root screen's shared InstallRequest(app) (SharedEvent.kt) holds that name in this package.
 */
package app.store2

interface SettingsEvent {
    /** Confirms the store's own update from the self-update overlay: its download starts. */
    data object InstallRequest : SettingsEvent
}

/** Reads the settings and the store's version again (the page resumed). */
data object ReloadRequest : SettingsEvent

/** Loads the settings again after a failed load. */
data object RetryRequest : SettingsEvent

/** Looks up the store's own entry in the catalog and compares it with the installed version. */
data object CheckUpdatesRequest : SettingsEvent

/** Opens the self-update overlay for the newer version the last check found. */
data object SelfUpdateRequest : SettingsEvent

/** Finds the package files no download needs and opens the cache overlay with their size. */
data object ScanCacheRequest : SettingsEvent

/** Deletes the files of the scan the cache overlay shows. */
data object ClearCacheRequest : SettingsEvent

data object HelpRequest : SettingsEvent

data object PrivacyRequest : SettingsEvent

/** Closes the open overlay. */
data object DismissRequest : SettingsEvent
