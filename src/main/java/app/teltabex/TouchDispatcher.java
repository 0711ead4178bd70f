/*
 * Routes touch events from several overlay windows to handling picked by a kind code, acting
 * directly on fields of the target object. For an edge handle, a down picks the touched handle,
 * and every event then passes through its gesture detector. The detector loads the configured
 * swipe actions on down, shows or cancels swipe feedback on move, and dispatches a gesture on move
 * or up; tap pass-through, a visibility check and timers are then updated. Other kinds move a
 * virtual pointer and its pad, pan a magnifier, drag a soft-key panel, edit four angle handles and
 * release long-pressed keys. Most branches reset state on down that later moves and the up read.
 */
package app.teltabex;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.TouchPassThrough;

import app.gesture.controller.GestureController;
import app.gesture.controller.PrivoRaController;
import app.gesture.splitscreen.HandlerManager;
import app.gesture.splitscreen.TorneTraPrefs;
import app.gesture.splitscreen.PrivoRaUtils;
import app.gesture.window.ViewTreeObserverHolder;
import app.elvebex.DispatchRunnable;
import app.elvebex.HandlerWindow;
import app.elvebex.SoftkeyPanel;
import app.elvebex.SwipeElveBex;
import app.elvebex.SwipeUpdateTask;
import app.elvebex.WindowVisibilityState;
import app.ui.LogUtils;
import com.samsung.android.tornetra.R;
import com.samsung.android.tornetra.miniaction.SGPContextMenuView;
import com.samsung.android.tornetra.miniaction.SGPScreenMagnifierView;
import com.samsung.android.tornetra.settings.angle.SGPAngleSettingView;

import java.util.ArrayList;

import cynevik.ContextMenuAdapter;
import cynevik.ContextMenuWindow;
import cynevik.MagnifierWindow;
import cynevik.CyneVikController;
import cynevik.CyneVikPadController;
import cynevik.CyneVikPointerTask;
import ui.gesture.DelayedGestureRunnable;
import ui.gesture.PrivoRaDetector;
import util.StringFormat;

/**
 * Touch listener shared by several windows. kind picks the branch in onTouch and fixes the type
 * target must have: 0 TeltaBexAdapter, 1 ContextMenuAdapter, 2 SGPScreenMagnifierView, 3
 * CyneVikController, 4 CyneVikPadController, 5 SGPAngleSettingView, 6 HandlerWindow, and any
 * other value SoftkeyPanel. A target of another type fails with ClassCastException on the first
 * event.
 */
public final class TouchDispatcher implements View.OnTouchListener {
    /**
     * Fixed at construction, so one listener instance takes the same branch of onTouch for its
     * whole life.
     */
    public final int kind;
    public final Object target;

