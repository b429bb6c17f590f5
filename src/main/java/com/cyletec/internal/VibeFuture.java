/*
 * Stands in for an interface implementation that is not ready yet: getProxy returns a dynamic
 * proxy whose calls wait until setResult supplies the real object. Void calls made before then are
 * queued and replayed on the result in order, while value-returning calls block a background
 * caller for up to ten seconds and are refused on the main thread. One monitor guards result and
 * pendingCalls, and a CountDownLatch opens on setResult or cancel.
 */
package com.cyletec.internal;

import android.os.Looper;

import com.cyletec.model.api.VibeApiErrorCallback;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class VibeFuture<T> implements Future<T> {

    private static final String TAG = "u";

    private static boolean isErrorCallbackType(Object object) {
        return object instanceof VibeApiErrorCallback;
    }

    /**
     * Wait limit in milliseconds for value-returning proxy calls made before the result exists.
     */
    private static final long TIMEOUT_MS = 10000;

    /**
     * Insertion order is the replay order. A repeated void call to the same method before the
     * result is queued again with its own arguments, so each call is replayed.
     */
    private final List<Map.Entry<Method, Object[]>> pendingCalls = new ArrayList<>();

    /**
     * volatile because reset swaps in a new latch while other threads read it outside the monitor,
     * as get and isCancelled do.
     */
    private volatile CountDownLatch latch = new CountDownLatch(1);

    private T result;

    public VibeFuture(Class<T> clazz) {
        //noinspection unchecked
        this.proxy = (T) Proxy.newProxyInstance(
            clazz.getClassLoader(),
            new Class<?>[]{clazz},
            (proxyInstance, method, args) -> invoke(clazz, proxyInstance, method, args));
    }

    private final T proxy;

    public T getProxy() {
        return this.proxy;
    }

    public void reset() {
        synchronized (this) {
            // cancel notifies queued error callbacks and releases current waiters; if a result is
            // already set it returns false and clears nothing, so the next lines do the clearing.
            this.cancel(true);
            this.result = null;
            this.pendingCalls.clear();
            // A new closed latch makes later get calls and value-returning proxy calls wait for
            // the next setResult.
            this.latch = new CountDownLatch(1);
        }
    }

    @Override
    public T get() throws InterruptedException {
        latch.await();
        synchronized (this) {
            // Replays any calls still queued before handing out the result; a null result here
            // means cancel opened the latch.
            if (result != null) {
                flushCalls(result);
                return result;
            }

            throw new InterruptedException();
        }
    }

    /**
     * <p>Sets the result and forwards the queued void calls to it. When called on the main
     * thread, the queued calls are run on a new thread.</p>
     * @param result: result that will be acting as a future result
     */
    public void setResult(T result) {
        synchronized (this) {
            this.result = result;
            // result must not be null: both branches call result.getClass(), which throws
            // NullPointerException before the latch opens.
            if (this.pendingCalls.size() > 0) {
                result.getClass();
                pendingCalls.size();
                final Runnable invokeAllPendingCalls = () -> flushCalls(result);
                // The new thread's flushCalls blocks on the monitor until setResult leaves this
                // block; off the main thread the calls run here, before the latch opens.
                if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                    new Thread(invokeAllPendingCalls).start();
                } else {
                    invokeAllPendingCalls.run();
                }
            } else {
                result.getClass();
            }
        }
        this.latch.countDown();
    }

    private void flushCalls(final Object result) {
        synchronized (this) {
            Thread.currentThread().getName();
            // Copying and clearing before invoking means a replayed call that re-enters the proxy
            // finds an empty queue, so no call runs twice.
            final List<Map.Entry<Method, Object[]>> calls = new ArrayList<>(this.pendingCalls);
            this.pendingCalls.clear();
            calls.forEach(call -> invokeQuietly(result, call.getKey(), call.getValue()));
        }
    }

    @Override
    public boolean cancel(boolean b) {
        synchronized (this) {
            if (isDone()) {
                return false;
            }

            this.result = null;
            // Each queued call gets one InterruptedException through its first error-callback
            // argument, if it has one.
            this.pendingCalls.forEach(call -> handleCancelledCall(call.getKey(), call.getValue()));
            this.pendingCalls.clear();
        }

        // Opening the latch wakes waiters, which then find a null result and throw
        // InterruptedException.
        latch.countDown();
        return true;
    }

    @Override
    public boolean isCancelled() {
        if (latch.getCount() == 0) {
            synchronized (this) {
                return result == null;
            }
        }
        return false;
    }

    @Override
    public boolean isDone() {
        // True only while a result is held, so it is false again after cancel or reset.
        synchronized (this) {
            return result != null;
        }
    }

    @Override
    public T get(long timeout, TimeUnit timeUnit) throws InterruptedException, TimeoutException {
        if (latch.await(timeout, timeUnit)) {
            synchronized (this) {
                if (result != null) {
                    flushCalls(result);
                    return result;
                }

                throw new InterruptedException();
            }
        } else {
            throw new TimeoutException();
        }
    }

    Object invoke(final Class<T> clazz, final Object proxy, final Method method, final Object[] args) throws Throwable {
        try {
            // Void calls made before the result is set are queued; other calls wait for the result
            synchronized (this) {
                // Flushing first keeps order: queued void calls reach the result before this newer
                // call.
                if (this.result != null) {
                    flushCalls(this.result);
                    clazz.getClass();
                    method.getName();
                    return method.invoke(this.result, args);
                } else if (void.class == method.getReturnType()) {
                    method.getName();
                    pendingCalls.add(new AbstractMap.SimpleEntry<>(method, args));
                    return null;
                }
            }

            // Reached only by value-returning calls with no result yet, outside the monitor so
            // setResult can take it while this thread waits.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                throw new IllegalStateException("Don't call synchronous methods on main thread before vibe sdk is initialised");
            } else {
                Thread.currentThread().getName();
                clazz.getClass();
                return method.invoke(get(VibeFuture.TIMEOUT_MS, TimeUnit.MILLISECONDS), args);
            }
        } catch (InvocationTargetException | IllegalAccessException | InterruptedException | TimeoutException e) {
            // An unchecked target exception is rethrown as is; timeouts, interrupts and checked or
            // Error causes have no RuntimeException cause and become IllegalStateException.
            if (!(e.getCause() instanceof RuntimeException)) {
                method.getName();
                throw new IllegalStateException("Failed to invoke " + clazz.getCanonicalName() + '.' + method.getName());
            }
            throw e.getCause();
        }
    }

    private static void handleCancelledCall(Method method, Object[] args) {
        // calls without arguments carry no error callback
        if (args == null) {
            return;
        }
        Arrays.stream(args)
            .filter(VibeFuture::isErrorCallbackType)
            .findFirst()
            .ifPresent(VibeFuture::notifyCancelled);
    }

    private static void notifyCancelled(Object errorCallback) {
        ((VibeApiErrorCallback) errorCallback).onError(new InterruptedException("Call was cancelled"));
    }

    /**
     * Swallows reflection failures so one failing replayed call does not stop the rest.
     */
    private static void invokeQuietly(Object result, Method method, Object[] args) {
        try {
            result.getClass();
            method.getName();
            method.invoke(result, args);
        } catch (IllegalAccessException | InvocationTargetException e) {
            // Catch exceptions
            method.getName();
        }
    }

    public static boolean isErrorCallback(Object arg) {
        return isErrorCallbackType(arg);
    }

    public static void invokeQuietlyPublic(Object obj, Method method, Object[] objArr) {
        invokeQuietly(obj, method, objArr);
    }

    public static void notifyCancelledPublic(Object obj) {
        notifyCancelled(obj);
    }

    public static Object invokeProxy(VibeFuture vibeFuture, Class cls, Object obj, Method method, Object[] objArr) throws Throwable {
        return vibeFuture.invoke(cls, obj, method, objArr);
    }

    /**
     * Replays and clears the queue against obj rather than against the stored result.
     */
    public static void resetCalls(VibeFuture vibeFuture, Object obj) {
        vibeFuture.flushCalls(obj);
    }
}
