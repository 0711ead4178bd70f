/*
 * Static helpers for widget views and coroutine plumbing, plus two abstract drag hooks left to
 * subclasses. They read corner radii from a view's background, call a hidden AppWidgetHostView
 * method and a Configuration method through reflection, add suppressed exceptions depending on the
 * SDK level, and resume an awaiter with an operation's result. Every throwable caught in a try
 * block is rethrown unchanged through sneakyThrow, so checked reflection exceptions escape without
 * being declared.
 */
package view.compat;

import android.appwidget.AppWidgetHostView;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import app.teltabex.DispatchClickListener;

import callbacks.BinaryOperation;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.NoSuchElementException;

import intrinsics.CoroutineSingletons;

import suppress.MethodHolder;

import platform.SdkInfo;

import internal.Intrinsics;
import internal.TypeIntrinsics;

import jobs.Failure;
import jobs.Markers;
import jobs.ResultHolder;
import jobs.ResultValue;

import app.widget2.AppWidgetContentView;

import dispatch.Awaiter;

import collections.CollectionMappingKt;
import collections.CollectionUtilsKt;
import collections.ReflectionUtils;

public abstract class ViewCompatUtils {
    public abstract boolean canDrag(View view);

    public abstract void startDrag(View view);

    /**
     * GradientDrawable reports eight values, an x and a y radius per corner; indices 0, 2, 4 and 6
     * are the x radii, so {8,8,8,8,0,0,0,0} yields {8,8,0,0}. Any other background type, null
     * radii or an array of 6 or fewer values gives null.
     */
    public static final float[] getCornerRadii(View view) {
        float[] radii;
        Drawable background = view.getBackground();
        float[] result = null;
        if (background instanceof GradientDrawable) {
            radii = ((GradientDrawable) background).getCornerRadii();
        } else {
            radii = null;
        }
        if (radii != null && radii.length > 6) {
            result = new float[]{radii[0], radii[2], radii[4], radii[6]};
        }
        return result;
    }

    /**
     * Matches the method by exact name, so on platforms without it the list stays empty and the
     * call does nothing. Each match is invoked on the given view with the listener, and the
     * returned values are collected and then consumed.
     */
    public static final void invokeHiddenListeners(AppWidgetContentView appWidgetContentView, DispatchClickListener listener) {
        try {
            try {
                Method[] declaredMethods = AppWidgetHostView.class.getDeclaredMethods();
                Intrinsics.checkNotNullExpressionValue(declaredMethods, "getDeclaredMethods(...)");
                ArrayList methods = new ArrayList();
                int length = declaredMethods.length;
                int i = 0;
                int index = 0;
                while (index < length) {
                    Method method = declaredMethods[index];
                    // Accessibility is enabled on every declared method, not only on the match.
                    method.setAccessible(true);
                    if (Intrinsics.areEqual((Object) method.getName(), (Object) "hidden_semSetOnContentAppliedListener")) {
                        methods.add(method);
                    }
                    index++;
                }
                ArrayList results = new ArrayList(CollectionMappingKt.collectionSizeOrDefault(methods, 10));
                int size = methods.size();
                while (i < size) {
                    results.add((List) ((Method) methods.get(i)).invoke(appWidgetContentView, new Object[]{listener}));
                    i++;
                }
                CollectionUtilsKt.consume(results);
            } catch (NoSuchElementException unused) {
            }
        } catch (Throwable t) {
            // Reflection failures such as IllegalAccessException or InvocationTargetException
            // propagate unwrapped; only NoSuchElementException is swallowed.
            throw sneakyThrow(t);
        }
    }

    /**
     * Self-suppression is skipped because Throwable.addSuppressed rejects its own instance. An
     * unknown SDK level counts as 19 or higher; below that the cached reflective method is used,
     * and the exception is silently dropped when that method is null.
     */
    public static void addSuppressedCompat(Throwable throwable, Throwable exception) {
        try {
            Intrinsics.checkNotNullParameter(throwable, "<this>");
            Intrinsics.checkNotNullParameter(exception, "exception");
            if (throwable != exception) {
                Integer sdkInt = SdkInfo.sdkInt;
                if (sdkInt == null || sdkInt.intValue() >= 19) {
                    throwable.addSuppressed(exception);
                    return;
                }
                // Older platforms only have it reflectively
                Method method = MethodHolder.addSuppressed;
                if (method != null) {
                    method.invoke(throwable, new Object[]{exception});
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Returns an immutable one-element list, and a null element is allowed.
     */
    public static List singletonList(Object obj) {
        List singletonList = Collections.singletonList(obj);
        Intrinsics.checkNotNullExpressionValue(singletonList, "singletonList(...)");
        return singletonList;
    }

    /**
     * Returns false when the method is absent or when its result is not a Boolean, including null.
     */
    public static boolean isPopOver(Configuration configuration) {
        Object obj;
        Method findMethod = ReflectionUtils.findMethod(Configuration.class, "semIsPopOver");
        if (findMethod != null) {
            obj = ReflectionUtils.invoke(configuration, findMethod);
        } else {
            obj = null;
        }
        if (obj instanceof Boolean) {
            return ((Boolean) obj).booleanValue();
        }
        return false;
    }

    /**
     * Runs the operation with the receiver and the awaiter, and turns a throw into a Failure. A
     * suspended operation returns COROUTINE_SUSPENDED directly. Otherwise tryResume decides: UNSET
     * also yields COROUTINE_SUSPENDED, a Failure rethrows its exception, a ResultHolder with a
     * non-null value returns that value, and any other state is returned as is.
     */
    public static final Object awaitResult(Awaiter awaiter, Awaiter receiver, BinaryOperation binaryOperation) {
        Object value;
        try {
            TypeIntrinsics.checkArity(2, binaryOperation);
            value = binaryOperation.apply(receiver, awaiter);
        } catch (Throwable t) {
            value = new Failure(t, false);
        }
        Object result = CoroutineSingletons.COROUTINE_SUSPENDED;
        if (value != result) {
            Object state = awaiter.tryResume(value);
            if (state != Markers.UNSET) {
                if (state instanceof Failure) {
                    throw sneakyThrow(((Failure) state).exception);
                }
                ResultHolder resultHolder;
                if (state instanceof ResultHolder) {
                    resultHolder = (ResultHolder) state;
                } else {
                    resultHolder = null;
                }
                if (resultHolder != null) {
                    ResultValue resultValue = resultHolder.value;
                    if (resultValue != null) {
                        return resultValue;
                    }
                }
                result = state;
            }
        }
        return result;
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so no ClassCastException occurs and the throwable passed in
        // propagates exactly, checked or not; the RuntimeException return type only lets callers
        // write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
