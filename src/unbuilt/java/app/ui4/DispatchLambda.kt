/*
 * A single function object holds a kind number and two captured operands, and each call to invoke
 * picks one small behavior by that kind. The behaviors include cache updates, edit-command
 * logging, view detaching, navigation options, dialog entries, permission results, HTML text,
 * focus handling, checkout error routing and link taps. Some kinds are passed on to helper
 * methods, which switch on the same kind again, so a kind's meaning can be split across two when
 * blocks. The object keeps no state of its own beyond the three constructor values.
 */
package app.ui4

import android.content.Context
import android.os.CancellationSignal
import android.widget.TextView
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.platform.c1_2
import androidx.compose.ui.platform.u_2
import androidx.lifecycle.o1_2
import androidx.room.c_2
import annotated.AnnotatedText
import cache.RequestCache
import app.journey.model.CheckInStation
import com.google.accompanist.permissions.d_2
import com.google.accompanist.permissions.h_2
import app.ticket.AppUtils
import app.ticket.HtmlImageGetter
import app.ticket.HtmlTagLogger
import dialog.DialogScreenNavigator
import dispose.PairDisposeHandle
import effect.SimpleDisposeHandle
import focus.FocusInfo
import focus.FocusTarget
import form.CodeForm
import form.LoginForm
import input.CommitTextEdit
import input.ComposingRegionEdit
import input.ComposingTextEdit
import input.DeleteCodePointsEdit
import input.DeleteSurroundingEdit
import input.FinishComposingEdit
import input.SelectionEdit
import input.TextEditCommand
import interop.HostedViewHolder
import keyboard.ImeActionScope
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.t_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import launcher.LauncherDisposeHandle
import launcher.PermissionLauncher
import app.storage3.LegalDocument
import logging.Logger
import modifier.Decoration
import navigation.AnimationSpec
import navigation.BackStackEntry
import navigation.Destination
import navigation.DestinationGraph
import navigation.HostController
import navigation.NavigateOptionsBuilder
import navigation.NavigationController
import node.NodeOwner
import node.UiNode
import observer.EntryObserver
import option.SelectableOption
import popup.PopupHostView
import popup.PositionProvider
import relocation.RevealRequester
import runtime.DisposeHandle
import runtime.EffectScope
import runtime.MutableValue
import runtime.ValueHolder
import saveable.SaveableStateStore
import screen.CheckInViewModel
import session.SessionState
import session.SessionStore
import sqlite.SupportDatabase
import task.RevealTask
import text.HtmlText
import app.timepicker.TimePickerState

/**
 * The kind chooses the behavior, and first and second must have the runtime types that branch
 * casts them to, or invoke throws ClassCastException. The arity 1 given to Lambda matches invoke's
 * single parameter.
 */
