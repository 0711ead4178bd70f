package app.ui.drawable;

import android.content.res.ColorStateList;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;

/** Callback that applies the state's configured tint to the drawable when its animation
 *  starts and when it ends. */
public final class TintAnimationCallback extends Animatable2.AnimationCallback {
    public final d4.a_2 state;

    public TintAnimationCallback(d4.a_2 state) {
        this.state = state;
    }

    @Override
    public void onAnimationEnd(Drawable drawable) {
        d4.c_2 vectorState = state.b;
        ColorStateList tint = vectorState.u;
        // With no tint configured, the drawable's colour is left as it is at both ends of the
        // animation.
        if (tint != null) {
            // Restores the full list at the end, so later state changes recolour the drawable
            // again.
            drawable.setTintList(tint);
        }
    }

    @Override
    public void onAnimationStart(Drawable drawable) {
        d4.c_2 vectorState = state.b;
        ColorStateList tint = vectorState.u;
        if (tint != null) {
            // During the animation, one fixed colour is used for the state set y, or the default
            // colour if that set does not match.
            drawable.setTint(tint.getColorForState(vectorState.y, tint.getDefaultColor()));
        }
    }
}
