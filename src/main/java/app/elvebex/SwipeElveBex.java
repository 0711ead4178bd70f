/*
 * Drives an overlay window that shows an edge-swipe arrow under the user's finger. show() places
 * the window against one screen edge around the touch point and copies the window rectangle into
 * swipeView.visibleRect. It then primes the one arrow view that swipeView holds, checking fluid,
 * small, big and oneUiArrowView in that order, and SwipeUpdateTask's per-frame updates read that
 * shared state. animateToEdge() plays the return motion toward startX, and hide() stops all
 * animation and makes the window invisible while leaving it attached. isShowing and isAnimating
 * guard these calls, so repeated show or hide calls are ignored.
 */
package app.elvebex;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;

import androidx.core.widget.AnimationStepListener;
import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

import com.samsung.android.tornetra.R;
import com.samsung.android.tornetra.animation.SGPArrowAnimationView;
import com.samsung.android.tornetra.animation.SGPArrowOneUIStyleView;
import com.samsung.android.tornetra.animation.SGPBigArrowAnimationView;
import com.samsung.android.tornetra.animation.SGPFluidAnimationView;
import com.samsung.android.tornetra.ui.SGPSwipeAnimationView;

import app.animation.recoil.MultiAnimatorListener;
import app.arrow.ArrowFrameUpdater;
import app.arrow.EndActionListener;
import app.gesture.controller.PrivoRaController;
import app.gesture.splitscreen.TorneTraPrefs;
import app.gesture.splitscreen.PrivoRaUtils;
import app.ui.CallbackAdapter;

public final class SwipeElveBex {

    public static final int STATE_IDLE = 0;

    /**
     * Last gesture type passed to show(); SwipeUpdateTask's frame update compares it with the
     * arrow's stored type to pick rotation, background and animations.
     */
    public int gestureType;

    public boolean isShowing;

    public boolean isEnabled;

    /**
     * Half of this value is subtracted from the window's y in show(), so a larger value raises the
     * window.
     */
    public int swipeMode;

    /**
     * Full slide length in pixels: animateToEdge() scales its 300 ms duration by the distance
     * travelled divided by this value, and on the left side it also caps the animator's start
     * value.
     */
    public int slideDistance;

    public int direction;

    public float offset;

    public String arrowStyle;

    /**
     * Latest touch position read by SwipeUpdateTask's mode 2 update and converted to window-local
     * coordinates through swipeView.visibleRect.
     */
    public int lastX;

    public int lastY;

    /**
     * Current finger x, used by animateToEdge() for both the duration and the animator's start
     * value.
     */
    public float currentX;

    /**
     * Set from direction == 1 in show(); when true the window sits at x 0, otherwise against the
     * right edge, and animateToEdge() clamps differently for each case.
     */
    public boolean isLeftSide;

    /**
     * Set by animateToEdge() in every style branch, so further calls do nothing until hide() or
     * SwipeUpdateTask mode 1 clears it.
     */
    public boolean isAnimating;

    /**
     * Only created for styles other than big_arrow and oneui_style; hide() cancels it if it is
     * still running.
     */
    public ValueAnimator animator;

    /**
     * Posted by animateToEdge() after the hide duration, and removed at the start of hide().
     */
    public SwipeUpdateTask hideRunnable;

    public SwipeUpdateTask showRunnable;

    public SwipeUpdateTask animationRunnable;

    public Handler handler;

    public WindowManager windowManager;

    public WindowManager.LayoutParams layoutParams;

    public CallbackAdapter settingsProvider;

    public SGPSwipeAnimationView swipeView;

    public PrivoRaUtils settings;

    /**
     * Copied from settings on each show() and used to place the right-edge window rectangle and
     * the right-side animation target.
     */
    public int screenWidth;

    public boolean destroyed;

    public boolean overlaying;

    /**
     * Touch point from the last show(); animateToEdge() animates back to startX.
     */
    public float startX, startY;

