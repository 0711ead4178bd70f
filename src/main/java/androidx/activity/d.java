package androidx.activity;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.os.Trace;
import android.util.Log;
import android.view.Choreographer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.n0_2;
import androidx.fragment.app.s0_2;
import androidx.lifecycle.b0_2;
import androidx.picker.eyeDropper.SeslEyeDropperActivity;

import anglesetting.AngleGestureTask;

import b1.a0_2;
import b1.c0_2;

import carousel.FloatPair;

import app.view.color.ViewColorUtils;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.samsung.android.tornetra.settings.SGPColorPickerActivity;
import com.samsung.android.tornetra.settings.SGPGestureDetailActivity;
import com.samsung.android.tornetra.settings.SGPMoreSettingActivity;
import com.samsung.android.tornetra.settings.quicktools.PrefsChangeListener;

import eyedropper.MagnifierUpdate;

import teltabex.DeferredAction;
import app.teltabex.LongClickHandler;

import app.gesture.splitscreen.PrivoRaUtils;

import app.elvebex.HandlerWindow;

import app.widget.host.HostUtils;

import popup.HintPopupController;

import app.gesture.window.ColorPickerState;

import app.fentedor.TaskItemDragHolder;

import cynevik.MagnifierWindow;
import cynevik.PointerClickListener;
import cynevik.CyneVikController2;

import tornetra.util.AppUtils;

import java.lang.ref.Reference;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Objects;

/**
 * One Runnable serves many deferred jobs. g picks the case and h is cast to the type that case
 * expects, so a kind paired with the wrong target fails with ClassCastException.
 */
public final class d implements Runnable {
    public final int g;
    public final Object h;

