/*
 * Feeds each emitted value into a BehaviorSubject. Type 0 casts it to Boolean for the foreground
 * subject, and any other type casts it to ActivityLevel.
 */
package com.cyletec.internal.sensing.monitoring.impl;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import com.cyletec.internal.ActivityLevel;

public final class OnNextConsumer implements Consumer {
  public final int type;
  public final BehaviorSubject subject;

  public OnNextConsumer(BehaviorSubject observable, int i) {
    this.type = i;
    this.subject = observable;
  }

  @Override
  public final void accept(Object obj) {
    // A value of the wrong type for the chosen cast throws ClassCastException.
    this.subject.onNext(this.type == 0 ? (Boolean) obj : (ActivityLevel) obj);
  }
}
