/*
 * The settings tab's content, built from the compiler output in StoreScreensKt.java (renderSettings,
 * renderDownloadSettings, renderStorageSection, renderAboutStoreSection, renderHelpSection,
 * renderSectionHeader, renderDialog), app/background/SwitchLambda.java case 15 (the list's four
 * items), StoreItemContent.java (the items), StoreScreenContent.java (kind 3: the Wi-Fi-only row with
 * its loading text and failure retry, kind 1: the cache clear, default: the store's version, its
 * self-update status and button), BuildInfoRow.java (a section's titled column), HelpLinksContent.java
 * (the help and privacy buttons) and CallbackMapper.java kind 0 (the switch's SetWifiOnly). Every
 * action leaves through onIntent as a SettingsEvent; the open overlay (state.overlay) is drawn as a
 * dialog after the list. Java names this facade StoreScreensKt.
 */
@file:JvmMultifileClass
@file:JvmName("StoreScreensKt")

package app.store.ui4

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.store.HeaderAction
import app.store.UpdateCheckState
import app.store.util.errorMessageRes
import app.store.util.formatSize
import app.store.util.getFormattedStringResource
import app.store.util.getStringResource
import app.store2.CheckUpdatesRequest
import app.store2.ClearCacheRequest
import app.store2.DismissRequest
import app.store2.HelpRequest
import app.store2.PrivacyRequest
import app.store2.RetryRequest
import app.store2.ScanCacheRequest
import app.store2.SelfUpdateRequest
import app.store2.SetWifiOnly
import app.store2.SettingsEvent
import app.store2.SettingsState
import app.ui.components.ActionButton
import app.ui.components.CommunityButtonModel
import app.ui.components.CommunityDialogActions
import app.ui.components.CommunityDialogLayout
import app.ui.components.CommunityDialogModel
import app.ui.components.FilledActionButton
import app.ui.components.ItemSurface
import app.ui.components.MessageCard
import app.ui.theme.AppColors
import com.jaltaza.wappstore.android.R

/**
 * Top-level settings screen: a padded list with 20 spacing holding the download settings, storage,
 * about-the-store and support sections (SwitchLambda case 15), then renderDialog, so any dialog is
 * produced after the list content.
 */
@Composable
fun renderSettings(state: SettingsState, onIntent: (SettingsEvent) -> Unit) {
    LazyColumn(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp),
    ) {
        item { renderDownloadSettings(state, onIntent) }
        item { renderStorageSection(state, onIntent) }
        item { renderAboutStoreSection(state, onIntent) }
        item { renderHelpSection(onIntent) }
    }
    renderDialog(state, onIntent)
}

/**
 * A section card: a padded column with 14 spacing, the title from a string resource above the
 * caller's content (BuildInfoRow kind 0).
 */
@Composable
fun renderSectionHeader(titleRes: Int, content: @Composable () -> Unit) {
    MessageCard(Modifier.fillMaxWidth(), null) {
        Column(modifier = Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(14.dp)) {
            Text(text = getStringResource(titleRes), style = MaterialTheme.typography.titleLarge)
            content()
        }
    }
}

/**
 * The Wi-Fi-only row (StoreScreenContent kind 3): title and description beside the switch, which
 * is shown once the setting is known and disabled while it is being saved; until then the row
 * shows the loading text. A preference failure adds its message and a retry button below the row.
 */
@Composable
fun renderDownloadSettings(settings: SettingsState, onIntent: (SettingsEvent) -> Unit) {
    renderSectionHeader(R.string.store_download_settings) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(modifier = Modifier.weight(1f, fill = true), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                Text(text = getStringResource(R.string.store_wifi_only), fontWeight = FontWeight.SemiBold)
                Text(text = getStringResource(R.string.store_wifi_description), color = AppColors.secondaryText)
            }
            val wifiOnly = settings.isWifiOnly
            if (wifiOnly != null) {
                // CallbackMapper kind 0: the switch's Boolean becomes a SetWifiOnly intent.
                val onToggle = remember(onIntent) { { checked: Boolean -> onIntent(SetWifiOnly(checked)) } }
                Switch(checked = wifiOnly, onCheckedChange = onToggle, enabled = !settings.isSavingPreference)
            } else {
                Text(text = getStringResource(R.string.store_loading_preferences))
            }
        }
        val preferenceFailure = settings.preferenceFailure
        if (preferenceFailure != null) {
            Text(text = getStringResource(errorMessageRes(preferenceFailure)), color = AppColors.errorText)
            val onRetry = remember(onIntent) { { onIntent(RetryRequest) } }
            FilledActionButton(CommunityButtonModel(getStringResource(R.string.store_retry)), onRetry)
        }
    }
}

/**
 * The cache clear (StoreScreenContent kind 1): its description, the clear button (busy while a
 * scan or a clear runs; it scans, and the cache dialog confirms), and the last clear's result.
 */
@Composable
fun renderStorageSection(settings: SettingsState, onIntent: (SettingsEvent) -> Unit) {
    renderSectionHeader(R.string.store_storage) {
        Text(text = getStringResource(R.string.store_clear_cache_description), color = AppColors.secondaryText)
        val onClear = remember(onIntent) { { onIntent(ScanCacheRequest) } }
        FilledActionButton(
            CommunityButtonModel(
                getStringResource(R.string.store_clear_cache),
                isLoading = settings.isScanningCache || settings.isClearingCache,
            ),
            onClear,
        )
        val cacheResult = settings.cacheResult
        if (cacheResult != null) {
            // Freed bytes formatted as a size, then the skipped and failed counts as they are.
            Text(
                text = getFormattedStringResource(
                    R.string.store_cache_result,
                    formatSize(cacheResult.deletedBytes),
                    cacheResult.skippedCount,
                    cacheResult.failedCount,
                ),
            )
        }
    }
}

