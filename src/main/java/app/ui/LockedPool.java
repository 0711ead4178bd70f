package app.ui;

import androidx.core.util.Pools;

/**
 * Each acquire and release runs inside a block synchronized on lock, so calls through this
 * instance never overlap.
 */
public final class LockedPool extends Pools.SimplePool {
    public final Object lock = new Object();

    public LockedPool(int capacity) {
        super(capacity);
    }

    @Override
    public final Object acquire() {
        Object acquire;
        synchronized (this.lock) {
            acquire = super.acquire();
        }
        return acquire;
    }

    @Override
    public final boolean release(Object instance) {
        boolean release;
        synchronized (this.lock) {
            release = super.release(instance);
        }
        return release;
    }
}
