package app.ticket3;

import app.reflect.CommonHelpers;
import app.ticket2.TicketScreenModel;
import app.functions.SuspendFunction2;
import app.runtime.ComposeState;
import app.coroutine.CoroutineScope;
import app.coroutines.Continuation;
import app.intrinsics.CoroutineSingletons;
import app.suspend.SuspendLambda;
import app.lang.Unit;

import java.util.List;

/**
 * Effect coroutine that dismisses through the view model when the observed list state holds null.
 * An empty list does not count as missing.
 */
public final class HistoryCheckEffect extends SuspendLambda implements SuspendFunction2 {
 public final TicketScreenModel viewModel;
 public final ComposeState state;

 public HistoryCheckEffect(TicketScreenModel ticketScreenModel, ComposeState composeState, Continuation continuation) {
  super(2, continuation);
  this.viewModel = ticketScreenModel;
  this.state = composeState;
 }

 @Override
 public final Object invoke(Object obj, Object obj2) {
  HistoryCheckEffect historyCheckEffect = (HistoryCheckEffect) create((CoroutineScope) obj, (Continuation) obj2);
  Unit unit = Unit.INSTANCE;
  historyCheckEffect.invokeSuspend(unit);
  return unit;
 }

 @Override
 public final Continuation create(Object obj, Continuation continuation) {
  return new HistoryCheckEffect(this.viewModel, this.state, continuation);
 }

 @Override
 public final Object invokeSuspend(Object obj) {
  CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
  CommonHelpers.throwOnFailure(obj);
  // Only null triggers the dismissal. An empty list keeps the screen open.
  if (((List) this.state.getValue()) == null) {
   this.viewModel.dismiss();
  }
  return Unit.INSTANCE;
 }
}
