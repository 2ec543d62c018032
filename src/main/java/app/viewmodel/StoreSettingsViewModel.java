/*
 * Holds the settings screen state and turns each SettingsEvent into a state change plus, often, a
 * coroutine. Every change goes through stateFlow in a retry loop: read the current SettingsState,
 * build a copy with copy$default, and repeat until stateFlow.h accepts it. The guards in onIntent
 * read state.d, so a flag set before a coroutine starts blocks a repeat of the same event while
 * that work runs. The constructor starts the first load itself, and only load() keeps its job so
 * it can cancel it later.
 */
package app.viewmodel;

import app.catalog.SettingsRepository;
import app.download.DownloadCoroutine;
import app.download.StoreLoadCoroutine;

import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModel;

import app.store2.CheckUpdatesRequest;
import app.store2.ClearCacheRequest;
import app.store2.DismissRequest;
import app.store2.HelpRequest;
import app.store2.SettingsEvent.InstallRequest;
import app.store2.PrivacyRequest;
import app.store2.ReloadRequest;
import app.store2.RetryRequest;
import app.store2.ScanCacheRequest;
import app.store2.SelfUpdateRequest;
import app.store2.SetWifiOnly;
import app.store2.SettingsEvent;
import app.store2.SettingsState;

import app.store.HeaderAction;
import app.store.UpdateCheckState;

import app.catalog.StorageManager;
import app.dispatch.ResumableTask;

import app.startup.UnknownIntentException;

import app.store.model.CacheClearPreview;
import app.store.model.StoreApp;
import app.store.model.StoreDevice;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;
import kotlin.coroutines.EmptyCoroutineContext;
import app.catalog.AppInstaller;
import app.catalog.CatalogRepository;
import app.catalog.PackageRepository;
import app.store2.SharedEvent;

public final class StoreSettingsViewModel extends ViewModel {
    public final MutableStateFlow<SettingsState> stateFlow;
    public final StateFlow<SettingsState> state;
    public final Channel<SharedEvent> effects;
    public final Flow<SharedEvent> effectFlow;
    /**
     * The job started by the most recent load(); ReloadRequest and the other launches are not
     * stored here, so load() never cancels them.
     */
    public Job loadJob;
    /**
     * Read by SelfUpdateRequest and InstallRequest, which both do nothing while it is null.
     */
    public StoreApp pendingUpdate;
    public final String storePackageName = "com.jaltaza.wappstore.android";
    public final SettingsRepository settings;
    public final StorageManager storage;
    public final CatalogRepository catalogRepository;
    public final PackageRepository packages;
    public final AppInstaller installer;
    public final StoreDevice device;

    /**
     * Builds the starting state with updateCheck NOT_CHECKED and overlay NONE, then calls load()
     * as the last step, so a load is already running once construction returns.
     */
    public StoreSettingsViewModel(SettingsRepository settings, StorageManager storage, CatalogRepository catalogRepository, PackageRepository packages, AppInstaller installer, StoreDevice device) {
        super();
        this.settings = settings;
        this.storage = storage;
        this.catalogRepository = catalogRepository;
        this.packages = packages;
        this.installer = installer;
        this.device = device;
        HeaderAction overlay = HeaderAction.NONE;
        UpdateCheckState updateCheck = UpdateCheckState.NOT_CHECKED;
        this.stateFlow = StateFlowKt.MutableStateFlow(new SettingsState(null, false, null, null, null, updateCheck, null, null, false, false, false, null, null, overlay));
        // Updates go through stateFlow, while the guards in onIntent read state.d.
        this.state = FlowKt.asStateFlow(this.stateFlow);
        this.effects = ChannelKt.Channel(-2, BufferOverflow.SUSPEND, null);
        this.effectFlow = FlowKt.receiveAsFlow(this.effects);
        load();
    }

