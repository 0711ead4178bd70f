package app.anim;

import android.view.animation.Animation;

import app.elvebex.SoftkeyPanel;

/**
 * Listener of a slide animation; kind 1 is the floating softkey panel's slide in (slideIn true)
 * or out (slideIn false). A slide in starts the auto-hide timer; a slide out closes the panel.
 */
public final class SlideAnimationListener implements Animation.AnimationListener {
    public final int kind;
    public final Object owner;
    public final boolean slideIn;

    public SlideAnimationListener(Object owner, boolean slideIn, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.slideIn = slideIn;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        SoftkeyPanel panel = (SoftkeyPanel) this.owner;
        panel.animating = false;
        if (this.slideIn) {
            SoftkeyPanel.updateHideTimer(panel, 2000L);
        } else {
            panel.dismiss(false);
        }
    }
}
