/*
 * Holds the value of one reflective method call on a target inside an RxBridgeInvoker, so the held
 * value can be re-pointed at a newer result. The constructor invokes the method once and lets its
 * exceptions propagate, while refresh re-runs it with the copied arguments and treats a failure as
 * null; close calls enableRx on the holder. Every read and change of the holder is synchronized on
 * the entry.
 */
package com.cyletec.data.persistence.room.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyletec.common.api.RxBridgeInvoker;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

class MethodCallEntry<T> {

  private final Method method;
  private final Object[] args;
  @Nullable
  private RxBridgeInvoker<Object> result;

  @Nullable
  public final Object getValue() {
    synchronized (this) {
      return result == null ? null : result.getResult();
    }
  }

  public final void refresh(T object) {
    synchronized (this) {
      if (this.result == null) {
        return;
      }
      Object obj;
      try {
        obj = this.method.invoke(object, this.args);
      } catch (IllegalAccessException | InvocationTargetException e) {
        obj = null;
      }
      // A null or failed result disposes the holder for good: later refresh calls return early and
      // getValue returns null.
      if (obj == null) {
        this.result.dispose();
        this.result = null;
      } else {
        this.result.setTarget(obj);
      }
    }
  }

  public MethodCallEntry(T object, @NonNull Method method, Object[] arguments)
      throws IllegalAccessException, InvocationTargetException {
    this.method = method;
    this.args = arguments == null ? null : Arrays.copyOf(arguments, arguments.length);
    Object invoke = method.invoke(object, arguments);
    if (invoke == null) {
      this.result = null;
    } else {
      this.result = new RxBridgeInvoker<>(invoke);
    }
  }

  public final void close() {
    synchronized (this) {
      RxBridgeInvoker<Object> result = this.result;
      if (result == null) {
        return;
      }
      result.enableRx();
    }
  }
}
