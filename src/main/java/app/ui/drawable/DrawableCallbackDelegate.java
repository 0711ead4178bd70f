package app.ui.drawable;

import android.graphics.drawable.Drawable;

/**
 * Drawable callback delegate that forwards invalidation, scheduling, and unscheduling
 * calls from the wrapped drawable to the owning wrapper drawable.
 */
public final class DrawableCallbackDelegate implements Drawable.Callback {
    public final Drawable owner;

    public DrawableCallbackDelegate(Drawable owner) {
        this.owner = owner;
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        // The who argument is ignored; every request is reported as coming from the owner, so the
        // owner's own callback handles it.
        owner.invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        owner.scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        owner.unscheduleSelf(what);
    }
}
