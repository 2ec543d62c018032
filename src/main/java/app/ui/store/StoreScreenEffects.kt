/*
 * The root screen's two lifecycle-bound collectors, carried over from StoreScreenKt.kt (which stays
 * out of the build: the rest of it copies Compose SlotWriter and DataStore internals). One turns
 * binder permission failures from the graph's failure events into a snackbar, and beside it starts
 * the installer's kept confirmations while the screen is resumed (StoreTaskCoroutine.kt variant 11,
 * whose arguments are this composable's graph, lifecycle, context, snackbar and message); the other
 * passes every install event to the newest callback while the screen is resumed (one sent in the
 * meantime waits for it). Java names this facade StoreScreenKt (StoreScreens.java: attachSnackbar /
 * collectEvents).
 */
@file:JvmMultifileClass
@file:JvmName("StoreScreenKt")

package app.ui.store

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.catalog.StoreGraph
import app.download.DownloadRepository
import app.install.launchInstallConfirmations
import com.jaltaza.wappstore.android.R

@Composable
fun showFailureSnackbar(
    graph: StoreGraph,
    snackbar: SnackbarHostState,
) {
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    val context = LocalContext.current
    // The text is resolved during composition because stringResource is composable and cannot be
    // called inside the coroutine below.
    val message = stringResource(R.string.store_failure_permission)
    // The effect restarts when graph or lifecycle changes; repeatOnLifecycle cancels the
    // collection when the owner drops below STARTED and starts a fresh collect when it returns.
    LaunchedEffect(graph, lifecycle) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            graph.published.failureEvents.collect { event ->
                if (event is AppFailureReason.BinderPermissionDenied) {
                    // showSnackbar suspends until the snackbar is dismissed, so the next event is
                    // not taken until then; events of any other type are dropped.
                    snackbar.showSnackbar(message)
                }
            }
        }
    }
    // Each confirmation the installer asks for is started once while the screen is resumed; when no
    // activity can show it, message goes to the snackbar (app/install/InstallResults.kt).
    LaunchedEffect(graph, lifecycle) {
        launchInstallConfirmations(graph, lifecycle, context, snackbar, message)
    }
}

@Composable
fun collectInstallStates(
    downloads: DownloadRepository,
    onInstallEvent: suspend (Any?) -> Unit,
) {
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Reading the callback through rememberUpdatedState lets a new lambda take effect without
    // restarting the effect, since onInstallEvent is not one of its keys.
    val currentOnInstallEvent = rememberUpdatedState(onInstallEvent)
    LaunchedEffect(downloads, lifecycle) {
        // Collection runs only while RESUMED; it is cancelled on pause and begins again on the
        // next resume.
        lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            downloads.installEvents.collect { event ->
                currentOnInstallEvent.value(event)
            }
        }
    }
}
