/*
 * Reads and writes the detector's gestureStarted and gestureCancelled flags, which are the same
 * flags PrivoRaDetector's dispatch methods check, so once either is set no further swipe is
 * dispatched.
 */
package ui.gesture;

import app.elvebex.SwipeElveBex;

/**
 * Posted timeout for PrivoRaDetector. Mode 0 tries a long gesture; any other mode ends the
 * gesture.
 */
public final class DelayedGestureRunnable implements Runnable {
    public final PrivoRaDetector target;
    public final int mode;

    public DelayedGestureRunnable(PrivoRaDetector detector, int mode) {
        this.mode = mode;
        this.target = detector;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                PrivoRaDetector detector = this.target;
                // dispatchLongGesture checks the same two flags and sets gestureStarted itself on
                // success; the listener is asked to animate only when it reports a dispatch.
                if (!detector.gestureStarted && !detector.gestureCancelled && detector.dispatchLongGesture()) {
                    detector.gestureStarted = true;
                    SwipeElveBex listener = detector.listener;
                    if (listener != null) {
                        listener.animateToEdge();
                    }
                }
                break;
            }
            default: {
                PrivoRaDetector detector = this.target;
                // If nothing has started, the listener plays the cancel animation and then the
                // edge animation. Both flags are then set unconditionally, so later dispatch calls
                // return false.
                if (!detector.gestureStarted) {
                    SwipeElveBex listener = detector.listener;
                    if (listener != null) {
                        listener.showCancelAnimation();
                    }
                    SwipeElveBex listener2 = detector.listener;
                    if (listener2 != null) {
                        listener2.animateToEdge();
                    }
                }
                detector.gestureStarted = true;
                detector.gestureCancelled = true;
                break;
            }
        }
    }
}
