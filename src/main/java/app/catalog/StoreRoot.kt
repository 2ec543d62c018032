/*
 * The store's root UI, built from the compiler output in StoreScreens.java, StoreContentLambda.java,
 * PageContent.java and DetailContentLambda.java. StoreAppContent shows the application's start
 * state: a loading label, a failure with a retry that runs the start again, or the root screen.
 * StoreRoot keeps the saved navigation state (tab, open app id, the id the updates tab focuses,
 * the permission dialog flag, whether notifications were asked for), the snackbar, the permission
 * launchers and one EventHandler, which every page receives in PageActions together with the back
 * action; it draws a Scaffold with the tab bar, the snackbar host and the page area (the open
 * detail over the tabs, each under its own saveable key), and the install-permission dialog above
 * it while the flag is set. bindLifecycleEffect and bindViewModelEffect are the effects the pages
 * attach to their view models. Java names this facade StoreScreens.
 */
@file:JvmMultifileClass
@file:JvmName("StoreScreens")

package app.catalog

import android.content.Intent
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.error.ErrorCode
import app.install.resumeAfterInstallPermission
import app.loader.ResourceLoader
import app.store.StoreTab
import app.store.util.errorMessageRes
import app.store2.SharedEvent
import app.tls.TabBar
import app.ui.components.CommunityDialogActions
import app.ui.components.CommunityDialogLayout
import app.ui.components.CommunityDialogModel
import app.ui.components.ErrorState
import app.ui.components.ItemSurface
import app.ui.components.LoadingLabel
import app.ui.store.collectInstallStates
import app.ui.store.showAuthSection
import app.ui.store.showFailureSnackbar
import com.jaltaza.wappstore.android.R
import com.jaltaza.wappstore.android.app.StoreApplication
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Shows one of three views for the application's collected start state: a loading label, the
 * start failure with a retry that calls application.start, or the root screen for the ready graph.
 */
@Composable
fun StoreAppContent(application: StoreApplication) {
    when (val value = application.startState.collectAsState().value) {
        StartLoading -> LoadingLabel(stringResource(R.string.store_loading))
        StartFailure -> {
            // The retry is rebuilt only when application changes identity.
            val retry = remember(application) { application::start }
            ErrorState(stringResource(R.string.store_start_failure), retry)
        }
        is ReadyState -> showAuthSection(value.graph.appConfig) { StoreRoot(value.graph) }
        else -> throw NoWhenBranchMatchedException()
    }
}

/**
 * Runs a long-lived effect that passes the page's view-model effects to the newest onEvent while
 * the screen is at least STARTED. A new onEvent only refreshes the holder the running effect
 * reads; a new events flow or lifecycle restarts it.
 */
@Composable
fun bindLifecycleEffect(events: Flow<SharedEvent>, onEvent: suspend (SharedEvent) -> Unit) {
    val currentOnEvent = rememberUpdatedState(onEvent)
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    LaunchedEffect(events, lifecycle) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            events.collect { event -> currentOnEvent.value(event) }
        }
    }
}

/**
 * Calls the newest onResume each time the lifecycle reaches RESUMED (the pages refresh their view
 * models there). A new key (the view model, or the view model with the open app id) relaunches it.
 */
@Composable
fun bindViewModelEffect(key: Any?, onResume: () -> Unit) {
    val currentOnResume = rememberUpdatedState(onResume)
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    LaunchedEffect(key, lifecycle) {
        lifecycle.currentStateFlow.collect { state ->
            if (state == Lifecycle.State.RESUMED) {
                currentOnResume.value()
            }
        }
    }
}

/**
 * The dialog that asks the user to let the store install apps. onDismiss serves both the dismiss
 * and the secondary (cancel) action, with onOpenSettings as the primary one.
 */
@Composable
fun showPermissionDialog(onDismiss: () -> Unit, onOpenSettings: () -> Unit) {
    ItemSurface(
        CommunityDialogModel(
            stringResource(R.string.store_permission_title),
            stringResource(R.string.store_permission_body),
            stringResource(R.string.store_open_permission_settings),
            stringResource(R.string.store_cancel),
        ),
        CommunityDialogActions(onDismiss, onOpenSettings, onDismiss),
        CommunityDialogLayout(),
    )
}

/** The back action of PageActions, under the name the pages read. */
@Suppress("UNCHECKED_CAST")
val PageActions.navigateBack: () -> Unit
    get() = onBack as () -> Unit

/** The shared event handler of PageActions, under the name the pages read. */
@Suppress("UNCHECKED_CAST")
val PageActions.handleEvent: suspend (SharedEvent) -> Unit
    get() = onEffect as suspend (SharedEvent) -> Unit

/**
 * Root of the store UI for a ready graph: saved navigation state, snackbar, permission launchers,
 * the shared event handler and back action (the PageActions of every page), the scaffold with the
 * tab bar, snackbar host and page area, and the install-permission dialog while its flag is set.
 */