    // Cancels a running load, resets the state and starts a new load
    public final void load() {
        Job job = this.loadJob;
        if (job != null) {
            job.cancel(null);
        }
        MutableStateFlow mutableState = this.stateFlow;
        // Repeats until h accepts a copy built from the value just read, so a concurrent update is
        // never overwritten with a stale copy.
        while (true) {
            Object value = mutableState.getValue();
            if (mutableState.compareAndSet(value, SettingsState.copy((SettingsState) value, null, false, null, null, null, null, null, null, false, false, false, null, null, null, 16379))) {
                break;
            }
        }
        // The launched job is kept in loadJob so the next load() or RetryRequest can cancel it
        // before starting again.
        this.loadJob = BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StoreLoadCoroutine(this, 0));
    }

    /**
     * Each branch checks the current state, updates stateFlow, then launches the work. The update
     * comes first so the guard sees it if the same event repeats. An event type with no branch
     * throws UnknownIntentException.
     */
    public final void onIntent(SettingsEvent intent) {
        if (intent.equals(ReloadRequest.INSTANCE)) {
            // Unlike load(), this neither resets state nor cancels loadJob, and its job is not
            // stored.
            BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StoreLoadCoroutine(this, 2));
            return;
        }
        if (intent instanceof SetWifiOnly) {
            boolean wifiOnly = ((SetWifiOnly) intent).value;
            // Dropped while isWifiOnly is still null or a save is under way, so at most one
            // preference save runs at a time.
            if (((SettingsState) this.state.getValue()).isWifiOnly == null || ((SettingsState) this.state.getValue()).isSavingPreference) {
                return;
            }
            MutableStateFlow mutableState = this.stateFlow;
            while (true) {
                Object value = mutableState.getValue();
                // The copy sets its second argument to true before DownloadCoroutine starts, and
                // the value from the event is handed to that coroutine.
                if (mutableState.compareAndSet(value, SettingsState.copy((SettingsState) value, null, true, null, null, null, null, null, null, false, false, false, null, null, null, 16377))) {
                    break;
                }
            }
            BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DownloadCoroutine(this, wifiOnly, 0));
            return;
        }
        if (intent.equals(RetryRequest.INSTANCE)) {
            load();
            return;
        }
        if (intent.equals(CheckUpdatesRequest.INSTANCE)) {
            // Setting CHECKING below makes a second CheckUpdatesRequest a no-op until that state
            // is replaced.
            if (((SettingsState) this.state.getValue()).selfUpdate == UpdateCheckState.CHECKING) {
                return;
            }
            MutableStateFlow mutableState2 = this.stateFlow;
            while (true) {
                Object value2 = mutableState2.getValue();
                if (mutableState2.compareAndSet(value2, SettingsState.copy((SettingsState) value2, null, false, null, null, null, UpdateCheckState.CHECKING, null, null, false, false, false, null, null, null, 16223))) {
                    break;
                }
            }
            BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ResumableTask(this, null, 8));
            return;
        }
        if (intent.equals(SelfUpdateRequest.INSTANCE)) {
            // Only opens the self-update overlay when an update is stored and the check ended in
            // UPDATE_AVAILABLE.
            if (this.pendingUpdate == null || ((SettingsState) this.state.getValue()).selfUpdate != UpdateCheckState.UPDATE_AVAILABLE) {
                return;
            }
            MutableStateFlow mutableState3 = this.stateFlow;
            while (true) {
                Object value3 = mutableState3.getValue();
                if (mutableState3.compareAndSet(value3, SettingsState.copy((SettingsState) value3, null, false, null, null, null, null, null, null, false, false, false, null, null, HeaderAction.SELF_UPDATE, 8191))) {
                    // This loop returns directly once the overlay is set; no task is launched.
                    return;
                }
            }
        } else if (intent.equals(InstallRequest.INSTANCE)) {
            // Read into a local so the task gets the app seen at this moment, even if
            // pendingUpdate changes later.
            StoreApp storeApp = this.pendingUpdate;
            if (storeApp == null || ((SettingsState) this.state.getValue()).isDownloadingSelf) {
                return;
            }
            MutableStateFlow mutableState4 = this.stateFlow;
            while (true) {
                Object value4 = mutableState4.getValue();
                // The same copy closes any overlay (NONE) and sets its ninth argument to true.
                if (mutableState4.compareAndSet(value4, SettingsState.copy((SettingsState) value4, null, false, null, null, null, null, null, null, true, false, false, null, null, HeaderAction.NONE, 7935))) {
                    break;
                }
            }
            BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ResumableTask(this, storeApp, 10));
            return;
        } else if (intent.equals(ScanCacheRequest.INSTANCE)) {
            // A scan is refused while a scan or a clear is running.
            if (((SettingsState) this.state.getValue()).isScanningCache || ((SettingsState) this.state.getValue()).isClearingCache) {
                return;
            }
            MutableStateFlow mutableState5 = this.stateFlow;
            while (true) {
                Object value5 = mutableState5.getValue();
                if (mutableState5.compareAndSet(value5, SettingsState.copy((SettingsState) value5, null, false, null, null, null, null, null, null, false, true, false, null, null, null, 11775))) {
                    break;
                }
            }
            BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StoreLoadCoroutine(this, 1));
            return;
        } else {
            if (intent.equals(ClearCacheRequest.INSTANCE)) {
                CacheClearPreview cacheClearPreview = ((SettingsState) this.state.getValue()).cachePreview;
                // Clearing needs a preview from an earlier scan, no clear in progress, and the
                // CACHE overlay showing; any other state drops the event.
                if (cacheClearPreview != null && !((SettingsState) this.state.getValue()).isClearingCache && ((SettingsState) this.state.getValue()).overlay == HeaderAction.CACHE) {
                    MutableStateFlow mutableState6 = this.stateFlow;
                    while (true) {
                        Object value6 = mutableState6.getValue();
                        if (mutableState6.compareAndSet(value6, SettingsState.copy((SettingsState) value6, null, false, null, null, null, null, null, null, false, false, true, null, null, null, 15359))) {
                            break;
                        }
                    }
                    // The task gets the preview read above, not whatever state.d holds when it
                    // runs.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ResumableTask(this, cacheClearPreview, 9));
                    return;
                }
                return;
            } else if (intent.equals(HelpRequest.INSTANCE)) {
                MutableStateFlow mutableState7 = this.stateFlow;
                while (true) {
                    Object value7 = mutableState7.getValue();
                    if (mutableState7.compareAndSet(value7, SettingsState.copy((SettingsState) value7, null, false, null, null, null, null, null, null, false, false, false, null, null, HeaderAction.HELP, 8191))) {
                        return;
                    }
                }
            } else if (intent.equals(PrivacyRequest.INSTANCE)) {
                MutableStateFlow mutableState8 = this.stateFlow;
                while (true) {
                    Object value8 = mutableState8.getValue();
                    if (mutableState8.compareAndSet(value8, SettingsState.copy((SettingsState) value8, null, false, null, null, null, null, null, null, false, false, false, null, null, HeaderAction.PRIVACY, 8191))) {
                        return;
                    }
                }
            } else if (intent.equals(DismissRequest.INSTANCE)) {
                // The overlay cannot be dismissed during a clear, so the CACHE overlay stays up
                // until the clear changes state.
                if (((SettingsState) this.state.getValue()).isClearingCache) {
                    return;
                }
                MutableStateFlow mutableState9 = this.stateFlow;
                while (true) {
                    Object value9 = mutableState9.getValue();
                    if (mutableState9.compareAndSet(value9, SettingsState.copy((SettingsState) value9, null, false, null, null, null, null, null, null, false, false, false, null, null, HeaderAction.NONE, 8191))) {
                        return;
                    }
                }
            } else {
                throw new UnknownIntentException();
            }
        }
    }
}
