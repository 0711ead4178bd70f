package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class SettleAnimationListener extends AnimatorListenerAdapter {
    public final int endValue;
    public final TransitionController owner;

    public SettleAnimationListener(TransitionController owner, int endValue) {
        super();
        this.owner = owner;
        this.endValue = endValue;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        this.owner.currentValue = this.endValue;
        View view = this.owner.host.panelView;
        if (view != null) {
            view.invalidate();
        }
    }
}
