/*
 * Fans each raw touch event out to the floating windows held by the service, and forwards action
 * clicks and swipe gestures to it. deliverTouch checks each window in a fixed order, and each
 * check is independent, so one event can act on several windows and none of them consumes it. Most
 * windows close on a tap in the screen-edge strip or outside their content, or on ACTION_CANCEL.
 * They record where the first ACTION_MOVE landed, and a negative stored coordinate means no start
 * has been recorded yet. The quick-action list, the screen-move window and the magnifier go
 * further: they enlarge list items, drag a shifted screen image that ends in an injected swipe or
 * tap, or pan. All state lives in fields of the window and view objects read through the service.
 */
package app.gesture.controller;

import app.teltabex.TeltaBexItem;
import app.teltabex.TeltaBexWindow;
import app.teltabex.ViewTask;
import app.gesture.splitscreen.PrivoRaUtils;
import app.gesture.splitscreen.SwipeEventTask;
import app.gesture.splitscreen.SwipeStepTask;
import app.fentedor.FenteDorWindow;
import app.controlpanel.ControlPanelWindow;
import app.ui.LogUtils;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.tornetra.R;
import com.samsung.android.tornetra.controlpanel.SGPControlPanelView;
import com.samsung.android.tornetra.teltabex.SGPTeltaBexView;
import com.samsung.android.tornetra.miniaction.SGPScreenMoveView;
import com.samsung.android.tornetra.fentedor.SGPFenteDorView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;

import cynevik.ContextMenuWindow;
import cynevik.MagnifierWindow;
import cynevik.MoveHideRunnable;
import cynevik.OverlayWindow;
import cynevik.ScreenMoveWindow;
import cynevik.CyneVikController;
import cynevik.CyneVikPadController;

/**
 * Holds no state of its own beyond the service reference, so every decision below comes from the
 * window objects the service exposes at the moment of the call.
 */
public final class GestureController {
  /**
   * Entry point for every window lookup in deliverTouch and for runAction and performSwipeAction.
   * It is set once in the constructor and never replaced.
   */
  public final PrivoRaController service;

  public GestureController(PrivoRaController service) {
    this.service = service;
  }

  /**
   * Passes the action and direction to runAction with a fixed 2 as the third argument. Any
   * exception is logged and swallowed, so a failing action never reaches the caller.
   */
  public void onActionClicked(String action, int direction, Point p1, Point p2) {
    android.util.Log.i("SGPController", "onActionClicked() action=" + action + ", pos=" + LogUtils.positionToString(direction));
    try {
      service.runAction(action, direction, 2, p1, p2);
    } catch (java.lang.Exception e) {
      android.util.Log.e("SGPController", "onActionClicked() failed e=" + e);
    }
  }

  /**
   * Handles a long swipe gesture.
   */
  public void onLongSwipeGesture(int gestureType, int direction, int flag, Point p1, Point p2) {
    // Delegates to the static performSwipeAction with the service as its first argument. A false
    // result is only logged, and an exception is logged with its stack trace, so the gesture
    // source never sees a failure.
    android.util.Log.i("SGPController", "onLongSwipeGesture() type=" + LogUtils.swipeTypeToString(flag));
    try {
      boolean handle = PrivoRaController.performSwipeAction(service, gestureType, direction, flag, p1, p2);
      if (!handle) {
        android.util.Log.i("SGPController", "performSwipeAction() return false");
      }
    } catch (java.lang.Exception e) {
      android.util.Log.e("SGPController", "exception on onLongSwipeGesture() e=" + e);
      e.printStackTrace();
    }
  }

  /**
   * Same delegation as the long swipe, but it writes no log line before the call. It handles a
   * false return and exceptions the same way.
   */
  public void onShortSwipeGesture(int gestureType, int direction, int flag, Point p1, Point p2) {
    try {
      boolean handle = PrivoRaController.performSwipeAction(service, gestureType, direction, flag, p1, p2);
      if (!handle) {
        android.util.Log.i("SGPController", "performSwipeAction() return false");
      }
    } catch (java.lang.Exception e) {
      android.util.Log.e("SGPController", "exception on onShortSwipeGesture() e=" + e);
      e.printStackTrace();
    }
  }