    public TouchDispatcher(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Handles events for an edge handle window. Returns true only when the event went through the
     * gesture detector and the window bookkeeping. A null event, a locked split touch, a bypassed
     * down and, on tablets, an event that settings.isSpenEvent accepts all return false without
     * touching detector state.
     */
    private boolean handleHandlerTouch(View view, MotionEvent motionEvent) {
        if (motionEvent != null) {
            // getAction keeps the pointer index bits, so secondary-pointer down and up events
            // match none of the action branches; they still reach gestureCallback.deliverTouch and
            // return true.
            int action = motionEvent.getAction();
            HandlerWindow handlerWindow = (HandlerWindow) this.target;
            if (action == 0) {
                // touchLocked is recomputed only on down and kept for the rest of the gesture. A
                // down whose first pointer id is above 0, which the log calls a split touch, locks
                // it unless the window is animating. While it is locked, later events skip the
                // detector and return false.
                handlerWindow.touchLocked = motionEvent.getPointerId(0) > 0 && !handlerWindow.animating;
                if (handlerWindow.touchLocked) {
                    Log.i("SGPHandlerWindow", "split touch! ignore it");
                    return false;
                }
                // A bypassed down is handed to observer.bypassDown, and pendingState keeps the handle
                // chosen in the previous gesture.
                if (handlerWindow.settings.shouldBypassTouch(motionEvent)) {
                    handlerWindow.observer.bypassDown(motionEvent);
                    return false;
                }
                View handleView3 = handlerWindow.handleView3;
                View handleView2 = handlerWindow.handleView2;
                View handleView = handlerWindow.handleView;
                HandlerManager handlerManager = handlerWindow.handleState;
                int side = handlerWindow.side;
                int rawY = (int) motionEvent.getRawY();
                int handleIndex;
                // picks the handle whose visible area contains the touch
                findHandle: {
                    // Even indices belong to side 1 and odd ones to the other side, in pairs 0/1,
                    // 2/3 and 4/5 for handleView, handleView2 and handleView3. With two or fewer
                    // handles no rectangle is checked and the first pair is used.
                    if (handlerWindow.handleCount <= 2) {
                        if (side != 1) {
                            handleIndex = 1;
                        } else {
                            handleIndex = 0;
                        }
                    } else {
                        Rect rect = new Rect();
                        // With the split bar visible, handleView is tested first and handleView3
                        // last; otherwise the order is reversed, which only matters when
                        // rectangles overlap. A view is skipped when it is null or handleState
                        // does not enable its index. The strict comparisons mean a touch exactly
                        // on a rectangle's top or bottom edge misses it. Example: side 2, rawY
                        // 500, handleView spanning 100 to 400 and an enabled handleView2 spanning
                        // 400 to 700 give index 3.
                        if (handlerWindow.settings.splitBarVisible) {
                            if (side == 1) {
                                handleIndex = 0;
                            } else {
                                handleIndex = 1;
                            }
                            if (handleView != null && handlerManager.isEnabled(handleIndex)) {
                                handleView.getGlobalVisibleRect(rect);
                                if (rawY > rect.top && rawY < rect.bottom) {
                                    break findHandle;
                                }
                            }
                            if (side == 1) {
                                handleIndex = 2;
                            } else {
                                handleIndex = 3;
                            }
                            if (handleView2 != null && handlerManager.isEnabled(handleIndex)) {
                                handleView2.getGlobalVisibleRect(rect);
                                if (rawY > rect.top && rawY < rect.bottom) {
                                    break findHandle;
                                }
                            }
                            if (side == 1) {
                                handleIndex = 4;
                            } else {
                                handleIndex = 5;
                            }
                            if (handleView3 != null && handlerManager.isEnabled(handleIndex)) {
                                handleView3.getGlobalVisibleRect(rect);
                                if (rawY > rect.top && rawY < rect.bottom) {
                                    break findHandle;
                                }
                            }
                        } else {
                            if (side == 1) {
                                handleIndex = 4;
                            } else {
                                handleIndex = 5;
                            }
                            if (handleView3 != null && handlerManager.isEnabled(handleIndex)) {
                                handleView3.getGlobalVisibleRect(rect);
                                if (rawY > rect.top && rawY < rect.bottom) {
                                    break findHandle;
                                }
                            }
                            if (side == 1) {
                                handleIndex = 2;
                            } else {
                                handleIndex = 3;
                            }
                            if (handleView2 != null && handlerManager.isEnabled(handleIndex)) {
                                handleView2.getGlobalVisibleRect(rect);
                                if (rawY > rect.top && rawY < rect.bottom) {
                                    break findHandle;
                                }
                            }
                            if (side == 1) {
                                handleIndex = 0;
                            } else {
                                handleIndex = 1;
                            }
                            if (handleView != null && handlerManager.isEnabled(handleIndex)) {
                                handleView.getGlobalVisibleRect(rect);
                                if (rawY > rect.top && rawY < rect.bottom) {
                                    break findHandle;
                                }
                            }
                        }
                        // No enabled rectangle contained the touch, so the first pair is used even
                        // if that handle is disabled.
                        if (side != 1) {
                            handleIndex = 1;
                        } else {
                            handleIndex = 0;
                        }
                    }
                }
                // The chosen index becomes the target id the detector uses below to look up this
                // handle's configured actions; it stays set for the moves and the up of the same
                // gesture.
                handlerWindow.pendingState = handleIndex;
            }
            // Later events of a locked gesture, and on tablets any event settings.isSpenEvent
            // accepts, skip both the detector and the window bookkeeping below and fall through to
            // return false.
            if (!handlerWindow.touchLocked && (!PrivoRaUtils.isTablet() || !handlerWindow.settings.isSpenEvent(motionEvent))) {
                PrivoRaDetector privoRaDetector = handlerWindow.swipeHelper;
                int targetId = handlerWindow.pendingState;
                // longPressRunnable is re-armed while the finger rests during a move.
                // timeoutRunnable is armed for 3000 ms on each down and is run at once when a move
                // is judged cancelled.
                DelayedGestureRunnable delayedGestureRunnable = privoRaDetector.longPressRunnable;
                DelayedGestureRunnable delayedGestureRunnable2 = privoRaDetector.timeoutRunnable;
                int action2 = motionEvent.getAction();
                // deliverTouch sees every event before any check, including events that the
                // feedback test below then blocks.
                privoRaDetector.gestureCallback.deliverTouch(motionEvent);
                SwipeElveBex swipeElveBex = privoRaDetector.listener;
                gesture: {
                    // a feedback window shown for the other side blocks this detector
                    if (swipeElveBex == null || !swipeElveBex.isShowing || swipeElveBex.direction == privoRaDetector.sessionId) {
                        // Stays none unless a move dispatches a short gesture, in which case it
                        // holds that gesture's configured action.
                        String str3 = "none";
                        // Down starts a fresh gesture: every per-gesture field is reset,
                        // touchedGestureType starts at 2, and the start point is taken from raw
                        // screen coordinates.
                        if (action2 == 0) {
                            privoRaDetector.touchedGestureType = 2;
                            privoRaDetector.pendingTap = false;
                            privoRaDetector.maxAbsDeltaX = 0;
                            privoRaDetector.maxDistance = 0;
                            privoRaDetector.gestureCancelled = false;
                            privoRaDetector.gestureStarted = false;
                            privoRaDetector.absDeltaX = 0;
                            privoRaDetector.absDeltaY = 0;
                            privoRaDetector.distance = 0;
                            privoRaDetector.deltaY = 0;
                            privoRaDetector.deltaX = 0;
                            // Compared for equality, so this is set only when the flags equal
                            // exactly this value with no other bit set.
                            privoRaDetector.quickActionDisabledFlag = motionEvent.getFlags() == 134217728;
                            privoRaDetector.downX = motionEvent.getRawX();
                            privoRaDetector.rawX = motionEvent.getRawX();
                            privoRaDetector.downY = motionEvent.getRawY();
                            privoRaDetector.rawY = motionEvent.getRawY();
                            privoRaDetector.startPoint.x = (int) privoRaDetector.downX;
                            privoRaDetector.startPoint.y = (int) privoRaDetector.downY;
                            SwipeElveBex swipeElveBex2 = privoRaDetector.listener;
                            // A feedback window still showing from an earlier gesture is hidden
                            // before the new one starts.
                            if (swipeElveBex2 != null && swipeElveBex2.isShowing) {
                                swipeElveBex2.hide();
                            }
                            // Removing before posting keeps at most one pending copy, so the
                            // timeout counts 3000 ms from the latest down.
                            privoRaDetector.handler.removeCallbacks(delayedGestureRunnable2);
                            privoRaDetector.handler.postDelayed(delayedGestureRunnable2, 3000);
                            privoRaDetector.gestureTargetId = targetId;
                            HandlerManager handlerManager2 = HandlerManager.instance;
                            String shortUpAction = handlerManager2.getShortUpAction(targetId);
                            // An action counts as enabled only when it is non-empty and not none;
                            // a null string is empty for TextUtils.isEmpty. horizontalEnabled
                            // follows the short-up action and downwardEnabled the short-down
                            // action.
                            privoRaDetector.horizontalEnabled = !"none".equals(shortUpAction) && !TextUtils.isEmpty(shortUpAction);
                            String shortDownAction = handlerManager2.getShortDownAction(targetId);
                            privoRaDetector.downwardEnabled = !"none".equals(shortDownAction) && !TextUtils.isEmpty(shortDownAction);
                            // fastSwipeAllowed takes the isHaptic setting. When it is false,
                            // upGestureEnabled, diagonalUpEnabled and diagonalDownEnabled keep the
                            // false set just above for this whole gesture.
                            boolean isHaptic = privoRaDetector.fastSwipeAllowed = handlerManager2.isHaptic(targetId);
                            privoRaDetector.diagonalDownEnabled = false;
                            privoRaDetector.diagonalUpEnabled = false;
                            privoRaDetector.upGestureEnabled = false;
                            if (isHaptic) {
                                String longHorizontalAction = handlerManager2.getLongHorizontalAction(targetId);
                                privoRaDetector.upGestureEnabled = !"none".equals(longHorizontalAction) && !TextUtils.isEmpty(longHorizontalAction);
                                String longUpAction = handlerManager2.getLongUpAction(targetId);
                                privoRaDetector.diagonalUpEnabled = !"none".equals(longUpAction) && !TextUtils.isEmpty(longUpAction);
                                String longDownAction = handlerManager2.getLongDownAction(targetId);
                                privoRaDetector.diagonalDownEnabled = !"none".equals(longDownAction) && !TextUtils.isEmpty(longDownAction);
                            }
                            privoRaDetector.minDistance = privoRaDetector.settingsHelper.getHandleHeight();
                            PrivoRaUtils privoRaUtils = privoRaDetector.settingsHelper;
                            int dpi = privoRaUtils.dpi;
                            TorneTraPrefs torneTraPrefs = privoRaUtils.gestureConfig;
                            int swipeDistanceLong = torneTraPrefs.swipeDistanceLong;
                            float dpiF = dpi;
                            // Interpolates between a quarter of dpi and the full dpi by the
                            // swipeDistanceLong percentage. Example: dpi 400 and swipeDistanceLong
                            // 50 give 400 * 0.75 * 50 / 100 + 0.25 * 400 = 150 + 100 = 250. At 0
                            // the result is 100, and at 100 it is 400.
                            privoRaDetector.fastSwipeDistance = (int) (dpiF * 0.75F * swipeDistanceLong / 100.0F + 0.25F * dpiF);
                            // activeId is used below as a postDelayed delay, so it is in
                            // milliseconds: longSwipeTime 10 gives 500 ms.
                            privoRaDetector.activeId = torneTraPrefs.longSwipeTime * 50;
                            // All six action strings are cached per down. When a short gesture is
                            // dispatched, the switch reads gestureActionN for case N of
                            // StringFormat.ordinal.
                            privoRaDetector.gestureAction2 = handlerManager2.getShortUpAction(targetId);
                            privoRaDetector.gestureAction3 = handlerManager2.getShortDownAction(targetId);
                            privoRaDetector.gestureAction1 = handlerManager2.getShortHorizontalAction(targetId);
                            privoRaDetector.gestureAction5 = handlerManager2.getLongUpAction(targetId);
                            privoRaDetector.gestureAction6 = handlerManager2.getLongDownAction(targetId);
                            privoRaDetector.gestureAction4 = handlerManager2.getLongHorizontalAction(targetId);
                        } else if (action2 == 1) {
                            // On up, when no gesture started but feedback is showing, the up is
                            // forwarded as the final move and the feedback animates back to the
                            // edge.
                            if (!privoRaDetector.gestureStarted && swipeElveBex != null && swipeElveBex.isShowing) {
                                privoRaDetector.forwardMoveEvent(motionEvent);
                                SwipeElveBex swipeElveBex7 = privoRaDetector.listener;
                                if (swipeElveBex7 != null) {
                                    swipeElveBex7.animateToEdge();
                                }
                            }
                            // A release before any gesture started or was cancelled dispatches
                            // here. Unless longQuickActionEnabled is set or the touched type is a
                            // free-move action, a long gesture is tried first and a short one only
                            // when that returns false. Otherwise only the short gesture is tried.
                            if (!privoRaDetector.gestureStarted && !privoRaDetector.gestureCancelled) {
                                privoRaDetector.updateTouch(motionEvent);
                                if (privoRaDetector.longQuickActionEnabled ? false : !privoRaDetector.isFreeMoveAction(privoRaDetector.touchedGestureType)) {
                                    if (!privoRaDetector.dispatchLongGesture()) {
                                        privoRaDetector.dispatchShortGesture();
                                    }
                                } else {
                                    privoRaDetector.dispatchShortGesture();
                                }
                                // gestureStarted is set only past half of edgeSlop, for example
                                // more than 20 px when edgeSlop is 40. The window bookkeeping
                                // below reads it right after to decide whether the up injects a
                                // tap.
                                if (privoRaDetector.distance > privoRaDetector.edgeSlop / 2) {
                                    privoRaDetector.gestureStarted = true;
                                }
                            }
                        } else if (action2 == 2) {
                            // Moves are ignored once a gesture started or was cancelled. The
                            // previous raw point is saved before updateTouch so that the step of
                            // this single move can be measured below.
                            if (!privoRaDetector.gestureCancelled && !privoRaDetector.gestureStarted) {
                                float f = privoRaDetector.rawX;
                                float f2 = privoRaDetector.rawY;
                                privoRaDetector.updateTouch(motionEvent);
                                int detectGesture = privoRaDetector.detectGesture();
                                privoRaDetector.touchedGestureType = detectGesture;
                                // pendingTap latches the first move that reaches minDistance. If
                                // quickVibration is on and the type is neither 1 nor 8, the
                                // controller's anchorView becomes this side's handle main view, or
                                // null when that handle is not showing, and a DispatchRunnable of
                                // kind 7 is posted to its work handler.
                                if (!privoRaDetector.pendingTap && privoRaDetector.distance >= privoRaDetector.minDistance) {
                                    privoRaDetector.pendingTap = true;
                                    GestureController gestureController = privoRaDetector.gestureCallback;
                                    int sessionId = privoRaDetector.sessionId;
                                    PrivoRaController privoRaController = gestureController.service;
                                    if (privoRaController.prefs.quickVibration && detectGesture != 1 && detectGesture != 8) {
                                        if (sessionId == 1) {
                                            HandlerWindow leftHandle = privoRaController.leftHandle;
                                            View view5 = leftHandle.mainView;
                                            privoRaController.anchorView = view5 == null || !leftHandle.showing ? null : view5;
                                        } else {
                                            HandlerWindow rightHandle = privoRaController.rightHandle;
                                            View view6 = rightHandle.mainView;
                                            privoRaController.anchorView = view6 == null || !rightHandle.showing ? null : view6;
                                        }
                                        privoRaController.workHandler.post(new DispatchRunnable(7, gestureController));
                                    }
                                }
                                // z is true when this move's step is under a third of
                                // directionTolerance, meaning the finger is nearly still; with a
                                // tolerance of 30 the step must be under 10 px.
                                boolean z = Math.hypot(privoRaDetector.rawX - f, privoRaDetector.rawY - f2) < privoRaDetector.directionTolerance / 3.0F;
                                // For fast swipes on a free-move type, or with
                                // longQuickActionEnabled, a moving finger cancels the long-press
                                // runnable. A resting finger re-arms it for the rest of activeId
                                // counted from down, never negative. Example: activeId 500 with
                                // 350 ms since down posts it for 150 ms; after 600 ms it is posted
                                // with 0. With quickActionDisabledFlag set, both branches run, so
                                // the runnable is re-armed on every move.
                                if (privoRaDetector.fastSwipeAllowed && (privoRaDetector.longQuickActionEnabled ? true : privoRaDetector.isFreeMoveAction(privoRaDetector.touchedGestureType))) {
                                    if (!z || privoRaDetector.quickActionDisabledFlag) {
                                        privoRaDetector.handler.removeCallbacks(delayedGestureRunnable);
                                    }
                                    if (z || privoRaDetector.quickActionDisabledFlag) {
                                        long elapsed = motionEvent.getEventTime() - motionEvent.getDownTime();
                                        privoRaDetector.handler.removeCallbacks(delayedGestureRunnable);
                                        privoRaDetector.handler.postDelayed(delayedGestureRunnable, Math.max(privoRaDetector.activeId - elapsed, 0L));
                                    }
                                }
                                // A short gesture is considered when quickActionEnabled is set or
                                // the type is free-move. If fast swipes are allowed, this only
                                // happens while the finger rests.
                                if ((privoRaDetector.quickActionEnabled ? true : privoRaDetector.isFreeMoveAction(privoRaDetector.touchedGestureType)) && (!privoRaDetector.fastSwipeAllowed || z)) {
                                    int distance = privoRaDetector.distance;
                                    int minDistance = privoRaDetector.minDistance;
                                    boolean z3;
                                    // z3 ends true only when dispatchShortGesture returns true. It
                                    // stays false below minDistance, when the swipe is steeper
                                    // than the allowed angle, when the move cancels the gesture,
                                    // for types 1 and 8, and for an extended rotation while fast
                                    // swipes are allowed.
                                    decide: {
                                        reject: {
                                            if (distance >= minDistance) {
                                                // The angle test only applies strictly beyond
                                                // minDistance. Positive deltaY is tested against
                                                // shortRightAngle and negative deltaY against
                                                // shortLeftAngle, while zero skips both tests. A
                                                // swipe is rejected when absDeltaY exceeds the
                                                // angle's magnitude times absDeltaX; for example,
                                                // angle 2 with absDeltaX 50 rejects absDeltaY above
                                                // 100.
                                                if (distance > minDistance) {
                                                    if (privoRaDetector.deltaY > 0) {
                                                        double absDeltaY = privoRaDetector.absDeltaY;
                                                        double absDeltaX = privoRaDetector.absDeltaX;
                                                        if (absDeltaY > Math.abs(privoRaDetector.shortRightAngle) * absDeltaX) {
                                                            break reject;
                                                        }
                                                    }
                                                    if (privoRaDetector.deltaY < 0) {
                                                        double absDeltaY = privoRaDetector.absDeltaY;
                                                        double absDeltaX = privoRaDetector.absDeltaX;
                                                        if (absDeltaY > Math.abs(privoRaDetector.shortLeftAngle) * absDeltaX) {
                                                            break reject;
                                                        }
                                                    }
                                                }
                                                // Session 1 with positive deltaX, or session 2 with
                                                // negative deltaX, cancels the gesture.
                                                // gestureCancelled then stops all further move
                                                // handling until the next down.
                                                int i5 = privoRaDetector.sessionId;
                                                if (i5 == 1 && privoRaDetector.deltaX > 0) {
                                                    privoRaDetector.gestureCancelled = true;
                                                } else if (i5 == 2 && privoRaDetector.deltaX < 0) {
                                                    privoRaDetector.gestureCancelled = true;
                                                } else if (privoRaDetector.distance >= privoRaDetector.minDistance) {
                                                    int detectGesture2 = privoRaDetector.detectGesture();
                                                    if (detectGesture2 != 1 && detectGesture2 != 8) {
                                                        if (privoRaDetector.fastSwipeAllowed) {
                                                            if (PrivoRaUtils.isExtendedRotation(detectGesture2)) {
                                                                break reject;
                                                            }
                                                        }
                                                        privoRaDetector.forwardMoveEvent(motionEvent);
                                                        z3 = privoRaDetector.dispatchShortGesture();
                                                        break decide;
                                                    }
                                                }
                                            }
                                        }
                                        z3 = false;
                                    }
                                    // A dispatched short gesture looks up its action. A
                                    // screen_free_move action ends handling with no feedback. Any
                                    // other action ends handling after showing feedback, including
                                    // none for type 0 or an unmatched case.
                                    if (z3) {
                                        int touchedType = privoRaDetector.touchedGestureType;
                                        boolean z2;
                                        if (touchedType != 0) {
                                            switch (StringFormat.ordinal(touchedType)) {
                                                case 1:
                                                    str3 = privoRaDetector.gestureAction1;
                                                    break;
                                                case 2:
                                                    str3 = privoRaDetector.gestureAction2;
                                                    break;
                                                case 3:
                                                    str3 = privoRaDetector.gestureAction3;
                                                    break;
                                                case 4:
                                                    str3 = privoRaDetector.gestureAction4;
                                                    break;
                                                case 5:
                                                    str3 = privoRaDetector.gestureAction5;
                                                    break;
                                                case 6:
                                                    str3 = privoRaDetector.gestureAction6;
                                                    break;
                                                default:
                                                    break;
                                            }
                                            if ("screen_free_move".equals(str3)) {
                                                z2 = true;
                                            } else {
                                                z2 = false;
                                            }
                                        } else {
                                            z2 = false;
                                        }
                                        if (z2) {
                                            break gesture;
                                        }
                                        SwipeElveBex swipeElveBex3 = privoRaDetector.listener;
                                        if (swipeElveBex3 != null) {
                                            // Feedback is first shown at the down point. If it is
                                            // then showing, its position is pushed out by at least
                                            // the slide distance before it is redrawn.
                                            swipeElveBex3.show(privoRaDetector.sessionId, privoRaDetector.downX, privoRaDetector.downY, privoRaDetector.touchedGestureType);
                                            SwipeElveBex swipeElveBex4 = privoRaDetector.listener;
                                            if (swipeElveBex4 != null) {
                                                Handler handler = swipeElveBex4.handler;
                                                int i6 = swipeElveBex4.swipeMode;
                                                int i7 = swipeElveBex4.slideDistance;
                                                if (swipeElveBex4.isShowing) {
                                                    // On the left side currentX is raised to at least
                                                    // startX plus slideDistance; for example, startX 0,
                                                    // slideDistance 120 and currentX 50 give 120. On the
                                                    // right side currentX is set to slideDistance
                                                    // itself.
                                                    if (swipeElveBex4.isLeftSide) {
                                                        float f3 = swipeElveBex4.currentX;
                                                        float f4 = swipeElveBex4.startX + i7;
                                                        swipeElveBex4.currentX = f3 < f4 ? f4 : f3;
                                                    } else {
                                                        swipeElveBex4.currentX = i7;
                                                    }
                                                    // Types 3 and 6 cap offset at startY minus half of
                                                    // swipeMode, and types 4 and 7 raise it to at least
                                                    // startY plus half. Other types reset it to startY.
                                                    // Example: type 3, swipeMode 200, startY 800 and
                                                    // offset 900 give min(900, 700) = 700.
                                                    int i8 = swipeElveBex4.gestureType;
                                                    if (i8 != 3 && i8 != 6) {
                                                        if (i8 != 4 && i8 != 7) {
                                                            swipeElveBex4.offset = swipeElveBex4.startY;
                                                        } else {
                                                            float f8 = swipeElveBex4.offset;
                                                            float f9 = i6 / 2.0F + swipeElveBex4.startY;
                                                            swipeElveBex4.offset = !(f8 > f9) ? f9 : f8;
                                                        }
                                                    } else {
                                                        float f5 = swipeElveBex4.offset;
                                                        float f6 = swipeElveBex4.startY - i6 / 2.0F;
                                                        swipeElveBex4.offset = !(f5 < f6) ? f6 : f5;
                                                    }
                                                    // show is called again with the window's own stored
                                                    // direction, start point and type. The view is then
                                                    // made visible, and the adjusted position is stored
                                                    // in lastX and lastY.
                                                    swipeElveBex4.show(swipeElveBex4.direction, swipeElveBex4.startX, swipeElveBex4.startY, i8);
                                                    swipeElveBex4.swipeView.setVisibility(View.VISIBLE);
                                                    int i10 = (int) swipeElveBex4.currentX;
                                                    int i11 = (int) swipeElveBex4.offset;
                                                    swipeElveBex4.lastX = i10;
                                                    swipeElveBex4.lastY = i11;
                                                    // The animation runnable is restarted at once and
                                                    // the pending hide is dropped; a SwipeUpdateTask of
                                                    // kind 3 follows after 200 ms.
                                                    Handler handler2 = swipeElveBex4.handler;
                                                    SwipeUpdateTask swipeUpdateTask = swipeElveBex4.animationRunnable;
                                                    handler2.removeCallbacks(swipeUpdateTask);
                                                    handler2.post(swipeUpdateTask);
                                                    handler.removeCallbacks(swipeElveBex4.hideRunnable);
                                                    handler.postDelayed(new SwipeUpdateTask(swipeElveBex4, 3), 200L);
                                                }
                                            }
                                        }
                                        break gesture;
                                    }
                                }
                                // Reached when no short gesture was dispatched. If
                                // shouldCancelGesture reports true, the cancel animation plays and
                                // the timeout runnable runs at once instead of waiting out its
                                // 3000 ms. Otherwise the move is forwarded.
                                if (!privoRaDetector.gestureStarted) {
                                    if (privoRaDetector.shouldCancelGesture()) {
                                        SwipeElveBex swipeElveBex5 = privoRaDetector.listener;
                                        if (swipeElveBex5 != null) {
                                            swipeElveBex5.showCancelAnimation();
                                        }
                                        delayedGestureRunnable2.run();
                                        break gesture;
                                    }
                                    privoRaDetector.forwardMoveEvent(motionEvent);
                                }
                                SwipeElveBex swipeElveBex6 = privoRaDetector.listener;
                                // Feedback first appears once the distance passes
                                // directionTolerance. It never appears for types 1, 8, 9 and 10,
                                // and in oneUiStyle not while absDeltaX is still under edgeSlop.
                                if (swipeElveBex6 != null && !swipeElveBex6.isShowing && privoRaDetector.distance > privoRaDetector.directionTolerance) {
                                    int gestureType = privoRaDetector.touchedGestureType;
                                    boolean scrollType = gestureType == 8 || gestureType == 1 || gestureType == 9 || gestureType == 10;
                                    if (!scrollType && !(privoRaDetector.oneUiStyle && privoRaDetector.absDeltaX < privoRaDetector.edgeSlop)) {
                                        privoRaDetector.listener.show(privoRaDetector.sessionId, privoRaDetector.downX, privoRaDetector.downY, privoRaDetector.touchedGestureType);
                                    }
                                }
                            }
                        } else if (action2 == 3 && !privoRaDetector.gestureStarted && swipeElveBex != null) {
                            // On cancel before any gesture started, the feedback animates back to
                            // the edge and nothing is dispatched.
                            swipeElveBex.animateToEdge();
                        }
                    }
                }
                // Runs after the detector, so the checks below read the detector state that this
                // same event just produced.
                if (action == 0) {
                    WindowVisibilityState windowVisibilityState = handlerWindow.helper;
                    windowVisibilityState.offsetX = motionEvent.getRawX();
                    windowVisibilityState.offsetY = motionEvent.getRawY();
                    // Threshold for the visibility check on moves: a fifth of dpi, so 96 px at dpi
                    // 480, with integer division dropping any fraction.
                    windowVisibilityState.lastMode = windowVisibilityState.window.settings.dpi / 5;
                    windowVisibilityState.setActive(true);
                    TouchPassThrough pressTracker = handlerWindow.observer;
                    pressTracker.passedOn = false;
                    // obtain makes a copy of the down event that outlives the framework's
                    // recycling. firstMove is cleared so that the first move of this gesture is captured
                    // again.
                    pressTracker.downEvent = MotionEvent.obtain(motionEvent);
                    pressTracker.firstMove = null;
                    // setHandlerTouched(true) pairs with the false on up and cancel.
                    // gestureListener fires 200 ms after down, or 400 ms when the flags equal the
                    // same exact value tested in the detector, unless an up or cancel removes it
                    // first. hideTimer fires after 3000 ms under the same rule.
                    handlerWindow.setHandlerTouched(true);
                    handlerWindow.handler.removeCallbacks(handlerWindow.gestureListener);
                    boolean z6 = motionEvent.getFlags() == 134217728;
                    handlerWindow.handler.postDelayed(handlerWindow.gestureListener, z6 ? 400L : 200L);
                    handlerWindow.handler.removeCallbacks(handlerWindow.hideTimer);
                    handlerWindow.handler.postDelayed(handlerWindow.hideTimer, 3000L);
                } else if (action == 1) {
                    PrivoRaDetector privoRaDetector2 = handlerWindow.swipeHelper;
                    // The up injects a tap only if no gesture started, shouldCancelGesture is
                    // false and the touch lasted under 200 ms. Both timers are dropped whether or
                    // not a tap was injected.
                    if (!privoRaDetector2.gestureStarted && !privoRaDetector2.shouldCancelGesture() && motionEvent.getEventTime() - motionEvent.getDownTime() < 200L) {
                        handlerWindow.observer.injectTap(motionEvent);
                    }
                    Handler handler4 = handlerWindow.handler;
                    handler4.removeCallbacks(handlerWindow.gestureListener);
                    handler4.removeCallbacks(handlerWindow.hideTimer);
                    handlerWindow.setHandlerTouched(false);
                } else if (action == 2) {
                    TouchPassThrough pressTracker2 = handlerWindow.observer;
                    if (pressTracker2.firstMove == null) {
                        pressTracker2.firstMove = MotionEvent.obtain(motionEvent);
                    }
                    PrivoRaDetector privoRaDetector3 = handlerWindow.swipeHelper;
                    // The visibility check runs while the detector has not started a gesture or
                    // has cancelled it. windowVisibilityState.pendingState, a different field from
                    // the handle index, holds the straight-line distance from down. Once that
                    // distance passes lastMode, the side check and the scroll check apply on every
                    // such move.
                    if (!privoRaDetector3.gestureStarted || privoRaDetector3.gestureCancelled) {
                        WindowVisibilityState windowVisibilityState = handlerWindow.helper;
                        int i12 = (int) motionEvent.getRawX();
                        windowVisibilityState.pendingState = (int) Math.hypot(Math.abs(windowVisibilityState.offsetX - motionEvent.getRawX()), Math.abs(windowVisibilityState.offsetY - motionEvent.getRawY()));
                        if (windowVisibilityState.pendingState > windowVisibilityState.lastMode) {
                            int i13 = windowVisibilityState.window.side;
                            // Side 1 moving to or left of the down x, or side 2 moving to or right
                            // of it, deactivates the state. Example: side 2, down x 1000, and a
                            // move to x 1050 that is 100 px away with threshold 96 deactivates it.
                            if ((i13 == 1 && i12 <= windowVisibilityState.offsetX) || (i13 == 2 && i12 >= windowVisibilityState.offsetX)) {
                                Log.i("SGPHandlerWindow", "Detecting wrong direction");
                                windowVisibilityState.setActive(false);
                            }
                            int i14 = windowVisibilityState.window.swipeHelper.touchedGestureType;
                            // Types 8 and 1 count as scroll and deactivate the state. If no
                            // gesture started, the cancel animation plays on the window's
                            // callback, and a move within 200 ms of down injects a tap.
                            if (i14 == 8 || i14 == 1) {
                                Log.i("SGPHandlerWindow", "Detecting scroll");
                                windowVisibilityState.setActive(false);
                                HandlerWindow handlerWindow9 = windowVisibilityState.window;
                                if (!handlerWindow9.swipeHelper.gestureStarted) {
                                    SwipeElveBex swipeElveBex8 = handlerWindow9.callback;
                                    if (swipeElveBex8 != null) {
                                        swipeElveBex8.showCancelAnimation();
                                    }
                                    if (motionEvent.getEventTime() - motionEvent.getDownTime() < 200L) {
                                        windowVisibilityState.window.observer.injectTap(motionEvent);
                                    }
                                }
                            }
                        }
                    }
                } else if (action == 3) {
                    // Cancel drops both timers and clears the touched flag like up does, but never
                    // injects a tap.
                    Handler handler5 = handlerWindow.handler;
                    handler5.removeCallbacks(handlerWindow.gestureListener);
                    handler5.removeCallbacks(handlerWindow.hideTimer);
                    handlerWindow.setHandlerTouched(false);
                }
                // Every event that passed the lock and S-pen check is consumed, including
                // secondary-pointer actions that no branch handles.
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches by kind. Kinds 0 to 4 always return false, so the view's own handling also runs.
     * Kind 5 consumes every non-null event and kind 6 returns the edge handle's result. The
     * default kind consumes events while the panel animates and on outside touches.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.kind) {
            case 0:
                if (motionEvent != null && view != null) {
                    int action = motionEvent.getAction();
                    // Only up and cancel matter here: releasing a volume up or down item removes
                    // the window's pending timeoutRunnable. The view's tag must be a TeltaBexItem,
                    // and a null tag is skipped.
                    if (action == 1 || action == 3) {
                        TeltaBexPresenter presenter = ((TeltaBexAdapter) this.target).callback;
                        Log.i("SGPTeltaBexWindow", "onItemTouchUp() ");
                        TeltaBexItem teltaBexItem = (TeltaBexItem) view.getTag();
                        if (teltaBexItem != null) {
                            String str = teltaBexItem.key;
                            if ("key_volumeup".equals(str) || "key_volumedn".equals(str)) {
                                TeltaBexWindow teltaBexWindow = presenter.window;
                                teltaBexWindow.handler.removeCallbacks(teltaBexWindow.timeoutRunnable);
                            }
                        }
                    }
                }
                return false;
            case 1: {
                SGPContextMenuView menuView = ((ContextMenuAdapter) this.target).menuView;
                if (view != null && motionEvent != null) {
                    int action = motionEvent.getAction();
                    // longClicked is cleared on down, so a release before the long press sends no
                    // key-up.
                    if (action == 0) {
                        menuView.window.longClicked = false;
                    } else if (action == 1 || action == 3) {
                        ContextMenuWindow contextMenuWindow = menuView.window;
                        PrivoRaUtils utils = contextMenuWindow.utils;
                        Log.d("e", "onTouchCanceled()");
                        contextMenuWindow.handler.removeCallbacks(contextMenuWindow.pendingAction);
                        if (contextMenuWindow.longClicked) {
                            // releases the key and any held modifier keys
                            utils.sendKeyEvent(contextMenuWindow.selectedItem.keyCode, 1, 0, contextMenuWindow.pendingKeyCode);
                            // Modifier key-ups follow the main key in the order shift, alt, ctrl,
                            // each sent only when the selected item has that modifier, and with
                            // the same second argument 1 as the main key.
                            if (contextMenuWindow.selectedItem.hasShift()) {
                                utils.sendKeyEvent(59, 1, 0, 0);
                            }
                            if (contextMenuWindow.selectedItem.hasAlt()) {
                                utils.sendKeyEvent(57, 1, 0, 0);
                            }
                            if (contextMenuWindow.selectedItem.hasCtrl()) {
                                utils.sendKeyEvent(113, 1, 0, 0);
                            }
                        }
                    }
                }
                return false;
            }
            case 2: {
                Log.d("SGPScreenMagnifierView", "onTouch() ev=" + motionEvent);
                int action = motionEvent.getAction();
                int rawX = (int) motionEvent.getRawX();
                int rawY = (int) motionEvent.getRawY();
                SGPScreenMagnifierView magnifierView = (SGPScreenMagnifierView) this.target;
                // The scale detector sees every event first, including the down that resets
                // panning below.
                magnifierView.scaleDetector.onTouchEvent(motionEvent);
                if (action == 0) {
                    magnifierView.scaleActive = false;
                    magnifierView.startX = rawX;
                    magnifierView.startY = rawY;
                } else if (action == 2 && (Math.hypot(rawX - magnifierView.startX, rawY - magnifierView.startY) > magnifierView.touchSlop || magnifierView.scaleActive)) {
                    DelegateAdapter callback = magnifierView.magnifier;
                    int dx = magnifierView.startX - rawX;
                    int dy = magnifierView.startY - rawY;
                    Log.d("SGPScreenMagnifierWindow", "onTouchMove() dx=" + dx + ", dy=" + dy);
                    ((MagnifierWindow) callback.target).pan(dx, dy);
                    magnifierView.startX = rawX;
                    magnifierView.startY = rawY;
                    magnifierView.scaleActive = true;
                }
                return false;
            }
            case 3: {
                CyneVikController cyneVikController = (CyneVikController) this.target;
                // touch outside the window hides it unless an injected gesture is running
                if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE && !cyneVikController.busy && (motionEvent.getFlags() & 0x20000000) == 0) {
                    cyneVikController.removeView();
                }
                return false;
            }
            case 4: {
                int action = motionEvent.getAction();
                // Raw coordinates are cast to int before widening back to float, so sub-pixel
                // parts are dropped here and for the pointer below.
                float rawX = (int) motionEvent.getRawX();
                float rawY = (int) motionEvent.getRawY();
                CyneVikPadController handle = (CyneVikPadController) this.target;
                int touchSlop = handle.touchSlop;
                int handleSize = handle.moveAreaSize;
                WindowManager.LayoutParams layoutParams = handle.padLayoutParams;
                CyneVikController controller = handle.controller;
                // While the pointer window is shown, every pad event also drives the pointer. The
                // velocity tracker is created on demand and released on up and cancel.
                if (controller.viewShown) {
                    int pointerSize = controller.pointerSize;
                    View pointerView = controller.pointerView;
                    int pointerAction = motionEvent.getAction();
                    float pointerX = (int) motionEvent.getRawX();
                    float pointerY = (int) motionEvent.getRawY();
                    if (controller.velocityTracker == null) {
                        controller.velocityTracker = VelocityTracker.obtain();
                    }
                    controller.velocityTracker.addMovement(motionEvent);
                    if (pointerAction == 0) {
                        controller.lastTouchX = pointerX;
                        controller.touchX = pointerX;
                        controller.lastTouchY = pointerY;
                        controller.touchY = pointerY;
                        controller.hideArrows();
                    } else if (pointerAction == 1) {
                        controller.hideArrows();
                        controller.velocityTracker.recycle();
                        controller.velocityTracker = null;
                    } else if (pointerAction == 2) {
                        float viewX = pointerView.getX();
                        float viewY = pointerView.getY();
                        // Velocity is in pixels per second, taking the larger of the two axis
                        // speeds.
                        controller.velocityTracker.computeCurrentVelocity(1000);
                        int velocity = Math.max((int) Math.abs(controller.velocityTracker.getXVelocity()),
                                (int) Math.abs(controller.velocityTracker.getYVelocity()));
                        boolean fastMode = controller.expanded;
                        // pointer acceleration grows with the logarithm of the finger speed
                        double logScale = Math.log(velocity) / (fastMode ? 1.5F : 2.0F);
                        // Fingers slower than 30 px/s use 1.5, which also avoids log(0). Faster
                        // ones use log(velocity) divided by 2, or by 1.5 when expanded, capped at
                        // 5 or 7. The result is scaled by stepSize / 100 + 0.5 and floored at 1.
                        // Example: 1000 px/s, not expanded, stepSize 50 gives ln 1000 / 2 = 3.45,
                        // times 1.0.
                        double scale = Math.max(Math.min(velocity < 30 ? 1.5 : logScale, fastMode ? 7.0 : 5.0)
                                * (controller.stepSize / 100.0F + 0.5F), 1.0);
                        float dx = pointerX - controller.lastTouchX;
                        float newY = (float) ((pointerY - controller.lastTouchY) * scale + viewY);
                        // Horizontally the pointer may overhang each screen edge by a third of its
                        // size; vertically it stays fully on screen. Example: pointerSize 90 and
                        // screenWidth 1080 keep x between -30 and 1020.
                        float clampedX = Math.min(Math.max((float) (dx * scale + viewX), -pointerSize / 3.0F),
                                pointerSize / 3.0F + (controller.screenWidth - pointerSize));
                        float clampedY = Math.min(Math.max(newY, 0.0F), controller.screenHeight - pointerSize);
                        ImageView trailView3 = controller.arrowBottom;
                        ImageView trailView2 = controller.arrowRight;
                        ImageView trailView1 = controller.arrowLeft;
                        // pendingViews gains the pointer's position before each move. Once it
                        // holds more than three points, the three most recent earlier positions
                        // are shown as a trail, newest on arrowLeft, then arrowRight, then
                        // arrowBottom.
                        ArrayList list = controller.pendingViews;
                        int size = list.size();
                        if (size > 3) {
                            Point point = (Point) list.get(size - 1);
                            trailView1.setX(point.x);
                            trailView1.setY(point.y);
                            Point point1 = (Point) list.get(size - 2);
                            trailView2.setX(point1.x);
                            trailView2.setY(point1.y);
                            Point point2 = (Point) list.get(size - 3);
                            trailView3.setX(point2.x);
                            trailView3.setY(point2.y);
                            trailView1.setVisibility(View.VISIBLE);
                            trailView2.setVisibility(View.VISIBLE);
                            trailView3.setVisibility(View.VISIBLE);
                        }
                        list.add(new Point((int) pointerView.getX(), (int) pointerView.getY()));
                        pointerView.setX(clampedX);
                        pointerView.setY(clampedY);
                        // The hide timer restarts on each pointer move, and lastTouchX and
                        // lastTouchY advance so the next move uses only its own step.
                        controller.resetHideTimer();
                        controller.lastTouchX = pointerX;
                        controller.lastTouchY = pointerY;
                    } else if (pointerAction == 3) {
                        controller.hideArrows();
                        controller.velocityTracker.recycle();
                        controller.velocityTracker = null;
                    }
                }
                // Down resets all pad tracking, and animating records whether the pointer was
                // already shown when this touch began.
                if (action == 0) {
                    handle.touchX = handle.startX = rawX;
                    handle.startY = rawY;
                    handle.touchY = rawY;
                    handle.animating = controller.viewShown;
                    handle.downEvent = MotionEvent.obtain(motionEvent);
                    handle.lastEvent = null;
                    handle.moveEvent = null;
                    handle.positioned = false;
                    handle.moved = false;
                    handle.dragging = false;
                } else if (action == 1) {
                    // Releasing snaps the shown pointer window to the handle's final position.
                    if (controller.viewShown) {
                        controller.layoutViews(layoutParams.x, layoutParams.y, true);
                    }
                    CyneVikPadController.setDefaultPosition(handle);
                    // lastEvent is copied only if it is still null after the position is saved.
                    if (handle.lastEvent == null) {
                        handle.lastEvent = MotionEvent.obtain(motionEvent);
                    }
                } else if (action == 2) {
                    // positioned moves the pad itself within its edge bounds, and dragging moves
                    // it freely but fully on screen. Otherwise the move may start showing the
                    // pointer window. In both moving branches y stays between a quarter of the
                    // screen height and the screen height minus handleSize.
                    if (handle.positioned) {
                        float x = layoutParams.x;
                        int newX = (int) (rawX - handle.touchX + x);
                        layoutParams.x = newX;
                        if (handle.isLeft) {
                            // The left handle may slide off screen until only snapDistance remains,
                            // and may move inward by at most a third of its size. The right handle
                            // mirrors this. Math.min is applied last, so it wins if the two bounds
                            // cross.
                            layoutParams.x = Math.max(newX, -handleSize + handle.snapDistance);
                            // Example: handleSize 150 and snapDistance 30 keep a left handle's x
                            // between -120 and 50. On the right, with screenWidth 1080, x stays
                            // between 880 and 1050.
                            layoutParams.x = Math.min(layoutParams.x, handleSize / 3);
                        } else {
                            layoutParams.x = Math.max(newX, handle.screenWidth - handleSize - handleSize / 3);
                            layoutParams.x = Math.min(layoutParams.x, handle.screenWidth - handle.snapDistance);
                        }
                        float y = layoutParams.y;
                        layoutParams.y = (int) (rawY - handle.touchY + y);
                        layoutParams.y = Math.max(layoutParams.y, handle.screenHeight / 4);
                        layoutParams.y = Math.min(layoutParams.y, handle.screenHeight - handleSize);
                        handle.updateViewLayout();
                    } else if (handle.dragging) {
                        float x = layoutParams.x;
                        int newX = layoutParams.x = (int) (rawX - handle.touchX + x);
                        float y = layoutParams.y;
                        layoutParams.y = (int) (rawY - handle.touchY + y);
                        // Dragging keeps the pad entirely on screen horizontally, for example
                        // between 0 and 930 for screenWidth 1080 and handleSize 150.
                        layoutParams.x = Math.max(newX, 0);
                        layoutParams.x = Math.min(layoutParams.x, handle.screenWidth - handleSize);
                        layoutParams.y = Math.max(layoutParams.y, handle.screenHeight / 4);
                        layoutParams.y = Math.min(layoutParams.y, handle.screenHeight - handleSize);
                        handle.updateViewLayout();
                    } else {
                        double hypot = Math.hypot(handle.startX - rawX, handle.startY - rawY);
                        // The pointer window takes over only past three times touchSlop, for
                        // example 24 px at touchSlop 8, and only when the pad has a positive
                        // height. moved is set earlier, past touchSlop alone.
                        if (layoutParams.height > 0 && hypot > touchSlop * 3) {
                            boolean movedDown = rawY > handle.startY + touchSlop;
                            int handlePosition = handle.side;
                            // positionFlipped is set from this only when the window is first
                            // shown. It is true when the finger did not move more than touchSlop
                            // below the start.
                            boolean aboveHandle = !movedDown;
                            WindowManager.LayoutParams windowParams = controller.layoutParams;
                            PrivoRaUtils utils = controller.injector;
                            View rootView = controller.assistView;
                            // First show captures the screen size, sizes the window to cover it,
                            // hides the handle view and makes the root view transparent before it
                            // is attached. CyneVikPointerTask kind 3 is posted afterwards. busy is
                            // cleared, so an outside touch can again remove the view.
                            if (!controller.viewShown) {
                                int screenWidth = controller.screenWidth = utils.screenWidth;
                                int screenHeight = controller.screenHeight = utils.screenHeight;
                                controller.positionFlipped = aboveHandle;
                                controller.leftHanded = handlePosition == 1;
                                controller.lastTouchX = rawX;
                                controller.touchX = rawX;
                                controller.lastTouchY = rawY;
                                controller.touchY = rawY;
                                controller.busy = false;
                                windowParams.width = screenWidth;
                                windowParams.height = screenHeight;
                                controller.handleView.setVisibility(View.INVISIBLE);
                                rootView.setAlpha(0.0F);
                                Object[] args = new Object[1];
                                ViewTreeObserverHolder holder = ViewTreeObserverHolder.getInstance();
                                ViewTreeObserver viewTreeObserver = rootView.getViewTreeObserver();
                                try {
                                    // The insets listener interface is looked up by name and
                                    // registered by reflection through the holder. If the class is
                                    // not found, the error is printed and showing continues
                                    // without the listener.
                                    Class[] parameterTypes = {Class.forName("android.view.ViewTreeObserver$OnComputeInternalInsetsListener")};
                                    holder.state = controller.animator;
                                    args[0] = holder.panelRegionListener;
                                    holder.invokeInstanceMethod(viewTreeObserver, "addOnComputeInternalInsetsListener", parameterTypes, args);
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                }
                                // viewAttached stops a second addView of the same root. If addView
                                // throws, the flag stays false, so a later show tries again.
                                if (!controller.viewAttached) {
                                    try {
                                        rootView.setVisibility(View.VISIBLE);
                                        controller.windowManager.addView(rootView, windowParams);
                                        controller.viewAttached = true;
                                    } catch (Exception e) {
                                        Log.d("SGPCyneVikController",
                                                "Exception inside addView() e=" + e);
                                    }
                                }
                                controller.handler.post(new CyneVikPointerTask(controller, 3));
                                controller.viewShown = true;
                                controller.resetHideTimer();
                                Log.d("SGPCyneVikController",
                                        "showWindow() mHandlePos=" + LogUtils.handlePositionName(handlePosition) + ", x=" + controller.touchX + ", y="
                                        + controller.touchY);
                            }
                            // The pointer layout follows the pad on every such move with false,
                            // while the up uses true.
                            controller.layoutViews(layoutParams.x, layoutParams.y, false);
                            handle.moveHandle.setX(0.0F);
                            handle.dragging = true;
                        }
                        if (hypot > touchSlop) {
                            handle.moved = true;
                        }
                    }
                    // Only the first move is copied, while touchX and touchY advance on every move.
                    if (handle.moveEvent == null) {
                        handle.moveEvent = MotionEvent.obtain(motionEvent);
                    }
                    // Because these advance on every move, the positioned and dragging branches
                    // add only the step since the previous event to the layout position.
                    handle.touchX = rawX;
                    handle.touchY = rawY;
                } else if (action == 3) {
                    // Cancel restores the default position like up, but does not re-layout the
                    // pointer or copy lastEvent.
                    CyneVikPadController.setDefaultPosition(handle);
                }
                return false;
            }
            case 5: {
                // spareInt1 and spareInt2 hold the previous raw point. Each move computes its
                // slope from that previous point, not the current one, then stores the current
                // point for the next move.
                SGPAngleSettingView angleView = (SGPAngleSettingView) this.target;
                if (motionEvent == null) {
                    return false;
                }
                int action = motionEvent.getAction();
                int rawX = (int) motionEvent.getRawX();
                int rawY = (int) motionEvent.getRawY();
                if (action == 0) {
                    angleView.spareInt1 = rawX;
                    angleView.spareInt2 = rawY;
                    return true;
                }
                // The slope is height above the vertical center over distance from the handle's
                // screen edge. Example: screenHeight 2000 and a left-side previous point (100,
                // 400) give (1000 - 400) / 100 = 6.0. handle1's range of 3.732 to 11.43 keeps that
                // value, but handle2 would clamp it to 2.747.
                if (action == 2) {
                    boolean isLeft = angleView.leftSide;
                    int edgeX = 0;
                    if (!isLeft) {
                        edgeX = angleView.screenWidth;
                    }
                    int centerY = angleView.screenHeight / 2;
                    float dy;
                    int dx;
                    if (isLeft) {
                        dy = centerY - angleView.spareInt2;
                        dx = angleView.spareInt1 - edgeX;
                    } else {
                        dy = centerY - angleView.spareInt2;
                        dx = angleView.screenWidth - angleView.spareInt1;
                    }
                    // dy is a float, so a previous x exactly on the edge divides by zero into an
                    // infinity rather than throwing. When dy is nonzero, the clamps turn that
                    // infinity into one bound of the range.
                    float slope = dy / dx;
                    // Each handle id has its own range, positive for handle1 and handle2 and
                    // negative for handle3 and handle4. Any other id leaves the angles unchanged
                    // but still stores the point and redraws.
                    switch (view.getId()) {
                        case R.id.handle1:
                            angleView.selectedHandle = R.id.handle1;
                            angleView.angle1 = Math.max(3.732F, Math.min(11.43F, slope));
                            break;
                        case R.id.handle2:
                            angleView.selectedHandle = R.id.handle2;
                            angleView.angle2 = Math.max(0.087F, Math.min(2.747F, slope));
                            break;
                        case R.id.handle3:
                            angleView.selectedHandle = R.id.handle3;
                            angleView.angle3 = Math.max(-2.747F, Math.min(-0.087F, slope));
                            break;
                        case R.id.handle4:
                            angleView.selectedHandle = R.id.handle4;
                            angleView.angle4 = Math.max(-11.43F, Math.min(-3.732F, slope));
                            break;
                        default:
                            break;
                    }
                    angleView.spareInt1 = rawX;
                    angleView.spareInt2 = rawY;
                    angleView.invalidate();
                    return true;
                }
                // Up and cancel log the four angles in degrees and save them. Every non-null event
                // is consumed, including actions not handled here.
                if (action == 1 || action == 3) {
                    Log.i("SGPAngleSettingView",
                            "mAngle1=" + SGPAngleSettingView.toDegrees(angleView.angle1) + ", mAngle2="
                            + SGPAngleSettingView.toDegrees(angleView.angle2) + ", mAngle3=" + SGPAngleSettingView.toDegrees(angleView.angle3)
                            + ", mAngle4=" + SGPAngleSettingView.toDegrees(angleView.angle4));
                    angleView.saveAngles();
                    angleView.invalidate();
                }
                return true;
            }
            case 6:
                return handleHandlerTouch(view, motionEvent);
            default: {
                // While the panel animates, events are consumed and ignored. The view's tag must
                // be a String or null.
                SoftkeyPanel softkeyPanel = (SoftkeyPanel) this.target;
                PrivoRaUtils privoRaUtils = softkeyPanel.settings;
                if (motionEvent != null && view != null) {
                    if (softkeyPanel.animating) {
                        return true;
                    }
                    String str2 = (String) view.getTag();
                    float rawY = motionEvent.getRawY();
                    int action2 = motionEvent.getAction();
                    // Down restarts the 2000 ms hide timer and clears pressed, so each drag must
                    // earn it again by moving past the touch slop.
                    if (action2 == 0) {
                        softkeyPanel.dragging = false;
                        SoftkeyPanel.updateHideTimer(softkeyPanel, 2000L);
                        softkeyPanel.startY = rawY;
                        softkeyPanel.pressed = false;
                    } else if (action2 == 1 || action2 == 3) {
                        // Up and cancel remove timerRunnable; pressed stays as it was until the
                        // next down.
                        softkeyPanel.handler.removeCallbacks(softkeyPanel.timerRunnable);
                    } else if (action2 == 2) {
                        if (softkeyPanel.pressed) {
                            // startX here holds the raw y of the previous move, set at the end of
                            // every move, so i is the vertical step of this move.
                            int i = (int) (rawY - softkeyPanel.startX);
                            if (i != 0) {
                                int i2 = privoRaUtils.statusBarHeight;
                                int i3 = privoRaUtils.screenHeight;
                                WindowManager.LayoutParams layoutParams = softkeyPanel.layoutParams;
                                int i4 = layoutParams.y;
                                int i5 = layoutParams.y + i;
                                layoutParams.y = i5;
                                // y is kept between half the status bar height and the screen
                                // height minus the panel height minus that half. Example:
                                // statusBarHeight 80, screenHeight 2400 and height 600 allow 40 to
                                // 1760.
                                int i6 = i2 / 2;
                                layoutParams.y = Math.max(i6, i5);
                                WindowManager.LayoutParams layoutParams2 = softkeyPanel.layoutParams;
                                layoutParams2.y = Math.min((i3 - layoutParams2.height) - i6, layoutParams2.y);
                                WindowManager.LayoutParams layoutParams3 = softkeyPanel.layoutParams;
                                int i7 = layoutParams3.y;
                                // The window is only updated when the clamped y actually changed,
                                // and touchPoint.y follows the panel's vertical center. A failing
                                // setAttributes is logged, and the new y stays in layoutParams.
                                if (i4 != i7) {
                                    softkeyPanel.touchPoint.y = (layoutParams3.height / 2) + i7;
                                    try {
                                        softkeyPanel.window.setAttributes(layoutParams3);
                                    } catch (Exception e) {
                                        Log.d("i", "exception on adjustWindowLayout() e=" + e);
                                    }
                                }
                            }
                        } else if ("key_toggle".equals(str2) && Math.abs(rawY - softkeyPanel.startY) > ((float) privoRaUtils.getTouchSlop())) {
                            softkeyPanel.pressed = true;
                        }
                        softkeyPanel.startX = rawY;
                    } else if (action2 == 4) {
                        // An outside touch restarts the hide timer with no delay and is consumed.
                        SoftkeyPanel.updateHideTimer(softkeyPanel, 0L);
                        return true;
                    }
                }
                return false;
            }
        }
    }
}