@Composable
fun StoreRoot(graph: StoreGraph) {
    // Each saved value survives recreation and has no inputs that would reset it.
    val sectionState = rememberSaveable { mutableStateOf(StoreTab.HOME) }
    // A non-null id means that app's detail is open over the tabs.
    val openedAppId = rememberSaveable { mutableStateOf<String?>(null) }
    // The app the updates tab brings into view.
    val pageState = rememberSaveable { mutableStateOf<String?>(null) }
    // Whether the install-permission dialog is shown.
    val permissionDialogVisible = rememberSaveable { mutableStateOf(false) }
    // Whether the notification permission was already asked for in this session.
    val pendingState = rememberSaveable { mutableStateOf(false) }
    val stateHolder = rememberSaveableStateHolder()
    // One snackbar state serves the scaffold, the notification callback, the event handler and the
    // dialog's actions.
    val snackbarState = remember { SnackbarHostState() }
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // The failure texts the event handler shows, one per failure code, in the codes' order.
    val labels = LinkedHashMap<ErrorCode, String>()
    for (code in ErrorCode.entries) {
        labels[code] = stringResource(errorMessageRes(code))
    }
    val failureMessage = stringResource(R.string.store_failure_permission)
    val notificationMessage = stringResource(R.string.store_notification_permission)
    // Back from the install settings, the tasks parked for the permission are picked up once the store
    // may install (app/install/InstallResults.kt).
    val settingsLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        coroutineScope.launch { resumeAfterInstallPermission(graph) }
    }
    // A refused notification permission is reported in the snackbar.
    val onNotificationResult = remember(coroutineScope, notificationMessage) {
        { granted: Boolean ->
            if (!granted) {
                coroutineScope.launch { snackbarState.showSnackbar(notificationMessage) }
            }
            Unit
        }
    }
    val notificationLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission(), onNotificationResult)
    // Any change among its inputs gives a new handler, which the pages then receive.
    val handler = remember(
        openedAppId, pageState, sectionState, context, pendingState, notificationLauncher, graph, labels,
        permissionDialogVisible,
    ) {
        EventHandler(
            context, PermissionHost(notificationLauncher), graph, ResourceLoader(snackbarState), labels,
            openedAppId, pageState, sectionState, pendingState, permissionDialogVisible,
        )
    }
    val eventHandler: suspend (SharedEvent) -> Unit = remember(handler) { { event -> handler.handle(event) } }
    // Back closes the open detail.
    val navigateBack = remember(openedAppId) { { openedAppId.value = null } }
    val actions = PageActions(navigateBack, eventHandler as Function2<*, *, *>)
    // The back handler is enabled only while an app id is open.
    BackHandler(openedAppId.value != null, navigateBack)
    showFailureSnackbar(graph, snackbarState)
    // Install events go to the same handler as the view models' effects.
    val onInstallEvent: suspend (Any?) -> Unit = remember(eventHandler) { { event -> eventHandler(event as SharedEvent) } }
    collectInstallStates(graph.events, onInstallEvent)
    Scaffold(
        bottomBar = {
            // The tab bar is shown only while no app's detail is open. Choosing a tab shows it,
            // closing the updates tab's focus.
            if (openedAppId.value == null) {
                TabBar(sectionState.value) { tab ->
                    sectionState.value = tab
                    pageState.value = null
                    openedAppId.value = null
                }
            }
        },
        snackbarHost = { SnackbarHost(snackbarState) },
    ) { padding ->
        PageContent(padding, stateHolder, openedAppId, graph, actions, sectionState, pageState)
    }
    // The dialog comes after the scaffold and is composed only while the flag is true.
    if (permissionDialogVisible.value) {
        val onDismiss = remember(permissionDialogVisible) { { permissionDialogVisible.value = false } }
        val onOpenSettings = remember(permissionDialogVisible, settingsLauncher, coroutineScope, failureMessage, context) {
            {
                // The dialog is closed before launching, so it stays closed even when the launch
                // throws.
                permissionDialogVisible.value = false
                val intent = Intent(
                    "android.settings.MANAGE_UNKNOWN_APP_SOURCES",
                    Uri.parse("package:" + context.packageName),
                )
                // A failed launch is reported in the snackbar.
                runCatching { settingsLauncher.launch(intent) }.onFailure {
                    coroutineScope.launch { SuspendLoader(ResourceLoader(snackbarState), failureMessage)() }
                }
                Unit
            }
        }
        showPermissionDialog(onDismiss, onOpenSettings)
    }
}

/**
 * The scaffold's content: the page area inside the scaffold padding, showing the open detail
 * when an app id is open and the current tab otherwise, each under its own key in the state
 * holder ("detail:" plus the id, "tab:" plus the tab's name), so every page keeps its saved state.
 */
@Composable
private fun PageContent(
    padding: PaddingValues,
    holder: SaveableStateHolder,
    currentDetail: State<String?>,
    graph: StoreGraph,
    actions: PageActions,
    currentTab: State<StoreTab>,
    tabVisits: State<String?>,
) {
    Box(Modifier.fillMaxSize().padding(padding)) {
        val detail = currentDetail.value
        if (detail != null) {
            holder.SaveableStateProvider("detail:$detail") {
                StoreDetailScreen(graph, detail, actions)
            }
        } else {
            val tab = currentTab.value
            holder.SaveableStateProvider("tab:" + tab.name) {
                when (tab) {
                    StoreTab.HOME -> StoreHomeScreen(graph, actions)
                    StoreTab.UPDATES -> StoreUpdatesScreen(graph, tabVisits.value, actions)
                    StoreTab.SETTINGS -> StoreSettingsScreen(graph, actions)
                }
            }
        }
    }
}
