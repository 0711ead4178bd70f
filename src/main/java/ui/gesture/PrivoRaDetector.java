/*
 * Classifies a single touch swipe and dispatches it. updateTouch records the displacement from the
 * down point and keeps running maxima. detectGesture turns that displacement into a numeric
 * gesture type using slope thresholds that loadConfiguration reads from preferences.
 * shouldCancelGesture, dispatchShortGesture and dispatchLongGesture then decide whether to drop
 * the swipe or report it to the GestureController. The gestureStarted and gestureCancelled flags,
 * shared with DelayedGestureRunnable, ensure that once either is set neither dispatch method sends
 * a callback. loadConfiguration must run before detectGesture, or every threshold is 0.
 */
package ui.gesture;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;

import util.StringFormat;

import app.elvebex.SwipeElveBex;

import app.gesture.splitscreen.PrivoRaUtils;

import tornetra.util.AppUtils;

import app.gesture.controller.GestureController;

public final class PrivoRaDetector {
    public GestureController gestureCallback;
    public Context context;
    public PrivoRaUtils settingsHelper;
    public boolean quickActionEnabled;
    public boolean longQuickActionEnabled;
    public boolean teltaBexQuick;
    /**
     * Side of the gesture: 1 and 2 give opposite cancel rules in shouldCancelGesture, and it must
     * equal the listener's direction for moves to be forwarded.
     */
    public int sessionId;
    public int gestureTargetId;
    public Point startPoint;
    public Point currentPoint;
    public int activeId;
    public float downX;
    public float downY;
    public float rawX;
    public float rawY;
    public int deltaX;
    public int deltaY;
    public int absDeltaX;
    public int absDeltaY;
    /**
     * Running maximum of distance across the swipe; shouldCancelGesture and dispatchShortGesture
     * compare the current distance with half of it.
     */
    public int maxDistance;
    public int distance;
    public int maxAbsDeltaX;
    public int touchedGestureType;
    public int fastSwipeDistance;
    public int minDistance;
    public int edgeSlop;
    public boolean gestureStarted;
    public boolean gestureCancelled;
    public boolean pendingTap;
    public DelayedGestureRunnable timeoutRunnable;
    public DelayedGestureRunnable longPressRunnable;
    public SwipeElveBex listener;
    /**
     * The last absY/absX ratio computed by detectGesture, read by dispatchShortGesture to split
     * diagonal types.
     */
    public double slopeRatio;
    /**
     * Each angle field is a slope threshold: a value t means absY > t·absX. Short thresholds apply
     * to slow swipes and long ones to fast swipes.
     */
    public double shortRightAngle;
    public double shortLeftAngle;
    public double shortUpperAngle;
    public double shortLowerAngle;
    public double longRightAngle;
    public double longLeftAngle;
    public double longUpperAngle;
    public double longLowerAngle;
    public String gestureAction1;
    public String gestureAction2;
    public String gestureAction3;
    public String gestureAction4;
    public String gestureAction5;
    public String gestureAction6;
    public boolean oneUiStyle;
    public int directionTolerance;
    public boolean fastSwipeAllowed;
    public boolean horizontalEnabled;
    public boolean downwardEnabled;
    public boolean upGestureEnabled;
    public boolean diagonalUpEnabled;
    public boolean diagonalDownEnabled;
    public Handler handler;
    public boolean quickActionDisabledFlag;

    /**
     * Deltas are the down point minus the current point, so a positive deltaY means the finger
     * moved up and a positive deltaX means it moved left. For example, down (500,800) and raw
     * (470,760) give deltaX 30, deltaY 40 and distance 50.
     */
    public final void updateTouch(MotionEvent motionEvent) {
        rawX = motionEvent.getRawX();
        rawY = motionEvent.getRawY();
        deltaX = (int) (downX - rawX);
        deltaY = (int) (downY - rawY);
        distance = (int) Math.hypot(deltaX, deltaY);
        absDeltaY = Math.abs(deltaY);
        int abs = Math.abs(deltaX);
        absDeltaX = abs;
        if (distance > maxDistance) {
            maxDistance = distance;
        }
        if (abs > maxAbsDeltaX) {
            maxAbsDeltaX = abs;
        }
    }

