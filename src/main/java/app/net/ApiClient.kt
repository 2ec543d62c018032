/*
 * Holds four untyped slots (primary, secondary, tertiary, delegate) that the chosen constructor
 * fills, and every method casts those slots to the types it expects, so a method works only on an
 * instance built for it. One instance may be a per-component animation spec over a Dispatcher of
 * animations, an emoji metadata index read from a flatbuffer list, a locked view-model lookup, or
 * a queue that moves async calls onto a thread pool. Another may be a store client: resolveAction
 * fetches an installed-package snapshot, finds the app's active download task, asks ActionPolicy
 * for a decision and turns it into a download, a task view or a DownloadException. Companion
 * helpers check responses for request-id, size and status, name cache files by hashing queries,
 * and register event handlers.
 */
package app.net

import android.graphics.Typeface
import android.util.AtomicFile
import androidx.compose.animation.AndroidFlingSpline
import androidx.compose.animation.FlingCalculator
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.FloatAnimationSpec
import androidx.compose.animation.core.VectorizedFiniteAnimationSpec
import androidx.compose.ui.input.nestedscroll.NestedScrollNode
import androidx.compose.ui.unit.Velocity
import androidx.datastore.core.Data
import androidx.datastore.core.DataStoreImpl
import androidx.datastore.core.InitializerApi
import androidx.emoji2.text.MetadataRepo
import androidx.emoji2.text.TypefaceEmojiRasterizer
import androidx.emoji2.text.flatbuffer.MetadataList
import androidx.lifecycle.LegacySavedStateHandleController
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.lifecycle.viewmodel.internal.SynchronizedObject
import app.common.ResponseCallback
import app.core.Component
import app.dispatch.Dispatcher
import app.download.DownloadException
import app.download.ErrorCode
import app.install.InstallCoordinator
import app.navigation.EventHandler
import app.navigation.EventInput
import app.navigation.EventProcessor
import app.navigation.EventSource
import app.navigation.InProgressState
import app.navigation.NavEvent
import app.store.model.Accepted
import app.store.model.ActionDone
import app.store.model.ActiveTargetConflict
import app.store.model.AlreadyExists
import app.store.model.AppActionInput
import app.store.model.AttemptStarted
import app.store.model.CatalogQuery
import app.store.model.ConfirmDownload
import app.store.model.DownloadTask
import app.store.model.EnqueueDownload
import app.store.model.ExternalInstall
import app.store.model.InstallStatus
import app.store.model.InstalledPackageSnapshot
import app.store.model.OfficialIdentity
import app.store.model.OpenPackage
import app.store.model.ShowTask
import app.store.model.StoreApp
import app.store.model.TaskCompleted
import app.store.model.TaskFailed
import app.store.model.TaskPending
import app.store.policy.ActionPolicy
import java.io.File
import java.io.InterruptedIOException
import java.security.MessageDigest
import java.util.ArrayDeque
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlin.math.max
import kotlin.reflect.KClass
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.internal.connection.RealCall
import okhttp3.internal.okHttpName
import okhttp3.internal.threadFactory

/**
 * Each method needs the slots it reads to hold the types its casts name; a slot of another type,
 * or null where a non-null type is cast, throws at the cast.
 */
class ApiClient : Component, VectorizedFiniteAnimationSpec<AnimationVector> {
    /**
     * Depending on construction: a ViewModelProvider.Factory, the ready-call deque, the emoji id
     * CharArray, a CoroutineContext, a DownloadController, an EventProcessor, a base HttpUrl, or
     * the reused value vector.
     */
    @JvmField
    var primary: Any? = null
    /**
     * Depending on construction: default CreationExtras, the running async-call deque, the
     * metadata trie root, an InstallCoordinator, an OkHttpClient, a nested-scope function, a
     * handler set, or the reused velocity vector.
     */
    @JvmField
    var secondary: Any? = null
    /**
     * Depending on construction: the view-model lock, a third call deque, a Typeface, a
     * certificate digest string, a Json instance, a clock function, an input set, a DataStoreImpl,
     * or the reused end-velocity vector.
     */
    @JvmField
    var tertiary: Any? = null
    @JvmField
    var delegate: Any? = null

