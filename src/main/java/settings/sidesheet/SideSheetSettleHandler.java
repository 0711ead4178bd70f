package settings.sidesheet;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import app.gesture.splitscreen.PrivoRaUtils;

/** Applies window insets as padding to an activity view. */
public final class SideSheetSettleHandler implements OnApplyWindowInsetsListener {
    /** The Activity whose view gets the padding; state holds the view id. */
    public final Object target;
    public final int state;

    /**
     * The PrivoRaUtils argument is not stored.
     */
    public SideSheetSettleHandler(@NonNull PrivoRaUtils target, @NonNull Activity activity, int resId) {
        super();

        this.target = activity;
        this.state = resId;
    }//SideSheetSettleHandler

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

            Insets padding = insets.getInsets(647);
            if (contentView != null && padding != null) {
                    contentView.setPadding(padding.left, padding.top + paddingTop, padding.right, padding.bottom);
            }//if

        }//if
        // Insets are returned exactly as received.
        return insets;
    }//onApplyWindowInsets
}
