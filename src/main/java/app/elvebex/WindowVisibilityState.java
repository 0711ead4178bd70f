/*
 * Holds visibility state for one HandlerWindow. active and pendingState are volatile so they can
 * be read without the lock, while setActive changes them under the object's lock.
 */
package app.elvebex;

public final class WindowVisibilityState {

    public final HandlerWindow window;

    /**
     * Starts true.
     */
    public volatile boolean active;

    /**
     * Starts at -1, and every setActive call puts it back to -1.
     */
    public volatile int pendingState;

    public int lastMode;
    public float offsetY, offsetX;

    public WindowVisibilityState(HandlerWindow window) {
        this.window = window;
        this.active = true;
        this.pendingState = -1;
    }

    /**
     * Deactivating first sets gestureCancelled on swipeHelper. Every change, under the lock, resets
     * pendingState to -1.
     */
    public final void setActive(boolean active) {
        synchronized (this) {
            if (!active) {
                // swipeHelper must not be null when deactivating, or this throws
                // NullPointerException.
                window.swipeHelper.gestureCancelled = true;
            }
            this.active = active;
            pendingState = -1;
        }
    }
}
