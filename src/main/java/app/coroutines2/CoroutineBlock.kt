/*
 * Packs nineteen separate suspending bodies into one two-argument suspend lambda and picks the
 * body by caseId. For each call, create builds a fresh instance carrying the captured secondArg
 * and usually firstArg; in cases 0, 5, 7, 14 and 17 the call's first value becomes firstArg
 * instead. invoke then runs invokeSuspend once on that instance. Every later resumption re-enters
 * invokeSuspend, which uses resumeLabel to skip the steps already done. Several bodies also save
 * locals in firstArg before suspending, so a resume must reach the same instance that suspended.
 */
package app.coroutines2

import accessibility.AccessibilityHelper
import accessibility.PlatformAccessibility
import androidx.lifecycle.y_2
import animation.AnimSpec
import animation.AnimatedValue
import channels.Dispatcher
import channels.EventChannel
import app.net.ApiClient
import app.catalog.StateCollector
import continuations.Continuation
import coroutines.CoroutineScope
import coroutines.Coroutines
import coroutines.DeferredResult
import counters.Counter
import errors.NoBranchException
import functions.ComposeLambda2
import gestures.FlingRequest
import gestures.GestureEvent
import gestures.GestureLocals
import gestures.GestureTask
import gestures.ScrollDriver
import gestures.ScrollNode
import gestures.ScrollableState
import handlers.InteractionCollector
import input.InputTarget
import install.CollectorBlock
import app.install.InstallCoordinator
import interaction.UiState
import intrinsics.CoroutineSingletons
import java.util.concurrent.atomic.AtomicInteger
import lambdas.SuspendLambda
import launchers.LaunchBlock
import material.SnackbarEntry
import material.SnackbarOutcome
import migration.ResponseValidator
import mutation.Priority
import overlay.DataSource
import request.Request
import app.tls.ResultUtils
import runner.RequestRunner
import runtime.Unit
import sheet.SheetState
import state.MutableValue
import state.StateHolder
import store.DataState
import store.FinalState
import store.InitScope
import store.InvalidState
import store.ReadErrorState
import store.StoreImpl
import store.UninitializedState
import store.UpdateMessage
import store.WriteBlock
import streams.SharedStream

