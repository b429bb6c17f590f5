/*
 * Coroutine body that asks the screen model for the monthly history only while the observed list
 * state is null, so the load happens once and is not repeated after data arrives. invoke makes a
 * new instance through create and runs its body once, with no suspension.
 */
package app.ticket3;

import kotlin.ResultKt;
import app.ticket2.TicketScreenModel;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.State;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

import java.util.List;

public final class TicketsCheckEffect extends SuspendLambda implements Function2<Object, Object, Object> {
 public final TicketScreenModel viewModel;
 public final State state;

 public TicketsCheckEffect(TicketScreenModel ticketScreenModel, State composeState, Continuation continuation) {
  super(2, continuation);
  this.viewModel = ticketScreenModel;
  this.state = composeState;
 }

 @Override
 public final Object invoke(Object obj, Object obj2) {
  TicketsCheckEffect ticketsCheckEffect = (TicketsCheckEffect) create((CoroutineScope) obj, (Continuation) obj2);
  Unit unit = Unit.INSTANCE;
  ticketsCheckEffect.invokeSuspend(unit);
  return unit;
 }

 @Override
 public final Continuation create(Object obj, Continuation continuation) {
  return new TicketsCheckEffect(this.viewModel, this.state, continuation);
 }

 @Override
 public final Object invokeSuspend(Object obj) {
  CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
  ResultKt.throwOnFailure(obj);
  // Only null starts a load. An empty list is treated as a finished load and does not trigger
  // another one.
  if (((List) this.state.getValue()) == null) {
   // Fire and forget: the result of the load is not awaited here.
   this.viewModel.loadMonthlyHistory();
  }
  return Unit.INSTANCE;
 }
}
