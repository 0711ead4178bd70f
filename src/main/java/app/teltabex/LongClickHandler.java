/*
 * Routes a long press to one of six behaviours: a panel item opens a lazily built popup menu or
 * starts a volume repeat, and a context-menu key injects modifier and key events. Swipe buttons
 * trigger swipes, and a touch pad synthesizes a long touch or enters positioning mode. A task row
 * opens its menu or closes, and a soft key runs its action. Kinds 0, 2 and 4 consume the press by
 * returning true; the others return false.
 */
package app.teltabex;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.tornetra.R;
import com.samsung.android.tornetra.settings.SGPSettingsActivity;

import app.gesture.controller.GestureController;
import app.gesture.controller.ViewUtils;
import app.gesture.splitscreen.ContextMenuItem;
import app.gesture.splitscreen.DelayedAction;
import app.gesture.splitscreen.FeatureFlags;
import app.gesture.splitscreen.SaLogger;
import app.gesture.splitscreen.PrivoRaUtils;
import app.elvebex.SoftkeyPanel;
import app.elvebex.TimerRunnable;
import app.recents.TaskItem;
import app.fentedor.TaskListAdapter;
import app.ui.LogUtils;
import app.widget.host.HostUtils;
import cynevik.ContextMenuAdapter;
import cynevik.ContextMenuWindow;
import cynevik.CyneVikController;
import cynevik.CyneVikPadController;

/**
 * Runs one of several long-press behaviours chosen by kind; target must be the matching type (0
 * TeltaBexAdapter, 1 ContextMenuAdapter, 2 CyneVikController, 3 CyneVikPadController, 4
 * TaskListAdapter, anything else SoftkeyPanel), or the cast throws.
 */
