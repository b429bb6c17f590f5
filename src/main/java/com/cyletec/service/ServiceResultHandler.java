package com.cyletec.service;

import com.cyletec.data.model.notification.Notification2;
import com.cyletec.model.api.data.VibeSdkConfigResult;
import com.cyletec.model.domain.context.UserStateInfo;

import sf.d_2;
import sf.h_2;

/**
 * The captured value must have the type the kind expects, or the cast in the chosen branch throws
 * ClassCastException.
 */
public final class ServiceResultHandler implements d_2, h_2 {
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
    // Kind 0 expects a VibeService and a Notification2. Every other kind expects a
    // NudgeWebViewClient and a Throwable.
    switch (kind) {
      case 0:
        VibeService.ServiceController.invokePushNotification((VibeService)value, (Notification2)result);
        return;
      default:
        NudgeDetailFragment.NudgeWebViewClient.onVoucherLoadError((NudgeDetailFragment.NudgeWebViewClient)value, (Throwable)result);
        return;
    }
  }

  @Override
  public Object apply(Object data) {
    int kind = this.kind;
    Object value = this.value;
    // Kind 0 expects a ConfigLoader and a builder. Anything else expects an IdentifierRotator and
    // a UserStateInfo.
    switch (kind) {
      case 0:
        return ConfigLoader.buildWithStrategyStatic((ConfigLoader)value, (VibeSdkConfigResult.Builder)data);
      default:
        return IdentifierRotator.buildRotationStatic((IdentifierRotator)value, (UserStateInfo)data);
    }
  }
}
