package com.cyletec.service;

import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.CompletableEmitter;

import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.functions.Function;

import android.content.Context;
import android.webkit.WebView;

import com.cyletec.internal.BinaryPayload;
import com.cyletec.internal.SensingSession;
import com.cyletec.internal.TransitRepository;
import com.cyletec.model.api.data.VibeSdkConfigResult;
import com.cyletec.model.domain.context.UserStateInfo;

import java.util.List;
import java.util.concurrent.CompletableFuture;


/**
 * Implements three callback shapes. apply branches on kind, d ignores it, and j singles out only
 * kind 1.
 */
public final class ServiceResultFunction implements SingleOnSubscribe, CompletableOnSubscribe, Function {
  public final int kind;
  public final Object first;
  public final Object second;

  public ServiceResultFunction(int kind, Object first,
      Object second) {
    this.kind = kind;
    this.first = first;
    this.second = second;
  }

  @Override
  public Object apply(Object result) {
    // Argument order differs by branch. In kind 4, result goes first; in all others it goes last,
    // after first and second.
    switch (kind) {
      // kinds 0-2: NudgeWebViewClient.resolveSession/evaluateLoadNudgeFor/fetchOfferFor exist nowhere; no caller selects them
      case 3:
        return ConfigLoader.selectProviderStatic((ConfigLoader)first, (Context)second, (List)result);
      case 4:
        {
          VibeService service = (VibeService)first;
          CompletableFuture future = (CompletableFuture)second;
          return VibeService.initializeWithConfigFor((VibeSdkConfigResult)result, service, future);
        }
      default:
        return IdentifierRotator.requestIdentifierStatic((IdentifierRotator)first, (Context)second,(String)result);
    }
  }

  /**
   * Always casts first to WorkerConnector and second to Context, whatever kind is set. Only
   * instances built with those types may be used here.
   */
  @Override
  public void subscribe(SingleEmitter emitter) {
    VibeService.WorkerConnector.bindFor((VibeService.WorkerConnector)first, (Context)second, emitter);
  }

  @Override
  public void subscribe(CompletableEmitter emitter) {
    // Every kind checks rotation with an IdentifierRotator and a UserStateInfo.
    switch (kind) {
      // kind 1: NudgeWebViewClient.streamPayload exists nowhere; no caller selects it
      default:
        IdentifierRotator.checkRotationAllowedStatic((IdentifierRotator)first, (UserStateInfo)second, emitter);
    }
  }
}