    /**
     * Returns at once when not showing. Resets only the first non-null arrow view, in the same
     * fluid, small, big, oneUi order that show() used to prime it, then keeps the window attached
     * but invisible.
     */
    public final void hide() {
        if (!this.isShowing) {
            return;
        }
        // Drops a pending delayed hide posted by animateToEdge(), so it cannot fire after this
        // direct call.
        this.handler.removeCallbacks(this.hideRunnable);
        if (this.isAnimating) {
            ValueAnimator valueAnimator = this.animator;
            if (valueAnimator != null) {
                valueAnimator.cancel();
            }
            this.isAnimating = false;
        }

        SGPFluidAnimationView fluidView = this.swipeView.fluidAnimationView;
        if (fluidView != null) {
            fluidView.animating = false;
            fluidView.invalidate();
        } else {
            SGPArrowAnimationView smallArrow = this.swipeView.smallArrowView;
            if (smallArrow != null) {
                smallArrow.animating = false;
                smallArrow.invalidate();
                smallArrow.setVisibility(View.INVISIBLE);
            } else {
                View bigArrow = this.swipeView.bigArrowView;
                if (bigArrow != null) {
                    bigArrow.animate().cancel();
                    bigArrow.setScaleX(0.0f);
                    bigArrow.setScaleY(0.0f);
                    bigArrow.setAlpha(0.0f);
                    bigArrow.setVisibility(View.INVISIBLE);
                } else {
                    SGPArrowOneUIStyleView oneUiArrow = this.swipeView.oneUiArrowView;
                    if (oneUiArrow != null) {
                        // arrowWidth stores the last gesture type SwipeUpdateTask handled;
                        // resetting it to 2 makes a later update with any other type count as a
                        // change.
                        oneUiArrow.arrowWidth = 2;
                        oneUiArrow.arrowImage.clearAnimation();
                        oneUiArrow.invalidate();
                    }
                }
            }
        }
        this.swipeView.setVisibility(View.INVISIBLE);
        try {
            WindowManager.LayoutParams params = this.layoutParams;
            params.alpha = 0.0f;
            // 53 is Gravity.TOP | Gravity.RIGHT (48 | 5); with x 0 and alpha 0 the window stays
            // attached, invisible and pinned to the top-right.
            params.gravity = 53;
            params.x = 0;
            this.windowManager.updateViewLayout(this.swipeView, params);
        } catch (Exception ignored) {
            Log.d("k", "Exception inside removeView() ");
        }

        this.isShowing = false;
    }

    /**
     * Starts the return motion once per show, and does nothing when hidden or already animating.
     */
    public final void animateToEdge() {
        if (this.isShowing && !this.isAnimating) {
            // Duration grows with the distance travelled, capped at slideDistance. With
            // slideDistance 200, a 100 px move gives 300 * 100 / 200 = 150 ms, and any move of 200
            // px or more gives 300 ms. arrowStyle must be non-null for the comparisons below.
            int distToStart = (int) (300.0f * (Math.min(Math.abs(this.startX - this.currentX), (float) this.slideDistance) / ((float) this.slideDistance)));
            if (this.arrowStyle.equals("big_arrow")) {
                // The swipe view's own hide runs over the computed duration, and hideRunnable is
                // posted for the same delay so the window hide follows it.
                this.swipeView.hideWithDuration(distToStart);
                this.handler.postDelayed(this.hideRunnable, (long) distToStart);
            } else if (this.arrowStyle.equals("oneui_style")) {
                // A fixed 200 ms, whatever the distance travelled.
                this.swipeView.hideWithDuration(200);
                this.handler.postDelayed(this.hideRunnable, 200L);
            } else {
                // The window's left x when it sits against the right edge, used as the right-side
                // clamp.
                int targetX = this.isLeftSide ? 0 : this.screenWidth - this.layoutParams.width;
                float startX = this.startX;
                float currentX = this.currentX;
                float effectiveSlide = (float) this.slideDistance;
                // The start value is clamped into the window: on the left side it is at most
                // slideDistance, on the right side at least targetX, and the animation then runs
                // back to startX. For example, left side, slideDistance 200 and currentX 350 start
                // at 200.
                this.animator = this.isLeftSide ?
                        ValueAnimator.ofFloat(currentX > effectiveSlide ? effectiveSlide : currentX, startX) :
                        ValueAnimator.ofFloat(currentX < ((float) targetX) ? ((float) targetX) : currentX, startX);
                this.animator.setInterpolator(new DecelerateInterpolator());
                this.animator.setDuration((long) distToStart);
                this.animator.addUpdateListener(new AnimationStepListener(6, this));
                this.animator.addListener(new MultiAnimatorListener(2, this));
                this.animator.start();
            }
            // Set for all three styles, so later calls are ignored until the flag is cleared.
            this.isAnimating = true;
        }
    }