public final class LongClickHandler implements View.OnLongClickListener {
    public LongClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean onLongClick(View view) {
        int kind = this.kind;
        // Starts at 4 because the soft-key mapping below leaves it unchanged for key_toggle, which
        // selects the settings branch.
        int keyIndex = 4;
        switch (kind) {
            case 0:
                TeltaBexAdapter teltaBexAdapter = (TeltaBexAdapter) this.target;
                Log.d("SGPTeltaBexDragAndDropAdapter", "onLongClick()");
                TeltaBexPresenter teltaBexPresenter = teltaBexAdapter.callback;
                // The tag set in TeltaBexAdapter.onBindViewHolder holds the item; a null view or
                // tag skips everything but still returns true.
                TeltaBexItem teltaBexItem = view == null ? null : (TeltaBexItem) view.getTag();
                if (teltaBexItem != null) {
                    Log.i("SGPTeltaBexWindow", "onItemLongClicked() data=" + teltaBexItem.key);
                    // The panel window is scheduled to hide before any menu opens or any key
                    // repeats.
                    TeltaBexWindow.scheduleHide(teltaBexPresenter.window);
                    int itemType = teltaBexItem.type;
                    // Type 2 items get the split/popup menu, type 4 items react only when they are
                    // volume keys, and other types do nothing more.
                    if (itemType != 4) {
                        if (itemType == 2) {
                            TeltaBexWindow teltaBexWindow = teltaBexPresenter.window;
                            // The popup window is built once and cached on the window as
                            // appLoader; later long presses reuse it.
                            if (teltaBexWindow.appLoader == null) {
                                TeltaBexWindow teltaBexWindow2 = teltaBexPresenter.window;
                                Context context = teltaBexWindow2.context;
                                TeltaBexPresenter teltaBexPresenter2 = teltaBexWindow2.dragListener;
                                PopupMenu popupMenu = new PopupMenu();
                                // Item rows get kind 0 of MenuClickListener; the full-screen
                                // background gets kind 1, which only hides the menu.
                                popupMenu.itemClickListener = new MenuClickListener(popupMenu, 0);
                                popupMenu.callback = teltaBexPresenter2;
                                PrivoRaUtils privoRaUtils = PrivoRaUtils.instance;
                                FrameLayout frameLayout = (FrameLayout) View.inflate(context, R.layout.teltabex_menu_popup_view, null);
                                popupMenu.settings = privoRaUtils;
                                popupMenu.popupView = frameLayout;
                                frameLayout.setOnClickListener(new MenuClickListener(popupMenu, 1));
                                popupMenu.container = (LinearLayout) frameLayout.findViewById(R.id.popup_container);
                                popupMenu.windowManager = (WindowManager) context.getSystemService("window");
                                boolean platformSupported = FeatureFlags.isPlatformSupported;
                                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(2601, 263688, -3);
                                // The overlay is sized to the whole screen at offset (0, 0), so a
                                // tap outside the menu container lands on popupView and dismisses
                                // the menu.
                                layoutParams.width = privoRaUtils.screenWidth;
                                layoutParams.height = privoRaUtils.screenHeight;
                                layoutParams.y = 0;
                                layoutParams.x = 0;
                                layoutParams.gravity = 51;
                                layoutParams.softInputMode = 2;
                                LogUtils.applyTitle(layoutParams, "SGPWidgetMenuWindow", layoutParams, layoutParams);
                                HostUtils.addPrivateFlags(layoutParams, 80);
                                HostUtils.addExtensionFlag(layoutParams);
                                popupMenu.layoutParams = layoutParams;
                                popupMenu.handler = new Handler();
                                teltaBexWindow.appLoader = popupMenu;
                            }
                            TeltaBexWindow teltaBexWindow3 = teltaBexPresenter.window;
                            PopupMenu popupMenu2 = teltaBexWindow3.appLoader;
                            // touchX equal to 1 places the menu on the left edge; any other value
                            // puts it on the right.
                            boolean isLeft = teltaBexWindow3.touchX == 1;
                            // A menu that is already shown, still animating in, or hiding is left
                            // alone, so repeated long presses cannot add the view twice.
                            if (!popupMenu2.attached && !popupMenu2.animating && !popupMenu2.hiding) {
                                PopupRunnable showDoneRunnable = new PopupRunnable(popupMenu2, 1);
                                Log.i("x", "showWindow() isLeft=" + isLeft + ", item=" + teltaBexItem.key);
                                TaskItem taskItem = teltaBexItem.icon;
                                // Task entries are labelled by package name; other entries look up
                                // the app label of the component flattened in the key.
                                String label = taskItem == null ? popupMenu2.settings.getAppLabel(ComponentName.unflattenFromString(teltaBexItem.key)) : taskItem.packageName;
                                TextView textView = (TextView) popupMenu2.container.findViewById(R.id.label);
                                textView.setText(label);
                                popupMenu2.bindMenuItem(teltaBexItem, R.id.menu_item_split_view, R.string.menu_split_view, R.drawable.ic_baseline_splitscreen_up_down);
                                popupMenu2.bindMenuItem(teltaBexItem, R.id.menu_item_popup_view, R.string.menu_popup_view, R.drawable.quick_panel_icon_multiwindow);
                                Rect rect = new Rect();
                                view.getGlobalVisibleRect(rect);
                                // Locks the same monitor as PopupRunnable's removal so adding and
                                // removing the view do not interleave; a failed addView is only
                                // logged and leaves attached false.
                                synchronized (popupMenu2) {
                                    if (!popupMenu2.attached) {
                                        try {
                                            popupMenu2.popupView.setVisibility(View.VISIBLE);
                                            popupMenu2.windowManager.addView(popupMenu2.popupView, popupMenu2.layoutParams);
                                            popupMenu2.attached = true;
                                        } catch (Exception e) {
                                            Log.d("x", "Exception inside addView() e=" + e);
                                        }
                                    }
                                }
                                int handleMinWidth = popupMenu2.settings.getHandleMinWidth();
                                int teltaBexPopupPadding = popupMenu2.settings.getTeltaBexPopupPadding();
                                // Menu width is four icons plus four paddings; with icon 48 and
                                // padding 12 it is 240.
                                int popupWidth = (teltaBexPopupPadding * 4) + popupMenu2.settings.getTeltaBexIconSize() * 4;
                                int teltaBexIconSize2 = popupMenu2.settings.getTeltaBexIconSize() * 3;
                                int popupX;
                                // On the left the menu starts just past the handle, pulled back by
                                // one padding; on the right it is mirrored against the screen
                                // edge, e.g. screen 1080, width 240, handle 20, padding 12 gives x
                                // = 1080 - 240 - 20 + 12 = 832.
                                if (isLeft) {
                                    popupX = handleMinWidth - teltaBexPopupPadding;
                                } else {
                                    popupX = popupMenu2.settings.screenWidth - popupWidth - handleMinWidth + teltaBexPopupPadding;
                                }
                                // Y sits one container height above the pressed view, at least one
                                // padding from the top and no lower than three icon sizes above
                                // the bottom. The lower bound is applied last, so it wins on a
                                // short screen. For example, top 100 and height 150 give -50,
                                // raised to 12.
                                int min = Math.min(Math.max(rect.top - popupMenu2.container.getHeight(), teltaBexPopupPadding), popupMenu2.settings.screenHeight - teltaBexIconSize2);
                                Log.i("x", "showWindow() mContainer.pos=(" + popupMenu2.container.getX() + "," + popupMenu2.container.getY() + ")");
                                ViewGroup.LayoutParams layoutParams2 = popupMenu2.container.getLayoutParams();
                                // The container starts transparent at half scale and animates to
                                // full over 200 ms; showDoneRunnable clears animating after the
                                // same 200 ms, which reopens the guard above.
                                popupMenu2.container.setAlpha(0.0f);
                                popupMenu2.container.setScaleX(0.5f);
                                popupMenu2.container.setScaleY(0.5f);
                                popupMenu2.container.setX(popupX);
                                popupMenu2.container.setY(min);
                                layoutParams2.width = popupWidth;
                                popupMenu2.container.setLayoutParams(layoutParams2);
                                popupMenu2.container.getMeasuredHeight();
                                popupMenu2.container.getMeasuredWidth();
                                popupMenu2.popupView.getMeasuredWidth();
                                popupMenu2.popupView.getMeasuredHeight();
                                Log.i("x", "showWindow() mContainer pos=(" + popupX + "," + min + ")");
                                popupMenu2.animating = true;
                                ViewUtils.runAnimation(ViewUtils.animateLayout(popupMenu2.container, 1.0f, 1.0f, 1.0f), 200L);
                                popupMenu2.handler.postDelayed(showDoneRunnable, 200L);
                            }
                        }
                    } else if ("key_volumeup".equals(teltaBexItem.key) || "key_volumedn".equals(teltaBexItem.key)) {
                        // Volume keys start a repeating key. The code (24 for up, 25 for down) is
                        // stored and scheduled, then timeoutRunnable is removed and reposted 100
                        // ms later so only one repeat chain runs.
                        teltaBexPresenter.window.lastIndex = "key_volumeup".equals(teltaBexItem.key) ? 24 : 25;
                        TeltaBexWindow teltaBexWindow4 = teltaBexPresenter.window;
                        teltaBexWindow4.screenConfig.scheduleTask(teltaBexWindow4.lastIndex);
                        TeltaBexWindow teltaBexWindow5 = teltaBexPresenter.window;
                        teltaBexWindow5.handler.removeCallbacks(teltaBexWindow5.timeoutRunnable);
                        TeltaBexWindow teltaBexWindow6 = teltaBexPresenter.window;
                        teltaBexWindow6.handler.postDelayed(teltaBexWindow6.timeoutRunnable, 100L);
                    }
                }
                return true;
            case 1:
                // A view without a tag does nothing, and the press is not consumed.
                if (view != null && view.getTag() != null) {
                    ContextMenuItem contextMenuItem = (ContextMenuItem) view.getTag();
                    ContextMenuWindow popupHandler = ((ContextMenuAdapter) this.target).menuView.window;
                    Log.i("e", "onLongClicked() item=" + contextMenuItem.toSerializedString());
                    // Marks the window as in a long press on this item before any key is sent.
                    popupHandler.longClicked = true;
                    popupHandler.selectedItem = contextMenuItem;
                    PrivoRaUtils privoRaUtils2 = popupHandler.utils;
                    // Each modifier present is pressed before the key, carrying the meta bits of
                    // the modifiers already pressed, and the bits accumulate so the final key
                    // carries all of them; for Ctrl+Shift, Shift is sent with 12288 and the key
                    // with 12288 | 65 = 12353.
                    int metaState = 0;
                    if (contextMenuItem.hasCtrl()) {
                        privoRaUtils2.injectKeyEvent(113, 0, 0, 0);
                        metaState = 12288;
                    }
                    if (contextMenuItem.hasAlt()) {
                        privoRaUtils2.injectKeyEvent(57, 0, 0, metaState);
                        metaState |= 18;
                    }
                    if (contextMenuItem.hasShift()) {
                        privoRaUtils2.injectKeyEvent(59, 0, 0, metaState);
                        metaState |= 65;
                    }
                    // The combined meta state is kept on the window, and pendingAction runs 50 ms
                    // later.
                    popupHandler.pendingKeyCode = metaState;
                    privoRaUtils2.injectKeyEvent(contextMenuItem.keyCode, 0, 0, metaState);
                    popupHandler.handler.postDelayed(popupHandler.pendingAction, 50L);
                    break;
                }
                break;
            case 2:
                CyneVikController cyneVikController = (CyneVikController) this.target;
                Log.d("SGPCyneVikController", "onLongClick()");
                // Each bottom button maps to one swipe direction with the long-press flag set; any
                // other id still vibrates and resets the hide timer below.
                switch (view.getId()) {
                    case R.id.button_bottom1:
                        CyneVikController.swipeDown(cyneVikController, true);
                        break;
                    case R.id.button_bottom2:
                        CyneVikController.swipeLeft(cyneVikController, true);
                        break;
                    case R.id.button_bottom3:
                        CyneVikController.swipeRight(cyneVikController, true);
                        break;
                    case R.id.button_bottom4:
                        CyneVikController.swipeUp(cyneVikController, true);
                        break;
                }
                cyneVikController.injector.performVibration(view);
                cyneVikController.resetHideTimer();
                return true;
            case 3:
                CyneVikPadController cyneVikController2 = (CyneVikPadController) this.target;
                CyneVikController assistController = cyneVikController2.controller;
                boolean isPointInWindow = CyneVikPadController.isPointInWindow(cyneVikController2);
                boolean dragging = cyneVikController2.dragging;
                boolean animating = cyneVikController2.animating;
                boolean collapsed = cyneVikController2.collapsed;
                int longPressTimeout = cyneVikController2.longPressTimeout;
                Log.d("y", "onLongClick() inside=" + isPointInWindow + ", moved=" + dragging + ", mPointerShown=" + animating + ", mClickSelf=" + collapsed + ", mLongPressTime=" + longPressTimeout);
                // Acts only when the pad was not moved, not already collapsed, not dragging, and
                // isPointInWindow is false.
                if (!cyneVikController2.moved && !cyneVikController2.collapsed && !isPointInWindow && !cyneVikController2.dragging) {
                    PrivoRaUtils privoRaUtils3 = cyneVikController2.settings;
                    privoRaUtils3.performVibration(cyneVikController2.padView);
                    // With the pointer shown, three touch events share one start time at the
                    // pointer centre: the second is one pixel right, the third one pixel down and
                    // given the long-press timeout. A task is then posted after that same timeout.
                    // Setting collapsed blocks another synthesized press through the guard above
                    // until it is cleared.
                    if (cyneVikController2.animating) {
                        Point centerPoint = assistController.getCenterPoint();
                        cyneVikController2.collapsed = true;
                        assistController.busy = true;
                        assistController.flashPointer(true);
                        long uptimeMillis = SystemClock.uptimeMillis();
                        cyneVikController2.sendTouchEvent(centerPoint.x, centerPoint.y, 0, uptimeMillis, 0);
                        cyneVikController2.sendTouchEvent(centerPoint.x + 1, centerPoint.y, 2, uptimeMillis, 10);
                        cyneVikController2.sendTouchEvent(centerPoint.x, centerPoint.y + 1, 1, uptimeMillis, cyneVikController2.longPressTimeout);
                        cyneVikController2.handler.postDelayed(new androidx.activity.DeferredUiTask(13, this), longPressTimeout);
                    } else {
                        // Without the pointer, the press switches the move handle to its adjust
                        // background and marks the pad as positioned.
                        cyneVikController2.moveHandle.setBackgroundResource(R.drawable.touch_assist_move_handle_adjust);
                        cyneVikController2.positioned = true;
                    }
                }
                // Returns false in every branch of this case.
                return false;
            case 4:
                final TaskListAdapter taskListAdapter = (TaskListAdapter) this.target;
                Log.d("SGPFenteDorDragAndDropAdapter", "onLongClick() v=" + view);
                final TaskItem taskItem2 = (TaskItem) view.getTag();
                final int id = view.getId();
                // The close button on a left-side list and the option button on a right-side list
                // close the task only when its count is 0, and do nothing otherwise; every other
                // view opens the popup menu.
                if ((!taskListAdapter.leftSide || id != R.id.close) && (taskListAdapter.leftSide || id != R.id.option)) {
                    taskListAdapter.presenter.showPopupMenu(view, taskItem2);
                } else if (taskItem2.count == 0) {
                    taskListAdapter.presenter.onCloseClicked(taskItem2);
                }
                return true;
            default:
                // The view's tag is the soft-key action string.
                String action = (String) view.getTag();
                SoftkeyPanel softkeyPanel = (SoftkeyPanel) this.target;
                TimerRunnable repeatRunnable = softkeyPanel.timerRunnable;
                Handler handler = softkeyPanel.handler;
                PrivoRaUtils settings = softkeyPanel.settings;
                // A panel being dragged ignores long presses entirely.
                if (!softkeyPanel.pressed) {
                    Log.d("i", "onLongClick() action=" + action);
                    // Calls updateHideTimer with 1000 ms before any action runs, including for an
                    // unknown action.
                    SoftkeyPanel.updateHideTimer(softkeyPanel, 1000L);
                    // Maps the action to a branch; unknown actions get -1 and reach the empty
                    // default.
                    switch (action) {
                        case "key_volumedn":
                            keyIndex = 0;
                            break;
                        case "key_volumeup":
                            keyIndex = 1;
                            break;
                        case "key_recent":
                            keyIndex = 2;
                            break;
                        case "key_home":
                            keyIndex = 3;
                            break;
                        case "key_toggle":
                            break;
                        default:
                            keyIndex = -1;
                            break;
                    }
                    switch (keyIndex) {
                        case 0:
                        case 1: {
                            // Uses the same 24/25 codes as the panel path; the code is stored as
                            // keyAction and scheduled, then the repeat runnable is removed and
                            // reposted after 100 ms.
                            int keyCode = "key_volumeup".equals(action) ? 24 : 25;
                            softkeyPanel.keyAction = keyCode;
                            settings.scheduleTask(keyCode);
                            handler.removeCallbacks(repeatRunnable);
                            handler.postDelayed(repeatRunnable, 100L);
                            softkeyPanel.dragging = true;
                            break;
                        }
                        case 2: {
                            GestureController gestureController = softkeyPanel.actionListener;
                            int side = softkeyPanel.position;
                            Point touchPoint = softkeyPanel.touchPoint;
                            // The touch point is passed for both point arguments, together with
                            // the panel's side.
                            gestureController.onActionClicked("run_split_view", side, touchPoint, touchPoint);
                            softkeyPanel.dragging = true;
                            break;
                        }
                        case 3: {
                            // Home posts DelayedAction kind 2 to the settings handler instead of
                            // running it here, then vibrates.
                            settings.handler.post(new DelayedAction(settings, 2));
                            settings.performVibration(view);
                            softkeyPanel.dragging = true;
                            break;
                        }
                        case 4: {
                            settings.performVibration(view);
                            Context context = softkeyPanel.context;
                            Intent intent = new Intent(context, SGPSettingsActivity.class);
                            intent.setFlags(872415232);
                            context.startActivity(intent);
                            SaLogger.sendEventLog("THUMBSUP_Service_Window", "THUMBSUP_Strart_Setting");
                            // After opening the settings screen and logging the event, the panel
                            // is dismissed.
                            softkeyPanel.dismiss(true);
                            softkeyPanel.dragging = true;
                            break;
                        }
                        default:
                            break;
                    }
                }
                // Returns false even after an action; dragging records that the long press was
                // handled, so the click that follows is ignored.
                return false;
        }
        // Case 1 reaches here through its breaks, so its press is never consumed.
        return false;
    }

    public final int kind;
    public final Object target;
}
