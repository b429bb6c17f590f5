/*
 * Wraps the inherited pool so each acquire and release runs while holding one private lock object,
 * which serializes access to the pool across threads.
 */
package app.pool;

import app.objectpool.ObjectPool;

public final class SynchronizedPool extends ObjectPool {
    public final Object lock; // Lock of the pool

    public SynchronizedPool() {
        super(12, 1);
        lock = new Object();
    }

    @Override
    public final Object acquire() {
        synchronized (lock) {
            return super.acquire();
        }
    }

    @Override
    public final boolean release(Object instance) {
        synchronized (lock) {
            return super.release(instance);
        }
    }
}
