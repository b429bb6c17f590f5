/*
 * Routes every call on a proxy built by ProxyFactory through invoke under the instance lock.
 * Methods returning void or String go to the current delegate on each call. Any other method is
 * invoked once per Method and answered from its MethodCallEntry afterwards, even when later calls
 * pass different arguments. reload takes a fresh delegate from the Supplier, re-runs every cached
 * call on it and clears the closed flag set by close.
 */
package com.cyletec.data.persistence.room.util;

import androidx.annotation.NonNull;

import com.cyletec.internal.ProxyFactory;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

/**
 * Proxy over a delegate that caches the result of every call not returning void or String
 * and re-targets the cached results when the delegate is reloaded.
 */
public final class ReloadableProxy<T> {

  @NonNull
  private final ConcurrentHashMap<Method, MethodCallEntry<T>> entries = new ConcurrentHashMap<>();
  @NonNull
  private final T proxy;
  @NonNull
  private final Supplier<? extends T> supplier;
  private boolean closed;
  @NonNull
  private T delegate;

  @NonNull
  public static <U, S extends U> ReloadableProxy<U> create(@NonNull Supplier<S> supplier) {
    return new ReloadableProxy<>(supplier, supplier.get());
  }

  public final void close() {
    synchronized (this) {
      entries.values().forEach(MethodCallEntry::close);
      closed = true;
    }
  }

  @NonNull
  public final T getProxy() {
    return proxy;
  }

  private Object invoke(Object object, Method method, Object[] args)
      throws IllegalAccessException, InvocationTargetException {
    synchronized (this) {
      if (void.class == method.getReturnType() || String.class == method.getReturnType()) {
        return method.invoke(delegate, args);
      }

      MethodCallEntry<T> entry = entries.get(method);
      if (entry == null) {
        entry = new MethodCallEntry<>(delegate, method, args);
        entries.put(method, entry);
        // An entry first created after close is closed at once, matching the entries closed
        // earlier.
        if (closed) {
          entry.close();
        }
      }
      return entry.getValue();
    }
  }

  private void refreshEntry(MethodCallEntry<T> entry) {
    entry.refresh(delegate);
  }

  private ReloadableProxy(@NonNull Supplier<? extends T> supplier, @NonNull T delegate) {
    this.supplier = supplier;
    this.delegate = delegate;
    this.proxy = ProxyFactory.createProxy(this.delegate, this::invoke);
  }

  public final void reload() {
    synchronized (this) {
      // The delegate is replaced before the refresh, so each entry re-runs its original call and
      // arguments on the new object.
      delegate = supplier.get();
      entries.values().forEach(this::refreshEntry);
      closed = false;
    }
  }
}
