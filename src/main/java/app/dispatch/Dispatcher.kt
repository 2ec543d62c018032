/*
 * Dispatcher is one object that serves many roles: the constructor chosen fixes kind and fills
 * target with the object that role needs, such as spring curves, arc segments, a database helper,
 * a thread pool, a pointer-state map, a depth-sorted node set or an API client. Each method then
 * casts target to the type it expects and works through it. Calling a method on a Dispatcher built
 * for another role therefore fails with a ClassCastException. The kind value also chooses branches
 * in curveAt and toString. Apart from target, the object holds no shared state, and no call order
 * is needed beyond building the right kind first.
 */
package app.dispatch

import app.animation.ArcSegment
import app.animation.FloatCurveSpec
import app.animation.FloatSpringCurve
import app.animation.ValueVector
import app.animation.VectorSpec
import app.arrays.ArrayUtils
import app.background.StoreCatalogHandler
import app.checks.InternalChecks
import app.collection.GrowableLongList
import app.collection.LongKeyMap
import app.compose.ManagedStore
import app.compose.ManagedStoreClient
import app.concurrency.Coroutines
import app.concurrency.IoContext
import app.coords.PositionCalculator
import app.coroutines.DownloadController
import app.coroutines.ResumeTargetJob
import app.db.OpenHelper
import app.db.driver.ConnectionFactory
import app.db.driver.DbConnection
import app.db.wrap.HelperConnection
import app.emoji.EmojiDataLoader
import app.emoji.EmojiSupport
import app.emoji.ListenerDispatchTask
import app.emoji.LoadTask
import app.emoji.NamedThreadFactory
import app.errors.Errors
import app.events.EventBundle
import app.flow.ValueFlow
import app.fontstate.FixedValue
import app.fontstate.FontLoadListener
import app.functions.SuspendTransform
import app.geometry.Callback
import app.geometry.PackedVelocity
import app.http.PooledConnections
import app.layout.NodeDepthComparator
import app.layout.NodeSortedSet
import app.layout.TreeNode
import app.loading.LoadCallback
import app.motion.MotionCalculator
import app.motion.MotionDefaults
import app.net.ApiClient
import app.net.errors.HttpStatusException
import app.net.errors.TransportException
import app.pointer.PointerChange
import app.pointer.PointerSample
import app.pointer.PointerSnapshot
import app.profile.InstallDiagnostics
import app.random.RandomSource
import app.runtime.RuntimeErrors
import app.state.Observable
import app.state.Observables
import app.store.UpdatableStore
import app.sync.SyncException
import app.sync.SyncFailure
import app.tasks.TaskScheduler
import app.threading.WorkerThreadFactory
import app.units.Packing
import app.velocity.AxisVelocityTracker
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.storage.StorageManager
import android.util.Log
import android.view.View
import android.view.autofill.AutofillManager
import androidx.profileinstaller.ProfileInstallReceiver
import java.io.IOException
import java.net.SocketTimeoutException
import java.util.Arrays
import java.util.LinkedHashSet
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.ReadWriteLock
import cache.TwoLevelCache

