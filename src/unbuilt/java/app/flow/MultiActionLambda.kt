/*
 * Runs one of many small UI, layout, storage and database tasks chosen by an integer kind, casting
 * the single payload to whatever type that kind expects. invoke returns values directly and sends
 * side-effect-only kinds to runAction, returning Unit for them; kinds 0 and 5 go to computeSize
 * and kinds 1 and 24 to isPressedChildVisible, and each of these switches on kind again. A kind
 * paired with a payload of another type fails with a ClassCastException. Any kind above 28, or any
 * negative kind, builds an SQLite helper.
 */
package app.flow

import android.database.sqlite.SQLiteOpenHelper
import android.os.Parcelable
import android.os.SystemClock
import android.util.SparseArray
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.BaseInputConnection
import androidx.compose.ui.platform.AndroidComposeView
import app.anim.AnimationInput
import app.chain.ChainNode
import app.ticket.TicketScreens
import app.datastore.SingleFileStore
import app.draw.InvalidationTarget
import app.draw.RedrawFlagHolder
import app.input.InputSession
import app.layout.SizeHolder
import app.lifecycle.OwnerSupport
import app.modifier.LocalKey
import app.modifier.LocalUpdateManager
import app.node.ElementNode
import app.node.LayoutLayer
import app.node.NodeRef
import app.node.TreeNode
import app.observer.ObservedScopeMap
import app.observer.StateObserver
import app.popup.PopupWindowLayout
import app.press.PressDelay
import app.saveable.SaveableRegistry
import app.scopes.ScopeOwner
import app.scopes.ScopeProvider
import app.sqlite.DatabaseHelperConfig
import app.subcompose.SlotInfo
import app.subcompose.SubcomposeHost
import app.text.ParagraphLayout
import app.textlayout.LayoutMetrics
import app.textlayout.TextLayoutWrapper
import app.toggle.ToggleHolder
import app.ui.OffsetState
import app.ui.ValueSource
import app.viewinterop.InteropViewHolder
import app.viewinterop.TypedViewHolder
import app.wordbreak.WordBoundaries
import java.io.File
import kotlinx.coroutines.CoroutineScope

