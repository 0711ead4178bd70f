/*
 * Runs one deferred action on a SwipeElveBex, chosen by mode, so one Runnable class serves the
 * window's handler posts. Mode 0 restores full alpha on the swipe view, mode 1 hides the window
 * and clears isAnimating, mode 2 redraws the arrow from the window's lastX, lastY and gestureType,
 * and any other mode starts animateToEdge(). Mode 2 converts the touch into view-local coordinates
 * through the swipeView.visibleRect that show() set, then updates only the first non-null arrow
 * view in the order fluid, small, big, oneUiArrowView.
 */
package app.elvebex;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.samsung.android.tornetra.R;
import com.samsung.android.tornetra.animation.SGPArrowAnimationView;
import com.samsung.android.tornetra.animation.SGPArrowOneUIStyleView;
import com.samsung.android.tornetra.animation.SGPBigArrowAnimationView;
import com.samsung.android.tornetra.animation.SGPFluidAnimationView;
import com.samsung.android.tornetra.ui.SGPSwipeAnimationView;

import app.gesture.splitscreen.PrivoRaUtils;

public final class SwipeUpdateTask implements Runnable {

    public final int mode;

    public final SwipeElveBex swipeWindow;

    public SwipeUpdateTask(SwipeElveBex swipeWindow, int mode) {
        this.mode = mode;
        this.swipeWindow = swipeWindow;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 2:
                SwipeElveBex window = this.swipeWindow;
                SGPSwipeAnimationView animView = window.swipeView;
                // Made visible again on update, since hide() leaves the view invisible.
                if (animView.getVisibility() != View.VISIBLE) {
                    animView.setVisibility(View.VISIBLE);
                }
                float touchX = window.lastX;
                float touchY = window.lastY;
                int gestureType = window.gestureType;
                Rect rect = animView.visibleRect;
                float localX = touchX - ((float) rect.left);
                float localY = touchY - ((float) rect.top);
                SGPFluidAnimationView fluidView = animView.fluidAnimationView;
                if (fluidView != null) {
                    // The vertical point sits three sizes above the touch before clamping: size 10
                    // and localY 200 give 170.
                    fluidView.touchY = localY - (float) (fluidView.size * 3);
                    fluidView.style = gestureType;

                    // keep the touch point vertically inside the view
                    int topBound = (int) (fluidView.size * 2.0f);
                    // arrowSize is the view height stored by show(); with size 10 and height 400,
                    // touchY stays within 20 to 380. Because max is applied before min, a
                    // bottomBound below topBound wins.
                    int bottomBound = fluidView.arrowSize - topBound;

                    fluidView.touchY = Math.max(topBound, fluidView.touchY);
                    fluidView.touchY = Math.min(bottomBound, fluidView.touchY);

                    float dx;
                    if (fluidView.forward) {
                        // The drag is measured from radius, the local touch-down x, and capped at
                        // padding - size / 4. With padding 100 and size 40 the cap is 90, so a 50
                        // px drag gives 50 and a 200 px drag gives 90.
                        int distToRadius = (int) Math.abs(localX - fluidView.radius);
                        dx = (float) (Math.min(distToRadius, fluidView.padding - (fluidView.size / 4)));
                        fluidView.touchX = (int) dx;
                    } else {
                        int distToRadius = (int) Math.abs(localX - fluidView.radius);
                        // The backward case mirrors the value from padding: a 50 px drag gives
                        // touchX 50 and a curveOffset of 50 - 100 = -50, so curveOffset is zero or
                        // negative here and zero or positive when forward.
                        dx = (float) (fluidView.padding - Math.min(distToRadius, fluidView.padding - (fluidView.size / 4)));
                        fluidView.touchX = (int) dx;
                        dx -= fluidView.padding;
                    }

                    float savedY = fluidView.touchY;
                    fluidView.curveOffset = dx;
                    fluidView.touchY = savedY;
                    fluidView.invalidate();
                    return;
                }

                SGPArrowAnimationView smallArrow = animView.smallArrowView;
                if (smallArrow != null) {
                    // frameCount holds the current type. Types 1, 3 and 6 tilt the arrow one way
                    // and 4, 7 and 8 the other, around 0 degrees when mirrored and around 180
                    // otherwise.
                    smallArrow.frameCount = gestureType;
                    Point pos = smallArrow.calculatePosition(localX, localY);
                    float px = (float) pos.x;
                    float py = (float) pos.y;

                    float rot = 0.0f;

                    if (smallArrow.mirrored) {
                        int frame = smallArrow.frameCount;
                        if (frame == 3 || frame == 6 || frame == 1) {
                            rot = -50.0f;
                        } else if (frame == 4 || frame == 7 || frame == 8) {
                            rot = 50.0f;
                        }
                    } else {
                        int frame = smallArrow.frameCount;
                        if (frame == 3 || frame == 6 || frame == 1) {
                            rot = 230.0f;
                        } else if (frame == 4 || frame == 7 || frame == 8) {
                            rot = 130.0f;
                        } else {
                            rot = 180.0f;
                        }
                    }

                    // frameIndex records which background is applied, so the resource is swapped
                    // only when the long-gesture state changes.
                    if (PrivoRaUtils.isLongGesture(smallArrow.frameCount)) {
                        if (!smallArrow.frameIndex) {
                            smallArrow.setBackgroundResource(R.drawable.arrow_icon_background_long);
                            smallArrow.frameIndex = true;
                        }
                    } else if (smallArrow.frameIndex) {
                        smallArrow.setBackgroundResource(R.drawable.arrow_icon_background);
                        smallArrow.frameIndex = false;
                    }

                    // Once 2700 ms have passed since show(), the arrow turns upright and shows the
                    // close icon; only show() sets the forward icon again.
                    if (SystemClock.uptimeMillis() - smallArrow.startTime > 2700) {
                        smallArrow.setRotation(0f);
                        smallArrow.setImageResource(R.drawable.ic_close_exit);
                    } else {
                        smallArrow.setRotation(rot);
                    }

                    // Fade-in progress from position: when mirrored it is (px + 1.5 * arrowSize) /
                    // stepCount, otherwise (arrowSize / 2 + stepCount - px) / stepCount. With
                    // stepCount 200 and arrowSize 40, mirrored px 20 gives 80 / 200 = 0.4.
                    float prog = smallArrow.mirrored ? (px + ((float) (smallArrow.arrowSize * 1.5d))) / ((float) smallArrow.stepCount) : ((smallArrow.arrowSize / 2.0f) + (((float) smallArrow.stepCount) - px)) / ((float) smallArrow.stepCount);
                    prog = Math.max(0.0f, Math.min(1.0f, prog));

                    // hide() clears animating, so an update that arrives afterwards draws the
                    // arrow fully transparent and scaled to 0.
                    float alpha = smallArrow.animating ? prog : 0.0f;
                    smallArrow.setAlpha(alpha);
                    smallArrow.setScaleX(alpha);
                    smallArrow.setScaleY(alpha);
                    smallArrow.setX(px);
                    smallArrow.setY(py);
                    smallArrow.setVisibility(View.VISIBLE);
                    smallArrow.invalidate();
                    return;
                }

                SGPBigArrowAnimationView bigArrow = animView.bigArrowView;
                if (bigArrow != null) {
                    // Uses the small arrow's tilt groups, but with the signs swapped when not
                    // mirrored and 0 as the default in both cases.
                    bigArrow.frameIndex = gestureType;
                    Point pos = bigArrow.calculatePosition(localX, localY);
                    float px = (float) pos.x;
                    float py = (float) pos.y;

                    float rot;

                    if (bigArrow.mirrored) {
                        int frame = bigArrow.frameIndex;
                        if (frame == 3 || frame == 6 || frame == 1) {
                            rot = -50.0f;
                        } else if (frame == 4 || frame == 7 || frame == 8) {
                            rot = 50.0f;
                        } else {
                            rot = 0.0f;
                        }
                    } else {
                        int frame = bigArrow.frameIndex;
                        if (frame == 3 || frame == 6 || frame == 1) {
                            rot = 50.0f;
                        } else if (frame == 4 || frame == 7 || frame == 8) {
                            rot = -50.0f;
                        } else {
                            rot = 0.0f;
                        }
                    }

                    // For this variant, animating follows the long-gesture state.
                    if (PrivoRaUtils.isLongGesture(bigArrow.frameIndex)) {
                        if (!bigArrow.animating) {
                            bigArrow.animating = true;
                        }
                    } else if (bigArrow.animating) {
                        bigArrow.animating = false;
                    }

                    // After 2700 ms the plus icon is shown, turned 45 degrees.
                    if (SystemClock.uptimeMillis() - bigArrow.startTime > 2700) {
                        bigArrow.setRotation(45.0f);
                        bigArrow.setImageResource(R.drawable.arrow_icon_plus);
                    } else {
                        bigArrow.setRotation(rot);
                    }

                    // The same position ratio as the small arrow, capped at 1 and not applied to
                    // scale.
                    float alpha = bigArrow.mirrored ?
                            (px + ((float) (bigArrow.arrowSize * 1.5d))) / ((float) bigArrow.stepCount) :
                            ((bigArrow.arrowSize / 2.0f) + (((float) bigArrow.stepCount) - px)) / ((float) bigArrow.stepCount);

                    bigArrow.setAlpha(Math.min(1.0f, alpha));
                    bigArrow.setX(px);
                    bigArrow.setY(py);
                    bigArrow.setVisibility(View.VISIBLE);
                    bigArrow.invalidate();
                    return;
                }

                SGPArrowOneUIStyleView oneuiArrow = animView.oneUiArrowView;
                // Reacts only when the gesture type differs from arrowWidth, the last type
                // handled.
                if (oneuiArrow != null && oneuiArrow.arrowWidth != gestureType) {
                    // mirrored is set when show() starts leftAnimator; the first change only calls
                    // skipToEnd() on it and returns without recording the type, so the next run with that
                    // type still animates.
                    if (oneuiArrow.mirrored) {
                        oneuiArrow.leftAnimator.skipToEnd();
                        oneuiArrow.mirrored = false;
                        return;
                    }

                    // Classifies the change by new and previous type: new 2 or 5 after 3, 4, 6 or
                    // 7; new 3 or 6 after 2 or 5; new 4 or 7 after 2 or 5. Any other change
                    // animates nothing but is still recorded below.
                    boolean fromExtended = gestureType == 4 || gestureType == 7;
                    boolean toExtended = oneuiArrow.arrowWidth == 2 || oneuiArrow.arrowWidth == 5;

                    boolean growing = (gestureType == 2 || gestureType == 5) &&
                            (oneuiArrow.arrowWidth == 3 || oneuiArrow.arrowWidth == 6 || oneuiArrow.arrowWidth == 4 || oneuiArrow.arrowWidth == 7);

                    boolean shrinking = (gestureType == 3 || gestureType == 6) &&
                            (oneuiArrow.arrowWidth == 2 || oneuiArrow.arrowWidth == 5);

                    // Targets come from the container's translationY, not the image's, so each
                    // animation places the image at a fixed offset from the container instead of
                    // adding to its last move.
                    float relTransY = oneuiArrow.getTranslationY();

                    int offset;
                    int size = oneuiArrow.arrowHeight;

                    if (growing) {
                        // arrowHeight keeps the touch-down type: a touch-down type of 4 or 7 drops
                        // the lift to 0, otherwise the lift is a quarter of the width, for example
                        // 50 for width 200.
                        if (size != 4 && size != 7) {
                            offset = oneuiArrow.getWidth() / 4;
                        } else {
                            offset = 0;
                        }
                        int targetRot = oneuiArrow.pressed ? 0 : 180;
                        oneuiArrow.arrowImage.animate().translationY(relTransY - offset).rotation(targetRot).alphaBy(0.0f).alpha(1.0f).setDuration(200L).setInterpolator(new AccelerateDecelerateInterpolator()).start();
                    } else if (shrinking) {
                        // Lifts by half the width and tilts 45 degrees off the resting angle, over
                        // 200 ms like the other branches.
                        offset = oneuiArrow.getWidth() / 2;
                        int targetRot = oneuiArrow.pressed ? -45 : 225;
                        oneuiArrow.arrowImage.animate().translationY(relTransY - offset).rotation(targetRot).alphaBy(0.0f).alpha(1.0f).setDuration(200L).setInterpolator(new AccelerateDecelerateInterpolator()).start();
                    } else if (fromExtended && toExtended) {
                        // Moves down, unlike the other branches, by a quarter of the width, but
                        // only when the touch-down type was 4 or 7.
                        if (size != 4 && size != 7) {
                            offset = 0;
                        } else {
                            offset = oneuiArrow.getWidth() / 4;
                        }
                        int targetRot = oneuiArrow.pressed ? 45 : 135;
                        oneuiArrow.arrowImage.animate().translationY(relTransY + offset).rotation(targetRot).alphaBy(0.0f).alpha(1.0f).setDuration(200L).setInterpolator(new AccelerateDecelerateInterpolator()).start();
                    }

                    // Recorded after any animation, so the next update compares against this type.
                    oneuiArrow.arrowWidth = gestureType;
                    return;
                }

                return;
            case 0:
                this.swipeWindow.swipeView.setAlpha(1.0f);
                return;
            case 1:
                // Clearing isAnimating after hide() lets animateToEdge() run again on the next
                // show.
                SwipeElveBex window1 = this.swipeWindow;
                window1.hide();
                window1.isAnimating = false;
                return;
            default:
                // Any other mode starts the return animation, which does nothing unless the window
                // is showing and not yet animating.
                this.swipeWindow.animateToEdge();
        }
    }
}
