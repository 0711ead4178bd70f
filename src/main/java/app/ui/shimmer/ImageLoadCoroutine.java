/*
 * Receives a drawable in b and acts on it according to stateId. With 0 it runs a
 * ShimmerImageCoroutine, which shows the drawable in target and hides extra, inside a context
 * built from the caller's one and x8.m_2.a, choosing one of three ways to run it by how the two
 * contexts differ. With any other stateId it records the drawable on extra and hands it on to
 * target. Both paths return the suspension marker unchanged and Unit otherwise.
 */
package app.ui.shimmer;

import app.coroutines.i;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.picker.icon.ObservableIconFlow;

import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import s8.b0_2;
import s8.g1_2;
import s8.j0;
import s8.k0_2;
import s8.o_2;
import s8.p0_2;
import s8.s_2;
import s8.v_2;
import s8.x0_2;
import s8.z_2;

import x8.r_2;

public final class ImageLoadCoroutine implements v8.c_2 {
    /**
     * Selects the branch in b; target and extra are cast to different types in each branch, so
     * they must match the chosen stateId.
     */
    public final int stateId;
    public final Object target;
    public final Object extra;

    public ImageLoadCoroutine(Object target, int stateId, Object extra) {
        this.stateId = stateId;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final Object b(Object value, c8.c_2 continuation) {
        try {
            Object unit = y7.h_2.a;
            b8.a_2 coroutineSuspended = b8.a_2.COROUTINE_SUSPENDED;
            switch (stateId) {
                case 0:
                    {
                        Drawable placeholder = (Drawable) value;
                        z8.e_2 defaultScheduler = b0_2.a;
                        a8.a_2 mainDispatcher = x8.m_2.a;
                        k0_2 stateBox = null;

                        // Sets the drawable on the ImageView and hides the shimmer container
                        // in the main dispatcher's context.
                        ShimmerImageCoroutine shimmerImageCoroutine = new ShimmerImageCoroutine((ImageView) target, placeholder, (ShimmerFrameLayout) extra, null);
                        i currentContext = continuation.a();
                        i newContext;
                        // The new context comes from i(mainDispatcher) when h returns false for
                        // the seed Boolean.FALSE, and from v_2.a otherwise.
                        if (!(Boolean) mainDispatcher.h(Boolean.FALSE, o_2.i)) {
                            newContext = currentContext.i(mainDispatcher);
                        } else {
                            newContext = v_2.a(currentContext, mainDispatcher, false);
                        }
                        p0_2 coroutineJob = (p0_2) newContext.d(s_2.h);
                        // Fails before the block starts if the new context holds an element under
                        // s_2.h whose b() is false.
                        if (coroutineJob != null && !coroutineJob.b()) {
                            throw ((x0_2) coroutineJob).v();
                        }
                        Object result;
                        if (newContext == currentContext) {
                            r_2 scopeCoroutine = new r_2(continuation, newContext);
                            result = u0.a_2.h(scopeCoroutine, scopeCoroutine, shimmerImageCoroutine);
                        } else {
                            a8.e_2 interceptorKey = a8.e_2.g;
                            // Different elements under a8.e_2.g: the block is started on a z_2,
                            // and that object's atomic state decides whether this call suspends.
                            if (!k8.h_2.a(newContext.d(interceptorKey), currentContext.d(interceptorKey))) {
                                z_2 dispatchedCoroutine = new z_2(continuation, newContext);
                                t7.a_2.e(shimmerImageCoroutine, dispatchedCoroutine, dispatchedCoroutine);
                                AtomicIntegerFieldUpdater stateUpdater = z_2.k;
                                // State 0 is swapped to 1 by compare-and-set and the method
                                // returns the suspension marker; state 2 means a result is already
                                // there; any other nonzero state throws. The loop retries when the
                                // compare-and-set loses a race.
                                do {
                                    int current = stateUpdater.get(dispatchedCoroutine);
                                    if (current != 0) {
                                        if (current != 2) {
                                            throw new IllegalStateException("Already suspended");
                                        }
                                        result = dispatchedCoroutine.y();
                                        // A k0_2 result is replaced by its a field when that is
                                        // non-null, and an s8.m_2 result has its a thrown instead
                                        // of returned.
                                        if (result instanceof k0_2) {
                                            stateBox = (k0_2) result;
                                        }
                                        if (stateBox != null) {
                                            j0 boxedState = stateBox.a;
                                            if (boxedState != null) {
                                                result = boxedState;
                                            }
                                        }
                                        if (result instanceof s8.m_2) {
                                            throw ((s8.m_2) result).a;
                                        }
                                        return result == coroutineSuspended ? result : unit;
                                    }
                                } while (!stateUpdater.compareAndSet(dispatchedCoroutine, 0, 1));
                                result = coroutineSuspended;
                            } else {
                                // Same element under a8.e_2.g but a different context: the block
                                // runs in place on a g1_2, with x8.a_2.k applied to its context
                                // first and x8.a_2.f restoring the returned value in finally, even
                                // if the block throws.
                                g1_2 undispatchedCoroutine = new g1_2(newContext, continuation);
                                i coroutineContext = undispatchedCoroutine.i;
                                Object previousState = x8.a_2.k(coroutineContext, null);
                                try {
                                    result = u0.a_2.h(undispatchedCoroutine, undispatchedCoroutine, shimmerImageCoroutine);
                                } finally {
                                    x8.a_2.f(coroutineContext, previousState);
                                }
                            }
                        }
                        // Any value other than the suspension marker becomes Unit, so the block's
                        // own result never reaches the caller.
                        return result == coroutineSuspended ? result : unit;
                    }
                default:
                    {
                        Drawable placeholder = (Drawable) value;
                        ((androidx.picker.features.observable.d) extra).c(placeholder, ObservableIconFlow.properties[0]);
                        // The same continuation is passed on, so a suspension inside target
                        // suspends this call too.
                        Object result = ((v8.c_2) target).b(placeholder, continuation);
                        return result == coroutineSuspended ? result : unit;
                    }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked throwable escape without a throws clause; the
        // RuntimeException return type only lets callers write throw rethrow(...), since this line
        // never returns.
        throw (T) thrown;
    }
}
