/*
 * An Rx Function bound to one SidekickImpl that maps each item through one of three SidekickImpl
 * statics, passing that instance along. Variants 0 and 1 expect a ModelEntry, and any other value
 * expects a DetectionRecord; a wrong type throws ClassCastException.
 */
package com.cyletec.vibe.internal;

import io.reactivex.rxjava3.functions.Function;

import com.cyletec.internal.DetectionRecord;
import com.cyletec.internal.ModelEntry;

public final class KeyedMapper implements Function {

  public final int variant;
  public final SidekickImpl listener;

  public KeyedMapper(SidekickImpl listener, int variant) {
    this.variant = variant;
    this.listener = listener;
  }

  @Override
  public final Object apply(Object o) {
    switch (variant) {
      case 0:
        return SidekickImpl.bookmarkFactOf(listener, (ModelEntry) o);
      case 1:
        return SidekickImpl.mapModelEntry(listener, (ModelEntry) o);
      default:
        return SidekickImpl.mapDetectionRecord(listener, (DetectionRecord) o);
    }
  }
}
