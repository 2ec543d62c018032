/*
 * Packs many small suspend bodies into one callable class: the integer kind picks a branch of
 * invoke, the captured values first and second are cast to whatever that branch expects, and param
 * supplies the per-call argument. The branches cover flow collection and channel forwarding, store
 * view-model work (release refresh, cleanup preview, install), popup tracking, constraint
 * tracking, input sessions and cursor blinking. Most branches return Unit, and those that compute
 * a value return it directly. Instances share no state, so each one acts as a single fixed lambda
 * whose behaviour is settled at construction.
 */
package app.dispatch

import android.view.View
import android.view.textclassifier.TextClassifier
import androidx.lifecycle.j_2
import androidx.lifecycle.k_2
import app.callbacks.StateUpdater
import app.collect.StateCollector
import app.constraints.ConstraintResult
import app.constraints.NetworkConstraintLog
import app.controllers.ConstraintController
import app.controllers.ConstraintListener
import app.fetch.FetchResponse
import app.fetch.NetworkFetcher
import app.fetch.ProducerSupport
import app.fetchresult.FetchResult
import app.flow.FlowWaits
import app.flow.StatePredicate
import app.flowinternal.ChannelFlowSource
import app.flowinternal.MergedFlow
import app.focus.FocusEvent
import app.focus.FocusSource
import app.frame.FrameCallbackAdapter
import app.gesture.GestureTarget
import app.input.CompositionTags
import app.input.FrameClockOverride
import app.input.InputHost
import app.input.InputSession
import app.input.InputSessionLoop
import app.input.InputStateSink
import app.interaction.InteractionChannel
import app.interaction.PressInteraction
import app.interaction.ReleaseInteraction
import app.layout.LayoutCallback
import app.layout.LayoutState
import app.motion.MotionDefaults
import app.net.ListenerRemoval
import app.popup.FrameTick
import app.popup.PopupLayout
import app.popup.SessionCancelHandler
import app.runtime.FrameClocks
import app.runtime.RecomposeLoop
import app.runtime.StateHolder
import app.session.ActiveSession
import app.source.DataOrigin
import app.source.ImageSource
import app.store.error.ErrorCode
import app.store.error.StoreException
import app.store.model.Availability
import app.store.model.CatalogQuery
import app.store.model.CatalogSource
import app.store.model.CleanupTarget
import app.store.model.InstallPending
import app.store.model.PackageQuery
import app.store.status.CleanupDialog
import app.store.model.ReleaseStatus
import app.store.ui2.Action0
import app.store.vm.DetailActionsViewModel
import app.store.vm.DetailViewModel
import app.store.vm.ForwardingCollector
import app.store.vm.UpdateViewModel
import app.support.FocusEvents
import app.text.CursorBlink
import app.text.SelectionManager
import app.text.SelectionSink
import app.text.TextInputState
import app.trackers.ReceiverTrackerLog
import app.trackers.TrackerLog
import app.ui.updates.ErrorEvent
import app.ui.updates.InstallPromptEvent
import app.ui.updates.NavigateEvent
import app.ui.updates.OpenAction
import app.workdb.WorkStore
import app.worklog.WorkLog
import app.workspec.ScheduledWork
import com.jaltaza.wappstore.android.R
import java.io.IOException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspend body selected by [kind]; [first] and [second] hold the captured values.
 */
