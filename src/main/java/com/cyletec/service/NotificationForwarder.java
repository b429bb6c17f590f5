package com.cyletec.service;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import com.cyletec.data.model.notification.DeviceNotification;


public final class NotificationForwarder implements Consumer {
  public final int kind;
  public final BehaviorSubject subject;

  public NotificationForwarder(BehaviorSubject subject, int kind) {
    this.kind = kind;
    this.subject = subject;
  }

  @Override
  public final void accept(Object value) {
    int kind = this.kind;
    BehaviorSubject subject = this.subject;
    // Every kind takes the same path: the value is cast to DeviceNotification and pushed into subject.
    switch (kind) {
      default:
        subject.onNext((DeviceNotification)value);
      return;
    }
  }
}
