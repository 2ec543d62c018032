/*
 * Packs many suspend-lambda bodies into one SuspendLambda class: stage picks which body
 * invokeSuspend runs, and captured carries the one object that body works on. A body is started
 * through invoke, which calls create to build a fresh instance with the same stage and capture and
 * then runs invokeSuspend on it with a Unit result. In most bodies label is the resume point: 0
 * means first entry, and the body sets it before each suspending call so that a later resume only
 * reads the result. Stages 1, 20 and the else branch instead read label as an int argument, and
 * stage 17 keeps its scope in captured.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.background

import android.content.pm.PackageInstaller
import android.widget.Magnifier
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.work.CoroutineWorker
import com.jaltaza.wappstore.android.app.StoreApplication
import events.EventCollector
import events.EventForwarder
import events.EventObserver
import install.InstallSessions
import install.ScopeCoroutine
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import startup.StoreFailed
import app.catalog.StoreGraph
import startup.StoreGraphLoader
import startup.StoreReady
import store.StateCollector

/**
 * Several suspend lambdas sharing one class; [stage] selects the body, [captured] holds the
 * captured value and [label] is the resume point (or a captured int for some stages).
 */
class StoreStartCoroutine private constructor(
  arity: Int,
  val stage: Int,
  var captured: Any?,
  var label: Int,
  completion: Continuation<Any?>?,
) : SuspendLambda(arity, completion), Function2<Any?, Any?, Any?> {

  /**
   * Builds a stage 17 instance whose captured stays null until create stores the receiver value in
   * it.
   */
  constructor(arity: Int, completion: Continuation<Any?>?) : this(arity, 17, null, 0, completion)

  /**
   * Used where label carries an int argument rather than a resume point (stages 1, 20 and anything
   * past 19), so the number is copied unchanged.
   */
  constructor(captured: Any?, label: Int, completion: Continuation<Any?>?, stage: Int) :
    this(2, stage, captured, label, completion)

  /**
   * Used for the other single-capture stages; label starts at 0 so invokeSuspend takes the
   * first-entry branch.
   */
  constructor(captured: Any?, completion: Continuation<Any?>?, stage: Int) :
    this(2, stage, captured, 0, completion)

  /**
   * Stage 11 wraps a block that takes only the continuation and may return COROUTINE_SUSPENDED.
   */
  constructor(block: Function1<Any?, Any?>, completion: Continuation<Any?>?) :
    this(2, 11, block, 0, completion)

  /**
   * Returns a new instance bound to completion and keeps this one unchanged. value is used only by
   * stage 17, which stores it as captured. Any stage above 20 is rebuilt as stage 21, which
   * invokeSuspend handles in its else branch. For example, stage 1 with label 42 becomes a new
   * stage 1 instance whose label is also 42.
   */
  override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
    val continuation = completion as Continuation<Any?>
    val created = when (stage) {
      1, 20 -> StoreStartCoroutine(captured, label, continuation, stage)
      11 -> StoreStartCoroutine(captured as Function1<Any?, Any?>, continuation)
      // The receiver value becomes the CoroutineScope that the frame loop in stage 17 tests for
      // activity.
      17 -> StoreStartCoroutine(2, continuation).also { it.captured = value }
      in 0..19 -> StoreStartCoroutine(captured, continuation, stage)
      else -> StoreStartCoroutine(captured, label, continuation, 21)
    }
    return created as Continuation<Unit>
  }

  /**
   * Starts a body on a freshly created instance, so a single template can be invoked many times;
   * what is returned depends on the stage, as the branches below show.
   */
  override fun invoke(scope: Any?, completion: Any?): Any? {
    val lambda = create(scope, completion as Continuation<*>) as StoreStartCoroutine
    return when (stage) {
      // these bodies yield Unit whatever the body returns
      1, 20 -> {
        // The body's own return value is dropped here, so even COROUTINE_SUSPENDED is reported to
        // the caller as Unit.
        lambda.invokeSuspend(Result.success(Unit))
        Unit
      }
      // these bodies never complete normally
      5, 6, 14 -> {
        lambda.invokeSuspend(Result.success(Unit))
        COROUTINE_SUSPENDED
      }
      in 0..19 -> lambda.invokeSuspend(Result.success(Unit))
      else -> {
        lambda.invokeSuspend(Result.success(Unit))
        Unit
      }
    }
  }

  /**
   * Each branch checks label, rethrows any failure carried in result, and returns Unit, a value,
   * or COROUTINE_SUSPENDED when the awaited call suspends.
   */
  public override fun invokeSuspend(result: Result<Any?>): Any? {
    when (stage) {
      0 -> {
        // Only 0 (first entry) and 1 (resumed after the awaited call) are valid; any other label
        // means resume was called before invoke.
        if (label != 0) {
          if (label != 1) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
          }
          // getOrThrow turns a failed resume into an exception thrown from this body.
          result.getOrThrow()
        } else {
          result.getOrThrow()
          val animatable = (captured as n0.k_2).e as o.k_2
          val spec = o.d_2.o(0.0f, 400.0f, 0.5f, 1)
          // Set before the call so that, if it suspends, the resume goes to the label 1 branch.
          label = 1
          if (o.d_2.g(animatable, 0.0f, spec, true, null, this, 8) === COROUTINE_SUSPENDED) {
            return COROUTINE_SUSPENDED
          }
        }
        return Unit
      }
      1 -> {
        result.getOrThrow()
        val sessions = captured as InstallSessions
        // Here label is the session id passed in at construction, not a resume point; nothing in
        // this stage suspends.
        val sessionId = label
        val packageInstaller = sessions.packageInstaller as PackageInstaller
        // getSessionInfo returns null for a session the installer no longer knows, so only a
        // still-existing session is abandoned.
        if (packageInstaller.getSessionInfo(sessionId) != null) {
          packageInstaller.abandonSession(sessionId)
        }
        return Unit
      }
      2 -> {
        val node = captured as d2.n0_2
        if (label != 0) {
          // Both 1 and 2 are accepted on resume, although this body itself only sets 2.
          if (label != 1 && label != 2) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
          }
          result.getOrThrow()
        } else {
          result.getOrThrow()
          val handler: PointerInputEventHandler = node.t
          label = 2
          if (handler.invoke(node, this) === COROUTINE_SUSPENDED) {
            return COROUTINE_SUSPENDED
          }
        }
        return Unit
      }
      3 -> {
        if (label != 0) {
          if (label != 1) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
          }
          result.getOrThrow()
        } else {
          result.getOrThrow()
          val owner = captured as n0.g_2
          label = 1
          // Waits for j8.x_2.i to finish with a ScopeCoroutine built from the captured owner, then
          // returns Unit whatever that call produced.
          if (j8.x_2.i(ScopeCoroutine(owner, null, 2), this) === COROUTINE_SUSPENDED) {
            return COROUTINE_SUSPENDED
          }
        }
        return Unit
      }
      4 -> {
        val outcome: Any?
        if (label != 0) {
          if (label != 1) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
          }
          outcome = result.getOrThrow()
        } else {
          result.getOrThrow()
          val worker = captured as CoroutineWorker
          label = 1
          // The worker's return value is passed straight back, so COROUTINE_SUSPENDED propagates;
          // after a resume, the value arrives through result in the label 1 branch instead.
          outcome = worker.b(this)
        }
        return outcome
      }
      5 -> {
        if (label != 0) {
          if (label != 1) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
          }
          result.getOrThrow()
        } else {
          result.getOrThrow()
          val observer = captured as EventObserver
          val events = observer.source.events as m8.j0_2
          // Stage 5 builds the collector in mode 0 around the observer, and stage 6 builds it in
          // mode 1 around the forwarder; otherwise the two stages are the same.
          val collector = EventCollector(0, observer)
          label = 1
          if (events.d.a(collector, this) === COROUTINE_SUSPENDED) {
            return COROUTINE_SUSPENDED
          }
        }
        // If the collection ever returns, the body throws instead of completing, which matches
        // invoke returning COROUTINE_SUSPENDED for this stage.
        throw a5.c_2()
      }
      6 -> {
        if (label != 0) {
          if (label != 1) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
          }
          result.getOrThrow()
        } else {
          result.getOrThrow()
          val forwarder = captured as EventForwarder
          val events = forwarder.source.events as m8.j0_2
          val collector = EventCollector(1, forwarder)
          label = 1
          if (events.d.a(collector, this) === COROUTINE_SUSPENDED) {
            return COROUTINE_SUSPENDED
          }
        }
        throw a5.c_2()
      }
      7 -> {
        if (label != 0) {
          if (label != 1) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
          }
          result.getOrThrow()
        } else {
          result.getOrThrow()
          val task = captured as m4.g_2
          label = 1
          if (task.a(this) === COROUTINE_SUSPENDED) {
            return COROUTINE_SUSPENDED
          }
        }
        return Unit
      }
      8 -> {
        if (label != 0) {
          if (label != 1) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
          }
          result.getOrThrow()
        } else {
          result.getOrThrow()
          val task = captured as m4.h0_2
          label = 1
          if (task.f(this) === COROUTINE_SUSPENDED) {
            return COROUTINE_SUSPENDED
          }
        }
        return Unit
      }
      9 -> {
        if (label != 0) {
          if (label != 1) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
          }
          result.getOrThrow()
        } else {
          result.getOrThrow()
          val flow = captured as m8.t
          label = 1
          if (flow.a(n8.r_2.d, this) === COROUTINE_SUSPENDED) {
            return COROUTINE_SUSPENDED
          }
        }
        return Unit
      }
      10 -> {
        val outcome: Any?
        if (label != 0) {
          if (label != 1) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
          }
          outcome = result.getOrThrow()
        } else {
          result.getOrThrow()
          val deferred: j8.g1_2 = captured as j8.m_2
          label = 1
          // Like stage 4, the awaited value or the suspension marker is returned unchanged.
          outcome = deferred.u(this)
        }
        return outcome
      }
      11 -> {
        if (label != 0) {
          if (label != 1) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
          }
          result.getOrThrow()
        } else {
          result.getOrThrow()
          val block = captured as Function1<Any?, Any?>
          label = 1
          // The block receives this instance as its continuation, so its result comes back here
          // through invokeSuspend.
          if (block.invoke(this) === COROUTINE_SUSPENDED) {
            return COROUTINE_SUSPENDED
          }
        }
        return Unit
      }
      12 -> {
        if (label != 0) {
          if (label != 1) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
          }
          result.getOrThrow()
        } else {
          result.getOrThrow()
          val first = z7.s_2()
          val second = z7.s_2()
          val third = z7.s_2()
          val owner = captured as q.x_2
          val flow: m8.m0_2 = owner.r.a
          val collector = e0.x_2(first, second, third, owner, 3)
          label = 1
          // collecting never completes normally
          m8.m0_2.k(flow, collector, this)
          // Always reports suspension whatever k returns, so the Unit below is reached only by a
          // later resume with label 1.
          return COROUTINE_SUSPENDED
        }
        return Unit
      }
      13 -> {
        if (label != 0) {
          if (label != 1) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
          }
          result.getOrThrow()
        } else {
          result.getOrThrow()
          val owner = captured as q.c0_2
          label = 1
          if (i9.c_2.l(owner, null, this) === COROUTINE_SUSPENDED) {
            return COROUTINE_SUSPENDED
          }
        }
        return Unit
      }
      14 -> {
        val node = captured as q.p0_2
        // Resume points: 0 is first entry, 1 is after waiting on the channel, and 2 is after
        // waiting for a frame.
        val resumedAt = label
        if (resumedAt != 0 && resumedAt != 1 && resumedAt != 2) {
          throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        result.getOrThrow()
        // A resume at 2 refreshes the magnifier once and then waits on the channel; a resume at 1
        // goes straight to the loop; a first entry waits on the channel first if one exists.
        if (resumedAt != 1) {
          if (resumedAt == 2) {
            val magnifier = node.w
            if (magnifier != null) {
              (magnifier.a as Magnifier).update()
            }
          }
          val channel = node.B
          if (channel != null) {
            label = 1
            if (channel.a(this) === COROUTINE_SUSPENDED) {
              return COROUTINE_SUSPENDED
            }
          }
        }
        // refresh the magnifier on each frame while it exists, then wait for the next signal
        while (true) {
          // With no magnifier the frame wait is skipped and only the channel is awaited.
          if (node.w != null) {
            val frame = p0.j0_2(12)
            label = 2
            if (u0.p_2.q(context).a(i1.b_2(frame, 1), this) === COROUTINE_SUSPENDED) {
              // A suspending frame wait leaves the loop, and the method then returns the
              // suspension marker; after the resume, the label 2 path continues.
              break
            }
            val magnifier = node.w
            if (magnifier != null) {
              (magnifier.a as Magnifier).update()
            }
          }
          val channel = node.B
          if (channel != null) {
            label = 1
            if (channel.a(this) === COROUTINE_SUSPENDED) {
              break
            }
          }
        }
        // Reached only through a break, so the result is always the suspension marker.
        return COROUTINE_SUSPENDED
      }
      15 -> {
        if (label != 0) {
          if (label != 1) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
          }
          result.getOrThrow()
        } else {
          result.getOrThrow()
          val latest = z7.s_2()
          val owner = captured as r0.b3_2
          val flow: m8.m0_2 = owner.r.a
          val collector = StateCollector(8, latest, owner)
          label = 1
          // collecting never completes normally
          m8.m0_2.k(flow, collector, this)
          return COROUTINE_SUSPENDED
        }
        return Unit
      }
      16 -> {
        val outcome: Any?
        if (label != 0) {
          if (label != 1) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
          }
          outcome = result.getOrThrow()
        } else {
          result.getOrThrow()
          val channel: l8.e_2 = (captured as s.b1_2).g
          label = 1
          outcome = j8.x_2.i(q0.g_2(channel, null, 7), this)
        }
        return outcome
      }
      17 -> {
        val scope: CoroutineScope
        if (label != 0) {
          if (label != 1) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
          }
          // Locals do not survive a suspension, so the scope is read back from captured, where the
          // loop saved it.
          scope = captured as CoroutineScope
          result.getOrThrow()
        } else {
          result.getOrThrow()
          scope = captured as CoroutineScope
        }
        // Awaits one frame per pass until the scope's context is cancelled; if it is already
        // inactive on entry, the body returns Unit at once.
        while (scope.coroutineContext.isActive) {
          val frame = p0.j0_2(12)
          captured = scope
          label = 1
          if (u0.p_2.q(context).a(frame, this) === COROUTINE_SUSPENDED) {
            return COROUTINE_SUSPENDED
          }
        }
        return Unit
      }
      18 -> {
        if (label != 0) {
          if (label != 1) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
          }
          result.getOrThrow()
        } else {
          result.getOrThrow()
          val repository = (captured as StoreGraph).installReporter
          label = 1
          // Waits for the store graph's repository to finish initialize before completing with
          // Unit.
          if (repository.initialize(this) === COROUTINE_SUSPENDED) {
            return COROUTINE_SUSPENDED
          }
        }
        return Unit
      }
      19 -> {
        val application = captured as StoreApplication
        val state = application.state
        val resumedAt = label
        if (resumedAt != 0 && resumedAt != 1) {
          throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // A failure passed in on first entry is thrown here, outside the try, so it is neither
        // logged nor turned into StoreFailed.
        if (resumedAt == 0) {
          result.getOrThrow()
        }
        try {
          val loaded: Any?
          if (resumedAt == 1) {
            // On resume, a failed load rethrows inside the try, so it follows the same logging
            // path as a synchronous failure.
            loaded = result.getOrThrow()
          } else {
            val scope = application.scope
            label = 1
            // StoreGraphLoader runs through j8.x_2.F on Dispatchers.IO, using the application's
            // scope.
            loaded = j8.x_2.F(Dispatchers.IO, StoreGraphLoader(application, scope, null), this)
            if (loaded === COROUTINE_SUSPENDED) {
              return COROUTINE_SUSPENDED
            }
          }
          val graph = loaded as StoreGraph
          // The ready state is published only after a graph was obtained, and that graph is also
          // the coroutine's result.
          state.value = StoreReady(graph)
          return graph
        } catch (e: Exception) {
          // Cancellation is rethrown without logging or changing state, so a cancelled start
          // leaves state as it was.
          if (e is CancellationException) {
            throw e
          }
          // The event records only the exception's simple class name; for example, an IOException
          // is logged with kind "IOException".
          val simpleName = e.javaClass.simpleName
          application.analytics.logEvent("store_start_failed", mapOf(Pair("kind", simpleName)))
          state.value = StoreFailed
          throw e
        }
      }
      20 -> {
        result.getOrThrow()
        (captured as y.v_2).j(label)
        return Unit
      }
      else -> {
        result.getOrThrow()
        val gridState = captured as z.t
        // label is the target index here. If the stored index differs from it, or the stored
        // offset is not 0, prefetch is reset through d() and its b is cleared; then the position
        // becomes (index, 0). For example, with a target of 5 while already at index 5 and offset
        // 0, no reset happens.
        val index = label
        val position: y.p_2 = gridState.d
        if (position.b.g() != index || position.c.g() != 0) {
          val prefetch: a0.a0_2 = gridState.m
          prefetch.d()
          prefetch.b = null
        }
        position.a(index, 0)
        position.e = null
        val remeasurement: j2.f0_2? = gridState.j
        // j may be null, and then the remeasure call is skipped.
        if (remeasurement != null) {
          remeasurement.k()
        }
        return Unit
      }
    }
  }
}
