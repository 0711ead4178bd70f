/*
 * Animator listener whose end behaviour depends on kind and on the two objects passed to the
 * constructor. For kind 0, first is an ObjectAnimator and second a ColorPickerState. When the
 * animation ends, the animator's target is removed from the state's container if it is a View; the
 * other callbacks take no further action. For kind 1 and every other kind, first is a
 * WidgetSession and second a PageController. Only the end callback acts, enqueueing a
 * PageOperation or a PageRunnable on the session.
 */
package widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.FrameLayout;

import app.gesture.window.ColorPickerState;

import k8.Intrinsics;

import s8.WidgetSession;

import x2.PageController;
import x2.PageOperation;
import x2.PageRunnable;

import y7.NoValue;

// Animator callbacks shared by several call sites; "kind" selects the behaviour.
public final class AnimatorDispatchListener implements Animator.AnimatorListener {
    public final int kind;
    public final Object first;
    public final Object second;

    private final void noOpCancel(Animator animator) {
    }

    private final void noOpRepeat(Animator animator) {
    }

    private final void noOpStart(Animator animator) {
    }

    private final void noOpEnd(Animator animator) {
    }

    private final void noOpStartReverse(Animator animator) {
    }

    private final void noOpEndReverse(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
        switch (this.kind) {
            case 0:
                Intrinsics.e(animator, "animation");
                return;
            default:
                return;
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        switch (this.kind) {
            case 0:
                Intrinsics.e(animator, "animation");
                ObjectAnimator objectAnimator = (ObjectAnimator) this.first;
                Object target = objectAnimator.getTarget();
                // A target that is null or not a View is left in place.
                View targetView = target instanceof View ? (View) target : null;
                if (targetView != null) {
                    ColorPickerState colorPickerState = (ColorPickerState) this.second;
                    ((FrameLayout) colorPickerState.container).removeView(targetView);
                    return;
                }
                return;
            case 1:
                WidgetSession session = (WidgetSession) this.first;
                PageOperation operation = new PageOperation((PageController) this.second, 1);
                // The session index is read when the animation ends, not when the listener was
                // built, and is passed along with the operation.
                int age = session.index;
                session.enqueue(NoValue.value, age, operation);
                return;
            default:
                WidgetSession session2 = (WidgetSession) this.first;
                // Any kind other than 0 and 1 falls here and enqueues a PageRunnable instead of a
                // PageOperation.
                PageRunnable runnable = new PageRunnable((PageController) this.second, 1);
                int age2 = session2.index;
                session2.enqueue(NoValue.value, age2, runnable);
                return;
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animator) {
        switch (this.kind) {
            case 0:
                Intrinsics.e(animator, "animation");
                return;
            default:
                return;
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        switch (this.kind) {
            case 0:
                Intrinsics.e(animator, "animation");
                return;
            default:
                return;
        }
    }

    /**
     * The argument order is first, kind, second. kind is stored unchecked, and the expected types
     * of first and second follow from it.
     */
    public AnimatorDispatchListener(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}
