/*
 * Abstract hooks for margin, spacing and view animation, alongside static helpers. applyStroke
 * builds a gradient stroke drawable from resources and installs it as a view's foreground. The two
 * coroutine helpers start or run a two-argument operation against a continuation: startCoroutine
 * reports a startup failure to the completion, and runScoped brackets the call with entering and
 * exiting a context.
 */
package view.stroke;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

import androidx.core.oneui.graphics.drawable.SeslStrokeDrawable;

import com.samsung.android.tornetra.R;

import coroutines.Continuation;
import app.coroutines.CoroutineContext;
import app.coroutines.EmptyCoroutineContext;
import app.view.color.ViewColorUtils;

import intrinsics.DirectContinuation;
import intrinsics.InterceptedContinuation;

import continuations.ContinuationImpl;
import continuations.ContinuationWrapper;

import callbacks.BinaryOperation;

import internal.Intrinsics;
import internal.TypeIntrinsics;

import jobs.Completion;

import errors.ErrorLogger;

import drawable.StrokeState;

import scope.ScopedContinuation;

import dispatch.CoroutineUtils;

import values.NoValue;

public abstract class ViewStrokeHelper {
    public abstract int computeMargin(View view, ViewGroup.MarginLayoutParams marginLayoutParams);

    public abstract int getSpacing();

    public abstract ViewPropertyAnimator animateView(View view, int value);

    public static final void applyStroke(View view, Context context, float radius, boolean lightTheme) {
        int[] colors;
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(context, "context");
        // A radius of zero or less does nothing; the negated form lets a NaN radius through.
        if (!(radius <= 0.0f)) {
            String string = Settings.System.getString(context.getContentResolver(), "current_sec_active_themepackage");
            boolean hasTheme = true;
            // A missing or empty setting counts as no theme package.
            if (string == null || string.length() == 0) {
                hasTheme = false;
            }
            // The stroke is only drawn when no theme package is active
            if (!hasTheme) {
                SeslStrokeDrawable seslStrokeDrawable = new SeslStrokeDrawable(context, null);
                Resources resources = context.getResources();
                float dimension = resources.getDimension(R.dimen.sesl_stroke_inner_width);
                StrokeState strokeState = seslStrokeDrawable.t;
                // On a width change the drawable's s() is called and the drawable is invalidated;
                // an equal width skips both.
                if (strokeState.width != dimension) {
                    strokeState.width = dimension;
                    seslStrokeDrawable.s();
                    seslStrokeDrawable.invalidateSelf();
                }
                // Only the start color depends on the theme; both variants share the same end
                // color.
                if (lightTheme) {
                    colors = new int[]{context.getColor(R.color.sesl_stroke_inner_start_color_light), context.getColor(R.color.sesl_stroke_inner_end_color)};
                } else {
                    colors = new int[]{context.getColor(R.color.sesl_stroke_inner_start_color_dark), context.getColor(R.color.sesl_stroke_inner_end_color)};
                }
                TypedArray obtainTypedArray = resources.obtainTypedArray(R.array.sesl_stroke_inner_gradient_stops);
                Intrinsics.checkNotNullExpressionValue(obtainTypedArray, "obtainTypedArray(...)");
                float[] stops;
                try {
                    int length = obtainTypedArray.length();
                    stops = new float[length];
                    for (int i = 0; i < length; i++) {
                        // A missing entry reads as 0, and the stops array matches the resource
                        // array's length, not the two colors.
                        stops[i] = obtainTypedArray.getFloat(i, 0.0f);
                    }
                } finally {
                    // The TypedArray is recycled in finally, so it is released even if reading a
                    // stop throws.
                    obtainTypedArray.recycle();
                }
                SeslStrokeDrawable.x(colors, stops);
                // The state stores copies, so the local arrays are not shared with the drawable.
                seslStrokeDrawable.t.colors = (int[]) colors.clone();
                seslStrokeDrawable.t.positions = (float[]) stops.clone();
                seslStrokeDrawable.t.angle = 270;
                seslStrokeDrawable.n = null;
                seslStrokeDrawable.o = null;
                seslStrokeDrawable.invalidateSelf();
                seslStrokeDrawable.p(radius);
                // Replaces any foreground the view already had.
                view.setForeground(seslStrokeDrawable);
            }
        }
    }

    public static void startCoroutine(BinaryOperation binaryOperation, Completion receiver, Completion completion) {
        try {
            // The operation must be a ContinuationWrapper; it creates the coroutine with the
            // completion and the receiver, and the result is then resumed with NoValue.INSTANCE.
            CoroutineUtils.resume(ViewColorUtils.resolveCoroutineDelegate(((ContinuationWrapper) binaryOperation).invokeWith(completion, receiver)), NoValue.INSTANCE);
            return;
        } catch (Throwable t) {
            // Report the failure to the completion before rethrowing
            completion.resumeWith(ErrorLogger.toFailure(t));
            // A failure, a failed cast included, reaches both the completion and the caller.
            throw t;
        }
    }

    public static final Object runScoped(CoroutineContext coroutineContext, Object receiver, Object contextValue, BinaryOperation binaryOperation, ContinuationImpl continuation) {
        // The value returned here is passed to exitContext in finally, so the context is restored
        // on both normal return and exception.
        Object enterContext = CoroutineUtils.enterContext(coroutineContext, contextValue);
        try {
            // Wraps the caller's continuation together with the given context.
            Continuation scopedContinuation = new ScopedContinuation(coroutineContext, continuation);
            if (!(binaryOperation instanceof ContinuationWrapper)) {
                Intrinsics.checkNotNullParameter(binaryOperation, "<this>");
                CoroutineContext context = scopedContinuation.getContext();
                // An empty context needs no interception, so it uses a direct continuation; any
                // other context goes through an intercepted one.
                ContinuationWrapper interceptedContinuation = context == EmptyCoroutineContext.INSTANCE ? new DirectContinuation(scopedContinuation) : new InterceptedContinuation(scopedContinuation, context);
                TypeIntrinsics.checkArity(2, binaryOperation);
                receiver = binaryOperation.apply(receiver, interceptedContinuation);
            } else {
                TypeIntrinsics.checkArity(2, binaryOperation);
                receiver = binaryOperation.apply(receiver, scopedContinuation);
            }
            return receiver;
        } finally {
            CoroutineUtils.exitContext(coroutineContext, enterContext);
        }
    }
}
