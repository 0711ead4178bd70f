/*
 * Hands out drawables for a constant state in two modes chosen by kind. With kind 0 every request
 * goes to the delegate ConstantState, the result is wrapped in an appcompat DrawableWrapper, and
 * theme and configuration queries are forwarded too. Any other kind returns the stored drawable
 * itself, reports no changing configurations and leaves the Resources and theme overloads to the
 * framework defaults.
 */
package app.ui.drawable;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.appcompat.graphics.drawable.DrawableWrapper;

public final class WrappedConstantState extends Drawable.ConstantState {

    /**
     * Holds a Drawable.ConstantState when kind is 0 and a Drawable otherwise; each method casts it
     * by kind, so a mismatched pair fails with ClassCastException.
     */
    public final Object wrapped;
    public final int kind; // 0: wraps a ConstantState, 1: an x2_2 drawable, otherwise: a k3_2 drawable

    /** Wraps a Drawable.ConstantState; new drawables are wrapped in a WrappingDrawable. */
    public WrappedConstantState(Drawable.ConstantState wrapped) {
        this.wrapped = wrapped;
        kind = 0;
    }

    public WrappedConstantState(Drawable drawable, int kind) {
        this.wrapped = drawable;
        this.kind = kind;
    }

    @Override
    public Drawable newDrawable() {
        switch (kind) {
            case 0: {
                DrawableWrapper dw = new DrawableWrapper(((Drawable.ConstantState) wrapped).newDrawable());
                return dw;
            }
            case 1:
                return (Drawable) wrapped;
            default:
                return (Drawable) wrapped;
        }
    }

    @Override
    public Drawable newDrawable(Resources res) {
        switch (kind) {
            case 0: {
                DrawableWrapper dw = new DrawableWrapper(((Drawable.ConstantState) wrapped).newDrawable(res));
                return dw;
            }
            default:
                // The framework default calls newDrawable(), so res is ignored and the stored
                // drawable comes back.
                return super.newDrawable(res);
        }
    }

    @Override
    public Drawable newDrawable(Resources res, Resources.Theme theme) {
        switch (kind) {
            case 0: {
                DrawableWrapper dw = new DrawableWrapper(((Drawable.ConstantState) wrapped).newDrawable(res, theme));
                return dw;
            }
            default:
                // The framework default calls newDrawable(res), so the theme is not applied.
                return super.newDrawable(res, theme);
        }
    }

    @Override
    public boolean canApplyTheme() {
        switch (kind) {
            case 0:
                return ((Drawable.ConstantState) wrapped).canApplyTheme();
            default:
                return super.canApplyTheme();
        }
    }

    @Override
    public int getChangingConfigurations() {
        switch (kind) {
            case 0: {
                return ((Drawable.ConstantState) wrapped).getChangingConfigurations();
            }
            case 1: {
                return 0;
            }
            default:
                return 0;
        }
    }
}
