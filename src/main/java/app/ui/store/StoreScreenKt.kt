/*
 * Bridges store services into Compose and holds helpers used around installs and storage. Two
 * composables start lifecycle-bound collectors: one turns binder permission failures from the
 * graph's failure events into a snackbar, and the other passes every install event to the newest
 * callback while the screen is resumed. storePendingIntent records an install intent in memory and
 * then in the persistent attempts store, and undoes the memory entry when the persistent write is
 * refused. The rest stand alone: file I/O error wrapping, descriptor unwrapping, moving a group
 * range between x0.k_2 tables, and small lookups.
 */
package app.ui.store

import android.content.Intent
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.catalog.StoreGraph
import app.catalog.fileFailure
import app.download.DownloadRepository
import app.serialization.Descriptor
import app.serialization.NullableDescriptor
import app.storage.CorruptionException
import app.store.model.InstallLaunchLease
import com.jaltaza.wappstore.android.R
import java.io.File
import java.io.IOException
import kotlin.reflect.KClass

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

suspend fun storePendingIntent(
    graph: StoreGraph,
    lease: InstallLaunchLease?,
    intent: Intent?,
) {
    // A missing lease or intent makes the call a no-op; the lease is checked first because
    // attemptId is read from it.
    if (lease == null) return
    val attemptId = lease.attemptId
    if (intent == null) return
    // putIfAbsent keeps an intent already registered under the same attempt id rather than
    // replacing it.
    graph.installManager.attempts.putIfAbsent(attemptId, intent)
    val stored = graph.installCoordinator.attempts.putPendingInstallIntent(
        requestId = attemptId,
        clientToken = lease.launchToken,
    )
    // When the persistent store returns false for this attempt id and launch token, the in-memory
    // entry is removed so the two stores do not disagree.
    if (!stored) {
        graph.installManager.attempts.remove(lease.attemptId)
    }
}

suspend fun <T> File.readFileSafely(
    block: suspend () -> T,
): T =
    try {
        // A CorruptionException is rethrown unchanged; any other IOException is replaced by the
        // value of fileFailure(this, e), and other exception types pass through untouched.
        block()
    } catch (e: IOException) {
        if (e is CorruptionException) {
            throw e
        }
        // Inspect the file state before wrapping the I/O failure
        throw if (exists()) {
            if (isFile) {
                if (canRead()) {
                    if (canWrite()) fileFailure(this, e) else fileFailure(this, e)
                } else {
                    if (canWrite()) fileFailure(this, e) else fileFailure(this, e)
                }
            } else {
                if (canRead()) {
                    if (canWrite()) fileFailure(this, e) else fileFailure(this, e)
                } else {
                    if (canWrite()) fileFailure(this, e) else fileFailure(this, e)
                }
            }
        } else {
            fileFailure(this, e)
        }
    }

/**
 * Follows original through any number of NullableDescriptor layers; the descriptor that ends the
 * chain is not a NullableDescriptor, so it yields null.
 */
fun Descriptor.capturedClass(): KClass<*>? {
    if (this is NullableDescriptor) {
        return original.capturedClass()
    }
    return null
}

/**
 * Copies the group at startIndex, with its groupSize records and their slot values, into newGroup
 * at newGroup.t and newGroup.i. It then rebases the copied records and anchors, runs the removal
 * path chosen by addAnchor and fixupEmpty, and returns the anchors that changed tables.
 */