class ResumableTask(
    private val first: Any?,
    private val second: Any?,
    private val kind: Int,
) : suspend (Any?) -> Any? {

    /**
     * Used for bodies that need only one captured value; first is left null.
     */
    constructor(second: Any?, kind: Int) : this(null, second, kind)

    /**
     * Binds a nullable classifier and a block under kind 27, which hands the classifier to the
     * block.
     */
    constructor(classifier: TextClassifier?, block: suspend (TextClassifier) -> Any?) : this(classifier, block, 27)

    /**
     * Each branch casts first, second and param to the types its kind expects, so a kind paired
     * with the wrong values throws ClassCastException when invoked, not at construction.
     */
    override suspend fun invoke(param: Any?): Any? = when (kind) {
        0 -> {
            val entries = param as EditableEntries
            // The block gets a copy built from a fresh mutable map, and that copy is returned, so
            // the block's edits never reach the caller's entries object.
            val copy = EditableEntries(entries.asMap().toMutableMap(), false)
            (second as suspend (EditableEntries) -> Any?)(copy)
            copy
        }
        // Forwards every element of the first flow through j_2 into the producer scope held in
        // second, and returns only when that flow completes.
        1 -> {
            (first as Flow<Any?>).collect(j_2(second as ProducerScope<Any?>))
            Unit
        }
        2 -> {
            (second as suspend (CoroutineScope) -> Any?)(param as CoroutineScope)
            Unit
        }
        3 -> {
            FocusEvents.dispatch(first as FocusSource, second as FocusEvent)
            Unit
        }
        4 -> {
            val fetcher = second as NetworkFetcher
            val response = param as FetchResponse
            // A response without a body is rejected before any reading starts.
            val body = response.body ?: throw IllegalStateException("body == null")
            val source = NetworkFetcher.readBody(fetcher, body) as ImageSource
            // The mime type comes from the fetcher's url together with the response's Content-Type
            // header, and the result is tagged as coming from the network.
            val mimeType = NetworkFetcher.resolveMimeType(fetcher.url, response.headers.contentType())
            FetchResult(source, mimeType, DataOrigin.NETWORK)
        }
        5 -> {
            val target = first as GestureTarget
            val updater = StateUpdater(second as LayoutState, 1)
            // coroutineScope keeps this branch suspended until everything the block launches has
            // finished.
            coroutineScope(k_2(target, MotionDefaults.DEFAULT, updater, null, 13) as suspend CoroutineScope.() -> Any?)
            Unit
        }
        6 -> {
            (first as Flow<Any?>).collect(StateCollector(second as StateHolder, 1))
            Unit
        }
        7 -> {
            (first as DetailViewModel).events.send(second as NavigateEvent)
            Unit
        }
        8 -> refreshRelease()
        9 -> previewCleanup()
        10 -> installRelease()
        11 -> {
            (first as DetailActionsViewModel).events.send(NavigateEvent((second as OpenAction).target))
            Unit
        }
        12 -> trackPopupPosition(param)
        13 -> {
            val session = param as InputSession
            val host = second as InputHost
            // This coroutine never resumes normally. It starts the service, records the active
            // session, and stays suspended until it is cancelled, at which point the cancel
            // handler runs.
            suspendCancellableCoroutine<Nothing> { continuation ->
                val connection = host.connection
                val service = connection.service
                service.start()
                connection.current.set(ActiveSession(connection, service))
                continuation.invokeOnCancellation(SessionCancelHandler(2, session, host))
            }
        }
        14 -> (first as SharedFlow<Any?>).collect(ForwardingCollector(3, second as InputStateSink))
        15 -> {
            val loop = first as RecomposeLoop
            val view = second as View
            try {
                // Suspends until the loop's state satisfies the predicate; the finally block runs
                // whether that wait completes or is cancelled.
                FlowWaits.awaitFirst(loop.state, StatePredicate(2, null, 1))
            } finally {
                // drop the view's composition context tag only while it still points at this loop
                if (CompositionTags.contextOf(view) === loop) {
                    view.setTag(R.id.androidx_compose_ui_view_composition_context, null)
                }
            }
            Unit
        }
        16 -> {
            // If nothing has arrived within one second, a result is pushed to the producer.
            // trySend does not suspend, and it drops the value if the channel cannot take it.
            delay(1000L)
            WorkLog.get().debug(
                NetworkConstraintLog.TAG,
                "NetworkRequestConstraintController didn't receive neither onCapabilitiesChanged/onLost callback, sending `ConstraintsNotMet` after 1000 ms",
            )
            (second as ProducerScope<Any?>).trySend(ConstraintResult(7))
            Unit
        }
        17 -> {
            val onDone = second as () -> Unit
            try {
                // onDone runs after the pending work is loaded, whether loading succeeds or
                // throws; the loaded set itself is discarded.
                WorkStore.loadPending(first as WorkStore) as Set<*>
            } finally {
                onDone()
            }
            Unit
        }
        18 -> trackConstraint(param)
        19 -> awaitSelectionUpdates()
        20 -> blinkCursor()
        21 -> runInputSession()
        22 -> collectToChannel(param)
        23 -> collectIntoCollector(param)
        24 -> emitValue(param)
        25 -> runWithWork()
        26 -> runWithUserData()
        27 -> runWithClassifier()
        28 -> emitPress()
        else -> {
            (first as InteractionChannel).emit(second as ReleaseInteraction)
            Unit
        }
    }

    /**
     * Fetches the store catalog, looks up the release, checks that it is for the same package,
     * reads the installed version, then compares version codes. Example: installed 40 and latest
     * 42 gives UPDATE_AVAILABLE, but only when the release is AVAILABLE; otherwise it gives
     * DEVICE_INCOMPATIBLE. 42 against 42 gives UP_TO_DATE, and installed 45 gives LOCAL_NEWER. Any
     * StoreException sets ERROR with its code, while other exceptions propagate.
     */
    private suspend fun refreshRelease(): Any? {
        val viewModel = second as UpdateViewModel
        try {
            val page = viewModel.api.fetchCatalog(CatalogQuery(viewModel.device, setOf(CatalogSource.STORE)))
            val lookup = viewModel.api.lookupRelease(page.catalogId, viewModel.device)
            // A lookup that resolves to a different package name aborts with TARGET_CHANGED
            // instead of reporting another app's status.
            if (lookup.release.packageName != viewModel.packageName) {
                throw StoreException(ErrorCode.TARGET_CHANGED)
            }
            val installed = viewModel.installedGateway.queryInstalled(
                PackageQuery(lookup.release.appId, viewModel.packageName),
            )
            // A missing installed version code, or a release without a build, ends in an error
            // state before any comparison is made.
            val versionCode = installed.versionCode ?: throw StoreException(ErrorCode.PACKAGE_UNKNOWN)
            val release = lookup.release
            val build = release.build ?: throw StoreException(ErrorCode.UNAVAILABLE)
            val latestCode = build.versionCode
            if (latestCode > versionCode && release.availability != Availability.AVAILABLE) {
                throw StoreException(ErrorCode.DEVICE_INCOMPATIBLE)
            }
            // selectedRelease is assigned only on the success path, so a failed refresh leaves the
            // previous selection in place.
            viewModel.selectedRelease = release
            viewModel.state.update {
                it.copy(
                    installedVersionName = installed.versionName,
                    installedVersionCode = versionCode,
                    releaseStatus = if (latestCode > versionCode) {
                        ReleaseStatus.UPDATE_AVAILABLE
                    } else if (latestCode == versionCode) {
                        ReleaseStatus.UP_TO_DATE
                    } else {
                        ReleaseStatus.LOCAL_NEWER
                    },
                    latestVersionName = build.versionName,
                )
            }
        } catch (e: StoreException) {
            viewModel.state.update { it.copy(releaseStatus = ReleaseStatus.ERROR, error = e.code) }
        }
        return Unit
    }

    /**
     * Loads a cleanup preview for the target package and closes the dialog. On a StoreException,
     * an error event is sent and the result and dialog are cleared. On an IOException, only a
     * STORAGE error event is sent and the state is left alone. The outer finally clears
     * clearingCache on every path, including cancellation.
     */
    private suspend fun previewCleanup(): Any? {
        val viewModel = first as UpdateViewModel
        try {
            try {
                val preview = viewModel.cleaner.preview((second as CleanupTarget).packageName)
                viewModel.state.update {
                    it.copy(cleanupResult = null, cleanupPreview = preview, cleanupDialog = CleanupDialog.NONE)
                }
            } catch (e: StoreException) {
                viewModel.events.send(ErrorEvent(e.code))
                viewModel.state.update { it.copy(cleanupResult = null, cleanupDialog = CleanupDialog.NONE) }
            } catch (e: IOException) {
                viewModel.events.send(ErrorEvent(ErrorCode.STORAGE))
            }
        } finally {
            viewModel.state.update { it.copy(clearingCache = false) }
        }
        return Unit
    }

    /**
     * Starts installing the release. An InstallPending outcome sends an install prompt carrying
     * its payload, and any other outcome sends nothing. A StoreException becomes an error event,
     * and installing is cleared in finally on every path.
     */
    private suspend fun installRelease(): Any? {
        val viewModel = first as UpdateViewModel
        try {
            try {
                val outcome = viewModel.installGateway.startInstall(second as app.store.model.StoreRelease)
                if (outcome is InstallPending) {
                    viewModel.events.send(InstallPromptEvent(outcome.payload))
                }
            } catch (e: StoreException) {
                viewModel.events.send(ErrorEvent(e.code))
            }
        } finally {
            viewModel.state.update { it.copy(installing = false) }
        }
        return Unit
    }

    /**
     * Once per frame while the scope is active, re-reads the anchor's screen location into the
     * popup's buffer and repositions the popup only when x or y changed. Example: the buffer holds
     * (100, 200) and the anchor is now at (100, 230), so updatePosition runs. An unchanged
     * location, or a detached popup, does nothing.
     */
    private suspend fun trackPopupPosition(param: Any?): Any? {
        val scope = param as CoroutineScope
        val context = coroutineContext
        while (scope.isActive) {
            // fails when the context carries a frame clock override
            if (context[FrameClockOverride.Key] != null) {
                throw ClassCastException()
            }
            FrameClocks.of(context).awaitFrame(FrameTick.instance)
            val popup = second as PopupLayout
            val location = popup.locationBuffer
            if (popup.isAttachedToWindow) {
                // The old coordinates must be read before getLocationOnScreen overwrites the
                // buffer in place; otherwise the comparison would always see equal values.
                val x = location[0]
                val y = location[1]
                popup.anchorView.getLocationOnScreen(location)
                if (x != location[0] || y != location[1]) {
                    popup.updatePosition()
                }
            }
        }
        return Unit
    }

    /**
     * Registers a new listener with the controller's tracker under the tracker's lock, then
     * suspends until the producer is released, when the removal callback runs.
     */
    private suspend fun trackConstraint(param: Any?): Any? {
        val producer = param as ProducerScope<Any?>
        val controller = second as ConstraintController
        val listener = ConstraintListener(controller, producer)
        val tracker = controller.tracker
        synchronized(tracker.lock) {
            // add returns false for a listener already in the set, and then no state is delivered.
            if (tracker.listeners.add(listener)) {
                // the first listener reads the initial state and registers the receiver
                if (tracker.listeners.size == 1) {
                    tracker.state = tracker.readState()
                    WorkLog.get().debug(
                        TrackerLog.TAG,
                        tracker.javaClass.simpleName + ": initial state = " + tracker.state,
                    )
                    WorkLog.get().debug(
                        ReceiverTrackerLog.TAG,
                        tracker.javaClass.simpleName + ": registering receiver",
                    )
                    tracker.context.registerReceiver(tracker.receiver, tracker.intentFilter())
                }
                // Every newly added listener gets the current state at once, rather than waiting
                // for the next change.
                listener.onConstraintChanged(tracker.state)
            }
        }
        ProducerSupport.awaitRelease(producer, ListenerRemoval(12, controller, listener))
        return Unit
    }

    /**
     * Waits one frame before asking the manager for updates. If that returns null, the method
     * finishes at once; otherwise every update is forwarded to the sink until the flow ends.
     */
    private suspend fun awaitSelectionUpdates(): Any? {
        FrameClocks.of(coroutineContext).awaitFrame(FrameCallbackAdapter(LayoutCallback(12), 1))
        val updates = (first as SelectionManager).updates()
        if (updates != null) {
            updates.collect(ForwardingCollector(5, second as SelectionSink))
        }
        return Unit
    }

    /**
     * Cancels and joins any earlier blink job first, so that loop and its finally are done before
     * this one writes the alpha. The cursor then shows at full alpha and toggles every 500 ms:
     * visible for 500, hidden for 500, and so on. It ends only by cancellation, and finally leaves
     * the alpha at 0.
     */
    private suspend fun blinkCursor(): Any? {
        val blink = second as CursorBlink
        val job = first as Job?
        if (job != null) {
            job.cancel(null)
            job.join()
        }
        try {
            blink.cursorAlpha.set(1.0f)
            // a cursor that does not blink stays visible until cancelled
            if (!blink.blinking) {
                awaitCancellation()
            }
            while (true) {
                delay(500L)
                blink.cursorAlpha.set(0.0f)
                delay(500L)
                blink.cursorAlpha.set(1.0f)
            }
        } finally {
            blink.cursorAlpha.set(0.0f)
        }
    }

    private suspend fun runInputSession(): Any? {
        // Hands the text input state and the captured k_2 value to InputSessionLoop.
        InputSessionLoop.run(first as TextInputState, second as k_2)
    }

    private suspend fun collectToChannel(param: Any?): Any? {
        (second as ChannelFlowSource).collectTo(param as ProducerScope<Any?>)
        return Unit
    }

    private suspend fun collectIntoCollector(param: Any?): Any? {
        (second as MergedFlow).collectInto(param as FlowCollector<Any?>)
        return Unit
    }

    private suspend fun emitValue(param: Any?): Any? {
        (second as FlowCollector<Any?>).emit(param)
        return Unit
    }

    private suspend fun runWithWork(): Any? {
        // Calls the captured block with the captured work and returns the block's result.
        return (first as suspend (ScheduledWork) -> Any?)(second as ScheduledWork)
    }

    private suspend fun runWithUserData(): Any? {
        // Passes the value held by the Action0 in second to the block in first and returns what
        // the block returns.
        return (first as suspend (Any?) -> Any?)((second as Action0).value)
    }

    private suspend fun runWithClassifier(): Any? {
        val classifier = first as TextClassifier?
        if (classifier != null) {
            return (second as suspend (TextClassifier) -> Any?)(classifier)
        }
        return null
    }

    private suspend fun emitPress(): Any? {
        (first as InteractionChannel).emit(second as PressInteraction)
        return Unit
    }
}
