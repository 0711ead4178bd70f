package app.ui;

import android.content.res.Resources;
import android.graphics.Insets;
import android.provider.Settings;
import android.view.View;
import android.view.WindowInsets;

import androidx.core.widget.NestedScrollView;
import androidx.core.widget.c0_2;
import androidx.core.widget.e0_2;
import androidx.picker.eyeDropper.SeslEyeDropperActivity;
import androidx.picker.features.composable.widget.ComposableActionViewHolder;

import async.AsyncSource;
import async.SuspendFunction;

import compat.InsetsCompat;
import compat.OnApplyWindowInsetsListener;
import compat.WindowInsetsCompat;

import coroutines.Continuation;

import provider.ValueProvider;

import state.StateHolder;
import state.StateSource;

import java.util.Objects;

/**
 * Only e() switches on variant. The other methods cast target to a fixed type, so target must
 * match whichever interface is being called.
 */
public final class CallbackAdapter implements OnApplyWindowInsetsListener, c0_2, e0_2, Callback, ValueProvider, AsyncSource {
    // Selects how the target is handled: 0 for a sliding panel, otherwise an eye dropper activity.
    public final int variant;
    public final Object target;

    public CallbackAdapter(int variant, Object target) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final Object get() {
        return ComposableActionViewHolder.c((StateHolder) this.target);
    }

    @Override
    public final WindowInsetsCompat e(View view, WindowInsetsCompat windowInsetsCompat) {
        switch (this.variant) {
            case 0:
                SlidingPanel slidingPanel = (SlidingPanel) this.target;
                InsetsCompat insetsCompat = windowInsetsCompat.a;
                int bottomInset = insetsCompat.f(2).d;
                if (bottomInset > 0) {
                    // A missing setting reads as 0. When it reads 2 with a positive bottom inset,
                    // navigationBarTop keeps its old value.
                    if (Settings.Secure.getInt(view.getContext().getContentResolver(), "navigation_mode", 0) != 2) {
                        // Uses whole-screen height from the system metrics, not the view's height.
                        // Example: 2400 - 126 = 2274.
                        slidingPanel.navigationBarTop = Resources.getSystem().getDisplayMetrics().heightPixels - bottomInset;
                    }
                } else {
                    slidingPanel.navigationBarTop = -1;
                }
                slidingPanel.statusBarInset = insetsCompat.f(1).b;
                // The inset fields are written before these calls. update runs last, after offset
                // and limit are reassigned.
                slidingPanel.onInsetsChanged();
                slidingPanel.refresh(true);
                slidingPanel.offset = slidingPanel.computeOffset();
                slidingPanel.metrics.limit = slidingPanel.computeLimit();
                slidingPanel.update(true);
                // The insets are passed on unchanged, not consumed.
                return windowInsetsCompat;
            default:
                SeslEyeDropperActivity seslEyeDropperActivity = (SeslEyeDropperActivity) this.target;
                CallbackAdapter callbackAdapter = SeslEyeDropperActivity.L;
                WindowInsets windowInsets = windowInsetsCompat.e();
                // Throws NullPointerException if no platform WindowInsets are available.
                Objects.requireNonNull(windowInsets);
                Insets insets = windowInsets.getInsets(4);
                seslEyeDropperActivity.K = insets;
                seslEyeDropperActivity.J.setPadding(insets.left, insets.top, insets.right, insets.bottom);
                // post defers this work to E's message queue instead of running it inside the
                // insets callback.
                seslEyeDropperActivity.E.post(new androidx.activity.d(14, seslEyeDropperActivity));
                return windowInsetsCompat;
        }
    }

    @Override
    public final Object d(SuspendFunction suspendFunction, Continuation continuation) {
        // suspendFunction and continuation are unused, and the result is always null.
        Object obj = this.target;
        // Only verifies that the delegate is present.
        ((StateSource) obj).delegate.getClass();
        return null;
    }

    @Override
    public final boolean a() {
        return NestedScrollView.d((NestedScrollView) this.target);
    }
}