    public d(int kind, Object target) {
        this.g = kind;
        this.h = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.g;
        Object target = this.h;
        switch (kind) {
            case 0:
                ((l_2) target).invalidateOptionsMenu();
                return;
            case 1:
                k_2 widgetLayout = (k_2) target;
                // The pending runnable runs at most once per assignment. h is cleared right after
                // it runs, so a repeated post does nothing until h is set again.
                Runnable runnable = widgetLayout.h;
                if (runnable != null) {
                    runnable.run();
                    widgetLayout.h = null;
                    return;
                }
                return;
            case 2:
                m_2.b((m_2) target);
                return;
            case 3:
                ((NestedScrollView) target).invalidate();
                return;
            case 4: {
                androidx.emoji2.text.t_2 loader = (androidx.emoji2.text.t_2) target;
                // A null n means no one is waiting for the result, so the load is skipped before
                // any font work starts.
                synchronized (loader.j) {
                    if (loader.n == null) {
                        return;
                    }
                }
                try {
                    y0.h_2 font = loader.b();
                    int resultCode = font.f;
                    if (resultCode == 2) {
                        synchronized (loader.j) {
                        }
                    }
                    // Every code other than 0 counts as failure. The exception lands in the catch
                    // below and is reported through onFailure.
                    if (resultCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }
                    androidx.emoji2.text.w_2 metadataRepo;
                    try {
                        // Each beginSection is closed in its own finally, so the trace stays
                        // balanced even when opening the file or reading metadata throws.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        loader.i.getClass();
                        Typeface typeface = l0.e_2.a(loader.g, new y0.h_2[]{font}, 0);
                        MappedByteBuffer buffer = ViewColorUtils.mapFileToBuffer(loader.g, font.a);
                        // Either piece missing aborts the load through the same failure path as a
                        // bad result code.
                        if (buffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            metadataRepo = new androidx.emoji2.text.w_2(typeface, HostUtils.readFontMetadata(buffer));
                        } finally {
                            Trace.endSection();
                        }
                    } finally {
                        Trace.endSection();
                    }
                    // n is read again under the lock rather than reused from the first check. If
                    // it has been cleared in the meantime, the result is dropped.
                    synchronized (loader.j) {
                        AppUtils callback = loader.n;
                        if (callback != null) {
                            callback.setEmojiConfig(metadataRepo);
                        }
                    }
                    // a() runs after the success report and after the failure report alike.
                    loader.a();
                } catch (Throwable th) {
                    synchronized (loader.j) {
                        AppUtils callback = loader.n;
                        if (callback != null) {
                            callback.onFailure(th);
                        }
                    }
                    loader.a();
                }
                return;
            }
            // j is handed over once and then cleared, so the same value is never passed twice.
            case 5:
                ((androidx.fragment.app.v_2) target).W.k.e(((androidx.fragment.app.v_2) target).j);
                ((androidx.fragment.app.v_2) target).j = null;
                return;
            case 6:
                Iterator it = ((n0_2) target).n.iterator();
                if (it.hasNext()) {
                    it.next().getClass();
                    throw new ClassCastException();
                }
                return;
            case 7:
                b0_2 touchBackgroundClickListener = (b0_2) target;
                androidx.lifecycle.t_2 lifecycleRegistry = touchBackgroundClickListener.l;
                // h and g are each compared with zero. ON_PAUSE is sent when h is 0 and records i.
                // ON_STOP follows only once g is also 0 and a pause has been recorded, so STOP
                // never comes before PAUSE. j marks that STOP was sent.
                if (touchBackgroundClickListener.h == 0) {
                    touchBackgroundClickListener.i = true;
                    lifecycleRegistry.d(androidx.lifecycle.l_2.ON_PAUSE);
                }
                if (touchBackgroundClickListener.g == 0 && touchBackgroundClickListener.i) {
                    touchBackgroundClickListener.l.d(androidx.lifecycle.l_2.ON_STOP);
                    touchBackgroundClickListener.j = true;
                    return;
                }
                return;
            case 8:
                MaterialButton.a((MaterialButton) target);
                return;
            case 9:
                ((CarouselLayoutManager) target).u0();
                return;
            case 10:
                ((MagnifierWindow) target).hideWindow5();
                return;
            case 11:
                ((CyneVikController2) target).updatePosition();
                return;
            case 12:
                CyneVikController2 cyneVikController2 = ((PointerClickListener) target).overlay;
                cyneVikController2.collapsed = false;
                cyneVikController2.controller.s = false;
                return;
            case 13:
                CyneVikController2 cyneVikController22 = (CyneVikController2) ((LongClickHandler) target).target;
                cyneVikController22.collapsed = false;
                cyneVikController22.controller.s = false;
                return;
            case 14:
                SeslEyeDropperActivity seslEyeDropperActivity = (SeslEyeDropperActivity) target;
                // The screen bitmap is built only once, while D is still null, and never for an
                // activity that is finishing or destroyed.
                if (seslEyeDropperActivity.D == null && !seslEyeDropperActivity.isFinishing() && !seslEyeDropperActivity.isDestroyed()) {
                    Reference bitmapRef = AppUtils.contextRef;
                    Bitmap bitmap = bitmapRef != null ? (Bitmap) bitmapRef.get() : null;
                    int width = seslEyeDropperActivity.E.getWidth();
                    int height = seslEyeDropperActivity.E.getHeight();
                    Bitmap screenBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(screenBitmap);
                    // -16777216 is 0xFF000000, opaque black, which fills whatever area the source
                    // image does not cover.
                    canvas.drawColor(-16777216);
                    if (bitmap != null) {
                        // Fit-inside scale: the image is only ever shrunk, never enlarged. For a
                        // 1080x1920 view and a 2160x1920 bitmap, scale = min(0.5, 1.0) = 0.5,
                        // giving 1080x960 drawn at left 0, top 480.
                        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
                        if (bitmap.getWidth() > width || bitmap.getHeight() > height) {
                            bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scale), (int) (bitmap.getHeight() * scale), false);
                        }
                        int left = (width - bitmap.getWidth()) / 2;
                        int top = (height - bitmap.getHeight()) / 2;
                        canvas.drawBitmap(bitmap, (float) left, (float) top, null);
                        // F records where the image sits in view coordinates. It is left unchanged
                        // when there is no source bitmap.
                        seslEyeDropperActivity.F.set(left, top, bitmap.getWidth() + left, bitmap.getHeight() + top);
                    }
                    seslEyeDropperActivity.D = screenBitmap;
                    // The first sample is taken at the center pixel. The magnifier update is
                    // posted to E rather than run inline.
                    int centerX = seslEyeDropperActivity.D.getWidth() / 2;
                    int centerY = seslEyeDropperActivity.D.getHeight() / 2;
                    seslEyeDropperActivity.I = seslEyeDropperActivity.D.getPixel(centerX, centerY);
                    seslEyeDropperActivity.E.post(new MagnifierUpdate(seslEyeDropperActivity, centerX, centerY));
                    return;
                }
                return;
            case 15:
                SGPColorPickerActivity sGPColorPickerActivity = (SGPColorPickerActivity) target;
                sGPColorPickerActivity.applyColor(sGPColorPickerActivity.lastColor);
                return;
            // 130 is View.FOCUS_DOWN, so the container scrolls to its bottom.
            case 16:
                ((SGPGestureDetailActivity) target).scrollContainer.fullScroll(130);
                return;
            case 17:
                HintPopupController hintPopupController = ((SGPGestureDetailActivity) ((androidx.picker.widget.i) target).b).vibrationHolder;
                if (hintPopupController != null) {
                    hintPopupController.show();
                    return;
                }
                return;
            case 18:
                PrivoRaUtils.sendSettingActivityState(((SGPMoreSettingActivity) target).context, true);
                return;
            case 19:
                androidx.emoji2.text.s_2 buttonHolder = (androidx.emoji2.text.s_2) target;
                if (buttonHolder != null) {
                    ((ImageButton) buttonHolder.j).setEnabled(true);
                    return;
                }
                return;
            case 20:
                AngleGestureTask angleGestureTask = (AngleGestureTask) target;
                View view = angleGestureTask.windowView;
                try {
                    // 8 is View.GONE. Removal failures are only logged, and showing is cleared
                    // either way, so the task is never left marked as shown after this runs.
                    view.setVisibility(8);
                    angleGestureTask.windowManager.removeViewImmediate(view);
                } catch (Exception unused) {
                    Log.d("SGPAngleSettingWindow", "Exception inside hideWindow() ");
                }
                angleGestureTask.showing = false;
                return;
            case 21: {
                // Spreads the free space between the visible buttons over their touch areas.
                LinearLayout linearLayout = (LinearLayout) target;
                // Only Button children count, and only those not GONE (8). INVISIBLE buttons still
                // take part.
                ArrayList arrayList = new ArrayList();
                int childCount = linearLayout.getChildCount();
                for (int childIndex = 0; childIndex < childCount; childIndex++) {
                    View childAt = linearLayout.getChildAt(childIndex);
                    if ((childAt instanceof Button) && childAt.getVisibility() != 8) {
                        arrayList.add(childAt);
                    }
                }
                // Layout direction 1 is right-to-left and orientation 0 is horizontal. Reversing
                // keeps the list in left-to-right screen order, which the gap arithmetic below
                // relies on.
                if (linearLayout.getLayoutDirection() == 1 && linearLayout.getOrientation() == 0) {
                    Collections.reverse(arrayList);
                }
                ColorPickerState delegateState;
                // With no eligible buttons, nothing is built or posted.
                if (arrayList.size() == 0) {
                    delegateState = null;
                } else {
                    int height = linearLayout.getHeight();
                    int width = linearLayout.getWidth();
                    Rect layoutBounds = new Rect(0, 0, width, height);
                    ArrayList childRects = new ArrayList();
                    int size = arrayList.size();
                    int index = 0;
                    while (index < size) {
                        Object child = arrayList.get(index);
                        index++;
                        childRects.add(c0_2.b(linearLayout, (View) child));
                    }
                    b1.w_2 axis = new b1.w_2(linearLayout.getOrientation() == 0 ? 0 : 1, layoutBounds);
                    Rect lastRect = (Rect) childRects.get(childRects.size() - 1);
                    // A sentinel rect follows the last button so get(current + 1) exists for every
                    // button. It sits past the layout so that half the gap reaches exactly the far
                    // edge: width 300 and last right 280 give left 320, a gap of 40 and a half of
                    // 20, ending at 300.
                    childRects.add(new Rect(Math.max(0, width - lastRect.right) + width,
                            Math.max(0, height - lastRect.bottom) + height, width, height));
                    // Starting from an empty rect at the origin lets the first button's leading
                    // inset reach the layout's start edge.
                    Rect previousRect = new Rect(0, 0, 0, 0);
                    delegateState = new ColorPickerState(linearLayout);
                    int next;
                    for (int current = 0; current < arrayList.size(); current = next) {
                        Rect currentRect = (Rect) childRects.get(current);
                        next = current + 1;
                        Rect nextRect = (Rect) childRects.get(next);
                        a0_2 insets;
                        // Along the main axis, the leading inset spans the whole gap back to the
                        // previous button and the trailing inset covers half the gap to the next.
                        // Across the axis, the insets reach the layout bounds. max(0, ...) keeps
                        // overlapping buttons from producing a negative gap.
                        if (axis.a == 0) {
                            Rect axisBounds = axis.b;
                            insets = a0_2.a(currentRect.left - previousRect.right, currentRect.top - axisBounds.top,
                                    Math.max(0, nextRect.left - currentRect.right) / 2, axisBounds.bottom - currentRect.bottom);
                        } else {
                            Rect axisBounds = axis.b;
                            insets = a0_2.a(currentRect.left - axisBounds.left, currentRect.top - previousRect.bottom,
                                    axisBounds.right - currentRect.right, Math.max(0, nextRect.top - currentRect.bottom) / 2);
                        }
                        View button = (View) arrayList.get(current);
                        ((LinkedList) delegateState.items).add(new b1.y_2(button, insets));
                        previousRect = currentRect;
                    }
                }
                // The binding is posted, so it runs later on the view's queue rather than inside
                // this call.
                if (delegateState != null) {
                    View anchorView = (View) delegateState.value;
                    Objects.requireNonNull(anchorView);
                    b1.x_2 binder = new b1.x_2(0, anchorView);
                    anchorView.post(new DeferredAction(delegateState, 2, binder));
                }
                return;
            }
            case 22: {
                // Advances every running animation by one frame and schedules the next frame if needed.
                h1.c_2 frameSource = (h1.c_2) target;
                // The first clock reading becomes each animator's frame time. The second decides
                // which delayed starts are due.
                h1.c_2 animationHandler = (h1.c_2) frameSource.c.h;
                long jUptimeMillis = SystemClock.uptimeMillis();
                ArrayList arrayList2 = animationHandler.b;
                long jUptimeMillis2 = SystemClock.uptimeMillis();
                for (int index = 0; index < arrayList2.size(); index++) {
                    h1.h_2 arrowAnimator = (h1.h_2) arrayList2.get(index);
                    if (arrowAnimator != null) {
                        w.j_2 delayedStarts = animationHandler.a;
                        Long startTime = (Long) delayedStarts.get(arrowAnimator);
                        if (startTime != null) {
                            // Animators whose delayed start is still in the future are skipped
                            // this frame. Once due, the entry is removed so the check is not
                            // repeated.
                            if (startTime.longValue() >= jUptimeMillis2) {
                                continue;
                            }
                            delayedStarts.remove(arrowAnimator);
                        }
                        long lastFrameTime = arrowAnimator.i;
                        // i == 0 marks the first frame: only the time is recorded and the current
                        // value b applied, with no step.
                        if (lastFrameTime == 0) {
                            arrowAnimator.i = jUptimeMillis;
                            arrowAnimator.g(arrowAnimator.b);
                        } else {
                            arrowAnimator.i = jUptimeMillis;
                            float durationScale = h1.h_2.e().g;
                            // A duration scale of 0 turns the step into Integer.MAX_VALUE ms, so
                            // the spring settles at once. Otherwise elapsed time is divided by the
                            // scale, e.g. 16 ms at scale 0.5 becomes 32 ms.
                            long deltaTime = durationScale == 0.0f ? 2147483647L : (long) (((float) (jUptimeMillis - lastFrameTime)) / durationScale);
                            boolean pendingPosition = arrowAnimator.o;
                            boolean finished = false;
                            h1.i springForce = arrowAnimator.m;
                            // o requests an immediate jump: the value snaps to the spring's final
                            // position i and the animation finishes this frame.
                            if (pendingPosition) {
                                float pendingValue = arrowAnimator.n;
                                // Float.MAX_VALUE in n means there is no pending target.
                                if (pendingValue != Float.MAX_VALUE) {
                                    springForce.i = pendingValue;
                                    arrowAnimator.n = Float.MAX_VALUE;
                                }
                                arrowAnimator.b = (float) springForce.i;
                                arrowAnimator.a = 0.0f;
                                arrowAnimator.o = false;
                                finished = true;
                            } else {
                                // A new target arrived mid-flight. The first half of the step runs
                                // toward the old target, then the target is switched for the
                                // second half. Because of integer division, a 17 ms step becomes
                                // two 8 ms halves.
                                if (arrowAnimator.n != Float.MAX_VALUE) {
                                    double value = arrowAnimator.b;
                                    float velocity = arrowAnimator.a;
                                    long halfDelta = deltaTime / 2;
                                    FloatPair floatPairC = springForce.c(value, velocity, halfDelta);
                                    h1.i springForce2 = arrowAnimator.m;
                                    springForce2.i = arrowAnimator.n;
                                    arrowAnimator.n = Float.MAX_VALUE;
                                    FloatPair floatPairC2 = springForce2.c(floatPairC.first, floatPairC.second, halfDelta);
                                    arrowAnimator.b = floatPairC2.first;
                                    arrowAnimator.a = floatPairC2.second;
                                } else {
                                    FloatPair floatPairC3 = springForce.c(arrowAnimator.b, arrowAnimator.a, deltaTime);
                                    arrowAnimator.b = floatPairC3.first;
                                    arrowAnimator.a = floatPairC3.second;
                                }
                                // h is the lower bound and g the upper; the settle test uses the
                                // clamped value.
                                float fMax = Math.max(arrowAnimator.b, arrowAnimator.h);
                                arrowAnimator.b = fMax;
                                float fMin2 = Math.min(fMax, arrowAnimator.g);
                                arrowAnimator.b = fMin2;
                                float currentVelocity = arrowAnimator.a;
                                springForce.getClass();
                                // The animation finishes only when speed is under e and distance
                                // to the target is under d; either one alone keeps it running.
                                if (Math.abs(currentVelocity) < springForce.e && Math.abs(fMin2 - ((float) springForce.i)) < springForce.d) {
                                    finished = true;
                                }
                                if (finished) {
                                    arrowAnimator.b = (float) springForce.i;
                                    arrowAnimator.a = 0.0f;
                                }
                            }
                            // Clamped again after any snap. max is applied last, so h wins if it
                            // exceeds g.
                            float fMin3 = Math.min(arrowAnimator.b, arrowAnimator.g);
                            arrowAnimator.b = fMin3;
                            float fMax2 = Math.max(fMin3, arrowAnimator.h);
                            arrowAnimator.b = fMax2;
                            arrowAnimator.g(fMax2);
                            // Finished animators are ended with false only after the final value
                            // has been applied.
                            if (finished) {
                                arrowAnimator.d(false);
                            }
                        }
                    }
                }
                // f flags entries nulled out during the frame. They are compacted from the back so
                // removals don't shift indices not yet visited.
                if (animationHandler.f) {
                    for (int size = arrayList2.size() - 1; size >= 0; size--) {
                        if (arrayList2.get(size) == null) {
                            arrayList2.remove(size);
                        }
                    }
                    // When the list empties, the duration scale listener is unregistered and its
                    // slot cleared, so it is not left registered with no animations.
                    if (arrayList2.size() == 0) {
                        ColorPickerState colorPickerState = animationHandler.h;
                        ValueAnimator.unregisterDurationScaleChangeListener((h1.a_2) colorPickerState.value);
                        colorPickerState.value = null;
                    }
                    animationHandler.f = false;
                }
                // The next frame is requested only while animators remain; an empty list ends the
                // loop until something restarts it.
                if (arrayList2.size() > 0) {
                    ColorPickerState frameScheduler = animationHandler.e;
                    d frameCallback = animationHandler.d;
                    ((Choreographer) frameScheduler.value).postFrameCallback(new h1.b_2(frameCallback));
                    return;
                }
                return;
            }
            case 23:
                ((HintPopupController) target).show();
                return;
            case 24:
                ((HintPopupController) ((androidx.core.widget.w_2) target).b).dismiss();
                return;
            case 25:
                a4.i settler = (a4.i) target;
                // c is cleared on entry, whichever branch follows.
                settler.c = false;
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) settler.e;
                g1.f_2 dragHelper = sideSheetBehavior.i;
                if (dragHelper != null && dragHelper.f()) {
                    settler.a(settler.b);
                    return;
                } else {
                    // When f() reports false, s(b) is called only while h equals 2.
                    if (sideSheetBehavior.h == 2) {
                        sideSheetBehavior.s(settler.b);
                        return;
                    }
                    return;
                }
            case 26:
                ((TaskItemDragHolder) target).dragStarted = false;
                return;
            case 27:
                SearchView searchView = (SearchView) target;
                h1.h_2 arrowAnimator2 = searchView.A0;
                if (arrowAnimator2 != null) {
                    arrowAnimator2.h(0.88f);
                    searchView.A0.b(1.0f);
                    return;
                }
                return;
            case 28:
                HandlerWindow handlerWindow = (HandlerWindow) ((s0_2) target).h;
                // showing is cleared before showHandle runs, not after.
                handlerWindow.showing = false;
                handlerWindow.showHandle();
                return;
            // Every kind from 29 up, and any negative kind, lands here.
            default:
                ((HandlerWindow) ((PrefsChangeListener) target).target).showHandle();
                return;
        }
    }
}