    /**
     * Returns a type code. 1 is a steep upward move and 8 a steep downward one; 6 and 7 are fast
     * diagonals when enabled; 3 and 4 are moderate up and down slopes; 5 is a fast flat move when
     * enabled; 2 is everything else, including deltaY 0. For example, deltaY 40, absX 30, not
     * fast: the steep limit is (int)(3.732·30) = 111, so 1 is not returned; the larger upper slope
     * is 0.466 with limit 13, and 40 > 13 returns 3.
     */
    public final int detectGesture() {
        int dy = this.deltaY;
        int absX = this.absDeltaX;
        int absY = this.absDeltaY;
        boolean fast = fastSwipeAllowed && distance > fastSwipeDistance;
        double base = absX;
        // base is a double, so an absX of 0 gives Infinity or NaN here instead of throwing.
        slopeRatio = absY / base;
        if (dy > 0) {
            if (fast ? absY > (int) (longRightAngle * base) : absY > (int) (shortRightAngle * base)) {
                return 1;
            }
            double upperAngle = longUpperAngle;
            int longUpperLimit = (int) (upperAngle * base);
            if (absY > longUpperLimit && diagonalUpEnabled && fast) {
                return 6;
            }
            double shortUpper = shortUpperAngle;
            if (upperAngle < shortUpper) {
                if (absY > (int) (shortUpper * base)) {
                    return (diagonalUpEnabled && fast) ? 6 : 3;
                }
            } else if (absY > longUpperLimit) {
                return (diagonalUpEnabled && fast) ? 6 : 3;
            }
        } else if (dy < 0) {
            // Math.abs is used on the downward side because the default downward thresholds are
            // negative.
            if (fast ? absY > (int) Math.abs(longLeftAngle * base) : absY > (int) Math.abs(shortLeftAngle * base)) {
                return 8;
            }
            if (absY > (int) Math.abs(longLowerAngle * base) && diagonalDownEnabled && fast) {
                return 7;
            }
            double lowerAngle = longLowerAngle;
            double shortLower = shortLowerAngle;
            if (lowerAngle > shortLower) {
                if (absY > (int) Math.abs(shortLower * base)) {
                    return (diagonalDownEnabled && fast) ? 7 : 4;
                }
            } else if (absY > (int) Math.abs(lowerAngle * base)) {
                return (diagonalDownEnabled && fast) ? 7 : 4;
            }
        }
        if (upGestureEnabled && fast) {
            return 5;
        }
        return 2;
    }