class CoroutineBlock(
    var firstArg: Any?,
    val secondArg: Any?,
    completion: Continuation<Any>?,
    val caseId: Int,
) : SuspendLambda(2, completion), ComposeLambda2 {
    /**
     * Records how far the running body has got: 0 means not started, and each body sets it just
     * before a suspending call so the next invokeSuspend continues after that call. Any value the
     * body does not expect makes it throw.
     */
    var resumeLabel = 0

    /**
     * Used by the cases whose first value comes from the call rather than from capture; firstArg
     * starts null and create fills it in afterwards.
     */
    constructor(secondArg: Any?, completion: Continuation<Any>?, caseId: Int) : this(null, secondArg, completion, caseId)

    /**
     * Wraps a suspending block together with a DataState, with caseId fixed at 16, so the block
     * can later run against that state's value.
     */
    constructor(block: ComposeLambda2, value: DataState, completion: Continuation<Any>?) : this(block as SuspendLambda, value, completion, 16)

    /**
     * Copies the captured arguments into a new instance with the same caseId, casting each one to
     * the type its body expects. A wrong type fails here with a cast exception, before any body
     * runs. The else branch serves case 18 and ignores both firstArg and value.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return when (caseId) {
            0 -> CoroutineBlock(secondArg as StoreStartCoroutine, completion as Continuation<Any>, 0).also { it.firstArg = value }
            1 -> CoroutineBlock(firstArg as DataSource, secondArg as AnimSpec, completion as Continuation<Any>, 1)
            2 -> CoroutineBlock(firstArg as SheetState, secondArg as Runnable, completion as Continuation<Any>, 2)
            3 -> CoroutineBlock(firstArg as UiState, secondArg as InputTarget, completion as Continuation<Any>, 3)
            4 -> CoroutineBlock(firstArg as SnackbarEntry?, secondArg as AccessibilityHelper?, completion as Continuation<Any>, 4)
            5 -> CoroutineBlock(secondArg as ScrollDriver, completion as Continuation<Any>, 5).also { it.firstArg = value }
            6 -> CoroutineBlock(firstArg as ScrollableState, secondArg as ComposeLambda2, completion as Continuation<Any>, 6)
            7 -> CoroutineBlock(secondArg as Dispatcher, completion as Continuation<Any>, 7).also { it.firstArg = value }
            8 -> CoroutineBlock(firstArg as FlingRequest, secondArg as ScrollNode, completion as Continuation<Any>, 8)
            9 -> CoroutineBlock(firstArg as DeferredResult, secondArg as GestureTask, completion as Continuation<Any>, 9)
            10 -> CoroutineBlock(firstArg as RequestRunner, secondArg as Request, completion as Continuation<Any>, 10)
            11 -> CoroutineBlock(firstArg as UiState, secondArg as StateHolder, completion as Continuation<Any>, 11)
            12 -> CoroutineBlock(firstArg as y_2, secondArg as StateHolder, completion as Continuation<Any>, 12)
            13 -> CoroutineBlock(firstArg as InstallCoordinator, secondArg as StateHolder, completion as Continuation<Any>, 13)
            14 -> CoroutineBlock(secondArg as List<*>, completion as Continuation<Any>, 14).also { it.firstArg = value }
            15 -> CoroutineBlock(firstArg as StoreImpl, secondArg as UpdateMessage, completion as Continuation<Any>, 15)
            16 -> CoroutineBlock(firstArg as SuspendLambda as ComposeLambda2, secondArg as DataState, completion as Continuation<Any>)
            17 -> CoroutineBlock(secondArg as StoreImpl, completion as Continuation<Any>, 17).also { it.firstArg = value }
            else -> CoroutineBlock(secondArg as ApiClient, completion as Continuation<Any>, 18)
        } as Continuation<Unit>
    }

    /**
     * Builds a fresh instance for this call and starts it with Unit as the first result, so every
     * call works on state of its own.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val block = create(p1, p2 as Continuation<*>) as CoroutineBlock
        // Case 12 always reports suspension to the caller, whatever the first step returned.
        if (caseId == 12) {
            // the collection started in case 12 never returns a value
            block.invokeSuspend(Unit)
            return CoroutineSingletons.COROUTINE_SUSPENDED
        }
        return block.invokeSuspend(Unit)
    }

    /**
     * result carries the outcome of whichever suspending call resumed this body, or Unit on the
     * first run. Each branch passes it through ResultUtils.throwOnFailure so that a failed call
     * throws here.
     */
    override fun invokeSuspend(result: Any?): Any? {
        val coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val unit = Unit
        when (caseId) {
            0 -> {
                if (resumeLabel != 0) {
                    if (resumeLabel != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    // Collects the owner's shared stream with a collector bound to this scope and
                    // owner. The collect result is ignored and the body always reports suspension;
                    // only a later resume at label 1 finishes the body with unit.
                    val scope = firstArg as CoroutineScope
                    val owner = secondArg as StoreStartCoroutine
                    val stream = owner.source.shared
                    val collector = CollectorBlock(7, owner, scope)
                    resumeLabel = 1
                    SharedStream.collect(stream, collector, this)
                    return coroutineSuspended
                }

                return unit
            }
            1 -> {
                if (resumeLabel != 0) {
                    if (resumeLabel != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    // Animates the source's value down to 0 with the captured spec; the trailing
                    // 12 is the defaults mask for the last two arguments.
                    val animatable = (firstArg as DataSource).animatable as AnimatedValue
                    val spec = secondArg as AnimSpec
                    resumeLabel = 1
                    // 12 marks the last two arguments as defaults
                    if (AnimatedValue.animateTo(animatable, 0.0f, spec, null, this, 12) == coroutineSuspended) return coroutineSuspended
                }

                return unit
            }
            2 -> {
                // Read before the label check because both the first run and the resume need the
                // sheet once the offset animation is done.
                val sheet = firstArg as SheetState
                if (resumeLabel != 0) {
                    if (resumeLabel != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val offset = sheet.offset
                    resumeLabel = 1
                    // Moves the offset by minus its current value so it ends at 0. For example, a
                    // current value of 320 gives a move of -320. Only after the move finishes does
                    // the sheet become invisible and the callback run.
                    if (offset.moveBy(0.0f - offset.current, this) == coroutineSuspended) return coroutineSuspended
                }

                (sheet.visibility.state as MutableValue).setValue(false)
                (secondArg as Runnable).run()
                return unit
            }
            3 -> {
                if (resumeLabel != 0) {
                    if (resumeLabel != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    // Collects the UI interaction stream into the input target. Like case 0, it
                    // always suspends, and a resume at label 1 returns unit.
                    val stream = (firstArg as UiState).interactions
                    val collector = InteractionCollector(6, secondArg as InputTarget)
                    resumeLabel = 1
                    SharedStream.collect(stream, collector, this)
                    return coroutineSuspended
                }

                return unit
            }
            4 -> {
                // A null entry ends the body at once without waiting.
                val entry = firstArg as SnackbarEntry?
                if (resumeLabel != 0) {
                    if (resumeLabel != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    if (entry == null) return unit
                    val duration = entry.visuals.duration
                    val accessibility = secondArg as AccessibilityHelper?
                    val ordinal = duration.ordinal
                    var timeout = Long.MAX_VALUE
                    val baseTimeout: Long
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2) throw NoBranchException()
                            baseTimeout = Long.MAX_VALUE
                        } else {
                            baseTimeout = 10000L
                        }
                    } else {
                        baseTimeout = 4000L
                    }
                    // let the platform stretch the timeout for accessibility users
                    if (accessibility != null) {
                        val platform = accessibility as PlatformAccessibility
                        // Only finite base timeouts are handed to the platform. When the
                        // recommendation comes back as Int.MAX_VALUE, timeout keeps its starting
                        // Long.MAX_VALUE, so the delay has no limit. For example, ordinal 0 with
                        // no helper waits 4000 ms.
                        if (baseTimeout < 2147483647L) {
                            val recommendedTimeoutMillis = platform.manager.getRecommendedTimeoutMillis(baseTimeout.toInt(), 3)
                            if (recommendedTimeoutMillis != Int.MAX_VALUE) {
                                timeout = recommendedTimeoutMillis.toLong()
                            }
                        } else {
                            timeout = baseTimeout
                        }
                    } else {
                        timeout = baseTimeout
                    }
                    resumeLabel = 1
                    if (Coroutines.delay(timeout, this) == coroutineSuspended) return coroutineSuspended
                }

                // After the delay, a snackbar that is still pending is resumed as dismissed. One
                // that was already answered is left alone.
                val pending = entry!!.continuation
                if (pending.isActive()) {
                    pending.resume(SnackbarOutcome.Dismissed)
                }
                return unit
            }
            5 -> {
                // Runs an event loop. Label 1 means the body was waiting on a receive, and label 2
                // means it was inside handleEvent.
                val driver = secondArg as ScrollDriver
                val scope: CoroutineScope
                var event: Any? = null
                var hasEvent = false
                if (resumeLabel != 0) {
                    if (resumeLabel != 1 && resumeLabel != 2) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    // The scope was saved in firstArg before each suspension, because a local
                    // would not survive the suspension.
                    scope = firstArg as CoroutineScope
                    try {
                        ResultUtils.throwOnFailure(result)
                    } catch (e: Throwable) {
                        // Clears the driver's current job before rethrowing, so a failed resume
                        // does not leave a stale value in it.
                        driver.current = null
                        throw e
                    }
                    // A resume at label 1 delivers the received event as the result, so the next
                    // loop pass skips the receive and handles that event.
                    if (resumeLabel == 1) {
                        event = result
                        hasEvent = true
                    }
                } else {
                    ResultUtils.throwOnFailure(result)
                    scope = firstArg as CoroutineScope
                }

                try {
                    // receive and handle events while the scope stays active
                    while (true) {
                        if (!hasEvent) {
                            // The loop ends normally once the scope's context is no longer active.
                            if (!Coroutines.isActive(scope.coroutineContext())) break
                            val events = driver.events
                            firstArg = scope
                            resumeLabel = 1
                            event = events.receive(this)
                            if (event == coroutineSuspended) return coroutineSuspended
                        }
                        hasEvent = false
                        val gesture = event as GestureEvent
                        // Both gesture locals are read from the node at the moment each event is
                        // handled, not once for the whole loop.
                        val first = driver.node.currentValueOf(GestureLocals.first)
                        val second = driver.node.currentValueOf(GestureLocals.second)
                        val logic = driver.logic
                        firstArg = scope
                        resumeLabel = 2
                        if (ScrollDriver.handleEvent(driver, logic, gesture, first, second, this) == coroutineSuspended) return coroutineSuspended
                    }
                } catch (e: Throwable) {
                    // Whether the loop ends by failure or by the scope going inactive, current is
                    // always reset to null.
                    driver.current = null
                    throw e
                }

                driver.current = null
                return unit
            }
            6 -> {
                if (resumeLabel != 0) {
                    if (resumeLabel != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    // Runs the captured block as a scroll at user-input priority, through the
                    // scrollable's logic.
                    val logic = (firstArg as ScrollableState).logic
                    val block = secondArg as ComposeLambda2
                    resumeLabel = 1
                    if (logic.scroll(Priority.UserInput, block, this) == coroutineSuspended) return coroutineSuspended
                }

                return unit
            }
            7 -> {
                val job: DeferredResult
                var value: Any? = null
                if (resumeLabel != 0) {
                    if (resumeLabel != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    // On resume, the launched job comes back from firstArg, where it was stored
                    // before the receive suspended.
                    job = firstArg as DeferredResult
                    try {
                        ResultUtils.throwOnFailure(result)
                        value = result
                    } catch (e: Throwable) {
                        job.cancel(null)
                        throw e
                    }
                } else {
                    ResultUtils.throwOnFailure(result)
                    // 3 leaves context and start mode at their defaults
                    job = Coroutines.launch(firstArg as CoroutineScope, null, null, LaunchBlock(2, null), 3)
                    try {
                        val channel = secondArg as Dispatcher
                        firstArg = job
                        resumeLabel = 1
                        // Only one value is received from the channel, and that value becomes the
                        // body's result.
                        value = channel.receive(this)
                        if (value == coroutineSuspended) return coroutineSuspended
                    } catch (e: Throwable) {
                        job.cancel(null)
                        throw e
                    }
                }

                job.cancel(null)
                return value
            }
            8 -> {
                if (resumeLabel != 0) {
                    if (resumeLabel != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val request = firstArg as FlingRequest
                    // A reversed request flips both axes. For example, a packed offset of x = 3.0
                    // and y = -2.0 becomes -3.0 and 2.0.
                    val sign = if (request.reversed) -1.0f else 1.0f
                    val logic = (secondArg as ScrollNode).logic
                    val packed = request.offset
                    // both float halves of the packed offset are scaled by the sign
                    val x = Float.fromBits((packed shr 32).toInt()) * sign
                    val y = Float.fromBits((packed and 0xffffffffL).toInt()) * sign
                    val scaled = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
                    resumeLabel = 1
                    if (logic.applyDelta(scaled, false, this) == coroutineSuspended) return coroutineSuspended
                }

                return unit
            }
            9 -> {
                if (resumeLabel != 0) {
                    // Label 2 means the task has finished, so the body returns straight away.
                    if (resumeLabel != 1) {
                        if (resumeLabel != 2) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        ResultUtils.throwOnFailure(result)
                        return unit
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    resumeLabel = 1
                    // The deferred result must complete before the gesture task starts. Its value
                    // is ignored, but a failure stops the task from running.
                    if ((firstArg as DeferredResult).await(this) == coroutineSuspended) return coroutineSuspended
                }

                resumeLabel = 2
                if ((secondArg as GestureTask).run(this) == coroutineSuspended) return coroutineSuspended
                return unit
            }
            10 -> {
                if (resumeLabel != 0) {
                    if (resumeLabel != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    ResultUtils.throwOnFailure(result)
                    // A resume returns the request's response as the body's result without
                    // changing it.
                    return result
                }
                ResultUtils.throwOnFailure(result)
                val runner = firstArg as RequestRunner
                val request = secondArg as Request
                resumeLabel = 1
                val mode = RequestRunner.mode
                // Executes the request with 1 as the mode argument. The result is returned
                // directly when the call finishes without suspending.
                val value = runner.execute(request, 1, this)
                if (value == coroutineSuspended) return coroutineSuspended
                return value
            }
            11 -> {
                if (resumeLabel != 0) {
                    if (resumeLabel != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    // A fresh list is made for each run and shared only with the collector, which
                    // also gets the state holder. Collection always reports suspension.
                    val list = ArrayList<Any?>()
                    val stream = (firstArg as UiState).interactions
                    val collector = CollectorBlock(9, list, secondArg as StateHolder)
                    resumeLabel = 1
                    SharedStream.collect(stream, collector, this)
                    return coroutineSuspended
                }

                return unit
            }
            12 -> {
                if (resumeLabel != 0) {
                    if (resumeLabel != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    // A resume means the collection returned, which this body treats as
                    // impossible, so it throws.
                    ResultUtils.throwOnFailure(result)
                    throw NoBranchException()
                }
                ResultUtils.throwOnFailure(result)
                // Hands the stream found in firstArg's i field to a collector that writes into the
                // state holder. The body always suspends, and this is why invoke returns
                // COROUTINE_SUSPENDED for this case.
                val stream = (firstArg as y_2).i
                val collector = StateCollector(secondArg as StateHolder, 1)
                resumeLabel = 1
                stream.collect(collector, this)
                return coroutineSuspended
            }
            13 -> {
                if (resumeLabel != 0) {
                    if (resumeLabel != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val coordinator = firstArg as InstallCoordinator
                    // Collects the coordinator's events with a collector that has both the
                    // coordinator and the state holder, and ends with unit when collection
                    // returns.
                    val events = coordinator.events
                    val collector = CollectorBlock(10, coordinator, secondArg as StateHolder)
                    resumeLabel = 1
                    if (events.collect(collector, this) == coroutineSuspended) return coroutineSuspended
                }

                return unit
            }
            14 -> {
                if (resumeLabel != 0) {
                    if (resumeLabel != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val scope = firstArg as InitScope
                    val list = secondArg as List<*>
                    resumeLabel = 1
                    // Runs every entry of the list against the init scope, one pass per body run.
                    if (ResponseValidator.runAll(list, scope, this) == coroutineSuspended) return coroutineSuspended
                }

                return unit
            }
            15 -> {
                val message = secondArg as UpdateMessage
                val store = firstArg as StoreImpl
                if (resumeLabel != 0) {
                    // Labels 1 and 3 are the two writes, and both return the write's result. Label
                    // 2 is the read-and-init step, which goes on to the write below.
                    if (resumeLabel == 1) {
                        ResultUtils.throwOnFailure(result)
                        return result
                    }
                    if (resumeLabel != 2) {
                        if (resumeLabel != 3) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        ResultUtils.throwOnFailure(result)
                        return result
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    // The store's current state decides the path. Loaded data is written at once,
                    // a final state throws its error, and an invalid state throws an
                    // IllegalStateException.
                    val state = store.stateHolder.current()
                    if (state is DataState) {
                        val transform = message.transform
                        val context = message.callerContext
                        resumeLabel = 1
                        val v = store.writeScope().run(WriteBlock(store, context, transform as ComposeLambda2, null), this)
                        if (v == coroutineSuspended) return coroutineSuspended
                        return v
                    }
                    if (state !is ReadErrorState && state !is UninitializedState) {
                        if (state is FinalState) throw state.error
                        if (state is InvalidState) {
                            throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                        }
                        throw NoBranchException()
                    }
                    // The body reads and initializes only when the current state is the same
                    // instance the message recorded; otherwise it throws. Comparing identity keeps
                    // a message from retrying a failure that happened after it was sent.
                    if (state !== message.lastState) throw (state as ReadErrorState).error
                    resumeLabel = 2
                    if (StoreImpl.readAndInit(store, this) == coroutineSuspended) return coroutineSuspended
                }

                // After initialization, the write uses the same transform and caller context as
                // the direct path, through a new WriteBlock.
                val transform = message.transform
                val context = message.callerContext
                resumeLabel = 3
                val v = store.writeScope().run(WriteBlock(store, context, transform as ComposeLambda2, null), this)
                if (v != coroutineSuspended) return v
                return coroutineSuspended
            }
            16 -> {
                if (resumeLabel != 0) {
                    if (resumeLabel != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    ResultUtils.throwOnFailure(result)
                    return result
                }
                ResultUtils.throwOnFailure(result)
                val block = firstArg as SuspendLambda
                // Unwraps the DataState and passes only its value to the wrapped block; the
                // block's result becomes this body's result.
                val value = (secondArg as DataState).value
                resumeLabel = 1
                val r = (block as ComposeLambda2).invoke(value, this)
                if (r == coroutineSuspended) return coroutineSuspended
                return r
            }
            17 -> {
                if (resumeLabel != 0) {
                    if (resumeLabel != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val message = firstArg as UpdateMessage
                    val store = secondArg as StoreImpl
                    resumeLabel = 1
                    // Passes the update message to the store's handleUpdate and finishes with unit
                    // once that returns.
                    if (StoreImpl.handleUpdate(store, message, this) == coroutineSuspended) return coroutineSuspended
                }

                return unit
            }
            else -> {
                val client = secondArg as ApiClient
                if (resumeLabel != 0) {
                    if (resumeLabel != 1) {
                        if (resumeLabel != 2) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        ResultUtils.throwOnFailure(result)
                    } else {
                        // On resume at label 1, the result is the received item, and the block to
                        // deliver it to was stored in firstArg before the receive suspended.
                        val block = firstArg as CoroutineBlock
                        ResultUtils.throwOnFailure(result)
                        firstArg = null
                        resumeLabel = 2
                        if (block.invoke(result, this) == coroutineSuspended) return coroutineSuspended
                    }
                    // Each delivered item takes one from the counter. The body ends only when the
                    // counter reaches exactly 0.
                    if (((client.counter as Counter).count as AtomicInteger).decrementAndGet() == 0) return unit
                } else {
                    ResultUtils.throwOnFailure(result)
                    // The counter must be positive before the relay starts; a zero or negative
                    // count throws before anything is received.
                    if (((client.counter as Counter).count as AtomicInteger).get() <= 0) throw IllegalStateException("Check failed.")
                }

                // pass received items to the block until the counter drops to zero
                while (true) {
                    // Checks for cancellation before each receive, so a cancelled client scope
                    // stops the relay between items.
                    Coroutines.ensureActive((client.scope as CoroutineScope).coroutineContext())
                    val block = client.block as CoroutineBlock
                    val channel = client.channel as EventChannel
                    // The block is kept in firstArg across the receive, then cleared before the
                    // block is invoked, so nothing holds it during that call.
                    firstArg = block
                    resumeLabel = 1
                    val item = channel.receive(this)
                    if (item == coroutineSuspended) break
                    firstArg = null
                    resumeLabel = 2
                    if (block.invoke(item, this) == coroutineSuspended) break
                    // For example, a count of 2 lets two items be received and passed to the
                    // block, and the second decrement returns unit.
                    if (((client.counter as Counter).count as AtomicInteger).decrementAndGet() == 0) return unit
                }

                // Reached only when a receive or a block call suspended; the next resume continues
                // from the label set just before that call.
                return coroutineSuspended
            }
        }
    }
}