    /**
     * The other three slots stay null, so the animation methods allocate their result vectors on
     * first use.
     */
    constructor(delegate: Any?) {
        this.delegate = delegate
    }

    /**
     * The SynchronizedObject in tertiary is the lock that getOrCreateViewModel holds for each
     * lookup and insert.
     */
    constructor(
        viewModelStore: ViewModelStore,
        factory: ViewModelProvider.Factory,
        defaultExtras: CreationExtras
    ) {
        delegate = viewModelStore
        primary = factory
        secondary = defaultExtras
        tertiary = SynchronizedObject()
    }

    /**
     * Kind 3 stores only the scope provider that getNestedScope invokes. Any other kind builds the
     * deques promoteCalls uses: ready calls in primary, running async calls in secondary, and a
     * deque in tertiary counted with them. delegate stays null until the first promotion creates
     * the executor.
     */
    constructor(kind: Int) {
        when (kind) {
            3 -> secondary = NestedScopeProvider(2, this)
            else -> {
                primary = ArrayDeque<RealCall.AsyncCall>()
                secondary = ArrayDeque<RealCall.AsyncCall>()
                tertiary = ArrayDeque<RealCall>()
            }
        }
    }

    /**
     * Builds a lookup over the metadata list in delegate: one id slot of two chars per entry in
     * primary, and a trie in secondary that keys each entry by its codepoints.
     */
    constructor(typeface: Typeface, metadataList: MetadataList) {
        tertiary = typeface
        delegate = metadataList
        secondary = MetadataRepo.Node(1024)
        // Length of the metadata list vector
        val listOffset = metadataList.__offset(6)
        // A flatbuffer vector field holds a relative offset to the vector, and the vector's first
        // int is its length. __offset returns 0 for an absent field, which makes the length 0.
        val listLength = if (listOffset != 0) {
            val vectorOffset = listOffset + metadataList.bb_pos
            metadataList.bb.getInt(metadataList.bb.getInt(vectorOffset) + vectorOffset)
        } else {
            0
        }
        // Two chars per entry, since a code point above U+FFFF needs a surrogate pair.
        primary = CharArray(listLength * 2)
        // Reads the same field as above, so count equals listLength and the loop stays inside the
        // array.
        val countOffset = metadataList.__offset(6)
        val count = if (countOffset != 0) {
            val vectorOffset = countOffset + metadataList.bb_pos
            metadataList.bb.getInt(metadataList.bb.getInt(vectorOffset) + vectorOffset)
        } else {
            0
        }
        for (index in 0 until count) {
            val rasterizer = TypefaceEmojiRasterizer(this, index)
            val item = rasterizer.metadataItem
            val idOffset = item.__offset(4)
            val id = if (idOffset != 0) {
                item.bb.getInt(idOffset + item.bb_pos)
            } else {
                0
            }
            Character.toChars(id, primary as CharArray, index * 2)
            val codepointsItem = rasterizer.metadataItem
            val codepointsOffset = codepointsItem.__offset(16)
            val codepointsLength = if (codepointsOffset != 0) {
                val vectorOffset = codepointsOffset + codepointsItem.bb_pos
                codepointsItem.bb.getInt(codepointsItem.bb.getInt(vectorOffset) + vectorOffset)
            } else {
                0
            }

            // A zero length would give the trie an end index of -1, so an entry without codepoints
            // fails here with IllegalArgumentException.
            require(codepointsLength > 0) { "invalid metadata codepoint length" }

            val rootNode = secondary as MetadataRepo.Node
            val lengthItem = rasterizer.metadataItem
            val lengthOffset = lengthItem.__offset(16)
            val length = if (lengthOffset != 0) {
                val vectorOffset = lengthOffset + lengthItem.bb_pos
                lengthItem.bb.getInt(lengthItem.bb.getInt(vectorOffset) + vectorOffset)
            } else {
                0
            }
            // Inserts the entry over codepoint indices 0 to length - 1; an entry with 3 codepoints
            // is put with range 0..2.
            rootNode.put(rasterizer, 0, length - 1)
        }
    }

