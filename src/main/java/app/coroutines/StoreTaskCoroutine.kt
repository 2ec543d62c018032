/*
 * Bundles many unrelated suspend tasks into one function object: the private constructor stores a
 * variant number plus five untyped slots, and invoke chooses the task by variant and casts the
 * slots back to the types that task expects. The secondary constructors only decide which slots
 * are filled, so a caller must put each value in the slot its variant reads, or invoke fails with
 * a ClassCastException. The argument passed to invoke changes meaning per variant. Variant 1
 * builds a flow whose body is a variant 9 instance, so those two cooperate, while the rest stand
 * alone: a locked catalog cache read, lifecycle-bound collection, install-status broadcasts and
 * several UI and recomposer tasks.
 */
package app.coroutines

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.catalog.StoreGraph
import app.net.ApiClient
import app.store.errors.ErrorCode
import app.store.model.CatalogQuery
import app.store.model.InstallReply
import com.jaltaza.wappstore.android.app.StoreApplication
import java.io.IOException
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.serialization.SerializationException

/**
 * The task is fixed by variant at construction and the five slots are read-only afterwards, so
 * behaviour depends only on the constructor used and the argument passed to invoke.
 */
class StoreTaskCoroutine private constructor(
    private val variant: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val fifth: Any?,
) : suspend (Any?) -> Any?
{
    /**
     * Variant 0 puts the client in third and the query in fifth, the two slots the cache read
     * casts.
     */
    constructor(client: ApiClient, query: CatalogQuery) : this(0, null, null, client, null, query)

    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?, variant: Int) :
        this(variant, first, second, third, fourth, fifth)

    constructor(second: Any?, third: Any?, fourth: Any?, fifth: Any?, variant: Int) :
        this(variant, null, second, third, fourth, fifth)

    constructor(third: Any?, fourth: Any?, fifth: Any?, variant: Int) :
        this(variant, null, null, third, fourth, fifth)

    /**
     * Builds variant 12, which lands in the else branch and walks the migrations list stored in
     * fourth.
     */
    constructor(migrations: List<*>, cleanUps: ArrayList<*>) :
        this(12, null, null, null, migrations, cleanUps)

    /**
     * Variant 9 stores block in fifth; invoke then needs a FlowCollector as its argument and
     * re-evaluates block after each change notice.
     */
    constructor(block: () -> Any?) : this(9, null, null, null, null, block)

    /**
     * The argument is read as a CoroutineScope, a FlowCollector or a scroll scope, depending on
     * the variant. Most variants return Unit. Variant 0 returns the cached catalog or null,
     * variants 4 and 7 return their last call's result, and an empty migration list returns the
     * argument itself.
     */
    override suspend fun invoke(value: Any?): Any?
    {
        return when (variant)
        {
            0 -> {
                val client = third as ApiClient
                val mutex = client.holder as Mutex
                val query = fifth as CatalogQuery
                // The mutex comes from client.holder, so all callers sharing that client read the
                // cache file one at a time. It is locked before try, so unlock in finally only
                // runs after a lock that succeeded.
                mutex.lock()
                try
                {
                    val file = ApiClient.cacheFile(client, query)
                    if (file.baseFile.isFile)
                    {
                        try
                        {
                            // Cache files above 2 MiB are ignored.
                            if (file.baseFile.length() <= 2097152L)
                            {
                                // A read or decode failure is caught and yields null instead of
                                // propagating, so a damaged cache file behaves like a missing one.
                                val record = client.source.decodeFromString(
                                    CatalogCacheRecord.serializer(),
                                    file.readFully().toString(Charsets.UTF_8),
                                )
                                // Only schemaVersion 1 is accepted; a record with any other
                                // version returns null, the same as no cache.
                                if (record.schemaVersion == 1) record.catalog else null
                            }
                            else
                            {
                                null
                            }
                        }
                        catch (ignored: IOException)
                        {
                            null
                        }
                        catch (ignored: SerializationException)
                        {
                            null
                        }
                    }
                    else
                    {
                        null
                    }
                }
                finally
                {
                    mutex.unlock()
                }
            }
            1 -> {
                val state = first as e0.u0_2
                try
                {
                    val source = second as u0.u0_2
                    val reader = a0.l0_2(source, 1)
                    // The flow body runs a variant 9 instance with reader as its block, so the
                    // collector gets reader's first result and then each changed result.
                    val changes = flow<Any?> { StoreTaskCoroutine(reader).invoke(this) }
                    changes.collect(e0.x_2(state, third as z2.v_2, fourth as p0.z0_2, fifth as z2.k_2, 0))
                }
                finally
                {
                    // Runs in finally, so it happens whether collection ends normally, throws or
                    // is cancelled.
                    e0.q0_2.k(state)
                }
                Unit
            }
            2 -> {
                val requester = first as b0.c_2
                val textValue = second as z2.u_2
                val delegate = (third as e0.u0_2).a
                val layoutResult = (fourth as e0.u1_2).a
                val offsetMapping = fifth as z2.o_2
                val selectionEnd = offsetMapping.b(u2.m0_2.e(textValue.b))
                // An offset inside the text uses its own bounds. An offset at the end uses the
                // character before it, e.g. with length 5 an offset of 5 reads offset 4. Only
                // offset 0 with length 0 reaches the fallback rectangle.
                val bounds = if (selectionEnd < layoutResult.a.a.e.length)
                {
                    layoutResult.b(selectionEnd)
                }
                else if (selectionEnd != 0)
                {
                    layoutResult.b(selectionEnd - 1)
                }
                else
                {
                    // Empty text: one pixel wide, as tall as a line of default text.
                    val height = (e0.e1_2.b(delegate.b, delegate.g, delegate.h) and 0xffffffffL).toInt().toFloat()
                    q1.c_2(0.0f, 0.0f, 1.0f, height)
                }
                requester.a(bounds)
                Unit
            }
            3 -> {
                val lifecycle = second as Lifecycle
                val minActiveState = third as Lifecycle.State
                val context = fourth as CoroutineContext
                val source = fifth as m8.h_2
                // repeatOnLifecycle starts the block each time the lifecycle reaches
                // minActiveState, cancels it when the state falls below, and returns only once the
                // lifecycle is destroyed.
                lifecycle.repeatOnLifecycle(minActiveState, a7.b_2(context, source, value as u0.j1_2, null, 5))
                Unit
            }
            4 -> {
                val scope = value as CoroutineScope
                val session = second as k2.j0_2
                val holder = fourth as n0.b_2
                val inputManager = n0.k_2(session.d)
                val request = n0.r_2(session.d, n0.a_2(fifth as n0.m_2), inputManager)
                if (m0.e_2.a)
                {
                    // The extra coroutine is a child of scope, so it is cancelled together with
                    // scope.
                    scope.launch(block = a4.j_2(holder, inputManager, null, 19))
                }
                (third as Function1<Any?, Any?>?)?.invoke(request)
                // holder.c points at request only while session.a runs; finally clears it even if
                // the call throws or is cancelled.
                holder.c = request
                try
                {
                    session.a(request)
                }
                finally
                {
                    holder.c = null
                }
            }
            5 -> {
                val scope = value as CoroutineScope
                val gestureScope = second as d2.b0_2
                val handler = s.b0_2(scope, third as e0.m1_2, fourth as e0.j1_2, fifth as s.i1_2, null)
                a.a_2.n(gestureScope, handler)
                Unit
            }
            6 -> {
                val scrollScope = value as s.a2_2
                val logic = fourth as s.c2_2
                // latest is a shared Ref, so whoever built this instance can read the last event
                // applied after the branch returns.
                val latest = fifth as Ref.ObjectRef<Any?>
                val dragLogic = third as s.q2_2
                // The first event is applied before waiting for another. If its c flag is already
                // set, the branch returns without waiting.
                var delta = logic.i(logic.e((latest.element as s.o2_2).a))
                var scroller = dragLogic.a_3
                scroller.g(scroller.e(scrollScope.a(1, scroller.h(scroller.d(delta)))))
                if ((latest.element as s.o2_2).c)
                {
                    return Unit
                }
                var next = j8.x_2.i(q0.g_2(dragLogic.f, null, 7))
                while (true)
                {
                    latest.element = next
                    val event = latest.element as s.o2_2
                    val trackers = dragLogic.e
                    (trackers.d as e2.c_2).a(Float.fromBits((event.a shr 32).toInt()), event.b)
                    (trackers.e as e2.c_2).a(Float.fromBits((event.a and 0xffffffffL).toInt()), event.b)
                    // Events already queued are tracked and merged into the current one.
                    val pending = s.q2_2.e(dragLogic.f)
                    if (pending != null)
                    {
                        val pendingTrackers = dragLogic.e
                        (pendingTrackers.d as e2.c_2).a(Float.fromBits((pending.a shr 32).toInt()), pending.b)
                        (pendingTrackers.e as e2.c_2).a(Float.fromBits((pending.a and 0xffffffffL).toInt()), pending.b)
                        // latest becomes the merged event, so the delta computed next covers both
                        // the received event and the pending one.
                        latest.element = (latest.element as s.o2_2).a(pending)
                    }
                    delta = logic.i(logic.e((latest.element as s.o2_2).a))
                    scroller = dragLogic.a_3
                    scroller.g(scroller.e(scrollScope.a(1, scroller.h(scroller.d(delta)))))
                    // The loop ends only at an event with c set; otherwise it waits for the next
                    // event.
                    if ((latest.element as s.o2_2).c)
                    {
                        break
                    }
                    next = j8.x_2.i(q0.g_2(dragLogic.f, null, 7))
                }
                Unit
            }
            7 -> {
                val request = first as h6.g_2
                val interceptors = (second as t5.r_2).c.a
                // The chain starts at index 0 over the interceptors and receives request in two
                // positions. Whether fifth is non-null becomes a boolean argument.
                val chain = z5.i_2(request, interceptors, 0, request, third as i6.h_2, fourth as t5.f_2, fifth != null)
                chain.a()
            }
            8 -> {
                val recomposer = third as u0.t1_2
                val callingJob = (value as CoroutineScope).coroutineContext.job
                synchronized(recomposer.c)
                {
                    // The checks run in order: a stored failure is rethrown first, then a
                    // shut-down state and then an already-set job each reject the call. Only after
                    // all three does the calling job become recomposer.d.
                    val cause = recomposer.e
                    if (cause != null)
                    {
                        throw cause
                    }
                    if ((recomposer.u.value as u0.q1_2) <= u0.q1_2.ShuttingDown)
                    {
                        throw IllegalStateException("Recomposer shut down")
                    }
                    if (recomposer.d != null)
                    {
                        throw IllegalStateException("Recomposer already running")
                    }
                    recomposer.d = callingJob
                    if (recomposer.y() != null)
                    {
                        u0.k_2.a("called outside of runRecomposeAndApplyChanges")
                    }
                }
                val applyObserver = e0.q_2(19, recomposer)
                i1.p_2.e(i1.p_2.a)
                synchronized(i1.p_2.c)
                {
                    // Uses + to build a new list under the lock instead of changing the old one,
                    // so code still holding the previous list never sees it change.
                    i1.p_2.h = (i1.p_2.h as List<Any?>) + applyObserver
                }
                val observerHandle = b.s_2(applyObserver)
                val info = recomposer.y
                // Adds this recomposer's info to the shared running set, retrying until the swap succeeds.
                while (true)
                {
                    val running = u0.t1_2.z
                    val current = running.value as z0.b_2
                    var updated = current as c1.b_2
                    val end = d1.b_2.a
                    val links = updated.f
                    // The set is a map of links in which each entry keeps its previous and next
                    // neighbour, and updated.d and updated.e are its first and last keys. Adding
                    // info to an empty set makes it both ends, with end-marker links. Adding it to
                    // a set ending in L points L forward to info and gives info the links (L,
                    // end). If info is already present, updated stays the same object as current
                    // and no swap is attempted.
                    if (!links.containsKey(info))
                    {
                        if (updated.isEmpty())
                        {
                            val newLinks = links.a(info, c1.a_2(end, end))
                            updated = c1.b_2(info, info, newLinks)
                        }
                        else
                        {
                            val last = updated.e
                            val previous = (links.get(last)!! as c1.a_2).a
                            val newLinks = links.a(last, c1.a_2(previous, info)).a(info, c1.a_2(last, end))
                            updated = c1.b_2(updated.d, info, newLinks)
                        }
                    }
                    if (current === updated || running.h(current, updated))
                    {
                        break
                    }
                }
                try
                {
                    // The composition list is copied out under the lock, and c() then runs on each
                    // slot of type u0.m1_2 outside it.
                    val compositions = synchronized(recomposer.c) { recomposer.D() }
                    for (index in 0 until compositions.size)
                    {
                        for (slot in (compositions[index] as u0.o_2).i.f)
                        {
                            (slot as? u0.m1_2)?.c()
                        }
                    }
                    j8.x_2.i(a7.b_2(fourth as u0.s1_2, fifth as k2.p0_2, null, 28))
                }
                finally
                {
                    // observerHandle.b() runs first. recomposer.d is cleared only if it still
                    // holds this call's job, so a job that took over later is not reset. u0.c_2.b
                    // then receives the same info that was added to the running set.
                    observerHandle.b()
                    synchronized(recomposer.c)
                    {
                        if (recomposer.d === callingJob)
                        {
                            recomposer.d = null
                        }
                        if (recomposer.y() != null)
                        {
                            u0.k_2.a("called outside of runRecomposeAndApplyChanges")
                        }
                    }
                    u0.c_2.b(recomposer.y)
                }
                Unit
            }
            9 -> {
                val compute = fifth as () -> Any?
                val collector = value as FlowCollector<Any?>
                val reader = p4.e_2()
                reader.a = u0.b2_2()
                val changes = b8.a_2.a(1, 6, null)
                try
                {
                    // The first result is emitted right after evaluation, before any change notice
                    // is awaited.
                    var lastValue = reader.g(changes, compute)
                    collector.emit(lastValue)
                    // Recomputes after every change notice and emits only values that differ.
                    while (true)
                    {
                        // Each pass waits on changes.a() before recomputing. Comparison uses !=,
                        // so results 1, 1, 2 emit 1 and then 2.
                        changes.a()
                        val newValue = reader.g(changes, compute)
                        if (newValue != lastValue)
                        {
                            collector.emit(newValue)
                            lastValue = newValue
                        }
                    }
                }
                finally
                {
                    (reader.a as a0.q0_2?)?.j(changes)
                    val manager = reader.a as a0.q0_2?
                    if (manager == null)
                    {
                        u0.i1_2.b("Called dispose on a manager that has been disposed of")
                    }
                    manager.e()
                    // reader.a is reset to null last, after the manager has been handed changes
                    // and its e() has run.
                    reader.a = null
                }
            }
            10 -> {
                val packageName = fourth as String
                val pendingResult = fifth as BroadcastReceiver.PendingResult
                val intent = second as Intent
                try
                {
                    // The graph is awaited before any extra is read, so handling waits for it to
                    // become available. finish() in finally completes the broadcast even on the
                    // early return or an exception.
                    val graph: StoreGraph = (first as StoreApplication).graph.await()
                    // Extras follow PackageInstaller. A missing session id reads as -1, and a
                    // missing status reads as 1, which maps to PACKAGE_UNKNOWN below.
                    val sessionId = intent.getIntExtra("android.content.pm.extra.SESSION_ID", -1)
                    val status = intent.getIntExtra("android.content.pm.extra.STATUS", 1)
                    // Status -1 is PackageInstaller's pending-user-action status, where the Intent
                    // in EXTRA_INTENT must be shown to the user.
                    val needsUserAction = status == -1
                    if (needsUserAction)
                    {
                        // API 33 added the class-typed getParcelableExtra; older releases only
                        // have the untyped form.
                        val confirmIntent = if (Build.VERSION.SDK_INT >= 33)
                        {
                            intent.getParcelableExtra("android.intent.extra.INTENT", Intent::class.java)
                        }
                        else
                        {
                            intent.getParcelableExtra<Intent>("android.intent.extra.INTENT")
                        }
                        if (confirmIntent == null)
                        {
                            // Without a confirmation Intent the install cannot continue, so a
                            // failed reply with INVALID_RESPONSE is published and nothing is
                            // stored.
                            graph.installCoordinator.publish(
                                InstallReply(packageName, sessionId, false, false, ErrorCode.INVALID_RESPONSE),
                            )
                            return Unit
                        }
                        // putIfAbsent keeps the first stored Intent for a package, so a later
                        // Intent is dropped while an earlier one is still present.
                        graph.installManager.intents.putIfAbsent(packageName, confirmIntent)
                    }
                    val success = status == 0
                    // For example, status 6 publishes success false with NOT_ENOUGH_SPACE. Status
                    // -1 publishes needsUserAction true, success false and no error. Status 0
                    // publishes success true with no error.
                    val error = when (status)
                    {
                        -1, 0 -> null
                        2 -> ErrorCode.DEVICE_POLICY
                        3 -> ErrorCode.INSTALL_CANCELLED
                        4 -> ErrorCode.HASH_MISMATCH
                        5 -> ErrorCode.SIGNATURE_MISMATCH
                        6 -> ErrorCode.NOT_ENOUGH_SPACE
                        7 -> ErrorCode.DEVICE_INCOMPATIBLE
                        else -> ErrorCode.PACKAGE_UNKNOWN
                    }
                    graph.installCoordinator.publish(InstallReply(packageName, sessionId, needsUserAction, success, error))
                }
                finally
                {
                    pendingResult.finish()
                }
                Unit
            }
            11 -> {
                val graph = first as StoreGraph
                val lifecycle = second as Lifecycle
                // flowWithLifecycle collects the upstream events only while the lifecycle is at
                // least RESUMED, cancelling that collection when the state drops below.
                val events = graph.installCoordinator.events.flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
                events.collect(e0.x_2(graph, third as Context, fourth as r0.b2_2, fifth as String, 4))
                Unit
            }
            else -> {
                // An empty migrations list skips the loop and returns the argument unchanged.
                val migrations = (fourth as List<*>).iterator()
                while (migrations.hasNext())
                {
                    // Every listed migration fails: a non-null one cannot be cast, a null one is dereferenced.
                    if (migrations.next() != null)
                    {
                        throw ClassCastException()
                    }
                    throw NullPointerException()
                }
                value
            }
        }
    }
}