    /**
     * Acts only on the oneUiArrowView variant, while showing and once its arrowImage exists. It
     * springs the image horizontally out of the view: to minus its width when pressed, otherwise
     * to the view width.
     */
    public final void showCancelAnimation() {
        if (!this.isShowing) return;
        SGPArrowOneUIStyleView oneUiArrow = this.swipeView.oneUiArrowView;
        if (oneUiArrow == null) {
            return;
        }

        Log.d("SGPArrowOneUIStyleView", "showCancelAnimation()");
        if (oneUiArrow.arrowImage == null) {
            return;
        }

        int targetWidth = oneUiArrow.arrowImage.getWidth();
        int viewWidth = oneUiArrow.getWidth();

        // Stored in rightAnimator, separate from the leftAnimator started by show(); stiffness 500
        // and damping 0.5 match that spring.
        SpringAnimation animator = oneUiArrow.rightAnimator = new SpringAnimation(oneUiArrow.arrowImage, DynamicAnimation.TRANSLATION_X);
        SpringForce springForce = new SpringForce();
        springForce.setStiffness(500.0f);
        springForce.setDampingRatio(0.5f);
        animator.setSpring(springForce);

        EndActionListener endAction = new EndActionListener(oneUiArrow, 1);
        animator.addEndListener(endAction);

        // Sets the same flag that show() sets, so SwipeUpdateTask's next type change calls
        // skipToEnd() on leftAnimator instead of animating.
        oneUiArrow.mirrored = true;
        float targetX = oneUiArrow.pressed ? (float)(-targetWidth) : (float)viewWidth;
        animator.animateToFinalPosition(targetX);
    }

