/*
 * Coroutine body that points a location at the ticket's arrival station, asks the screen model for
 * stations near it, stores the ticket as the one being edited and then calls the completion
 * callback. invoke builds a fresh instance through create with the same three captured values and
 * runs invokeSuspend on it once. The body has no suspension point, so it runs to the end in one
 * call. The three steps run in a fixed order, so onDone runs only after both model calls have
 * returned.
 */
package app.ticket3;

import android.location.Location;

import kotlin.ResultKt;
import app.ticket2.TicketScreenModel;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import de.db.dbs.traviolib.api.v1.model.TicketDetail;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import java.math.BigDecimal;

public final class ArrivalLocationEffect extends SuspendLambda implements Function2<Object, Object, Object> {
 public final TicketScreenModel viewModel;
 public final TicketDetail detail;
 public final Function0 onDone;

 public ArrivalLocationEffect(TicketScreenModel ticketScreenModel, TicketDetail ticketDetail, Function0 function0, Continuation continuation) {
  super(2, continuation);
  this.viewModel = ticketScreenModel;
  this.detail = ticketDetail;
  this.onDone = function0;
 }

 @Override
 public final Object invoke(Object obj, Object obj2) {
  // Each invoke gets its own instance bound to the given continuation; whatever invokeSuspend
  // returns is discarded and Unit is returned instead.
  ArrivalLocationEffect arrivalLocationEffect = (ArrivalLocationEffect) create((CoroutineScope) obj, (Continuation) obj2);
  Unit unit = Unit.INSTANCE;
  arrivalLocationEffect.invokeSuspend(unit);
  return unit;
 }

 @Override
 public final Continuation create(Object obj, Continuation continuation) {
  return new ArrivalLocationEffect(viewModel, detail, onDone, continuation);
 }

 @Override
 public final Object invokeSuspend(Object obj) {
  CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
  // Rethrows if the resume value is a failed Result, before any model call is made.
  ResultKt.throwOnFailure(obj);
  TicketScreenModel ticketScreenModel = viewModel;
  Location location = new Location("zalbevik");
  TicketDetail ticketDetail = detail;
  BigDecimal arrivalStationLat = ticketDetail.getArrivalStationLat();
  double d = 0.0;
  // A missing coordinate becomes 0.0: with a null latitude and a longitude of 13.4 the location is
  // (0.0, 13.4).
  location.setLatitude((arrivalStationLat != null) ? arrivalStationLat.doubleValue() : 0.0);
  BigDecimal arrivalStationLon = ticketDetail.getArrivalStationLon();
  if (arrivalStationLon != null) {
   d = arrivalStationLon.doubleValue();
  }
  location.setLongitude(d);
  ticketScreenModel.loadNearbyStations(location, ticketDetail.getArrivalStationName());
  ticketScreenModel.getEditTicketState().setValue(ticketDetail);
  // Called last, so the callback sees the edit state already set to this ticket.
  onDone.invoke();
  return Unit.INSTANCE;
 }
}