/**
 * The store's own version and its self-update (StoreScreenContent's default kind): one line with
 * the version (unknown unless both name and code are known), " · " and the check's status, an
 * error line for a failed check, and the button: "update store" (busy while the store downloads)
 * when a newer version is available, otherwise the check (busy while checking).
 */
@Composable
fun renderAboutStoreSection(state: SettingsState, onIntent: (SettingsEvent) -> Unit) {
    renderSectionHeader(R.string.store_about_store) {
        val versionName = state.versionName
        val versionCode = state.versionCode
        val selfUpdate = state.selfUpdate
        val versionText = if (versionName != null && versionCode != null) {
            getFormattedStringResource(R.string.store_build_version, versionName, versionCode)
        } else {
            getStringResource(R.string.store_unknown_version)
        }
        val statusText = when (selfUpdate) {
            UpdateCheckState.NOT_CHECKED -> getStringResource(R.string.store_self_not_checked)
            UpdateCheckState.CHECKING -> getStringResource(R.string.store_checking)
            // A missing available version is passed as an empty string.
            UpdateCheckState.UPDATE_AVAILABLE ->
                getFormattedStringResource(R.string.store_self_available, state.availableVersion ?: "")
            UpdateCheckState.UP_TO_DATE -> getStringResource(R.string.store_self_latest)
            UpdateCheckState.LOCAL_NEWER -> getStringResource(R.string.store_self_newer)
            UpdateCheckState.ERROR -> getStringResource(R.string.store_self_check_failed)
        }
        Text(text = "$versionText · $statusText", color = AppColors.secondaryText)
        val selfFailure = state.selfFailure
        if (selfFailure != null) {
            Text(text = getStringResource(errorMessageRes(selfFailure)), color = AppColors.errorText)
        }
        if (selfUpdate == UpdateCheckState.UPDATE_AVAILABLE) {
            val onUpdate = remember(onIntent) { { onIntent(SelfUpdateRequest) } }
            ActionButton(
                CommunityButtonModel(getStringResource(R.string.store_update_store), isLoading = state.isDownloadingSelf),
                onUpdate,
            )
        } else {
            val onCheck = remember(onIntent) { { onIntent(CheckUpdatesRequest) } }
            FilledActionButton(
                CommunityButtonModel(
                    getStringResource(R.string.store_self_update),
                    isLoading = selfUpdate == UpdateCheckState.CHECKING,
                ),
                onCheck,
            )
        }
    }
}

/** The support section: the help and privacy buttons (HelpLinksContent kind 0). */
@Composable
fun renderHelpSection(onIntent: (SettingsEvent) -> Unit) {
    renderSectionHeader(R.string.store_support) {
        val onHelp = remember(onIntent) { { onIntent(HelpRequest) } }
        FilledActionButton(CommunityButtonModel(getStringResource(R.string.store_help)), onHelp)
        val onPrivacy = remember(onIntent) { { onIntent(PrivacyRequest) } }
        FilledActionButton(CommunityButtonModel(getStringResource(R.string.store_privacy)), onPrivacy)
    }
}

/**
 * Shows the dialog of the open overlay: CACHE confirms clearing the scanned bytes, SELF_UPDATE
 * confirms the store's update, HELP and PRIVACY only close; NONE shows nothing. Dismissing any of
 * them, or its cancel, sends DismissRequest, which also confirms help and privacy.
 */
@Composable
fun renderDialog(settings: SettingsState, onIntent: (SettingsEvent) -> Unit) {
    val onDismiss = remember(onIntent) { { onIntent(DismissRequest) } }
    val dialog = when (settings.overlay) {
        HeaderAction.NONE -> return
        HeaderAction.CACHE -> CommunityDialogModel(
            getStringResource(R.string.store_clear_cache_title),
            // A missing preview is formatted as 0 bytes rather than skipping the dialog.
            getFormattedStringResource(
                R.string.store_clear_cache_body,
                formatSize(settings.cachePreview?.clearableBytes ?: 0L),
            ),
            getStringResource(R.string.store_confirm),
            getStringResource(R.string.store_cancel),
        )
        HeaderAction.SELF_UPDATE -> CommunityDialogModel(
            getStringResource(R.string.store_self_confirm_title),
            getStringResource(R.string.store_self_confirm_body),
            getStringResource(R.string.store_update_store),
            getStringResource(R.string.store_cancel),
        )
        HeaderAction.HELP -> CommunityDialogModel(
            getStringResource(R.string.store_help),
            getStringResource(R.string.store_help_body),
            getStringResource(R.string.store_close),
        )
        HeaderAction.PRIVACY -> CommunityDialogModel(
            getStringResource(R.string.store_privacy),
            getStringResource(R.string.store_privacy_body),
            getStringResource(R.string.store_close),
        )
    }
    val onConfirm = when (settings.overlay) {
        HeaderAction.CACHE -> remember(onIntent) { { onIntent(ClearCacheRequest) } }
        HeaderAction.SELF_UPDATE -> remember(onIntent) { { onIntent(SettingsEvent.InstallRequest) } }
        else -> onDismiss
    }
    ItemSurface(dialog, CommunityDialogActions(onDismiss, onConfirm, onDismiss), CommunityDialogLayout())
}
