/*
 * Serves a VibeService to two kinds of caller. As an RxJava Function, it builds a notification
 * from NotificationContent: kind 0 uses one ServiceController builder and all other kinds use the
 * other. As a ContextProvider, it hands out a Context.
 */
package com.cyletec.service;

import io.reactivex.rxjava3.functions.Function;

import android.content.Context;

import com.cyletec.data.model.notification.NotificationContent;
import com.cyletec.internal.ContextProvider;


public final class ServiceContextProvider implements Function, ContextProvider {
  public final int kind;
  public final VibeService service;

  public ServiceContextProvider(VibeService service, int kind) {
    this.kind = kind;
    this.service = service;
  }

  @Override
  public Object apply(Object content) {
    int kind = this.kind;
    VibeService service = this.service;
    switch (kind) {
      case 0:
        return VibeService.ServiceController.invokeBuildForegroundNotification(service, (NotificationContent)content);
      default:
        return VibeService.ServiceController.invokeBuildStatusNotification(service, (NotificationContent)content);
    }
  }

  @Override
  public Context getContext() {
    int kind = this.kind;
    VibeService service = this.service;
    // Both branches return the application context rather than the service itself, so holders of
    // the result keep no reference to the service's own Context.
    switch (kind) {
      case 0:
        return service.getApplicationContext();
      default:
        return service.getApplicationContext();
    }
  }
}
