/*
 * Coroutine body that asks the screen model for the daily history only while the observed list
 * state still holds null. Once data has arrived the effect can run again without starting a second
 * load. invoke creates a fresh instance through create and runs it once; the body never suspends.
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

public final class BillingsCheckEffect extends SuspendLambda implements Function2<Object, Object, Object> {
 public final TicketScreenModel viewModel;
 public final State state;

 public BillingsCheckEffect(TicketScreenModel ticketScreenModel, State composeState, Continuation continuation) {
  super(2, continuation);
  this.viewModel = ticketScreenModel;
  this.state = composeState;
 }

 @Override
 public final Object invoke(Object obj, Object obj2) {
  BillingsCheckEffect billingsCheckEffect = (BillingsCheckEffect) create((CoroutineScope) obj, (Continuation) obj2);
  Unit unit = Unit.INSTANCE;
  billingsCheckEffect.invokeSuspend(unit);
  return unit;
 }

 @Override
 public final Continuation create(Object obj, Continuation continuation) {
  return new BillingsCheckEffect(this.viewModel, this.state, continuation);
 }

 @Override
 public final Object invokeSuspend(Object obj) {
  CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
  ResultKt.throwOnFailure(obj);
  // Only null triggers a load. An empty list counts as loaded, and a non-null value that is not a
  // List would fail this cast.
  if (((List) this.state.getValue()) == null) {
   // The effect does not wait for this load; it returns Unit straight after the call.
   this.viewModel.loadDailyHistory();
  }
  return Unit.INSTANCE;
 }
}
