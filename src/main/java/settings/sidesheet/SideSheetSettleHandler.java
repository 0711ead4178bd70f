package settings.sidesheet;

import android.app.Activity;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.NonNull;

import app.accessibility.compat.ViewFilter;
import app.gesture.splitscreen.PrivoRaUtils;
import app.recents.DeferredAction;

import graphics.Insets;

import insets.OnApplyWindowInsetsListener;
import insets.WindowInsetsCompat;

import com.google.android.material.sidesheet.SideSheetBehavior;

/** Applies a requested side sheet state, or applies window insets as padding to an activity view. */
public final class SideSheetSettleHandler implements ViewFilter, OnApplyWindowInsetsListener {
    /**
     * Holds the SideSheetBehavior or the Activity, depending on the constructor. state holds a
     * sheet state or a view id. Calling the method meant for the other constructor fails its cast.
     */
    public final Object target;
    public final int state;


    public SideSheetSettleHandler(@NonNull SideSheetBehavior behavior, int state) {
        this.target = behavior;
        this.state = state;
    }//SideSheetSettleHandler

    /**
     * The PrivoRaUtils argument is not stored.
     */
    public SideSheetSettleHandler(@NonNull PrivoRaUtils target, @NonNull Activity activity, int resId) {
        super();

        this.target = activity;
        this.state = resId;
    }//SideSheetSettleHandler

    @Override
    public boolean accept(View view) {
        final SideSheetBehavior behavior = (SideSheetBehavior)target;
        final int state = this.state;

        // Dragging and settling are transient states that may not be requested. Asking for either
        // throws IllegalArgumentException.
        if (state != SideSheetBehavior.STATE_DRAGGING
                && state != SideSheetBehavior.STATE_SETTLING) {
            if (behavior.p != null && behavior.p.get() != null) {
                final View activated = (View)behavior.p.get();
                final Runnable action = new DeferredAction(state, 2, (SideSheetBehavior)behavior);

                final ViewParent parent = activated.getParent();

                // If the parent has a layout pending and the view is attached, the change is
                // posted to run after that pass. Otherwise it runs at once.
                if (parent != null && parent.isLayoutRequested() && activated.isAttachedToWindow()) {
                    activated.post(action);
                }//if
                else {
                    action.run();
                }//else
            }//if
            else {
                // With no live view reference, the state goes straight to behavior.s.
                behavior.s(state);
            }//else
            return true;
        }//if
        else {
            final StringBuilder leftSideBuilder = new StringBuilder();
            final String leftSide = state == SideSheetBehavior.STATE_DRAGGING ? "DRAGGING" : "SETTLING";
            leftSideBuilder.append("STATE_").append(leftSide).append(" should not be set externally.");

            throw new IllegalArgumentException(leftSideBuilder.toString());
        }//else
    }//accept

    @NonNull
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View viewAnyhow, WindowInsetsCompat insetsAnyhow) {
        final Activity activity = (Activity)target;
        int paddingTop;

        View view = viewAnyhow;
        WindowInsetsCompat insets = insetsAnyhow;
        paddingTop = 0;

        if (view != null) {
            // Extra top padding equals the action bar height, but only while the action bar is
            // showing.
            if (activity.getActionBar() != null && activity.getActionBar().isShowing()) {
                paddingTop = PrivoRaUtils.getActionBarHeight((Activity)activity);
            }//if

            View contentView = activity.findViewById(state);

            Insets padding = insets.a.f(647);
            if (contentView != null && padding != null) {
                    contentView.setPadding(padding.a, padding.b + paddingTop, padding.c, padding.d);
            }//if

        }//if
        // Insets are returned exactly as received.
        return insets;
    }//onApplyWindowInsets
}