    /**
     * Per-component methods look up their animation with delegate.get(index), one per vector
     * index.
     */
    constructor(animation: FloatAnimationSpec) : this(Dispatcher(26, animation))

    /**
     * Leaves every slot null, so the caller must assign the slots a method needs before calling
     * it.
     */
    constructor()

    @Suppress("UNCHECKED_CAST")
    suspend fun fetchItem(identity: OfficialIdentity): InstalledPackageSnapshot {
        val context = primary as CoroutineContext
        val handler = ApiClientFetch(this, identity, null) as suspend CoroutineScope.() -> InstalledPackageSnapshot
        return withContext(context, handler)
    }

    /**
     * distinctBy keeps the first identity for each package name, and the fetches run one after
     * another in input order; [a, b, a] fetches a then b and returns two snapshots.
     */
    suspend fun fetchAll(identities: ArrayList<OfficialIdentity>): List<InstalledPackageSnapshot> {
        val distinct = identities.distinctBy { it.packageName }
        return distinct.map { fetchItem(it) }
    }

    /**
     * Starts following the task before returning ShowTask, so the task is followed for both new
     * and existing downloads that startDownload passes here.
     */
    suspend fun requestSync(taskId: String): Any {
        val coordinator = secondary as InstallCoordinator
        coordinator.followTask(taskId)
        return ShowTask(taskId)
    }