  /**
   * Raw screen coordinates (getRawX/getRawY) are used throughout because they are compared against
   * global visible rectangles and full screen sizes, not against view-local bounds.
   */
  public void deliverTouch(MotionEvent ev) {

    FenteDorWindow taskWindow = service.fenteDorWindow;
    // The first window reacts only to DOWN, MOVE and CANCEL, so an ACTION_UP leaves it untouched.
    if (taskWindow != null && taskWindow.isShowing) {

      boolean isShowing = taskWindow.isShowing;
      SGPFenteDorView fenteDorView = taskWindow.fenteDorView;

      if (isShowing) {
        switch (ev.getAction()) {
          case MotionEvent.ACTION_DOWN: {
            int x = (int) ev.getRawX();
            int y = (int) ev.getRawY();
            boolean hide = false;
            PrivoRaUtils mUtils = taskWindow.settings;
            // The handle width defines a strip along both screen edges. For example, with a screen
            // width of 1080 and a handle width of 40, a touch at x < 40 or x > 1040 closes the
            // window.
            int touchSlop = mUtils.getHandleMinWidth();
            if (x < touchSlop || x > mUtils.screenWidth - touchSlop) {
              hide = true;
            }
            // While the view's dialog is up, edge taps do not close the window, so the dialog is
            // not torn away from under the user.
            if (hide && !fenteDorView.dialogShowing) {
               taskWindow.hideWindowAnimated();
            }
            break;
          }
          case MotionEvent.ACTION_MOVE: {
            int x = (int) ev.getRawX();
            int y = (int) ev.getRawY();
            // Only the first move after the stored value goes negative is recorded. Later moves
            // keep the original touch-down point.
            if (taskWindow.touchDownX < 0) {
              taskWindow.touchDownX = x;
              taskWindow.touchDownY = y;
              android.util.Log.d("SGPFenteDorWindow", "ACTION_MOVE. x=" + taskWindow.touchDownX + ", y=" + taskWindow.touchDownY);
            }
            break;
          }
          case MotionEvent.ACTION_CANCEL: {
            // A cancelled gesture closes the window too, unless a dialog is showing.
            if (!fenteDorView.dialogShowing) {
               taskWindow.hideWindowAnimated();
            }
            break;
          }
        }
      }
    }

    ControlPanelWindow controlPanelWindow = service.controlPanelWindow;
    if (controlPanelWindow != null && controlPanelWindow.showing) {
      boolean isShowing = controlPanelWindow.showing;
      if (isShowing) {
        final int action = ev.getAction();
        switch (action) {
          case MotionEvent.ACTION_DOWN: {
            int x = (int) ev.getRawX();
            int y = (int) ev.getRawY();
            SGPControlPanelView controlPanelView = controlPanelWindow.view;

            // The container's global visible rectangle shares a coordinate space with the raw
            // touch point, so the containment test is direct. A touch inside is left for the
            // panel's own views.
            Rect teltaBexViewRect = new Rect();
            controlPanelView.controllerContainer.getGlobalVisibleRect(teltaBexViewRect);
            boolean insideTeltaBex = teltaBexViewRect.contains(x, y);

            if (!insideTeltaBex) {
              controlPanelWindow.hideWindowAnim();
            }

            break;
          }
          case MotionEvent.ACTION_MOVE: {
            int x = (int) ev.getRawX();
            int y = (int) ev.getRawY();
            // The panel records its first move point the same way as the previous window, using
            // the negative-means-unset rule.
            if (controlPanelWindow.touchX < 0) {
              controlPanelWindow.touchX = x;
              controlPanelWindow.touchY = y;
              android.util.Log.d("SGPControlPanelWindow", "ACTION_MOVE. x=" + controlPanelWindow.touchX + ", y=" + controlPanelWindow.touchY);

            }
            break;
          }
          case MotionEvent.ACTION_CANCEL: {
            // Unlike the first window, the panel closes on cancel with no dialog check.
            controlPanelWindow.hideWindowAnim();
            break;
          }
        }
      }
    }

    OverlayWindow screenTimeoutWindow = service.screenTimeoutWindow;
    // This overlay only reacts to DOWN outside its root layout and to CANCEL. Moves are ignored
    // because it keeps no start point.
    if (screenTimeoutWindow != null && screenTimeoutWindow.showing) {
      boolean isShowing = screenTimeoutWindow.showing;
      if (isShowing) {
        final int action = ev.getAction();
        switch (action) {
          case MotionEvent.ACTION_DOWN: {
            int x = (int) ev.getRawX();
            int y = (int) ev.getRawY();

            Rect r = new Rect();
            screenTimeoutWindow.rootLayout.getGlobalVisibleRect(r);
            boolean inside = r.contains(x, y);

            if (!inside) {
              screenTimeoutWindow.hideWindowAnim();
            }

            break;
          }
          case MotionEvent.ACTION_CANCEL: {
            screenTimeoutWindow.hideWindowAnim();
            break;
          }
        }
      }
    }

    // This block has two stages. First, a hover stage tracks the finger over the quick-action
    // list. Then the DOWN/MOVE/CANCEL switch at the end runs for every event, whatever the hover
    // stage did.
    TeltaBexWindow teltaBexWindow = service.teltaBexWindow;
    if (teltaBexWindow != null && teltaBexWindow.showing) {
      boolean isShowing = teltaBexWindow.showing;
      if (isShowing) {
        SGPTeltaBexView teltaBexView = teltaBexWindow.containerView;
        final int action = ev.getAction();
        android.os.Handler handler = teltaBexView.handler;
        ViewTask hideRunnable = teltaBexView.hideRunnable;
        // The raw point is read once and shared by both stages, including the reference point
        // stored in the else branch below.
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        final android.view.View container = teltaBexView.masterContainer;

        // Hover tracking runs only when the container exists and no animation is running.
        // Otherwise the current point is stored as the reference that later moves are measured
        // against.
        if (container != null && !teltaBexView.isAnimating) {

          // Hover needs three conditions: the list view is not shown, quick-action mode is on, and
          // the recycler view is found inside the container.
          if (!teltaBexView.isListShown) {
            if (teltaBexView.isQuickAction) {
              RecyclerView recyclerView
                  = container.findViewById(R.id.container_recycler_view);
              if (recyclerView != null) {
                int recAction = ev.getAction();
                android.graphics.Rect recView = new android.graphics.Rect();
                recyclerView.getGlobalVisibleRect(recView);
                // findChildViewUnder expects coordinates in the recycler's own space, so the raw
                // point is shifted by the rectangle's origin. A touch at (250, 620) over a list
                // whose rectangle starts at (100, 500) is looked up at (150, 120).
                android.view.View child = recyclerView.findChildViewUnder(x - recView.left, y - recView.top);
                switch (recAction) {
                  case MotionEvent.ACTION_MOVE: {
                    // A new child is taken when the finger is over a child and either a different
                    // child is already enlarged, or nothing is enlarged and the finger is at least
                    // twice the touch slop from the stored reference point. With a slop of 8 and a
                    // reference of (300, 900), a finger at (300, 920) is 20 away, which is at
                    // least 16, so it qualifies.
                    boolean moveToDifferentChild = child != null
                        && ((teltaBexView.scaledView != null && teltaBexView.scaledView != child)
                        || (teltaBexView.scaledView == null && Math.hypot(teltaBexView.itemSpacing - x, teltaBexView.itemOffset - y) >= 2 * teltaBexView.settings.getTouchSlop()));

                    // When the finger leaves every child, the enlarged child shrinks back and the
                    // top area fades to alpha and scale 0. The top area stays VISIBLE, which is
                    // why the later branch restores its alpha when it is visible but below 1.
                    if (child == null) {
                      if (teltaBexView.scaledView != null) {
                        teltaBexView.scaledView.animate().cancel();
                        teltaBexView.scaledView.animate().scaleX(1f).scaleY(1f).setDuration(100).start();
                        teltaBexView.scaledView = null;

                        teltaBexView.topAreaContainer.animate().alpha(0f).scaleX(0f).scaleY(0f).setDuration(100).start();
                      }
                    } else if (moveToDifferentChild) {
                      // The cast assumes that every child's tag holds a TeltaBexItem. The item
                      // decides the preview icon and its tint below.
                      Object tag = child.getTag();
                      TeltaBexItem item = (TeltaBexItem) tag;
                      // remove last messages
                      handler.removeCallbacks(hideRunnable);

                      // The outer visibility check is repeated with a null and animation guard
                      // before the top area is positioned and shown for the first time.
                      if (teltaBexView.topAreaContainer.getVisibility() != android.view.View.VISIBLE) {

                        if (teltaBexView.topAreaContainer != null
                            && teltaBexView.topAreaContainer.getVisibility() != android.view.View.VISIBLE
                            && !teltaBexView.isAnimating) {

                          android.graphics.Rect r = new android.graphics.Rect();
                          teltaBexView.containerLayout.getGlobalVisibleRect(r);

                          // The popup padding is doubled and used as the gap between the list
                          // rectangle and the top area.
                          int listWidth = teltaBexView.settings.getTeltaBexPopupPadding();

                          // The top area starts from alpha and scale 0 but VISIBLE, so the
                          // animation below grows it from nothing to full size.
                          teltaBexView.topAreaContainer.setAlpha(0);
                          teltaBexView.topAreaContainer.setScaleX(0);
                          teltaBexView.topAreaContainer.setScaleY(0);
                          teltaBexView.topAreaContainer.setVisibility(android.view.View.VISIBLE);

                          float posX;
                          float posY;

                          // In landscape phone mode the top area sits beside the list, to the
                          // right when listPosition is 1 and to the left otherwise, and is centred
                          // vertically. With r.top 200, r.height 600 and a top area 100 high, posY
                          // is 200 + 250 = 450.
                          if (teltaBexView.settings.isLandscape() && teltaBexView.settings.isPhoneMode()) {
                            if (teltaBexView.listPosition == 1) {
                              posX = r.right + listWidth * 2;
                            } else {
                              posX = r.left - teltaBexView.topAreaContainer.getWidth() - listWidth * 2;
                            }
                            posY = r.top + (r.height() - teltaBexView.topAreaContainer.getHeight()) / 2;
                          } else {
                            // Otherwise it is centred above the list. With r.left 0, a list width
                            // of 1000 and a top area 200 wide, posX is 400. With r.top 1500, a top
                            // area 100 high and a padding of 10, posY is 1500 - 100 - 20 = 1380.
                            posX = r.left + (r.width() - teltaBexView.topAreaContainer.getWidth()) / 2;
                            posY = r.top - teltaBexView.topAreaContainer.getHeight() - listWidth * 2;
                          }

                          teltaBexView.topAreaContainer.setX(posX);
                          teltaBexView.topAreaContainer.setY(posY);

                          android.util.Log.i("SGPTeltaBexView", "showTopArea() posX=" + posX + ", posY=" + posY
                              + ", r=" + r + ", mContainer=" + teltaBexView.masterContainer);

                          long aniDuration = 200;
                          // The animation built by ViewUtils.animateLayout with targets of 1f runs
                          // for 200 ms and brings the freshly placed area into view.
                          ViewUtils.runAnimation(
                              ViewUtils.animateLayout(teltaBexView.topAreaContainer, 1f, 1f, 1f), aniDuration);
                        }
                      } else {
                        if (teltaBexView.topAreaContainer.getVisibility() == android.view.View.VISIBLE) {
                          // This restores an area that was faded out when the finger left all
                          // children, animating alpha and scale back to 1 over 100 ms without
                          // moving it.
                          if (teltaBexView.topAreaContainer.getAlpha() < 1f) {
                            long aniDuration = 100;
                            teltaBexView.topAreaContainer.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(aniDuration).start();
                          }
                        }
                      }

                      if (teltaBexView.scaledView != null) {
                        // shrink the previously enlarged one back to normal
                        teltaBexView.scaledView.animate().cancel();
                        teltaBexView.scaledView.animate().scaleX(1f).scaleY(1f).setDuration(100).start();
                      }

                      // enlarge the new one
                      child.animate().cancel();
                      child.animate().scaleX(1.3f).scaleY(1.3f).setDuration(100).start();
                      // scaledView remembers the enlarged child. Later moves compare against it to
                      // detect a change, and ACTION_UP reads its tag to decide which item to
                      // click.
                      teltaBexView.scaledView = child;

                      // Only items of type 4 get a white tint on the preview. Every other type has
                      // its tint cleared, so a tint from a previous item does not carry over.
                      boolean selected = item.type == 4;

                      @SuppressWarnings("all")
                      android.graphics.Bitmap bitmap = null;
                      // Items of type 5 are previewed by capturing their folder layout as a
                      // bitmap. All other items convert their icon drawable to a bitmap at the
                      // configured icon size.
                      if (item.type == 5) {
                        @SuppressWarnings("all")
                        android.view.ViewGroup folderLayout
                            = child.findViewById(R.id.folder_icon);
                        bitmap = PrivoRaUtils.captureView(folderLayout);
                      } else {
                        android.widget.ImageView imageView
                            = child.findViewById(R.id.image_icon);
                        android.graphics.drawable.Drawable drawable
                            = imageView.getDrawable();
                        bitmap = PrivoRaUtils.drawableToBitmap(drawable, teltaBexView.settings.getTeltaBexIconSize());
                      }

                      // The preview bitmap replaces whatever the top icon showed for the
                      // previously enlarged item.
                      teltaBexView.topIconImage.setImageBitmap(bitmap);
                      teltaBexView.topIconImage.setImageTintList(selected ? ColorStateList.valueOf(Color.WHITE) : null);
                      teltaBexView.topAreaContainer.setVisibility(android.view.View.VISIBLE);
                    }
                    break;
                  }

                  case MotionEvent.ACTION_UP: {
                    // Releasing over an enlarged item resets its scale at once, without animation,
                    // and hands the item to the presenter. Releasing elsewhere schedules the hide
                    // runnable 200 ms later.
                    if (teltaBexView.scaledView != null) {
                      Object tag = teltaBexView.scaledView.getTag();
                      TeltaBexItem item = (TeltaBexItem) tag;

                      // return to normal
                      teltaBexView.scaledView.setScaleX(1f);
                      teltaBexView.scaledView.setScaleY(1f);

                      teltaBexView.presenter.onItemClicked(item);

                    } else {
                      // Removing pending callbacks first ensures that only one hide runnable is
                      // queued, even after repeated releases.
                      teltaBexView.handler.removeCallbacks(hideRunnable);
                      teltaBexView.handler.postDelayed(hideRunnable, 200);
                    }
                    break;
                  }
                }
              }
            }
          }

        } else {
          // While animating, or without a container, the current raw point becomes the reference
          // used by the twice-the-slop distance check in later moves.
          teltaBexView.itemSpacing = x;
          teltaBexView.itemOffset = y;
        }

        switch (action) {
          case MotionEvent.ACTION_DOWN: {
            int rawX = (int) ev.getRawX();
            int rawY = (int) ev.getRawY();
            PrivoRaUtils mUtils = teltaBexWindow.screenConfig;

            boolean hide;
            // The same edge-strip rule as the first window decides a first candidate for hiding.
            // The side-area check below can still overrule it.
            int touchSlop = mUtils.getHandleMinWidth();
            if (rawX < touchSlop || rawX > mUtils.screenWidth - touchSlop) {
              hide = true;

            } else {
              hide = false;
            }

            // check side area
            if (hide) {
              // A touch in the edge strip that lands inside a visible side-area container is kept,
              // so the window stays open for interactions in that area.
              android.view.View sideAreaContainer = teltaBexView.sideAreaContainer;

              boolean insideSideArea = false;
              if (sideAreaContainer != null && sideAreaContainer.getVisibility() == android.view.View.VISIBLE) {
                Rect r = new Rect();
                teltaBexView.sideAreaContainer.getGlobalVisibleRect(r);
                insideSideArea = r.contains(rawX, rawY);
              }

              if (!insideSideArea) {
                hide = true;

              } else {
                hide = false;
              }
            }

            // Hiding is skipped while the view is animating, so a running show or hide animation
            // is not interrupted.
            if (hide && !teltaBexView.isAnimating) {
              teltaBexWindow.hideWindowAnim();
            }
            break;
          }
          case MotionEvent.ACTION_MOVE: {
            int moveX = (int) ev.getRawX();
            int moveY = (int) ev.getRawY();
            // The first move after touchStartX becomes negative records the window's start point.
            // Later moves leave it unchanged.
            if (teltaBexWindow.touchStartX < 0) {
              teltaBexWindow.touchStartX = moveX;
              teltaBexWindow.touchStartY = moveY;
              android.util.Log.d("SGPTeltaBexWindow", "ACTION_MOVE. x=" + teltaBexWindow.touchStartX + ", y=" + teltaBexWindow.touchStartY);
            }
            break;
          }
          case MotionEvent.ACTION_CANCEL: {
            // Cancel closes the window unless an animation is in progress.
            if (!teltaBexView.isAnimating) {
              teltaBexWindow.hideWindowAnim();
            }
            break;
          }
        }
      }
    }

    ScreenMoveWindow screenMoveWindow = service.screenMoveWindow;
    if (screenMoveWindow != null) {
      // This local `service` shadows the field for the rest of this block: here it is the move
      // window's PrivoRaUtils, which is what injectTouchEvent, handler and screen sizes below
      // refer to.
      PrivoRaUtils service = screenMoveWindow.service;
      if (screenMoveWindow.showing) {
        SGPScreenMoveView screenMoveView = screenMoveWindow.moveView;
        boolean isShowing = screenMoveWindow.showing;
        if (isShowing) {
          int action = ev.getAction();
          // The velocity tracker is created on demand and fed every event.
          // computeCurrentVelocity(1000) yields pixels per second. The tracker is recycled and
          // cleared on CANCEL and on both ACTION_UP paths.
          if (screenMoveWindow.velocityTracker == null) {
            screenMoveWindow.velocityTracker = VelocityTracker.obtain();
          }
          screenMoveWindow.velocityTracker.addMovement(ev);
          screenMoveWindow.velocityTracker.computeCurrentVelocity(1000);
          int x = (int) ev.getRawX();
          int y = (int) ev.getRawY();
          float velocityX = screenMoveWindow.velocityTracker.getXVelocity();
          float velocityY = screenMoveWindow.velocityTracker.getYVelocity();
          // Thirty seconds is the delay for the hide runnable. It is reposted each time a drag
          // starts.
          final int KEEP_ALIVE_TIME = 30 * 1000;

          switch (action) {
            case MotionEvent.ACTION_MOVE: {
              // The first move sets up the drag. It resets the start and last points, sets both
              // entry offsets to -1 so that no entry has happened yet, sets the content size to
              // the screen size, sets longClicked to true, copies the window's touchSlop into
              // moveState to pick the horizontal clamp, and uses the screen size as the image
              // size.
              if (screenMoveWindow.startX < 0) {
                screenMoveWindow.lastX = x;
                screenMoveWindow.startX = x;
                screenMoveWindow.lastY = y;
                screenMoveWindow.startY = y;
                screenMoveWindow.offsetY = -1;
                screenMoveWindow.offsetX = -1;
                screenMoveWindow.contentWidth = service.screenWidth;
                screenMoveWindow.contentHeight = service.screenHeight;
                screenMoveWindow.longClicked = true;
                screenMoveView.moveState = screenMoveWindow.touchSlop;
                screenMoveView.imageY = 0;
                screenMoveView.imageX = 0;
                screenMoveView.touchStartX = screenMoveView.settings.screenWidth;
                screenMoveView.touchStartY = screenMoveView.settings.screenHeight;
                screenMoveView.downTime = android.os.SystemClock.uptimeMillis();
                android.util.Log.d("SGPScreenMoveWindow", "ACTION_MOVE. x=" + screenMoveWindow.startX + ", y=" + screenMoveWindow.startY);

                android.os.Handler handler = screenMoveWindow.handler;
                MoveHideRunnable hideRunnable = screenMoveWindow.hideRunnable;
                // Removing and reposting keeps exactly one pending hide, 30 seconds from the start
                // of this drag.
                handler.removeCallbacks(hideRunnable);
                handler.postDelayed(hideRunnable, KEEP_ALIVE_TIME);

              } else {
                // These are the image positions from before this move. The entry offset
                // computation below compares the previous finger point against them.
                final int imageX = screenMoveView.getImagePosX();
                final int imageY = screenMoveView.getImagePosY();

                // The difference is last minus current, so the image moves against the finger. A
                // finger moving 10 px left gives diffX = +10, and imageX grows by 10 times
                // speedZoom.
                int diffX = screenMoveWindow.lastX - x;
                int diffY = screenMoveWindow.lastY - y;
                float speedX = Math.abs(velocityX);
                float speedY = Math.abs(velocityY);
                long nowTime = android.os.SystemClock.uptimeMillis();

                // scale the movement by the touch speed, between 1 and 5
                double value = Math.log(Math.max(speedX, speedY)) / 3.0;
                // For example, a speed of 2000 px/s gives ln(2000)/3 ≈ 2.53. Speeds below about 20
                // px/s give less than 1 and are raised to 1. At zero speed the log is negative
                // infinity, and max still yields 1.
                float speedZoom = Math.max((float) value, 1F);
                speedZoom = Math.min(speedZoom, 5F);

                int h = screenMoveView.settings.screenHeight;
                int w = screenMoveView.settings.screenWidth;

                int halfImageW = screenMoveView.settings.context.getResources().getDimensionPixelSize(R.dimen.screen_move_side_icon_size);

                float tempX = diffX * speedZoom + screenMoveView.imageX;
                float tempY = diffY * speedZoom + screenMoveView.imageY;
                screenMoveView.imageX = tempX;
                screenMoveView.imageY = tempY;

                // With moveState 1, imageX is kept in [-w/2, halfImageW]; otherwise it is kept in
                // [-halfImageW, w/2]. With w = 1080 and halfImageW = 48, state 1 allows -540 to
                // 48. Vertically, a screen height of 2400 limits imageY to -600 through 1200.
                if (screenMoveView.moveState == 1) {
                  screenMoveView.imageX = Math.min(tempX, halfImageW);
                  screenMoveView.imageX = Math.max(screenMoveView.imageX, -w / (float) 2);

                } else {
                  screenMoveView.imageX = Math.min(tempX, w / (float) 2);
                  screenMoveView.imageX = Math.max(screenMoveView.imageX, -halfImageW);
                }
                screenMoveView.imageY = Math.min(screenMoveView.imageY, h / (float) 2);
                screenMoveView.imageY = Math.max(screenMoveView.imageY, -h / (float) 4);

                // View updates are throttled to moves more than 5 ms apart. lastMoveTime advances
                // only when an update happens, so skipped moves still count toward the next
                // update.
                if (nowTime - screenMoveView.lastMoveTime > 5) {
                  // move image view
                  screenMoveView.movingImage.setX(screenMoveView.imageX);
                  screenMoveView.movingImage.setY(screenMoveView.imageY);

                  // fading effect image view
                  RoundedBitmapDrawable iconDrawable = (RoundedBitmapDrawable) screenMoveView.movingImage.getDrawable();
                  if (iconDrawable != null) {
                    // The lens is a square of side 2 × imageSize, centred on the finger in bitmap
                    // coordinates, which are the finger minus the image offset. With a help area
                    // of 300, a finger at (500, 800) and an offset of (50, -100), imageSize is 100
                    // and the rectangle is (350, 800) to (550, 1000).
                    int imageSize = screenMoveView.settings.context.getResources().getDimensionPixelSize(R.dimen.screen_move_help_area_size);
                    imageSize = imageSize / 3;
                    Rect imageRect = new Rect((int) (x - screenMoveView.imageX - imageSize), (int) (y - screenMoveView.imageY - imageSize),
                        (int) (x - screenMoveView.imageX + imageSize), (int) (y - screenMoveView.imageY + imageSize));

                    Bitmap bitmap = iconDrawable.getBitmap();

                    final Canvas canvas;
                    // The crop start is clamped to the bitmap's top-left corner. Where the square
                    // sticks out to the left or top, the width or height is reduced to the part
                    // inside the bitmap. Where it passes the right or bottom edge, the width or
                    // height is cut to end before that edge.
                    int left = Math.max(0, imageRect.left);
                    int top = Math.max(0, imageRect.top);
                    int imageWidth = imageRect.right < 0 ? imageRect.right : imageRect.width();
                    int imageHeight = imageRect.top < 0 ? imageRect.top : imageRect.height();
                    int bmWidth = bitmap.getWidth();
                    int bmHeight = bitmap.getHeight();
                    if (imageRect.left < 0) {
                      // outside
                      imageWidth = imageRect.left + imageRect.width();
                    } else if (left + imageRect.width() > bmWidth) {
                      imageWidth = bmWidth - left - 1;
                    }

                    if (imageRect.top < 0) {
                      // outside
                      imageHeight = imageRect.top + imageRect.height();
                    } else if (top + imageRect.height() > bmHeight) {
                      imageHeight = bmHeight - top - 1;
                    }

                    Bitmap smallBitmap = null;

                    // A crop is cut only when it is non-empty and its end lies strictly inside the
                    // bitmap. Otherwise smallBitmap stays null.
                    if (imageWidth > 0 && imageHeight > 0) {

                      int newRight = left + imageWidth;
                      int newTop = top + imageHeight;
                      if (newRight > 0 && newRight < bmWidth && newTop > 0 && newTop < bmHeight) {
                        smallBitmap = Bitmap.createBitmap(bitmap, left, top, imageWidth, imageHeight);
                      }
                    }

                    // The output bitmap is as large as the square. A grey circle is drawn first,
                    // and then SRC_IN makes the crop appear only where the circle is, which gives
                    // a round lens.
                    Bitmap output = Bitmap.createBitmap(imageRect.width(), imageRect.height(), Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(output);

                    final int color = 0xFF424242;
                    final Paint paint = new Paint();
                    paint.setAntiAlias(true);
                    canvas.drawARGB(0, 0, 0, 0);
                    paint.setColor(color);
                    canvas.drawCircle(imageRect.width() / (float) 2, imageRect.height() / (float) 2,
                        imageRect.width() / (float) 2, paint);

                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    if (smallBitmap != null) {
                      // When the square sticks out to the left or top, the crop is drawn against
                      // the right or bottom side of the output, so it stays where it would sit
                      // within the full square.
                      canvas.drawBitmap(smallBitmap, imageRect.left < 0 ? imageRect.width() - smallBitmap.getWidth() : 0, imageRect.top < 0 ? imageRect.height() - smallBitmap.getHeight() : 0, paint);

                    } else {
                      // With no crop but a square that still overlaps the bitmap, the output is
                      // dropped and the previous lens image stays. A square wholly outside shows
                      // the plain grey circle.
                      if (imageRect.left <= bmWidth && imageRect.right >= 0 && imageRect.top <= bmHeight && imageRect.bottom >= 0) {
                        output = null;
                      }
                    }

                    if (output != null) {
                      screenMoveView.fadingImage.setImageBitmap(output);
                    }
                  }

                  // The lens is placed only while it is invisible: centred at half of touchStartX
                  // and just below the status bar. It is revealed after one second from downTime,
                  // or once the image is more than half the dpi value from the origin, for example
                  // more than 240 px at 480 dpi.
                  if (screenMoveView.fadingImage.getVisibility() == android.view.View.INVISIBLE) {
                    // position
                    screenMoveView.fadingImage.setX(screenMoveView.touchStartX / 2
                        - screenMoveView.fadingImage.getWidth() / 2);
                    screenMoveView.fadingImage.setY(screenMoveView.settings.statusBarHeight);

                    if (android.os.SystemClock.uptimeMillis() - screenMoveView.downTime > 1000
                        || Math.hypot(screenMoveView.imageX, screenMoveView.imageY) > screenMoveView.settings.dpi / 2.0F) {

                      screenMoveView.fadingImage.setVisibility(android.view.View.VISIBLE);
                    }
                  }

                  screenMoveView.lastMoveTime = nowTime;
                }

                // The moved image is treated as a screen-sized rectangle at the current image
                // offset. The test checks whether the finger is now over it.
                int imageWidth = screenMoveView.touchStartX;
                int imageHeight = screenMoveView.touchStartY;
                Rect imageRect = new Rect((int) screenMoveView.imageX, (int) screenMoveView.imageY,
                    (int) (screenMoveView.imageX + imageWidth), (int) (screenMoveView.imageY + imageHeight));

                // remember where the touch entered the moved image
                boolean inside = imageRect.contains(x, y);
                // An entry counts only on the change from outside to inside, because longClicked
                // holds the previous result. It starts as true on the first move, so a drag that
                // begins inside does not count as an entry.
                if (inside && screenMoveWindow.longClicked != inside) {
                  int px = screenMoveView.getImagePosX();
                  int py = screenMoveView.getImagePosY();
                  // The entry offset becomes 10 when the previous finger point was left of or
                  // above the old image position, becomes the content size minus 10 when it was
                  // beyond the far edge, and otherwise becomes the finger position relative to the
                  // updated image. For example, with imageX 100 and lastX 50, offsetX is 10.
                  // downTime is reset to time the release check.
                  screenMoveWindow.offsetX = screenMoveWindow.lastX - imageX < 0 ? 10
                      : screenMoveWindow.lastX - imageX > screenMoveWindow.contentWidth ?
                      screenMoveWindow.contentWidth - 10 : x - px;
                  screenMoveWindow.offsetY = screenMoveWindow.lastY - imageY < 0 ? 10
                      : screenMoveWindow.lastY - imageY > screenMoveWindow.contentHeight ?
                      screenMoveWindow.contentHeight - 10 : y - py;
                  screenMoveWindow.downTime = android.os.SystemClock.uptimeMillis();
                  android.util.Log.i("SGPScreenMoveWindow", "Swipe inside=" + inside + ","
                      + "ppx=" + imageX + ", mCurX=" + screenMoveWindow.lastX
                      + ", ppy=" + imageY + ", mCurrY=" + screenMoveWindow.lastY + ", mEnterX=" + screenMoveWindow.offsetX
                      + " mEnterY=" + screenMoveWindow.offsetY);
                }

                // These values are stored after every throttled or unthrottled move, so the next
                // move's difference and entry test use this point.
                screenMoveWindow.longClicked = inside;
                screenMoveWindow.lastX = x;
                screenMoveWindow.lastY = y;
              }
              break;
            }

            case MotionEvent.ACTION_CANCEL: {
              // Cancel hides the window with animation and releases the tracker, so the next drag
              // starts with a fresh velocity history.
              screenMoveWindow.hideWindowAnim();

              if (screenMoveWindow.velocityTracker != null) {
                screenMoveWindow.velocityTracker.recycle();
                screenMoveWindow.velocityTracker = null;
              }
              break;
            }

            case MotionEvent.ACTION_UP: {
              final int imageX = screenMoveView.getImagePosX();
              final int imageY = screenMoveView.getImagePosY();
              final String intentClz = "";
              final long nowTime = android.os.SystemClock.uptimeMillis();

              // The release point is mapped onto the screen under the image. A finger at (600,
              // 900) with the image at (100, 200) maps to (500, 700).
              int endX = x - imageX;
              int endY = y - imageY;

              // A release within one second of entering the image becomes a swipe. offsetY stays
              // -1 when there was no entry, so that case falls to the tap path. The window is
              // hidden without animation before the injection starts.
              if (screenMoveWindow.offsetY > 0
                  && nowTime - screenMoveWindow.downTime < 1000) {
                screenMoveWindow.hideWindow();

                if (screenMoveWindow.velocityTracker != null) {
                  screenMoveWindow.velocityTracker.recycle();
                  screenMoveWindow.velocityTracker = null;
                }

                // No swipe is sent when the entry offset sits on the edge value that matches the
                // side in touchSlop. Otherwise a DOWN is injected at the entry point, followed by
                // a swipe task after 20 ms and step tasks 0 and 1 at 40 and 60 ms, all sharing one
                // down time.
                if (screenMoveWindow.touchSlop == 1 && screenMoveWindow.offsetX != 10
                    || screenMoveWindow.touchSlop == 2 && screenMoveWindow.offsetX != screenMoveWindow.contentWidth - 10) {
                  int fromX = screenMoveWindow.offsetX;
                  int fromY = screenMoveWindow.offsetY;
                  int toX = endX;
                  int toY = endY;
                  long swipeDownTime = android.os.SystemClock.uptimeMillis();
                  android.util.Log.d("SGPUtils", "sendSwipeEvent() (" + fromX + "," + fromY + ") - (" + toX + "," + toY + ")");
                  service.injectTouchEvent(fromX, fromY, MotionEvent.ACTION_DOWN, swipeDownTime);
                  service.handler.postDelayed(new SwipeEventTask(service, fromX, toX, fromY, toY, swipeDownTime), 20L);
                  service.handler.postDelayed(new SwipeStepTask(service, toX, toY, swipeDownTime, 0), 40L);
                  service.handler.postDelayed(new SwipeStepTask(service, toX, toY, swipeDownTime, 1), 60L);
                }

              } else {
                // Without a recent entry, a tap is injected only if the lens became visible and
                // the mapped point lies strictly inside the screen. The key-event action constants
                // share the values of MotionEvent's DOWN and UP.
                if (screenMoveView.fadingImage.getVisibility() == android.view.View.VISIBLE) {
                  if (endX > 0 && endX < service.screenWidth
                      && endY > 0 && endY < service.screenHeight) {
                    // inject single tap touch
                    service.injectTouchEvent(endX, endY, android.view.KeyEvent.ACTION_DOWN, nowTime);
                    screenMoveWindow.service.injectTouchEvent(endX, endY, android.view.KeyEvent.ACTION_UP, nowTime);

                  } else if (!android.text.TextUtils.isEmpty(intentClz)) {
                    service.injectKeyEvent(1003, android.view.KeyEvent.ACTION_DOWN, 0, 0);
                    service.injectKeyEvent(1003, android.view.KeyEvent.ACTION_UP, 0, 0);
                    service.performVibration(screenMoveView);
                  }
                }

                // Both release paths end with the tracker recycled. This path also closes the
                // window with animation.
                screenMoveWindow.hideWindowAnim();

                if (screenMoveWindow.velocityTracker != null) {
                  screenMoveWindow.velocityTracker.recycle();
                  screenMoveWindow.velocityTracker = null;
                }
              }
              break;
            }
          }
        }
      }
    }

    MagnifierWindow magnifierWindow = service.screenMagnifierWindow;
    // Each event delivered while the magnifier shows is logged before it is handled. The magnifier
    // never hides itself here.
    if (magnifierWindow != null && magnifierWindow.showing) {
      android.util.Log.d("SGPScreenMagnifierWindow", "deliverTouch() showing=" + magnifierWindow.showing + ", ev=" + ev);
      boolean isShowing = magnifierWindow.showing;
      if (isShowing) {
        int action = ev.getAction();
        if (magnifierWindow.velocityTracker == null) {
          magnifierWindow.velocityTracker = VelocityTracker.obtain();
        }
        magnifierWindow.velocityTracker.addMovement(ev);
        magnifierWindow.velocityTracker.computeCurrentVelocity(1000);
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        float velocityX = magnifierWindow.velocityTracker.getXVelocity();
        float velocityY = magnifierWindow.velocityTracker.getYVelocity();
        switch (action) {
          case MotionEvent.ACTION_MOVE: {
            // The first move records the start and last points and resets the offsets, so the
            // first event of a drag does not pan.
            if (magnifierWindow.startX < 0) {
              magnifierWindow.offsetY = 0;
              magnifierWindow.offsetX = 0;
              magnifierWindow.lastX = x;
              magnifierWindow.startX = x;
              magnifierWindow.lastY = y;
              magnifierWindow.startY = y;
              magnifierWindow.contentWidth = magnifierWindow.service.screenWidth;
              magnifierWindow.contentHeight = magnifierWindow.service.screenHeight;

              android.util.Log.d("SGPScreenMagnifierWindow", "ACTION_MOVE. x=" + magnifierWindow.startX + ", y=" + magnifierWindow.startY);

            } else {
              // Each later move pans by the previous point minus the current one. Moving from
              // (400, 600) to (420, 590) calls pan(-20, 10).
              magnifierWindow.pan(magnifierWindow.lastX - x, magnifierWindow.lastY - y);
              magnifierWindow.lastX = x;
              magnifierWindow.lastY = y;
            }

            break;
          }
          case MotionEvent.ACTION_CANCEL: {
            // Cancel and release only recycle the tracker. The next drag begins with a new one.
            if (magnifierWindow.velocityTracker != null) {
              magnifierWindow.velocityTracker.recycle();
              magnifierWindow.velocityTracker = null;
            }

            break;
          }

          case MotionEvent.ACTION_UP: {
            if (magnifierWindow.velocityTracker != null) {
              magnifierWindow.velocityTracker.recycle();
              magnifierWindow.velocityTracker = null;
            }
            break;
          }
        }
      }
    }

    ContextMenuWindow contextMenuWindow = service.contextMenuWindow;
    // The context menu is checked without the showing flag in its outer condition, so the showing
    // test alone decides whether it reacts.
    if (contextMenuWindow != null) {
      boolean isShowing = contextMenuWindow.showing;
      if (isShowing) {
        final int action = ev.getAction();
        switch (action) {
          case MotionEvent.ACTION_DOWN: {
            int x = (int) ev.getRawX();
            int y = (int) ev.getRawY();
            boolean hide = false;
            PrivoRaUtils mUtils = contextMenuWindow.utils;
            int touchSlop = mUtils.getHandleMinWidth();
            // The same edge strip as the other windows closes the menu on touch down. A touch away
            // from the edges leaves the menu to its own views.
            if (x < touchSlop || x > mUtils.screenWidth - touchSlop) {
              hide = true;
            }
            if (hide) {
              contextMenuWindow.hideWindowAnim();
            }
            break;
          }
          case MotionEvent.ACTION_MOVE: {
            int x = (int) ev.getRawX();
            int y = (int) ev.getRawY();
            // The first move records the menu's touch start. Later moves keep it.
            if (contextMenuWindow.touchX < 0) {
              contextMenuWindow.touchX = x;
              contextMenuWindow.touchY = y;
            }

            int diffX = Math.abs((int) (contextMenuWindow.touchX - x));
            int diffY = Math.abs((int) (contextMenuWindow.touchY - y));
            break;
          }
          case MotionEvent.ACTION_CANCEL: {
            contextMenuWindow.hideWindowAnim();
            break;
          }
        }
      }
    }

    CyneVikPadController cyneVikWindow = service.cyneVikWindow;
    // The pad reacts only while attached and expanded, and only to touch down. While the view is
    // busy, touches pass through with no effect.
    if (cyneVikWindow != null && cyneVikWindow.attached) {
      CyneVikController cyneVikView = cyneVikWindow.controller;
      if (!cyneVikWindow.collapsed && ev.getAction() == MotionEvent.ACTION_DOWN) {
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        boolean dismiss = false;
        if (!cyneVikView.busy) {
          boolean insideCyneVikBottom;
          Rect r = new Rect();
          cyneVikView.popupView.getGlobalVisibleRect(r);
          insideCyneVikBottom = r.contains(x, y);

          // A touch outside the popup's global rectangle dismisses the popup. The view is removed
          // only if it is attached, and the moved flag is then cleared.
          if (!insideCyneVikBottom) {
            dismiss = true;
          }
          if (dismiss) {
            if (cyneVikView.viewAttached) {
              cyneVikView.removeView();
              cyneVikWindow.moved = false;
            }

            // Position and layout are refreshed after every dismissal, including one where the
            // popup view was no longer attached.
            cyneVikWindow.updatePosition();
            cyneVikWindow.updateViewLayout();
          }
        }
      }
    }
  }
}
