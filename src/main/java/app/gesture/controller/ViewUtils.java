/*
 * Static helpers for string building, logging and view animation. animateLayout only configures an
 * animator, which runAnimation then gives an accelerating interpolator and a duration before
 * starting it.
 */
package app.gesture.controller;

import android.util.Log;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ViewUtils {
    public static StringBuilder startBuilder(String str) {
        return new StringBuilder().append(str);
    }

    public static void logInfo(String msg, int value, String tag) {
        Log.i(tag, new StringBuilder(msg).append(value).toString());
    }

    public static ViewPropertyAnimator animateLayout(LinearLayout layout, float scaleX, float scaleY, float alpha) {
        // The returned animator is not started yet; pass it to runAnimation or call start.
        return layout.animate().scaleX(scaleX).scaleY(scaleY).alpha(alpha);
    }

    public static void runAnimation(ViewPropertyAnimator animator, long duration) {
        animator.setInterpolator(new AccelerateInterpolator()).setDuration(duration).start();
    }

    public static String describeView(RecyclerView recyclerView, StringBuilder builder) {
        // Appends to the caller's builder, so the builder's earlier contents lead the returned
        // string.
        builder.append(" " + recyclerView + ", adapter:" + recyclerView.getAdapter() + ", layout:" + recyclerView.getLayoutManager() + ", context:" + recyclerView.getContext());
        return builder.toString();
    }

    public static String concat(String base, String suffix) {
        return base + suffix;
    }
}
