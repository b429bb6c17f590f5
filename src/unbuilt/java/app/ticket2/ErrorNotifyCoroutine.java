package app.ticket2;

import app.compose.StationRepository;
import app.ui.compose.ComposeUtils;

import continuation.SuspendHandle;

import coreutil.CoreUtils;

import kotlin.jvm.functions.Function2;

import intrinsic.SuspendMarker;

import lambdas.SuspendBlock;

import lang.UnitValue;

import runtime.ValueHolder;

import support.TaskScope;

/**
 * Two-argument suspend block taking the scope and continuation. create builds a fresh instance
 * with the same captured scope, state, repository and model for each run.
 */
public final class ErrorNotifyCoroutine extends SuspendBlock implements Function2 {
    public final TaskScope scope;
    public final ValueHolder state;
    public final StationRepository repository;
    public final TicketScreenModel model;

    public ErrorNotifyCoroutine(TaskScope scope, ValueHolder state, StationRepository repository, TicketScreenModel ticketRepository, SuspendHandle continuation) {
        super(2, continuation);
        this.scope = scope;
        this.state = state;
        this.repository = repository;
        this.model = ticketRepository;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        ErrorNotifyCoroutine errorNotifyCoroutine = (ErrorNotifyCoroutine) create((TaskScope) p1, (SuspendHandle) p2);
        UnitValue unit = UnitValue.INSTANCE;
        errorNotifyCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final SuspendHandle create(Object obj, SuspendHandle continuation) {
        return new ErrorNotifyCoroutine(this.scope, this.state, this.repository, this.model, continuation);
    }

    // Starts the error reporter while an error is held in the state.
    @Override
    public final Object invokeSuspend(Object obj) {
        SuspendMarker marker = SuspendMarker.COROUTINE_SUSPENDED;
        CoreUtils.checkResult(obj);
        // The state must hold a Throwable or null. Any other value fails the cast with
        // ClassCastException. Null launches nothing.
        if (((Throwable) this.state.getValue()) != null) {
            // The reporter runs as a separate job in the scope, so this block returns without
            // waiting for it.
            ComposeUtils.launch(this.scope, null, null, new ErrorReporter(this.repository, this.model, this.state, null), 3);
        }
        return UnitValue.INSTANCE;
    }
}
