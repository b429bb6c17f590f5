/*
 * Keeps the suspended state of CheckInRepository.checkIn, with fields for a station, a location
 * and selected ride options next to the resumed result and the step label.
 */
package app.data;

import android.location.Location;

import app.journey.model.CheckInStation;

import app.ride.SelectedRideOptions;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LocationContinuation extends ContinuationImpl {
    public CheckInRepository owner;
    public CheckInStation locator;
    public Location location;
    public SelectedRideOptions request;
    public Object result;
    public int label;
    public final CheckInRepository repository;

    public LocationContinuation(CheckInRepository repository, Continuation continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Re-enters checkIn with null for the four leading arguments, passing this object as the
        // continuation after label's top bit is set.
        return this.repository.checkIn(null, null, null, null, this);
    }
}