    /**
     * Resumes the task before following it, so following starts on a task the controller has
     * already resumed.
     */
    suspend fun refreshByName(taskId: String) {
        val controller = primary as DownloadController
        controller.resume(taskId)
        val coordinator = secondary as InstallCoordinator
        coordinator.followTask(taskId)
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun runIfNeeded() {
        val didRun = primary as CompletableDeferred<Unit>
        if (didRun.isCompleted) {
            return
        }
        val mutex = delegate as Mutex
        mutex.withLock {
            if (didRun.isCompleted) {
                return
            }
            runInit()
            didRun.complete(Unit)
        }
    }

    /**
     * Returns the longest duration among the components, since the whole vector ends only when its
     * slowest component ends; components of 100 and 300 ns give 300. An empty vector gives 0.
     */
    override fun getDurationNanos(
        initialValue: AnimationVector,
        targetValue: AnimationVector,
        initialVelocity: AnimationVector
    ): Long {
        val length = initialValue.size
        var duration = 0L
        for (index in 0 until length) {
            val animations = delegate as Dispatcher
            val animation = animations.get(index)
            duration = max(
                duration,
                animation.getDurationNanos(initialValue[index], targetValue[index], initialVelocity[index])
            )
        }
        return duration
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun resolveAction(app: StoreApp): Any {
        val identity = OfficialIdentity(app.packageName, app.certificateDigest)
        // delegate is a second ApiClient, so the fetch runs in that instance's CoroutineContext,
        // not this one's.
        val snapshot = (delegate as ApiClient).fetchItem(identity)
        // Reads the StateFlow's current value once, so tasks that change after this line are not
        // seen.
        val tasks = ((primary as DownloadController).tag as StateFlow<*>).value as Iterable<DownloadTask>
        val activeTask = tasks.firstOrNull { it.app.packageName == app.packageName && !it.isTerminal() }
        val input = AppActionInput(app, snapshot, activeTask, app.certificateDigest == tertiary as String?)
        return when (ActionPolicy.resolve(input).ordinal) {
            0, 1 -> startDownload(app)
            2 -> ConfirmDownload(identity)
            3 -> ActionDone
            4 -> ShowTask(requireNotNull(activeTask).id)
            5 -> checkStatus(requireNotNull(activeTask).id)
            6 -> throw DownloadException(ErrorCode.UNAVAILABLE)
            7 -> {
                // An app the snapshot marks as installed is not handed to an external installer;
                // that case throws CANNOT_OPEN.
                if (snapshot.status == InstallStatus.INSTALLED) {
                    throw DownloadException(ErrorCode.CANNOT_OPEN)
                }
                ExternalInstall(app)
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Writes into the one vector cached in secondary on every call, so each call overwrites the
     * vector the last call returned; a caller that keeps a result must copy it. The component
     * count comes from the first initialVelocity.
     */
    override fun getVelocityFromNanos(
        playTimeNanos: Long,
        initialValue: AnimationVector,
        targetValue: AnimationVector,
        initialVelocity: AnimationVector
    ): AnimationVector {
        if (secondary == null) {
            secondary = initialVelocity.newVector()
        }
        val velocityVector = secondary as AnimationVector
        for (index in 0 until velocityVector.size) {
            val animation = (delegate as Dispatcher).get(index)
            velocityVector[index] = animation.getVelocityFromNanos(
                playTimeNanos, initialValue[index], targetValue[index], initialVelocity[index]
            )
        }
        return velocityVector
    }

    /**
     * Reuses the vector cached in primary in the same way, so the returned values last only until
     * the next call.
     */
    override fun getValueFromNanos(
        playTimeNanos: Long,
        initialValue: AnimationVector,
        targetValue: AnimationVector,
        initialVelocity: AnimationVector
    ): AnimationVector {
        if (primary == null) {
            primary = initialValue.newVector()
        }
        val valueVector = primary as AnimationVector
        for (index in 0 until valueVector.size) {
            val animation = (delegate as Dispatcher).get(index)
            valueVector[index] = animation.getValueFromNanos(
                playTimeNanos, initialValue[index], targetValue[index], initialVelocity[index]
            )
        }
        return valueVector
    }

    /**
     * Reuses the vector cached in tertiary; each component's end velocity comes from that
     * component's own animation.
     */
    override fun getEndVelocity(
        initialValue: AnimationVector,
        targetValue: AnimationVector,
        initialVelocity: AnimationVector
    ): AnimationVector {
        if (tertiary == null) {
            tertiary = initialVelocity.newVector()
        }
        val endVelocityVector = tertiary as AnimationVector
        for (index in 0 until endVelocityVector.size) {
            val animation = (delegate as Dispatcher).get(index)
            endVelocityVector[index] = animation.getEndVelocity(
                initialValue[index], targetValue[index], initialVelocity[index]
            )
        }
        return endVelocityVector
    }

    @Suppress("UNCHECKED_CAST")
    fun addInput(input: EventInput) {
        if ((tertiary as LinkedHashSet<Any>).add(input)) {
            (primary as EventProcessor).register(this, input, -1)
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun addInput(input: EventSource, priority: Int) {
        require(priority == 1 || priority == 0) { "Unsupported priority value: $priority" }
        if ((tertiary as LinkedHashSet<Any>).add(input)) {
            (primary as EventProcessor).register(this, input, priority)
        }
    }

    /**
     * Acts only while the processor's phase is 0 and sets the phase to -1, so a second call before
     * the phase resets does nothing. The handler may be null. onStarted and the progress state
     * change only when an event is given.
     */
    fun startEvent(input: EventInput, event: NavEvent?) {
        val processor = primary as EventProcessor
        if (processor.phase == 0) {
            val handler = processor.findHandler(-1)
            processor.activeHandler = handler
            processor.phase = -1
            processor.activeInput = input
            if (event != null) {
                handler?.onStarted(event)
                processor.eventState.value = InProgressState(event)
            }
        }
    }

    suspend fun dispatchPostFling(consumed: Velocity, available: Velocity): Velocity {
        // With no parent node, or with delegate null, the post-fling goes to the node in primary.
        // A null result from either path becomes Velocity.Zero.
        val postFling = if ((delegate as NestedScrollNode?)?.parentNestedScrollNode == null) {
            (primary as NestedScrollNode?)?.onPostFling(consumed, available)
        } else {
            (delegate as NestedScrollNode?)?.parentNestedScrollNode?.onPostFling(consumed, available)
        }
        return postFling ?: Velocity.Zero
    }

    suspend fun dispatchPreFling(available: Velocity): Velocity {
        // Without a parent, nothing is consumed before the fling and Velocity.Zero is returned.
        val parent = (delegate as NestedScrollNode?)?.parentNestedScrollNode
        return parent?.onPreFling(available) ?: Velocity.Zero
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun runInit() {
        val store = tertiary as DataStoreImpl<Any?>
        val initTasks = secondary as List<*>?
        val state = if (initTasks != null && !initTasks.isEmpty()) {
            store.coordinator.lock {
                var data = store.readDataOrHandleCorruption(true)
                val api = object : InitializerApi<Any?> {
                    override suspend fun updateData(transform: suspend (t: Any?) -> Any?): Any? {
                        val newData = transform(data.value)
                        if (newData != data.value) {
                            data = Data(newData, newData.hashCode(), store.writeData(newData, false))
                        }
                        return data.value
                    }
                }
                for (task in initTasks) (task as suspend (InitializerApi<Any?>) -> Unit)(api)
                data
            }
        } else {
            store.readDataOrHandleCorruption(false)
        }
        store.inMemoryCache.tryUpdate(state)
    }

    /**
     * An app without a release fails with UNAVAILABLE before anything is enqueued. Both a new and
     * an existing task go on to requestSync, while a conflicting active target throws.
     */
    suspend fun startDownload(app: StoreApp): Any {
        val release = app.release ?: throw DownloadException(ErrorCode.UNAVAILABLE)
        val controller = primary as DownloadController
        val result = controller.enqueue(EnqueueDownload(app.packageName, release.id, app.version))
        return when (result) {
            is Accepted -> requestSync(result.id)
            is AlreadyExists -> requestSync(result.id)
            is ActiveTargetConflict -> throw DownloadException(ErrorCode.ACTIVE_TARGET_CONFLICT)
        }
    }

    suspend fun buildRequest(request: DownloadController): Any? {
        val urlBuilder = (primary as HttpUrl).newBuilder()
        // Trims slashes from both ends so that "/v1/items/" becomes "v1/items" and adds no empty
        // path segments.
        val path = (request.path as String).trim('/')
        val url = urlBuilder.addPathSegments(path).build()
        val builder = Request.Builder()
        builder.url(url)
        val payload = request.payload as ByteArray
        builder.method("POST", payload.toRequestBody(MediaTypes.DEFAULT))
        val mapper = delegate as RequestMapper
        val requestId = request.tag as String
        val defaultHeaders = mapper.defaultHeaders

        // The request id is checked while the header map is built, so a bad id throws
        // IllegalArgumentException before any call is created. Putting it after the defaults
        // replaces any default header with the same name.
        val headers = buildMap<String, String>(defaultHeaders.size + 2) {
            putAll(defaultHeaders)
            require(requestId.length in 8..64) { "X-Request-Id length must be between 8 and 64" }
            require(RequestMapper.REQUEST_ID_PATTERN.matches(requestId)) {
                "X-Request-Id contains invalid characters"
            }
            put("X-Request-Id", requestId)
        }
        headers.forEach { (name, value) ->
            builder.header(name, value)
        }
        val client = secondary as OkHttpClient
        val httpRequest = builder.build()
        val call = client.newCall(httpRequest)
        // Cancelling the coroutine cancels the OkHttp call, and ResponseCallback resumes the
        // continuation when the enqueued call completes.
        return suspendCancellableCoroutine<Any?> { continuation ->
            continuation.invokeOnCancellation { call.cancel() }
            call.enqueue(ResponseCallback(continuation, request, this, 17))
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun finished(call: RealCall.AsyncCall) {
        call.callsPerHost.decrementAndGet()
        val runningAsyncCalls = secondary as ArrayDeque<RealCall.AsyncCall>
        synchronized(this) {
            if (!runningAsyncCalls.remove(call)) {
                throw AssertionError("Call wasn't in-flight!")
            }
        }
        promoteCalls()
    }

    @Suppress("UNCHECKED_CAST")
    fun getNestedScope(): CoroutineScope {
        return (secondary as () -> CoroutineScope?)()
            ?: throw IllegalStateException(
                "in order to access nested coroutine scope you need to attach dispatcher to the `Modifier.nestedScroll` first."
            )
    }

    /**
     * Computes fling velocity from the spline. playTimeNanos is cut down to whole milliseconds, so
     * 1,500,000 ns counts as 1 ms.
     */
    fun computeVelocity(
        playTimeNanos: Long,
        initialValue: AnimationVector,
        initialVelocity: AnimationVector
    ): AnimationVector {
        if (secondary == null) {
            secondary = initialValue.newVector()
        }
        val velocityVector = secondary as AnimationVector
        for (index in 0 until velocityVector.size) {
            val animations = delegate as Dispatcher
            val velocity = initialVelocity[index]
            val playTimeMillis = playTimeNanos / 1000000L
            val flingInfo = (animations.target as FlingCalculator).flingInfo(velocity)
            val duration = flingInfo.duration
            // Fraction of the fling already played; at 150 ms of a 300 ms fling it is 0.5. When
            // the duration is not positive, 1.0 is used.
            val fraction = if (duration > 0L) playTimeMillis.toFloat() / duration else 1.0f
            val velocityCoefficient = AndroidFlingSpline.flingPosition(fraction).velocityCoefficient
            // distance / duration is per millisecond, and * 1000 gives units per second; the sign
            // of the initial velocity gives the direction.
            velocityVector[index] =
                Math.signum(flingInfo.initialVelocity) * velocityCoefficient * flingInfo.distance / duration * 1000.0f
        }
        return velocityVector
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : ViewModel> getOrCreateViewModel(modelClass: KClass<T>, key: String): T {
        synchronized(tertiary as SynchronizedObject) {
            val store = delegate as ViewModelStore
            val existing = store.map[key]
            // A stored model of the right class is reused. A SavedStateViewModelFactory that has a
            // lifecycle gets its saved-state handle attached to it first.
            if (modelClass.isInstance(existing)) {
                val factory = primary as ViewModelProvider.Factory
                if (factory is SavedStateViewModelFactory) {
                    val lifecycle = factory.lifecycle
                    if (lifecycle != null) {
                        LegacySavedStateHandleController.attachHandleIfNeeded(
                            existing!!, factory.savedStateRegistry!!, lifecycle
                        )
                    }
                }
                return existing as T
            } else {
                val extras = MutableCreationExtras(secondary as CreationExtras)
                extras[ViewModelProvider.VIEW_MODEL_KEY] = key
                val factory = primary as ViewModelProvider.Factory
                // AbstractMethodError means the factory lacks that overload, so the call falls
                // back from the KClass form to the Class-with-extras form and then to the
                // Class-only form.
                val viewModel = try {
                    factory.create(modelClass, extras)
                } catch (exception: AbstractMethodError) {
                    try {
                        factory.create(modelClass.java, extras)
                    } catch (exception: AbstractMethodError) {
                        factory.create(modelClass.java)
                    }
                }
                // A model of another class stored under the same key is replaced, and the old one
                // is cleared only after the new one is in the store.
                val previous = store.map.put(key, viewModel)
                previous?.clear()
                return viewModel
            }
        }
    }

    /**
     * Maps the coordinator's result: pending gives AttemptStarted, completed gives ActionDone, and
     * any failure gives OpenPackage.
     */
    suspend fun checkStatus(taskId: String): Any {
        val coordinator = secondary as InstallCoordinator
        val result = coordinator.checkTask(taskId)
        return when (result) {
            TaskPending -> AttemptStarted
            TaskCompleted -> ActionDone
            is TaskFailed -> OpenPackage
            else -> throw NoWhenBranchMatchedException()
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun promoteCalls() {
        val executableCalls = ArrayList<RealCall.AsyncCall>()
        synchronized(this) {
            val iterator = (primary as ArrayDeque<RealCall.AsyncCall>).iterator()
            while (iterator.hasNext()) {
                val asyncCall = iterator.next()
                if ((secondary as ArrayDeque<RealCall.AsyncCall>).size >= 64) {
                    break
                }
                // Calls to a host that already has 5 running calls stay queued
                if (asyncCall.callsPerHost.get() < 5) {
                    // Moves the call to running and reserves its host slot at once, so later calls
                    // in this same pass see the new count.
                    iterator.remove()
                    asyncCall.callsPerHost.incrementAndGet()
                    executableCalls.add(asyncCall)
                    (secondary as ArrayDeque<RealCall.AsyncCall>).add(asyncCall)
                }
            }
            synchronized(this) {
                (secondary as ArrayDeque<*>).size + (tertiary as ArrayDeque<*>).size
            }
        }
        // Executes outside the queue lock. Only the lazy executor creation holds the lock again.
        for (asyncCall in executableCalls) {
            val executor = synchronized(this) {
                if (delegate == null) {
                    // Core size 0, no thread cap and a SynchronousQueue, so each task gets a
                    // thread at once and idle threads end after 60 seconds.
                    delegate = ThreadPoolExecutor(
                        0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS,
                        SynchronousQueue(),
                        threadFactory("$okHttpName Dispatcher", false)
                    )
                }
                delegate as ThreadPoolExecutor
            }

            val call = asyncCall.call
            try {
                try {
                    executor.execute(asyncCall)
                    // On success, continue skips the finished call below; that call belongs to the
                    // call's own completion.
                    continue
                } catch (e: RejectedExecutionException) {
                    // A rejected call fails with an InterruptedIOException that carries the
                    // rejection as its cause, and finished still releases its slots.
                    val ioException = InterruptedIOException("executor rejected")
                    ioException.initCause(e)
                    call.noMoreExchanges(ioException)
                    asyncCall.responseCallback.onFailure(call, ioException)
                }
            } catch (e: Throwable) {
                call.client.dispatcher.finished(asyncCall)
                throw e
            }
            call.client.dispatcher.finished(asyncCall)
        }
    }

    companion object {
        @JvmStatic
        fun statusMessage(code: Int, errorCode: Int?): String {
            if (code != 401 && (errorCode == null || errorCode != 9011)) {
                if (code != 403 && (errorCode == null || errorCode != 9012)) {
                    if (code != 404 && (errorCode == null || errorCode != 9004)) {
                        if (code != 409 && (errorCode == null || errorCode != 9013)) {
                            if (code != 429 && (errorCode == null || errorCode != 9003)) {
                                if (code == 400) {
                                    return "API request rejected"
                                }
                                return "API request failed"
                            }
                            return "API rate limit exceeded"
                        }
                        return "API resource conflict"
                    }
                    return "API resource not found"
                }
                return "API access forbidden"
            }
            return "API authentication failed"
        }

        @JvmStatic
        fun <T> parseResponse(
            client: ApiClient,
            response: Response,
            dataSerializer: KSerializer<T>,
            requestId: String
        ): T {
            // The request id is checked before the status, so a mismatched or missing header fails
            // even a 2xx response.
            val code = response.code
            val responseRequestId = response.header("X-Request-Id")
            if (responseRequestId != requestId) {
                val reason = if (responseRequestId == null) "missing" else "does not match the request"
                throw ApiException("X-Request-Id response header is $reason", requestId = requestId)
            }
            // Only a numeric Retry-After parses; any other form gives null.
            val retryAfter = response.header("Retry-After")?.toLongOrNull()
            val body = response.body
            // Bodies larger than 1 MiB are rejected
            val text = if (body == null) {
                ""
            } else {
                // contentLength is -1 when unknown, so the buffer check below catches large bodies
                // without a declared length. A body of 1,048,577 bytes fails.
                if (body.contentLength() > 1_048_576L) {
                    throw ApiException("API response exceeds size limit", requestId = responseRequestId)
                }
                val source = body.source()
                // Asks for one byte past the limit, so a buffer that gets past 1,048,576 bytes
                // proves the body is too large.
                source.request(1_048_577L)
                if (source.buffer.size > 1_048_576L) {
                    throw ApiException("API response exceeds size limit", requestId = responseRequestId)
                }
                val buffer = source.buffer
                buffer.readString(buffer.size, Charsets.UTF_8)
            }
            val responseSerializer = ApiResponse.serializer(dataSerializer)
            // A blank body parses to null. On a non-2xx status a malformed body also becomes null,
            // so the status error below is raised instead of a parse error.
            val parsed: ApiResponse<T>? = try {
                if (!text.isBlank()) {
                    (client.tertiary as Json).decodeFromString(responseSerializer, text)
                } else {
                    null
                }
            } catch (exception: SerializationException) {
                if (code in 200..299) {
                    throw ApiException("Malformed API response", exception)
                }
                null
            }
            if (code !in 200..299) {
                throw ApiStatusException(
                    code, parsed?.code, retryAfter, statusMessage(code, parsed?.code), responseRequestId
                )
            }
            if (parsed == null) {
                throw ApiException("Missing API response", requestId = responseRequestId)
            }
            val errorCode = parsed.code
            // A nonzero API code fails even with HTTP 200, and its message is picked by
            // statusMessage.
            if (errorCode != 0) {
                throw ApiStatusException(
                    code, errorCode, retryAfter, statusMessage(code, errorCode), responseRequestId
                )
            }
            return parsed.data
                ?: throw ApiException("Missing API data field", requestId = responseRequestId)
        }

        @JvmStatic
        fun cacheFile(client: ApiClient, query: CatalogQuery): AtomicFile {
            val json = client.tertiary as Json
            val bytes = json.encodeToString(CatalogQuery.serializer(), query).toByteArray(Charsets.UTF_8)
            val digest = MessageDigest.getInstance("SHA-256").digest(bytes)
            val hex = digest.joinToString("") { "%02x".format(it) }
            val directory = client.delegate as File
            return AtomicFile(File(directory, "$hex.json"))
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun buildModel(client: ApiClient, identity: OfficialIdentity): InstalledPackageSnapshot {
            val packageName = identity.packageName
            val certificateDigest = identity.certificateDigest
            val now = (client.tertiary as () -> Number)().toLong()
            return InstalledPackageSnapshot(
                packageName, certificateDigest, InstallStatus.UNKNOWN, null, null, emptyList(), false, now
            )
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun addHandler(owner: ApiClient, handler: EventHandler) {
            // Only the first add of a handler registers it. addFirst puts the newest handler at
            // the front of the processor's list, and refresh runs after the handler's dispatcher
            // is set.
            if ((owner.secondary as LinkedHashSet<EventHandler>).add(handler)) {
                val processor = owner.primary as EventProcessor
                require(handler.dispatcher == null) {
                    "Handler '$handler' is already registered with a dispatcher"
                }
                processor.handlers.addFirst(handler)
                handler.dispatcher = owner
                processor.refresh()
            }
        }
    }
}