    /**
     * Ignored while already showing or when the settingsProvider target reports no active windows.
     * It positions the window so its vertical centre sits at the touch, configures the single
     * arrow variant, applies the layout, and only then records the start point.
     */
    public final void show(int direction, float touchX, float touchY, int gestureType) {
        if (this.isShowing || !((PrivoRaController) this.settingsProvider.target).hasActiveWindows()) return;

        // direction 1 anchors the window at the left screen edge (gravity LEFT, leftBound 0); any
        // other value anchors it on the right.
        boolean isRightSide = (direction == 1);
        this.isLeftSide = isRightSide;
        this.direction = direction;
        this.gestureType = gestureType;
        this.screenWidth = this.settings.screenWidth;

        // Centres the window on touchY, shifts it up by half of swipeMode and clamps at 0. touchY
        // 800, height 400 and swipeMode 100 give 800 - 200 - 50 = 550, while touchY 100 gives
        // -150, which becomes 0.
        int newY = (int) (touchY - ((float) this.layoutParams.height / 2.0f) - ((float) this.swipeMode / 2.0f));
        if (newY <= 0) {
            newY = 0;
        }
        this.layoutParams.y = newY;
        // 3 and 5 are Gravity.LEFT and Gravity.RIGHT and 48 is Gravity.TOP, so y counts from the
        // top and x 0 keeps the window flush with the chosen edge.
        this.layoutParams.gravity = (isRightSide ? 3 : 5) | 48;
        this.layoutParams.x = 0;
        this.layoutParams.alpha = 1.0f;

        // Screen-space rectangle of the window; copying it into swipeView.visibleRect lets this
        // method and SwipeUpdateTask turn screen touches into view-local coordinates by
        // subtracting its left and top.
        int leftBound = isRightSide ? 0 : this.screenWidth - this.layoutParams.width;
        Rect visibilityRect = new Rect(leftBound, this.layoutParams.y,
                this.layoutParams.width + leftBound, this.layoutParams.y + this.layoutParams.height);

        this.swipeView.animationType = direction;
        Rect visibleRect = this.swipeView.visibleRect;
        visibleRect.set(visibilityRect);

        SGPFluidAnimationView fluidView = this.swipeView.fluidAnimationView;
        if (fluidView != null) {
            float localTouchX = touchX - (float) visibleRect.left;
            int animationType = this.swipeView.animationType;
            // radius keeps the local x at touch-down; SwipeUpdateTask measures the horizontal drag
            // as the distance from it.
            fluidView.radius = localTouchX;
            fluidView.forward = (animationType == 1);

            TorneTraPrefs prefs = fluidView.styleHelper;
            int fluidFill = prefs.fluidFillColor;
            int fluidStroke = prefs.fluidStrokeColor;
            int fluidArrow = prefs.fluidArrowColor;

            // Colours are cached on the view and pushed to the paints only when they differ; a new
            // arrow colour also rebuilds the arrow bitmaps.
            if (fluidFill != fluidView.spareIndexA) {
                fluidView.spareIndexA = fluidFill;
                fluidView.fillPaint.setColor(fluidFill);
            }
            if (fluidStroke != fluidView.spareIndexB) {
                fluidView.spareIndexB = fluidStroke;
                fluidView.strokePaint.setColor(fluidStroke);
            }
            if (fluidArrow != fluidView.arrowColor) {
                fluidView.arrowColor = fluidArrow;
                fluidView.createArrowBitmaps();
            }

            // arrowSize takes the view height and later serves as the bottom bound for the clamped
            // touch y.
            fluidView.arrowSize = fluidView.getHeight();
            fluidView.animating = true;
        } else {
            SGPArrowAnimationView smallArrow = this.swipeView.smallArrowView;
            if (smallArrow != null) {
                float localTouchX = touchX - (float) visibleRect.left;
                float localTouchY = touchY - (float) visibleRect.top;
                int animationType = this.swipeView.animationType;

                smallArrow.edgeOffset = localTouchX;
                smallArrow.bounds.set(visibleRect);
                smallArrow.mirrored = (animationType == 1);
                smallArrow.animating = true;
                // frameCount holds the gesture type in SwipeUpdateTask; it starts at 2 until the
                // first update overwrites it.
                smallArrow.frameCount = 2;

                smallArrow.setImageResource(R.drawable.ic_arrow_forward);
                smallArrow.setBackgroundResource(R.drawable.arrow_icon_background);
                // frameIndex flags whether the long background is applied; false matches the
                // normal background just set.
                smallArrow.frameIndex = false;

                Point pos = smallArrow.calculatePosition(localTouchX, localTouchY);
                smallArrow.setX((float) pos.x);
                smallArrow.setY((float) pos.y);
                smallArrow.setAlpha(1.0f);
                smallArrow.setScaleX(1.0f);
                smallArrow.setScaleY(1.0f);

                // Mirrored arrows keep 0 degrees; all others are turned 180 so they point the
                // other way.
                float rot = smallArrow.mirrored ? 0.0f : 180.0f;
                smallArrow.setRotation(rot);

                smallArrow.invalidate();
                // startTime opens the 2700 ms period after which SwipeUpdateTask swaps the icon.
                smallArrow.startTime = SystemClock.uptimeMillis();
                smallArrow.animating = true;
            } else {
                SGPBigArrowAnimationView bigArrow = this.swipeView.bigArrowView;
                if (bigArrow != null) {
                    float localTouchX = touchX - (float) visibleRect.left;
                    float localTouchY = touchY - (float) visibleRect.top;
                    int animationType = this.swipeView.animationType;

                    bigArrow.edgeOffset = localTouchX;
                    bigArrow.bounds.set(visibleRect);
                    bigArrow.mirrored = (animationType == 1);
                    // frameIndex holds the gesture type for this variant; animating stays false
                    // until SwipeUpdateTask sees a long gesture.
                    bigArrow.frameIndex = 2;
                    bigArrow.setImageResource(bigArrow.mirrored ? R.drawable.arrow_icon_left : R.drawable.arrow_icon_right);

                    bigArrow.animating = false;

                    Point pos = bigArrow.calculatePosition(localTouchX, localTouchY);
                    bigArrow.setX((float) pos.x);
                    bigArrow.setY((float) pos.y);

                    bigArrow.setAlpha(1.0f);
                    bigArrow.setScaleX(1.0f);
                    bigArrow.setScaleY(1.0f);

                    float rot = bigArrow.mirrored ? 0.0f : 180.0f;
                    bigArrow.setRotation(rot);
                    bigArrow.invalidate();
                    bigArrow.startTime = SystemClock.uptimeMillis();
                } else {
                    SGPArrowOneUIStyleView oneUiArrow = this.swipeView.oneUiArrowView;
                    if (oneUiArrow != null) {
                        int animationType = this.swipeView.animationType;
                        // arrowWidth tracks the latest gesture type and is updated by
                        // SwipeUpdateTask, while arrowHeight keeps the touch-down type that
                        // decides some offsets there.
                        oneUiArrow.arrowWidth = gestureType;
                        oneUiArrow.arrowHeight = gestureType;
                        oneUiArrow.pressed = (animationType == 1);

                        // Icon scale from the shared prefs: arrowIconScale 50 gives 50 * 5 / 1000
                        // + 0.75 = 1.0, and 0 gives 0.75.
                        float progress = TorneTraPrefs.INSTANCE.arrowIconScale * 5.0f / 1000.0f + 0.75f;

                        if (oneUiArrow.progress != progress) {
                            oneUiArrow.progress = progress;
                            oneUiArrow.arrowImage.setScaleX(progress);
                            oneUiArrow.arrowImage.setScaleY(oneUiArrow.progress);
                        }

                        // pointerY and pointerX cache the fill and icon colours, so the background
                        // and tint are reapplied only when either one changed. The background must
                        // be a GradientDrawable or the cast fails.
                        if (oneUiArrow.pointerY != oneUiArrow.styleHelper.arrowFillColor ||
                                oneUiArrow.pointerX != oneUiArrow.styleHelper.arrowIconColor) {

                            oneUiArrow.pointerY = oneUiArrow.styleHelper.arrowFillColor;
                            oneUiArrow.pointerX = oneUiArrow.styleHelper.arrowIconColor;

                            GradientDrawable shape = (GradientDrawable) oneUiArrow.arrowImage.getBackground();
                            shape.setColor(oneUiArrow.pointerY);

                            oneUiArrow.arrowImage.setImageTintList(ColorStateList.valueOf(oneUiArrow.pointerX));
                        }

                        oneUiArrow.arrowImage.setTranslationY(0.0f);
                        float initRot = oneUiArrow.pressed ? 0.0f : 180.0f;
                        oneUiArrow.arrowImage.setRotation(initRot);
                        oneUiArrow.arrowImage.clearAnimation();

                        int iconSize = oneUiArrow.arrowImage.getWidth();
                        int widthLimit = oneUiArrow.getWidth();
                        oneUiArrow.arrowImage.setAlpha(1.0f);

                        // Starts flush with the anchored side: 0 when pressed, otherwise the view
                        // width minus the icon width.
                        float startX = oneUiArrow.pressed ? 0.0f : (float) (widthLimit - iconSize);
                        oneUiArrow.arrowImage.setTranslationX(startX);

                        // Integer arithmetic: view height 600, image height 100 and icon width 100
                        // give 250 - 50 = 200.
                        float startY = (float) ((oneUiArrow.getHeight() - oneUiArrow.arrowImage.getHeight()) / 2 - (iconSize / 2));
                        oneUiArrow.arrowImage.setY(startY);
                        float currentY = oneUiArrow.arrowImage.getY();

                        SpringAnimation leftAnimator = oneUiArrow.leftAnimator = new SpringAnimation(oneUiArrow.arrowImage, DynamicAnimation.TRANSLATION_X);
                        SpringForce spring = new SpringForce();
                        spring.setStiffness(500.0f);
                        spring.setDampingRatio(0.5f);
                        leftAnimator.setSpring(spring);

                        EndActionListener endAction = new EndActionListener(oneUiArrow, 0);
                        oneUiArrow.leftAnimator.addEndListener(endAction);

                        ArrowFrameUpdater updater = new ArrowFrameUpdater(oneUiArrow, gestureType, currentY, iconSize, widthLimit, oneUiArrow.arrowImage);
                        oneUiArrow.leftAnimator.addUpdateListener(updater);

                        // Stays set until the first mode-2 update calls skipToEnd() on leftAnimator.
                        oneUiArrow.mirrored = true;
                        // The spring moves the icon half an icon inward. With width 300 and icon
                        // 100, a pressed arrow goes from 0 to 50, otherwise from 200 to 150.
                        float targetX = oneUiArrow.pressed ? iconSize / 2.0f : widthLimit - iconSize - iconSize / 2.0f;
                        oneUiArrow.leftAnimator.animateToFinalPosition(targetX);
                    }
                }
            }
        }

        // Applied for every variant, including when none exists; failures are logged and isShowing
        // is still set.
        try {
            this.windowManager.updateViewLayout(this.swipeView, this.layoutParams);
        } catch (Exception ignored) {
            Log.d("k", "Exception inside updateViewLayout() ");
        }

        this.isShowing = true;
        // Recorded last; animateToEdge() uses startX as the return target and to compute its
        // duration.
        this.startX = touchX;
        this.startY = touchY;
    }
}