class DispatchLambda(val kind: Int, val first: Any?, val second: Any?) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Most branches return Unit, but kind 1 returns a String and kind 22 returns the callback's
     * result. Any kind outside 0 to 28 falls to the last branch and expects a Throwable.
     */
    override fun invoke(arg: Any?): Any? = when (kind) {
        0 -> {
            val result = arg as LoadResult
            val cache = first as RequestCache
            val request = second as LoadRequest
            // The check and the put or remove both run under cache.lock, so code that also takes
            // that lock never sees a half-finished update.
            synchronized(cache.lock) {
                // A cacheable result replaces any earlier entry for the request, and any other
                // result removes the entry instead of leaving a stale one.
                if (result.isCacheable()) {
                    cache.results.put(request, result)
                } else {
                    cache.results.remove(request)
                }
            }
            Unit
        }
        1 -> {
            val command = arg as TextEditCommand
            // first is the command to highlight. The identity test (===) marks only that exact
            // object with " > ", and an equal copy gets three spaces so the lines stay aligned.
            val bullet = if ((first as TextEditCommand?) === command) " > " else "   "
            // Commit and composing commands print only the text length, never the text. For
            // example, a CommitTextEdit of 5 characters with cursor 1 gives
            // "CommitTextCommand(text.length=5, newCursorPosition=1)".
            val description = when (command) {
                is CommitTextEdit -> "CommitTextCommand(text.length=${command.text.text.length}, newCursorPosition=${command.newCursorPosition})"
                is ComposingTextEdit -> "SetComposingTextCommand(text.length=${command.text.text.length}, newCursorPosition=${command.newCursorPosition})"
                is ComposingRegionEdit, is DeleteSurroundingEdit, is DeleteCodePointsEdit, is SelectionEdit, is FinishComposingEdit -> command.toString()
                else -> "Unknown EditCommand: " + (command::class.simpleName ?: "{anonymous EditCommand}")
            }
            bullet + description
        }
        // arg is the receiver of combine and second is its argument, and the result replaces the
        // node's decoration.
        2 -> {
            (first as UiNode).setDecoration((arg as Decoration).combine(second as Decoration))
            Unit
        }
        3 -> {
            val owner = arg as NodeOwner
            val ownerView = owner as? AndroidComposeView
            // u is called with a u_2 built from the holder only when the owner is an
            // AndroidComposeView, and other owners skip this step.
            if (ownerView != null) {
                ownerView.u(u_2(0, ownerView, first as HostedViewHolder))
            }
            val removedView = second as t_2
            val holder = first as HostedViewHolder
            // The holder's view is copied into second's a field before the holder's view is set to
            // null, so second keeps the view. Swapping these two lines would store null.
            removedView.a = holder.view
            holder.`setView$ui_release`(null)
            Unit
        }
        4 -> createDisposable(arg as EffectScope)
        5 -> {
            val wrapped = arg as NavigateOptionsBuilder
            val animation = AnimationSpec()
            // o1_2.g fills the AnimationSpec, and its enter and exit values become the forward
            // animations. The pop animations are set to -1 here.
            o1_2.g.invoke(animation)
            val options = wrapped.options
            options.enterAnim = animation.enter
            options.exitAnim = animation.exit
            options.popEnterAnim = -1
            options.popExitAnim = -1
            val destination = first as Destination
            var popToStart = false
            // Pop to the start destination when the current destination's parent is not part of this graph.
            if (destination is DestinationGraph) {
                val controller = second as NavigationController
                // generateSequence stops when o1_2.k returns null. If the controller has no
                // current destination, no element equals null, so popToStart becomes true.
                if (generateSequence(destination as Destination?, o1_2.k).none { it == controller.currentDestination?.parent }) {
                    popToStart = true
                }
            }
            if (popToStart) {
                val graph = (second as NavigationController).graph
                // The pop target is the last node reached by following o1_2.l from the graph's
                // start node, and o1_2.h configures the pop.
                wrapped.popUpTo((generateSequence(graph.findNode(graph.startDestinationId, true), o1_2.l).last() as Destination).id, o1_2.h)
            }
            Unit
        }
        6 -> createDisposable(arg as EffectScope)
        7 -> createDisposable(arg as EffectScope)
        8 -> runOnDatabase(arg as SupportDatabase)
        9 -> runOnDatabase(arg as SupportDatabase)
        10 -> {
            // The argument is treated as a Throwable, but the kind 10 path in invoke(Throwable)
            // ignores it and only cancels.
            invoke(arg as Throwable)
            Unit
        }
        11 -> {
            val entry = arg as BackStackEntry
            // A back-stack entry found in second's Set is marked complete, and any other entry is
            // popped with false.
            val contains = ((second as ValueHolder<*>).value as Set<*>).contains(entry)
            val navigator = first as DialogScreenNavigator
            if (contains) {
                navigator.state.markComplete(entry)
            } else {
                navigator.state.pop(entry, false)
            }
            Unit
        }
        12 -> createDisposable(arg as EffectScope)
        13 -> {
            val permissionsResult = arg as Map<*, *>
            val permissionsState = first as d_2
            // Each key is matched to the first element of permissionsState.a with an equal a
            // field. c runs only when a match exists and the map holds a non-null value for that
            // key. After the loop, the whole map goes to second.
            for (permission in permissionsResult.keys as Set<String>) {
                val permissionState = (permissionsState.a as Iterable<*>).firstOrNull { (it as h_2).a == permission } as h_2?
                if (permissionState != null && permissionsResult[permission] != null) {
                    permissionState.c()
                }
            }
            (second as (Any?) -> Any?).invoke(permissionsResult)
            Unit
        }
        14 -> {
            onToggle(arg as Boolean)
            Unit
        }
        15 -> createDisposable(arg as EffectScope)
        16 -> createDisposable(arg as EffectScope)
        17 -> {
            onToggle(arg as Boolean)
            Unit
        }
        // first is the HTML source and second the Context for image loading. Each run replaces the
        // TextView's text.
        18 -> {
            // 63 = compact HTML mode flags
            (arg as TextView).text = HtmlText.fromHtml(first as String, 63, HtmlImageGetter(second as Context), HtmlTagLogger())
            Unit
        }
        19 -> {
            onFocusChanged(arg as FocusInfo)
            Unit
        }
        20 -> createDisposable(arg as EffectScope)
        21 -> {
            onFocusChanged(arg as FocusInfo)
            Unit
        }
        22 -> {
            // An index outside the list's range throws IndexOutOfBoundsException, and the
            // callback's result is the branch result.
            val index = (arg as Number).toInt()
            (first as (Any?) -> Any?).invoke((second as List<*>)[index])
        }
        // The screen navigates back before the view model receives the station.
        23 -> {
            (arg as CheckInStation).apply {
                (first as HostController).goBack()
                (second as CheckInViewModel).selectStation(this)
            }
            Unit
        }
        // Kind 28 shares this call but reaches the else branch of applyState.
        24, 28 -> {
            applyState(arg as ImeActionScope)
            Unit
        }
        25 -> {
            applyState(arg as ImeActionScope)
            Unit
        }
        26 -> {
            // second is set to the string before editing is switched off on the form.
            val value = arg as String
            (second as MutableValue<Any?>).value = value
            (first as CodeForm).setEditing(false)
            Unit
        }
        27 -> {
            val offset = (arg as Number).toInt()
            val text = first as AnnotatedText
            // The zero-width range at the offset matches only annotations that cover that
            // position. Both tags are checked, so an offset covered by both opens both documents.
            if (text.annotations("terms", offset, offset).firstOrNull() != null) {
                AppUtils.openLegalDocument(second as Context, LegalDocument.TERMS_OF_SERVICE)
            }
            if (text.annotations("privacy", offset, offset).firstOrNull() != null) {
                AppUtils.openLegalDocument(second as Context, LegalDocument.PRIVACY_POLICY)
            }
            Unit
        }
        else -> {
            invoke(arg as Throwable)
            Unit
        }
    }

    /**
     * Each kind's setup runs at once and returns a handle that holds its own constant and the
     * objects it needs later. Kind 20 is the only caller that reaches the else branch.
     */
    fun createDisposable(scope: EffectScope): DisposeHandle = when (kind) {
        4 -> {
            val popupView = first as PopupHostView
            // The provider is set before updatePosition, so the position is worked out with the
            // new provider.
            popupView.setPositionProvider(second as PositionProvider)
            popupView.updatePosition()
            SimpleDisposeHandle(3)
        }
        6 -> {
            val store = first as SaveableStateStore
            val entry = second as BackStackEntry
            PairDisposeHandle(9, store, entry)
        }
        7 -> {
            val entries = second as List<*>
            val entry = first as BackStackEntry
            // The handle gets the same entry and observer that were registered on the lifecycle.
            val observer = EntryObserver(1, entries, entry)
            entry.lifecycleRegistry.addObserver(observer)
            PairDisposeHandle(10, entry, observer)
        }
        12 -> {
            val permissionsState = first as d_2
            // Storing the launcher in e replaces any launcher stored there before.
            permissionsState.e = second as PermissionLauncher
            LauncherDisposeHandle(permissionsState, 13)
        }
        15 -> {
            // Both collections and both counters are reset together, and only when the session is
            // not active.
            if (!(first as SessionState).isActive()) {
                val store = second as SessionStore
                store.recorded.clear()
                store.queued.clear()
                store.recordedCount.set(0)
                store.queuedCount.set(0)
            }
            SimpleDisposeHandle(5)
        }
        16 -> {
            (first as (Any?) -> Any?).invoke((second as TimePickerState).currentValue())
            SimpleDisposeHandle(7)
        }
        else -> {
            val firstValue = first as MutableValue<*>
            val secondValue = second as MutableValue<*>
            PairDisposeHandle(14, firstValue, secondValue)
        }
    }

    fun runOnDatabase(db: SupportDatabase): Any? = when (kind) {
        8 -> {
            // The SQL text comes from first and the bind arguments from second, and the call
            // returns null.
            db.execSQL(first as String, second as Array<Any?>)
            null
        }
        else -> {
            first as c_2
            db.compileStatement(null)
            // This path always ends with a NullPointerException.
            throw NullPointerException()
        }
    }

    fun applyState(scope: ImeActionScope) {
        when (kind) {
            24 -> {
                (first as LoginForm).submit((second as MutableValue<*>).value as String)
            }
            25 -> {
                (first as CodeForm).submitCode(second as String)
            }
            else -> {
                (first as MutableValue<Any?>).value = false
                (second as c1_2?)?.a()
            }
        }
    }

    fun invoke(throwable: Throwable) {
        when (kind) {
            10 -> {
                // The signal is cancelled before the job, which is cancelled with no cause.
                val signal = first as CancellationSignal
                signal.cancel()
                (second as Job).cancel(null)
            }
            else -> {
                // Only these two exact messages count as an already completed checkout and run
                // first with no arguments. Any other message, including null, is logged with the
                // throwable and passed to second.
                if (listOf("User is not checked in", "Not currently checked-in? Unable to create checkout").contains(throwable.message)) {
                    Logger.tree.log("[%s] checkOutWrapper() - already success", "-unk-")
                    (first as () -> Any?).invoke()
                } else {
                    Logger.tree.logError(throwable, "[%s] checkOutWrapper() - INNER ERROR $throwable", "-unk-")
                    (second as (Any?) -> Any?).invoke(throwable)
                }
            }
        }
    }

    fun onFocusChanged(state: FocusInfo) {
        when (kind) {
            19 -> {
                // The callback runs only when focus is lost, and it gets second with surrounding
                // whitespace trimmed.
                if (!(state as FocusTarget).hasFocus) {
                    (first as (Any?) -> Any?).invoke((second as String).trim())
                }
            }
            else -> {
                (first as CoroutineScope).launch(block = RevealTask(second as RevealRequester, null))
            }
        }
    }

    fun onToggle(checked: Boolean) {
        when (kind) {
            14 -> {
                (first as h_2).c()
                (second as (Any?) -> Any?).invoke(checked)
            }
            else -> {
                (first as (Any?) -> Any?).invoke(second as SelectableOption)
            }
        }
    }
}