fun x0.k_2.moveLayoutNodes(
    startIndex: Int,
    newGroup: x0.k_2,
    fixupEmpty: Boolean,
    updateFromAndMoveGroup: Boolean,
    addAnchor: Boolean,
): List<x0.b_2> {
    val groupSize = u(startIndex)
    val sourceGroupEnd = startIndex + groupSize
    val dataStart = f(startIndex)
    val dataEnd = f(sourceGroupEnd)
    val dataSize = dataEnd - dataStart
    // A negative startIndex makes isNodeGroup false without reading b.
    val isNodeGroup = startIndex >= 0 && (b[r(startIndex) * 5 + 1] and 0xc000000) != 0

    // Move the group being removed to the to table
    newGroup.w(groupSize)
    newGroup.x(dataSize, newGroup.t)

    // Copy the moved slot data to the new table
    if (g < sourceGroupEnd) B(sourceGroupEnd)
    if (k < dataEnd) C(dataEnd, sourceGroupEnd)
    val targetGroups = newGroup.b
    val groupAddress = newGroup.t
    val groupOffset = groupAddress * 5
    // Each group record occupies five ints of b, so group n starts at n * 5; with startIndex 10,
    // groupSize 3 and newGroup.t 4, b[50 until 65] lands at offset 20 of newGroup.b.
    b.copyInto(targetGroups, groupOffset, startIndex * 5, sourceGroupEnd * 5)
    val targetSlots = newGroup.c
    val slotIndex = newGroup.i
    System.arraycopy(c, dataStart, targetSlots, slotIndex, dataSize)

    // Point the moved root group at its new parent
    val parentNode = newGroup.v
    targetGroups[groupOffset + 2] = parentNode

    // Fixup the parent anchors of the newly moved table if it wasn't moved to the beginning.
    val moveDelta = groupAddress - startIndex
    val destinationGroupEnd = groupAddress + groupSize
    val slotAnchorDelta = slotIndex - newGroup.g(targetGroups, groupAddress)
    var recalculateWriteAnchors = newGroup.m_3
    val capacity = newGroup.l_3
    val oldAnchorsSize = targetSlots.size
    // Continuing that example, moveDelta is -6: groups 5 and 6 get field 2 shifted by -6, so a
    // value of 10 becomes 4, while the root at 4 keeps parentNode. Field 4 of every group is
    // recomputed from its slot position plus slotAnchorDelta.
    for (group in groupAddress until destinationGroupEnd) {
        if (group != groupAddress) {
            targetGroups[group * 5 + 2] += moveDelta
        }

        // Track the data of the group
        val newSlotAnchor = newGroup.g(targetGroups, group) + slotAnchorDelta
        val gapStart = if (recalculateWriteAnchors < group) 0 else newGroup.k
        targetGroups[group * 5 + 4] = x0.k_2.i(newSlotAnchor, gapStart, capacity, oldAnchorsSize)

        // Crossing the write boundary, switch from start relative anchor to writer relative
        // anchors
        if (group == recalculateWriteAnchors) recalculateWriteAnchors++
    }
    newGroup.m_3 = recalculateWriteAnchors

    // Move the anchors of the moved groups into the new table
    val startAnchor = x0.j_2.a(d, startIndex, p())
    val endAnchor = x0.j_2.a(d, sourceGroupEnd, p())
    // Each anchor in the source range stays the same object: its a is shifted by moveDelta, it is
    // inserted at newGroup.t's position in newGroup.d and it is cleared from d, so holders of it
    // now point into newGroup.
    val movedAnchors: List<x0.b_2> = if (startAnchor < endAnchor) {
        val sourceAnchors = d
        val anchors = ArrayList<x0.b_2>(endAnchor - startAnchor)
        for (anchorIndex in startAnchor until endAnchor) {
            val anchor = sourceAnchors[anchorIndex] as x0.b_2
            anchor.a += moveDelta
            anchors.add(anchor)
        }
        val insertLocation = x0.j_2.a(newGroup.d, newGroup.t, newGroup.p())
        newGroup.d.addAll(insertLocation, anchors)
        sourceAnchors.subList(startAnchor, endAnchor).clear()
        anchors
    } else {
        emptyList()
    }
    if (movedAnchors.isNotEmpty()) {
        val sourceInformation = e
        val targetInformation = newGroup.e
        if (sourceInformation != null && targetInformation != null) {
            for (index in movedAnchors.indices) {
                val information = sourceInformation.remove(movedAnchors[index]) as x0.c_2?
                if (information != null) {
                    targetInformation[movedAnchors[index]] = information
                }
            }
        }
    }

    newGroup.O(parentNode)
    val parentIndex = E(b, startIndex)
    // With addAnchor false no removal step runs here and anchorsRemoved stays false.
    val anchorsRemoved = if (!addAnchor) {
        false
    } else if (fixupEmpty) {
        val hasParent = parentIndex >= 0
        if (hasParent) {
            P()
            a(parentIndex - t)
            P()
        }
        a(startIndex - t)
        val removed = H()
        if (hasParent) {
            M()
            j()
            M()
            j()
        }
        removed
    } else {
        val removed = I(startIndex, groupSize)
        J(dataStart, dataSize, startIndex - 1)
        removed
    }
    if (anchorsRemoved) {
        u0.k_2.a("Unexpectedly removed anchors")
    }
    val groupInfo = targetGroups[groupOffset + 1]
    // newGroup.o grows by 1 when bit 0x40000000 of the root's field 1 is set, otherwise by the
    // field's low bits; a field 1 of 3 with that bit clear adds 3.
    newGroup.o += if ((0x40000000 and groupInfo) != 0) 1 else groupInfo and 0x3ffffff
    // Advancing t and i past the copied range places them right after it; in the example t goes
    // from 4 to 7 and i grows by dataSize.
    if (updateFromAndMoveGroup) {
        newGroup.t = destinationGroupEnd
        newGroup.i = slotIndex + dataSize
    }
    if (isNodeGroup) {
        newGroup.T(parentNode)
    }
    return movedAnchors
}

fun removeNodesUntil(slots: x0.k_2, applier: u0.a_2, group: Int) {
    while (true) {
        val current = slots.v
        // Stop once the target group lies inside the current parent, or the root was reached
        if (group > current && group < slots.u || current == 0 && group == 0) {
            return
        }
        slots.M()
        if (slots.y(slots.v)) {
            applier.i()
        }
        slots.j()
    }
}

fun inputTypeName(internalType: Int): String =
    when (internalType) {
        0 -> "Unspecified"
        1 -> "Text"
        2 -> "Ascii"
        3 -> "Number"
        4 -> "Phone"
        5 -> "Uri"
        6 -> "Email"
        7 -> "Password"
        8 -> "NumberPassword"
        9 -> "Decimal"
        else -> "Invalid"
    }

fun selectItemValue(
    multiple: Boolean,
    holder: ItemHolder,
    index: Int,
): Int {
    // index must lie within holder.items; multiple selects pv, otherwise po.
    return if (multiple) {
        holder.items[index].pv
    } else {
        holder.items[index].po
    }
}