/** Several bundled no-argument actions; [kind] selects the one run against [payload]. */
class MultiActionLambda(
    val payload: Any?,
    val kind: Int,
) : () -> Any? {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> computeSize()
            1 -> isPressedChildVisible()
            2 -> androidx.compose.foundation.lazy.layout.c0_2(payload as SaveableRegistry, emptyMap())
            3 -> (payload as ValueSource).current()
            // Builds a new OffsetState starting at 0 for the animation input on every call.
            4 -> OffsetState(payload as AnimationInput, 0.0f)
            5 -> computeSize()
            6, 7, 8, 9 -> { runAction(); Unit }
            10 -> (payload as ScopeOwner).scope
            11 -> (payload as ScopeProvider).coroutineScope()
            12, 13, 14, 15, 16, 17 -> { runAction(); Unit }
            18 -> {
                val paragraph = payload as ParagraphLayout
                // Word boundaries use the locale of the paint the paragraph draws with, applied to
                // the laid-out text.
                val textLocale = paragraph.paragraphIntrinsics.textPaint.textLocale
                val text = paragraph.textLayout.text()
                WordBoundaries(textLocale, text)
            }
            19 -> LayoutMetrics((payload as TextLayoutWrapper).layout)
            // Passing false creates a connection that is not a full editor for the session's view.
            20 -> BaseInputConnection((payload as InputSession).view, false)
            21 -> { runAction(); Unit }
            22 -> {
                val states = SparseArray<Parcelable>()
                // The !! throws if the NodeRef holds null. When the holder has no typed view, the
                // new SparseArray is still returned, but it is empty.
                val holder = (payload as NodeRef).value!! as TypedViewHolder
                val view = holder.`getTypedView$ui_release`()
                view?.saveHierarchyState(states)
                states
            }
            23 -> { runAction(); Unit }
            24 -> isPressedChildVisible()
            25 -> {
                val file = (payload as SingleFileStore).produceFile.invoke() as File
                // The absolute path is the key, so the same file reached through different
                // relative paths is still seen as one file.
                val absolutePath = file.absolutePath
                // Only one store may be active per file at a time.
                synchronized(SingleFileStore.activeFilesLock) {
                    val activeFiles = SingleFileStore.activeFiles
                    // The check and the add happen under one lock, so two threads cannot both pass
                    // the check for the same path. A second store for the path throws and does not
                    // add it again.
                    if (activeFiles.contains(absolutePath)) {
                        val message = ("There are multiple DataStores active for the same file: $file" +
                                ". You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled).")
                            .toString()
                        throw IllegalStateException(message)
                    }
                    activeFiles.add(absolutePath)
                }
                file
            }
            26 -> { runAction(); Unit }
            27 -> OwnerSupport.fromOwner(payload as androidx.lifecycle.n1_2)
            28 -> androidx.room.r0_2.`_access$createNewStatement`(payload as androidx.room.r0_2)
            else -> {
                val config = payload as DatabaseHelperConfig
                val helper: SQLiteOpenHelper
                // A named database that must skip backup is opened by absolute path under the
                // context's no-backup directory. Otherwise the name is passed as given, including
                // a null name.
                if (config.name != null && config.useNoBackupDirectory) {
                    val noBackupFilesDir = config.context.noBackupFilesDir
                    val name = config.name
                    val file = File(noBackupFilesDir, name)
                    helper = androidx.sqlite.db.framework.a_2(
                        config.context,
                        file.absolutePath,
                        androidx.appcompat.widget.m_2(null, 10),
                        config.callback,
                        config.allowDataLossOnRecovery
                    )
                } else {
                    helper = androidx.sqlite.db.framework.a_2(
                        config.context,
                        config.name,
                        androidx.appcompat.widget.m_2(null, 10),
                        config.callback,
                        config.allowDataLossOnRecovery
                    )
                }
                // Write-ahead logging is set in both branches before the helper is returned, so
                // callers receive it already configured.
                helper.setWriteAheadLoggingEnabled(config.writeAheadLoggingEnabled)
                helper
            }
        }
    }

    /**
     * Reached only for kinds 6 to 9, 12 to 17, 21, 23 and 26. Kind 26 falls through to the last
     * branch.
     */
    fun runAction() {
        when (kind) {
            6 -> {
                val holder = payload as ToggleHolder
                // Reads and writes the same state to flip it. A value that is not a Boolean throws
                // a ClassCastException.
                val toggled = !(holder.toggled.value as Boolean)
                holder.toggled.value = toggled
            }
            7 -> {
                val observer = payload as StateObserver
                // The lock on observedScopes is held for the whole pass, so the list cannot change
                // while its scopes are notified.
                synchronized(observer.observedScopes) {
                    val scopes = observer.observedScopes
                    val size = scopes.size
                    if (size > 0) {
                        val content = scopes.content
                        var index = 0
                        // Each scope map passes every invalidated entry to its onChanged in order,
                        // then clears its own list. The size check skips an empty list.
                        do {
                            val scopeMap = content[index] as ObservedScopeMap
                            val invalidated = scopeMap.invalidated
                            val count = invalidated.size
                            for (i in 0 until count) {
                                val changed = invalidated.get(i)
                                scopeMap.onChanged.invoke(changed)
                            }
                            invalidated.clear()
                        } while (++index < size)
                    }
                }
            }
            8 -> {
                val target = payload as InvalidationTarget
                // The flag is set before onInvalidate runs, so the callback already sees it as
                // true.
                target.invalidated = true
                target.onInvalidate.invoke()
            }
            9 -> {
                (payload as RedrawFlagHolder).redrawRequested.value = true
            }
            12 -> {
                val state = (payload as SubcomposeHost).state()
                // Every slot is marked, so all subcompositions are recomposed, not just changed
                // ones.
                val iterator = state.nodeToSlot.entries.iterator()
                while (iterator.hasNext()) {
                    (iterator.next().value as SlotInfo).forceRecompose = true
                }
                val root = state.root
                // A remeasure is requested only when none is pending, so a pending measure is not
                // requested again.
                if (!root.measureState.measurePending) {
                    root.requestRemeasure(false)
                }
            }
            13 -> {
                val manager = payload as LocalUpdateManager
                manager.updateScheduled = false
                // A set gathers nodes from all three queues, so a node reached more than once is
                // notified once, after every queue is drained.
                val invalidated = HashSet<ElementNode>()

                val layoutUpdates = manager.layoutNodeUpdates
                val layoutCount = layoutUpdates.size
                if (layoutCount > 0) {
                    val content = layoutUpdates.content
                    var index = 0
                    do {
                        val pair = content[index] as Pair<*, *>
                        val node = pair.first as TreeNode
                        val key = pair.second as LocalKey
                        // Collection starts at the head of the node's chain. A detached node's
                        // entry is skipped but is still dropped by the clear below.
                        if (node.isAttached()) {
                            LocalUpdateManager.collect(node.chain.head as ChainNode, key, invalidated)
                        }
                    } while (++index < layoutCount)
                }
                layoutUpdates.clear()

                val nodeUpdates = manager.nodeUpdates
                val nodeCount = nodeUpdates.size
                if (nodeCount > 0) {
                    val content = nodeUpdates.content
                    var index = 0
                    do {
                        val pair = content[index] as Pair<*, *>
                        val node: ChainNode = pair.first as ElementNode
                        val key = pair.second as LocalKey
                        // Element entries start collection at the element itself, and only while
                        // it is attached.
                        if (node.attached) {
                            LocalUpdateManager.collect(node, key, invalidated)
                        }
                    } while (++index < nodeCount)
                }
                nodeUpdates.clear()

                val extraNodeUpdates = manager.extraNodeUpdates
                val extraCount = extraNodeUpdates.size
                // The third queue is handled like nodeUpdates and is also cleared.
                if (extraCount > 0) {
                    val content = extraNodeUpdates.content
                    var index = 0
                    do {
                        val pair = content[index] as Pair<*, *>
                        val node: ChainNode = pair.first as ElementNode
                        val key = pair.second as LocalKey
                        if (node.attached) {
                            LocalUpdateManager.collect(node, key, invalidated)
                        }
                    } while (++index < extraCount)
                }
                extraNodeUpdates.clear()

                // Notifications follow the set's iteration order, not the order the updates were
                // queued.
                for (node in invalidated) {
                    node.notifyChanged()
                }
            }
            14 -> {
                val measureState = (payload as TreeNode).measureState
                // Children are marked invalid in the measure pass, and in the lookahead pass only
                // when one exists.
                measureState.measurePass.childrenInvalidated = true
                val lookaheadPass = measureState.lookaheadPass
                if (lookaheadPass != null) {
                    lookaheadPass.childrenInvalidated = true
                }
            }
            15 -> {
                val parent = (payload as LayoutLayer).parent
                // The parent layer is invalidated, not this one. A layer with no parent does
                // nothing.
                parent?.invalidateLayer()
            }
            16 -> {
                val view = payload as AndroidComposeView
                val event = view.z0
                if (event != null) {
                    val actionMasked = event.actionMasked
                    // Only hover-move and hover-enter actions record the uptime and post. Any
                    // other action, or a null event, leaves the view unchanged.
                    if (actionMasked == MotionEvent.ACTION_HOVER_MOVE || actionMasked == MotionEvent.ACTION_HOVER_ENTER) {
                        view.A0 = SystemClock.uptimeMillis()
                        view.post(view.D0)
                    }
                }
            }
            17 -> {
                (payload as androidx.compose.ui.platform.j0_2).b = null
            }
            21 -> {
                val holder = payload as InteropViewHolder
                // Reads are observed only while the holder is active, with onUpdateCommit and
                // update passed to the snapshot observer.
                if (holder.active) {
                    holder.snapshotObserver.observeReads(holder, holder.onUpdateCommit, holder.update)
                }
            }
            23 -> {
                val holder = payload as TypedViewHolder
                val view = holder.`getTypedView$ui_release`()
                // The update block is skipped while the holder has no typed view.
                if (view != null) {
                    holder.updateBlock.invoke(view)
                }
            }
            else -> {
                (payload as androidx.lifecycle.j_2).m = null
            }
        }
    }

    /**
     * Kind 0 reads the duration scale from the coroutine's context. Kind 5 returns half the
     * holder's extent, so an extent of 48 gives 24f.
     */
    fun computeSize(): Float {
        return when (kind) {
            0 -> TicketScreens.durationScale((payload as CoroutineScope).coroutineContext)
            else -> ((payload as SizeHolder).extent.value as Number).toFloat() * 0.5f
        }
    }

    fun isPressedChildVisible(): Boolean {
        when (kind) {
            1 -> {
                var view = payload as View
                PressDelay.value
                // True as soon as some ancestor delays its children's pressed state.
                while (true) {
                    val parent = view.parent
                    // The walk ends with false at the first parent that is not a ViewGroup,
                    // including a null parent above the root.
                    if (parent is ViewGroup) {
                        view = parent
                        if (!parent.shouldDelayChildPressedState()) {
                            continue
                        }
                        return true
                    }
                    return false
                }
            }
            else -> {
                val layout = payload as PopupWindowLayout
                // Kind 24 is true only when the popup has both an anchor and a content size. If
                // either is null, the result is false.
                return if (PopupWindowLayout.anchorOf(layout) == null || layout.popupContentSize == null) false else true
            }
        }
    }
}
