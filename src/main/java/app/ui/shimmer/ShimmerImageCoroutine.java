/*
 * Shows a drawable in an ImageView and hides a ShimmerFrameLayout when run as a coroutine block. c
 * makes a copy through h bound to the given completion and runs j on that copy with Unit, so c
 * never runs this instance itself.
 */
package app.ui.shimmer;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import c8.h_2;

import com.facebook.shimmer.ShimmerFrameLayout;

import callbacks.p_2;

import s8.t_2;

import t4.n_2;

public final class ShimmerImageCoroutine extends h_2 implements p_2 {
    public final ImageView imageView;
    public final Drawable placeholder;
    public final ShimmerFrameLayout shimmerLayout;

    public ShimmerImageCoroutine(ImageView imageView, Drawable placeholder, ShimmerFrameLayout shimmerLayout, a8.d completion) {
        super(completion);
        this.imageView = imageView;
        this.placeholder = placeholder;
        this.shimmerLayout = shimmerLayout;
    }

    @Override
    public final Object c(Object scope, Object completion) {
        t_2 coroutineScope = (t_2) scope;
        ShimmerImageCoroutine shimmerImageCoroutine = (ShimmerImageCoroutine) h((a8.d) completion, coroutineScope);
        y7.h_2 unit = y7.h_2.a;
        shimmerImageCoroutine.j(unit);
        return unit;
    }

    /**
     * Ignores obj; the copy shares the view, drawable and layout and differs only in its
     * completion.
     */
    @Override
    public final a8.d h(a8.d completion, Object obj) {
        Drawable originalDrawable = this.placeholder;
        ImageView imageView = this.imageView;
        ShimmerFrameLayout shimmerFrameLayout = this.shimmerLayout;
        ShimmerImageCoroutine coroutine = new ShimmerImageCoroutine(imageView, originalDrawable, shimmerFrameLayout, completion);
        return coroutine;
    }

    @Override
    public final Object j(Object result) {
        n_2.l(result);
        imageView.setImageDrawable(placeholder);
        // GONE makes the layout take no space in its parent; b() is then called on it.
        shimmerLayout.setVisibility(View.GONE);
        shimmerLayout.b();
        return y7.h_2.a;
    }
}
