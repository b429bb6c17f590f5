package com.cyletec.service;

import com.cyletec.data.model.notification.Notification2;

import sf.d_2;

public final class NotificationForwarder implements d_2 {
  public final int kind;
  public final og.b_2 subject;

  public NotificationForwarder(og.b_2 subject, int kind) {
    this.kind = kind;
    this.subject = subject;
  }

  @Override
  public final void accept(Object value) {
    int kind = this.kind;
    og.b_2 subject = this.subject;
    // Every kind takes the same path: the value is cast to Notification2 and pushed into subject.
    switch (kind) {
      default:
        subject.onNext((Notification2)value);
      return;
    }
  }
}