    /**
     * True only when the action string mapped to this type is screen_free_move or
     * screen_magnifier, or fast_action while teltaBexQuick is set. The literal-first equals calls
     * keep an unset (null) action string from throwing.
     */
    public final boolean isFreeMoveAction(int gestureType) {
        if (gestureType != 0) {
            String str;
            switch (StringFormat.ordinal(gestureType)) {
                case 1:
                    str = this.gestureAction1;
                    break;
                case 2:
                    str = this.gestureAction2;
                    break;
                case 3:
                    str = this.gestureAction3;
                    break;
                case 4:
                    str = this.gestureAction4;
                    break;
                case 5:
                    str = this.gestureAction5;
                    break;
                case 6:
                    str = this.gestureAction6;
                    break;
                default:
                    str = "none";
                    break;
            }
            if ("screen_free_move".equals(str) || "screen_magnifier".equals(str) || ("fast_action".equals(str) && this.teltaBexQuick)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Cancels in three cases: a side-1 swipe moving left past directionTolerance, a side-2 swipe
     * moving right past it, or, once maxDistance has passed minDistance, the finger pulling back.
     * Pulling back means absDeltaX has dropped more than 2·edgeSlop below its peak, or distance is
     * under half its peak; for example, peak 200 and current 90 cancels, because 90 < 100.
     */
    public final boolean shouldCancelGesture() {
        int sessionId = this.sessionId;
        if ((sessionId == 1 && this.deltaX > this.directionTolerance) || ((sessionId == 2 && this.deltaX < (-this.directionTolerance)) || (this.maxDistance > this.minDistance && (this.absDeltaX < this.maxAbsDeltaX - (this.edgeSlop * 2) || this.distance < this.maxDistance / 2)))) {
            return true;
        }
        return false;
    }

    public final void loadConfiguration() {
        Log.i("SGPPrivoRaDetector", "readGestureSetting()");
        // The pref defaults make quick action off and long quick action on unless they are stored.
        // The angle thresholds are read through settingsHelper's context, so settingsHelper must
        // be set before this call.
        this.oneUiStyle = AppUtils.getPrefString(this.context, "arrow_animation_style", "").equals("oneui_style");
        boolean z = true;
        this.quickActionEnabled = AppUtils.getPrefInt(this.context, "use_quick_action", 0) == 1;
        if (AppUtils.getPrefInt(this.context, "use_quick_action_long", 1) != 1) {
            z = false;
        }
        this.longQuickActionEnabled = z;
        this.teltaBexQuick = AppUtils.getPrefBoolean(this.context, "fast_action_quick_action", false);
        this.shortRightAngle = (double) AppUtils.getPrefFloat(this.settingsHelper.context, "short_gesture_angle_1", 3.732f);
        this.shortUpperAngle = (double) AppUtils.getPrefFloat(this.settingsHelper.context, "short_gesture_angle_2", 0.466f);
        this.shortLowerAngle = (double) AppUtils.getPrefFloat(this.settingsHelper.context, "short_gesture_angle_3", -1.0f);
        this.shortLeftAngle = (double) AppUtils.getPrefFloat(this.settingsHelper.context, "short_gesture_angle_4", -3.732f);
        this.longRightAngle = (double) AppUtils.getPrefFloat(this.settingsHelper.context, "long_gesture_angle_1", 3.732f);
        this.longUpperAngle = (double) AppUtils.getPrefFloat(this.settingsHelper.context, "long_gesture_angle_2", 0.364f);
        this.longLowerAngle = (double) AppUtils.getPrefFloat(this.settingsHelper.context, "long_gesture_angle_3", -0.577f);
        this.longLeftAngle = (double) AppUtils.getPrefFloat(this.settingsHelper.context, "long_gesture_angle_4", -3.732f);
    }

    /**
     * Moves reach the overlay only while it is showing and its direction matches this side.
     * Removing the queued animation runnable before posting it again leaves at most one pending
     * copy per move.
     */
    public final void forwardMoveEvent(MotionEvent motionEvent) {
        SwipeElveBex swipeElveBex = this.listener;
        if (swipeElveBex != null && swipeElveBex.isShowing) {
            int side = this.sessionId;
            int gestureType = this.touchedGestureType;
            if (side == swipeElveBex.direction) {
                swipeElveBex.gestureType = gestureType;
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    swipeElveBex.currentX = motionEvent.getRawX();
                    swipeElveBex.offset = motionEvent.getRawY();
                    swipeElveBex.lastX = (int) swipeElveBex.currentX;
                    swipeElveBex.lastY = (int) swipeElveBex.offset;
                    swipeElveBex.handler.removeCallbacks(swipeElveBex.animationRunnable);
                    swipeElveBex.handler.post(swipeElveBex.animationRunnable);
                }
            }
        }
    }

    /**
     * Sets gestureStarted before invoking the callback. Type ordinals 4, 5 and 6 are reported as
     * long types 5, 6 and 7, and only those ordinals return true.
     */
    public final boolean dispatchLongGesture() {
        if (!gestureCancelled && !gestureStarted) {
            int gestureType = this.touchedGestureType;
            if (gestureType != 0 && distance >= minDistance) {
                if (PrivoRaUtils.isLongGestureType(gestureType)) {
                    gestureStarted = true;
                    currentPoint.x = (int) rawX;
                    currentPoint.y = (int) rawY;
                    int ordinal = StringFormat.ordinal(this.touchedGestureType);
                    if (ordinal == 4) {
                        gestureCallback.onLongSwipeGesture(sessionId, gestureTargetId, 5, startPoint, currentPoint);
                        return true;
                    }
                    if (ordinal == 5) {
                        gestureCallback.onLongSwipeGesture(sessionId, gestureTargetId, 6, startPoint, currentPoint);
                        return true;
                    }
                    if (ordinal == 6) {
                        gestureCallback.onLongSwipeGesture(sessionId, gestureTargetId, 7, startPoint, currentPoint);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public final boolean dispatchShortGesture() {
        // Requires the swipe to have reached minDistance and to still be at least half its peak
        // distance, so a swipe pulled back toward the start is not reported.
        if (gestureCancelled || gestureStarted || touchedGestureType == 0 || distance < minDistance || distance < maxDistance / 2) {
            return false;
        }
        gestureStarted = true;
        currentPoint.x = (int) rawX;
        currentPoint.y = (int) rawY;
        // A type 6 swipe steeper than |shortUpperAngle| is reported as 3. For example, slopeRatio
        // 0.5 against 0.466 qualifies. Because gestureStarted is already set, true is returned
        // even when horizontalEnabled suppresses the callback, and the swipe is consumed.
        if (touchedGestureType == 3 || (touchedGestureType == 6 && slopeRatio > Math.abs(shortUpperAngle))) {
            if (horizontalEnabled) {
                gestureCallback.onShortSwipeGesture(sessionId, gestureTargetId, 3, startPoint, currentPoint);
            }
            return true;
        } else if (touchedGestureType == 4 || (touchedGestureType == 7 && slopeRatio > Math.abs(shortLowerAngle))) {
            if (downwardEnabled) {
                gestureCallback.onShortSwipeGesture(sessionId, gestureTargetId, 4, startPoint, currentPoint);
            }
            return true;
        } else {
            // All remaining types, including 1, 5 and 8 and shallow diagonals, are reported as
            // short type 2 with no enable check.
            gestureCallback.onShortSwipeGesture(sessionId, gestureTargetId, 2, startPoint, currentPoint);
            return true;
        }
    }

}
