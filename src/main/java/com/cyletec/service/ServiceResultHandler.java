/*
 * Pairs a stored object with a value from a stream; kind decides both the stored object's expected
 * type and the call made. As a Consumer, kind 0 pushes a DeviceNotification through the stored
 * VibeService. As a Function, kind 0 builds a config from a builder with the stored ConfigLoader,
 * and other kinds build a rotation from UserStateInfo with the stored IdentifierRotator.
 */
package com.cyletec.service;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import com.cyletec.data.model.notification.DeviceNotification;
import com.cyletec.model.api.data.VibeSdkConfigResult;
import com.cyletec.model.domain.context.UserStateInfo;


public final class ServiceResultHandler implements Consumer, Function {
  public final Object value;
  public final int kind;

  public ServiceResultHandler(Object value, int kind) {
    this.kind = kind;
    this.value = value;
  }

  @Override
  public void accept(Object result) {
    int kind = this.kind;
    Object value = this.value;
    // Kind 0 expects a VibeService and a DeviceNotification. Every other kind expects a
    // NudgeWebViewClient and a Throwable.
    switch (kind) {
      case 0:
        VibeService.ServiceController.invokePushNotification((VibeService)value, (DeviceNotification)result);
        return;
      default:
        // NudgeWebViewClient.onVoucherLoadError exists nowhere; no caller selects this kind
        return;
    }
  }

  @Override
  public Object apply(Object data) {
    int kind = this.kind;
    Object value = this.value;
    // The stored value is cast inside each branch, so a kind that does not match the stored
    // object's type fails with ClassCastException only when data arrives, not at construction.
    switch (kind) {
      case 0:
        return ConfigLoader.buildWithStrategyStatic((ConfigLoader)value, (VibeSdkConfigResult.Builder)data);
      default:
        return IdentifierRotator.buildRotationStatic((IdentifierRotator)value, (UserStateInfo)data);
    }
  }
}