class Dispatcher(
    val kind: Int,
    var target: Any?
) : UpdatableStore,
    EmojiDataLoader,
    ManagedStoreClient,
    InstallDiagnostics,
    VectorSpec,
    ConnectionFactory {

    /**
     * Leaves target null; flag does not affect the result.
     */
    constructor(kind: Int, flag: Boolean) : this(kind, null)

    /**
     * Kind 29 holds the helper that open() later asks for a writable database.
     */
    constructor(openHelper: OpenHelper) : this(29, openHelper)

    constructor(callback: Callback) : this(19, MotionCalculator(MotionDefaults.standard, callback))

    /**
     * Kind 0 keeps the flag in an AtomicBoolean so it can be read and changed across threads.
     */
    constructor(halfOpen: Boolean) : this(0, AtomicBoolean(halfOpen))

    constructor(
        colorSpace: IntArray,
        flatXyz: FloatArray,
        flatWhitePoint: Array<FloatArray>
    ) : this(23, null) {
        // Segment i spans the boundaries flatXyz[i] and flatXyz[i + 1], so n boundaries give n - 1
        // segment arrays.
        val size = flatXyz.size - 1
        val curveSets = arrayOfNulls<Array<ArcSegment?>>(size)
        var toneCount = 1
        var rangesCount = 1
        var i = 0

        while (i < size) {
            // Mode 3 alternates between modes 1 and 2; unknown codes keep the previous mode.
            when (colorSpace[i]) {
                // Codes 0, 4 and 5 change only rangesCount, so toneCount keeps the last 1-or-2
                // choice for a later code 3; for codes [2, 0, 3] the segments get rangesCount 2, 3
                // and then 1.
                0 -> rangesCount = 3
                1 -> {
                    toneCount = 1
                    rangesCount = toneCount
                }
                2 -> {
                    toneCount = 2
                    rangesCount = toneCount
                }
                3 -> {
                    toneCount = if (toneCount == 1) 2 else 1
                    rangesCount = toneCount
                }
                4 -> rangesCount = 4
                5 -> rangesCount = 5
            }
            val points = flatWhitePoint[i]
            // Each segment reads its end values from the next row of flatWhitePoint, so that array
            // needs at least size + 1 rows.
            val lut = flatWhitePoint[i + 1]
            val low = flatXyz[i]
            val high = flatXyz[i + 1]
            // One ArcSegment is built per coordinate pair, giving two arcs for four point values.
            val count = points.size / 2 + points.size % 2
            val points2 = arrayOfNulls<ArcSegment>(count)
            for (j in 0 until count) {
                points2[j] = ArcSegment(
                    rangesCount,
                    low,
                    high,
                    points[2 * j],
                    points[2 * j + 1],
                    lut[2 * j],
                    lut[2 * j + 1]
                )
            }
            curveSets[i] = points2
            i++
        }
        this.target = curveSets
    }

    /**
     * Kind 4 keeps the StorageManager service; every other kind keeps the application context
     * instead of the given context.
     */
    constructor(context: Context, kind: Int) : this(kind, null) {
        this.target = when (kind) {
            4 -> context.getSystemService(StorageManager::class.java)
            else -> context.getApplicationContext()
        }
    }

    /**
     * With zero core threads and a SynchronousQueue, each task is handed straight to an idle
     * thread or to a new one, and threads idle for 60 seconds are dropped.
     */
    constructor(unit: WorkerThreadFactory) : this(9, ThreadPoolExecutor(
        0,
        Int.MAX_VALUE,
        60L,
        TimeUnit.SECONDS,
        SynchronousQueue(),
        unit
    ))

    /**
     * Kind 27 wraps an inner Dispatcher in an ApiClient: a kind 24 inner object with one spring
     * per dimension when map is given, or a kind 25 inner object with one shared spring otherwise.
     */
    constructor(gray: Float, dash: Float, map: ValueVector?) : this(27, null) {
        this.target = if (map != null) {
            ApiClient(Dispatcher(map, gray, dash))
        } else {
            ApiClient(Dispatcher(gray, dash))
        }
    }

    /**
     * Each dimension gets its own FloatSpringCurve, whose third argument comes from map at that
     * index.
     */
    constructor(map: ValueVector, g: Float, sampleRate: Float) : this(24, null) {
        val size = map.size()
        val filters = arrayOfNulls<FloatSpringCurve>(size)
        for (i in 0 until size) {
            filters[i] = FloatSpringCurve(g, sampleRate, map.get(i))
        }
        this.target = filters
    }

    /**
     * Uses a fixed 0.01f as the third curve argument, where the per-dimension constructor uses a
     * value from the map.
     */
    constructor(min: Float, sampleRate: Float) : this(25, FloatSpringCurve(min, sampleRate, 0.01f))

    /**
     * Kind 13 copies ts into a new GrowableLongList, so later changes to the caller's array do not
     * reach the list; a null ts gives an empty list.
     */
    constructor(ts: LongArray?) : this(13, null) {
        this.target = ts?.let {
            val values = it.copyOf(it.size)
            val list = GrowableLongList(values.size)
            val index = list.count
            if (index < 0) {
                Errors.illegalIndex("")
                throw NullPointerException()
            }
            if (values.size != 0) {
                // The values are inserted at index, which is the list's current count, so they are
                // appended; capacity grows to the larger of the space needed and 1.5 times the old
                // size, so 4 slots with 6 values needed become 6.
                val required = values.size + index
                if (list.content.size < required) {
                    list.content = list.content.copyOf(Math.max(required, (list.content.size * 3) / 2))
                }
                val buffer = list.content
                val end = list.count
                if (index != end) {
                    ArrayUtils.copyRange(buffer, buffer, values.size + index, index, end)
                }
                // Any existing elements past index are moved right first, then the new values fill
                // the gap.
                ArrayUtils.copyRange(values, buffer, index, 0, values.size)
                list.count += values.size
            }
            list
        } ?: GrowableLongList()
    }

    /**
     * Kinds not listed below fall back to a connection pool on the shared scheduler.
     */
    constructor(kind: Int) : this(kind, null) {
        when (kind) {
            7 -> this.target = LongKeyMap(null)
            11 -> this.target = TwoLevelCache()
            12 -> this.target = LinkedHashSet<Any?>()
            // Kind 14 posts to the main looper through an async Handler, which is not held back by
            // sync barriers.
            14 -> this.target = Handler.createAsync(
                Looper.getMainLooper()
            )

            // Kind 15 keeps tree nodes ordered by NodeDepthComparator; add, remove and toString
            // use it.
            15 -> this.target =
                NodeSortedSet(
                    NodeDepthComparator.INSTANCE
                )

            // Kind 16 installs a new store unless it is already closed; a store already marked
            // installed is reported through RuntimeErrors.fail instead.
            16 -> {
                val store = ManagedStore()
                this.target = store
                if (!store.isClosed) {
                    if (store.isInstalled) {
                        RuntimeErrors.fail(
                            "ManagedValuesStore tried to enter composition twice. Did you attempt to install the same store multiple times or into two compositions?"
                        )
                    }
                    store.install()
                    store.isInstalled = true
                }
            }

            else -> this.target = PooledConnections(TaskScheduler.shared)
        }
    }

    /**
     * The cast makes this fail for any kind other than 27; the result is always false.
     */
    override fun isInfinite(): Boolean {
        this.target as ApiClient
        return false
    }

    /**
     * fileName is not used; every call wraps the helper's writable database in a new
     * HelperConnection.
     */
    override fun open(fileName: String): DbConnection {
        return HelperConnection((this.target as OpenHelper).writableDatabase())
    }

    /**
     * Wraps the transform in a StoreTransform before passing it to the target store.
     */
    override suspend fun update(transform: SuspendTransform): Any? {
        return (this.target as UpdatableStore).update(StoreTransform(transform, null, 0))
    }

    override fun onDiagnostic() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun data(): ValueFlow {
        return (this.target as UpdatableStore).data()
    }

    /**
     * An unattached node is reported through InternalChecks.fail before the set is touched; remove
     * below follows the same rule.
     */
    fun add(node: TreeNode) {
        if (!node.isAttached()) {
            InternalChecks.fail("DepthSortedSet.add called on an unattached node")
        }
        (this.target as NodeSortedSet).add(node)
    }

    fun calculateVelocity(maximumVelocity: Long): Long {
        val cache = this.target as TwoLevelCache
        // The negated comparisons also reject NaN components, because NaN > 0 is false.
        if (!(PackedVelocity.x(maximumVelocity) > 0.0f) || !(PackedVelocity.y(maximumVelocity) > 0.0f)) {
            InternalChecks.fail(
                "maximumVelocity should be a positive value. You specified=" + PackedVelocity.format(maximumVelocity)
            )
        }
        // Kind 11 keeps one velocity tracker per axis in the cache, and each axis is limited by
        // its own component of maximumVelocity.
        return Packing.pack(
            (cache.xAxis as AxisVelocityTracker).velocity(PackedVelocity.x(maximumVelocity)),
            (cache.yAxis as AxisVelocityTracker).velocity(PackedVelocity.y(maximumVelocity))
        )
    }

    /**
     * Runs the resume job for s on the controller's store, used as the IoContext.
     */
    suspend fun runResumeJob(s: String): Any? {
        val downloadController = this.target as DownloadController
        return Coroutines.runIn(
            downloadController.store as IoContext,
            ResumeTargetJob(
                downloadController,
                s,
                null
            )
        )
    }

    // Retries rate-limited, server-side and I/O failures up to two times with backoff,
    // then reports the failure as a SyncException.
    suspend fun fetchWithRetry(controller: DownloadController): Any? {
        // Counts failed calls; success returns at once, so there are at most three calls (attempts
        // 0, 1 and 2).
        var attempt = 0
        while (true) {
            try {
                val handler = this.target as StoreCatalogHandler
                return (handler.client as EventBundle).fetchStoreCatalog(controller)
            } catch (error: HttpStatusException) {
                val status = error.statusCode
                // Because && binds tighter than ||, a non-retryable status fails at once, and 429
                // or 500-504 fail only once attempt reaches 2; for example, 503 on the third call
                // becomes BUSY.
                if (status != 429 && !ArrayUtils.asSet(arrayOf(500, 502, 503, 504)).contains(status) || attempt >= 2) {
                    val failure = when (status) {
                        401 -> SyncFailure.FORBIDDEN
                        409 -> SyncFailure.REVISION_CHANGED
                        429, 500 -> SyncFailure.BUSY
                        403 -> SyncFailure.FORBIDDEN
                        404 -> SyncFailure.UNAVAILABLE
                        502, 503, 504 -> SyncFailure.BUSY
                        else -> SyncFailure.INVALID_RESPONSE
                    }
                    throw SyncException(failure)
                }
                // A server retry-after hint is clamped to 0 to 30 seconds, so 45 gives a 30000 ms
                // wait; without a hint the wait is 300 ms shifted by attempt plus jitter (300,
                // then 600).
                val retryAfter = error.retryAfterSeconds
                val waitMillis: Long?
                if (retryAfter != null) {
                    var seconds: Long = retryAfter
                    if (seconds < 0L) {
                        seconds = 0L
                    }
                    if (seconds > 30L) {
                        seconds = 30L
                    }
                    waitMillis = seconds * 1000
                } else {
                    waitMillis = null
                }
                Coroutines.pause(waitMillis ?: ((300L shl attempt) + RandomSource.DEFAULT.nextJitter()))
            } catch (error: TransportException) {
                // Transport errors not caused by an IOException are not retried.
                val cause = error.cause
                if (cause !is IOException) {
                    throw SyncException(SyncFailure.INVALID_RESPONSE)
                }
                if (attempt >= 2) {
                    // A socket timeout is reported as TIMEOUT and any other I/O failure as
                    // NETWORK.
                    val failure = if (cause is SocketTimeoutException) SyncFailure.TIMEOUT else SyncFailure.NETWORK
                    throw SyncException(failure)
                }
                Coroutines.pause(RandomSource.DEFAULT.nextJitter() + (300L shl attempt))
            }
            // Reached only after a handled failure, since a successful fetch returns from inside
            // the try.
            attempt++
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun curveAt(index: Int): FloatCurveSpec {
        // Kind 24 returns the curve for that dimension; kind 25 ignores index and returns the
        // shared curve.
        return when (this.kind) {
            24 -> (this.target as Array<FloatSpringCurve>)[index]
            25 -> this.target as FloatSpringCurve
            else -> this.target as FloatCurveSpec
        }
    }

    fun fontLoadState(): Observable {
        val support = EmojiSupport.get()
        // Load state 1 returns a fixed true value at once, with no lock and no listener.
        if (support.loadState() == 1) {
            return FixedValue(true)
        }

        val state = Observables.mutableOf(false)
        val listener = FontLoadListener(state, this)
        (support.lock as ReadWriteLock).writeLock().lock()
        try {
            // For states 1 and 2 the listener is told the current state through a task posted to
            // the main handler; otherwise it waits in initCallbacks.
            if (support.state == 1 || support.state == 2) {
                val handler = support.mainHandler
                val currentState = support.state
                val listeners = Arrays.asList(*arrayOf(listener))
                handler.post(ListenerDispatchTask(listeners, currentState, null))
            } else {
                support.initCallbacks.add(listener)
            }
            // Returning inside try still runs the finally block, so the lock is always released.
            return state
        } finally {
            (support.lock as ReadWriteLock).writeLock().unlock()
        }
    }

    /**
     * Forwards to the AutofillManager held in target.
     */
    fun notifyVisibilityChanged(view: View, virtualId: Int, isVisible: Boolean) {
        (this.target as AutofillManager).notifyViewVisibilityChanged(view, virtualId, isVisible)
    }

    override fun toString(): String {
        return when (this.kind) {
            // Kind 15 prints the depth-sorted node set; other kinds use the default object text.
            15 -> (this.target as NodeSortedSet).toString()
            else -> super.toString()
        }
    }

    fun toPointerChanges(event: EventBundle, positions: PositionCalculator): EventBundle {
        // Kind 7 keeps, per pointer id, the last snapshot taken while that pointer was down.
        val previousStates = this.target as LongKeyMap
        val samples = event.items as List<*>
        val changes = LongKeyMap(samples.size)
        val size = samples.size
        for (i in 0 until size) {
            val sample = samples[i] as PointerSample
            val id = sample.id
            val previous = previousStates.get(id) as PointerSnapshot?
            val previousUptime: Long
            val previousPosition: Long
            val previousDown: Boolean
            // A pointer seen for the first time uses its own uptime and position as the previous
            // values, with previousDown false, so it has zero movement and shows as a new press.
            if (previous == null) {
                previousUptime = sample.uptime
                previousPosition = sample.position
                previousDown = false
            } else {
                previousUptime = previous.uptime
                previousDown = previous.down
                // The previous position is stored in screen coordinates and converted with the
                // current PositionCalculator, so it is compared in the present local frame.
                previousPosition = positions.screenToLocal(previous.screenPosition)
            }
            val changeId = sample.id
            changes.set(
                changeId,
                PointerChange(
                    changeId,
                    sample.uptime,
                    sample.position,
                    sample.down,
                    sample.pressure,
                    previousUptime,
                    previousPosition,
                    previousDown,
                    sample.type,
                    sample.hovering,
                    sample.history,
                    sample.scrollDelta,
                    sample.originalPosition,
                    sample.classification
                )
            )
            val down = sample.down
            // Only pressed pointers are remembered; a released pointer is dropped, so its next
            // sample counts as first-seen again.
            if (down) {
                previousStates.set(id, PointerSnapshot(sample.uptime, sample.screenPosition, down))
            } else {
                previousStates.remove(id)
            }
        }
        return EventBundle(changes, event)
    }

    fun remove(node: TreeNode): Boolean {
        if (!node.isAttached()) {
            InternalChecks.fail("DepthSortedSet.remove called on an unattached node")
        }
        return (this.target as NodeSortedSet).remove(node)
    }

    override fun durationNanos(initialValue: ValueVector, targetValue: ValueVector, initialVelocity: ValueVector): Long {
        return (this.target as ApiClient).durationNanos(initialValue, targetValue, initialVelocity)
    }

    override fun load(cVar: LoadCallback) {
        // A single worker thread with an unbounded queue runs loads one at a time, and
        // allowCoreThreadTimeOut lets it end after 15 idle seconds.
        val threadFactory = NamedThreadFactory("EmojiCompatInitializer")
        val threadPoolExecutor = ThreadPoolExecutor(
            0,
            1,
            15L,
            TimeUnit.SECONDS,
            LinkedBlockingDeque(),
            threadFactory
        )
        threadPoolExecutor.allowCoreThreadTimeOut(true)
        // The executor is passed to LoadTask together with the callback.
        threadPoolExecutor.execute(LoadTask(this, cVar, threadPoolExecutor, 0))
    }

    override fun valueFromNanos(
        playTimeNanos: Long,
        initialValue: ValueVector,
        targetValue: ValueVector,
        initialVelocity: ValueVector
    ): ValueVector {
        // This method and the other VectorSpec methods pass through to the ApiClient built by the
        // kind 27 constructor.
        return (this.target as ApiClient).valueFromNanos(playTimeNanos, initialValue, targetValue, initialVelocity)
    }

    override fun velocityFromNanos(
        playTimeNanos: Long,
        initialValue: ValueVector,
        targetValue: ValueVector,
        initialVelocity: ValueVector
    ): ValueVector {
        return (this.target as ApiClient).velocityFromNanos(playTimeNanos, initialValue, targetValue, initialVelocity)
    }

    /**
     * Maps the result code to its name; code 9 and unknown codes map to an empty message.
     */
    override fun onResult(i: Int, o: Any?) {
        val str = when (i) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Codes 6, 7 and 8 are logged as errors, with o cast to the Throwable that goes with them;
        // all other codes are logged at debug level.
        if (i == 6 || i == 7 || i == 8) {
            Log.e("ProfileInstaller", str, o as Throwable?)
        } else {
            Log.d("ProfileInstaller", str)
        }
        (this.target as ProfileInstallReceiver).setResultCode(i)
    }

    override fun endVelocity(initialValue: ValueVector, targetValue: ValueVector, initialVelocity: ValueVector): ValueVector {
        return (this.target as ApiClient).endVelocity(initialValue, targetValue, initialVelocity)
    }
}
