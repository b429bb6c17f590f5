package com.cyletec.internal.sensing.monitoring.impl;

import com.cyletec.internal.ActivityLevel;

public final class OnNextConsumer implements sf.d_2 {
  public final int type;
  public final og.b_2 subject;

  public OnNextConsumer(og.b_2 observable, int i) {
    this.type = i;
    this.subject = observable;
  }

  @Override
  public final void accept(Object obj) {
    // Tag 0 forwards a Boolean, other tags an ActivityLevel; a value of the wrong type throws
    // ClassCastException.
    this.subject.onNext(this.type == 0 ? (Boolean) obj : (ActivityLevel) obj);
  }
}
