/*
 * Shows a paged popup of app widgets and shortcuts laid out on a cell grid and added as a window
 * through WindowManager. The constructor wires the widget host and the shared repository, deletes
 * host widget ids the repository does not know, restores the saved page and inflates the pager
 * views. Items are TaskRecords whose x, y and spans are counted in cells. Moving, resizing and
 * bounds updates turn cells into pixels by multiplying by cellWidth and cellHeight, and every move
 * is kept inside columnCount by rowCount. Hiding saves the current page, stops the host listening
 * and removes the popup, its menu and both edge handles.
 */
package app.widget.popup;

import com.samsung.android.sem.SemHidden;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.SizeF;
import android.view.SemBlurInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.samsung.android.tornetra.widget.SGPSeslWidgetPopupView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.teltabex.OverlayWindow;
import app.teltabex.PageChangeDispatcher;
import app.elvebex.TouchBlockWindow;
import app.gesture.splitscreen.FeatureFlags;
import app.gesture.splitscreen.HomeWidgetGrid;
import app.gesture.splitscreen.SettingsHolder;
import app.gesture.splitscreen.TorneTraPrefs;
import app.gesture.splitscreen.PrivoRaUtils;
import app.gesture.splitscreen.TaskRecord;
import app.gesture.splitscreen.WidgetPopupDataManager;
import app.gesture.controller.ViewUtils;
import app.ui.LogUtils;
import app.widget2.AppWidgetContentView;
import app.widget2.HostInfo;
import app.widget2.SeslAppWidgetHost;
import tornetra.util.AppUtils;
import app.widget3.WidgetAttributes;
import app.gesture.splitscreen.DelayedAction;

public final class WidgetPopupWindow {
    public final Context context;
    public long lastUpdateTime;
    public long[][] occupancyGrid;
    public final SeslAppWidgetHost widgetHost;
    /**
     * Pixel size of one grid cell; every cell coordinate is multiplied by these to place or size a
     * view, so they must be set before any move or resize.
     */
    public int cellHeight;
    public int cellWidth;
    /**
     * Set while the shrink animation of hideWindowAnimated runs so a second call does not restart
     * it; hideWindow clears it again.
     */
    public boolean animationRunning;
    /**
     * Index of the page on screen; hideWindow saves it under "widget_popup_last_page" and the
     * constructor reads it back.
     */
    public int currentPage;
    public TouchBlockWindow dragController;
    /**
     * True while popupView is attached; it turns false only when removeViewImmediate succeeds.
     */
    public boolean isShowing;
    public LinearLayout containerParent;
    public ArrayList pendingWidgets;
    public int dragStartX;
    public int dragStartY;
    public boolean isDragging;
    public OverlayWindow leftEdgeHandle;
    /**
     * Snapshots of the last and the first page, taken by updateScrollPageBitmap and shown in
     * lastPageView and firstPageView.
     */
    public Bitmap lastPageBitmap;
    public ImageView lastPageView;
    public WidgetMenuPopup widgetMenu;
    public Bitmap firstPageBitmap;
    public ImageView firstPageView;
    /**
     * Read once from prefs in the constructor, so later changes to the preference do not reach it;
     * hasMultiplePages reads the preference directly instead.
     */
    public final boolean shadowEnabled;
    public int pageCount;
    public FrameLayout rootContainer;
    public int scrollCount;
    public int gridOffset;
    /**
     * Grid width in cells, used as the exclusive right bound: a rect fits only while right <=
     * columnCount; rowCount bounds bottom the same way.
     */
    public int columnCount = 4;
    public int rowCount;
    public int widgetCount;
    public final PrivoRaUtils gestureUtils;
    public final WidgetPopupDataManager widgetRepository;
    public final SettingsHolder settingsTracker;
    /** Screen size and configuration id the controller last laid this popup out for. */
    public int screenWidth;
    public int screenHeight;
    public int lastConfigId;
    public final TorneTraPrefs prefs;

    public final AppWidgetManager appWidgetManager;
    public final Handler handler;
    public final WindowManager windowManager;
    public ViewPager2 pager;
    public WidgetPageAdapter pagerAdapter;
    public final ArrayList pageItems = new ArrayList();
    /**
     * Item the user is dragging; moveItem updates its model position but leaves its view where the
     * drag put it.
     */
    public TaskRecord draggedItem;
    public TaskRecord selectedItem;
    /**
     * Passed with currentPage to buildOccupancyGrid each time moveItemPosition checks whether a
     * target area is free.
     */
    public final ArrayList occupiedCells = new ArrayList();
    public final Rect tempRect = new Rect();
    public OverlayWindow rightEdgeHandle;
    public Rect bounds = new Rect();
    public LinearLayout containerWidget;
    public final Rect screenRect = new Rect();
    public FrameLayout widgetFrame;
    public WindowManager.LayoutParams layoutParams;
    public SGPSeslWidgetPopupView popupView;


    public final WidgetMoveRunnable showRunnable = new WidgetMoveRunnable(this, 0);
    public final DelayedAction dismissTask = new DelayedAction(3, this);
    public final WidgetMoveRunnable refreshRunnable = new WidgetMoveRunnable(this, 1);
    /**
     * Both delayed-hide runnables are cancelled at the start of hideWindow so they cannot fire on
     * a popup that is already gone.
     */
    public final WidgetMoveRunnable delayedHideRunnable = new WidgetMoveRunnable(this, 2);
    public final WidgetMoveRunnable delayedHideAnimRunnable = new WidgetMoveRunnable(this, 3);
    public final WidgetMoveRunnable delayedLayoutRunnable = new WidgetMoveRunnable(this, 4);

    public WidgetPopupWindow(Context context) {
        // Order matters here: the repository gets its context and loads its preference and pending
        // widgets before hasWidget is used in the scan below and before pageCount is used to clamp
        // the saved page.
        this.context = context;
        gestureUtils = PrivoRaUtils.instance;
        prefs = TorneTraPrefs.INSTANCE;
        handler = new Handler();
        windowManager = (WindowManager) context.getSystemService("window");
        appWidgetManager = AppWidgetManager.getInstance(context);
        HostInfo hostInfo = app.view.ViewUtils.Companion.combineWidgetFlags();
        widgetHost = new SeslAppWidgetHost(context, hostInfo);
        widgetRepository = WidgetPopupDataManager.INSTANCE;
        widgetRepository.context = context;
        widgetRepository.loadPreference();
        widgetRepository.restorePendingWidgets();
        settingsTracker = SettingsHolder.INSTANCE;
        shadowEnabled = prefs.widgetPopupPageScroll;

        int lastPage;
        try {
            // Any id the host holds that the repository lacks is deleted from the host; an
            // exception anywhere in the scan is only logged and construction goes on.
            int[] ids = widgetHost.getAppWidgetIds();
            Log.i("SGPSeslWidgetPopupWindow", "checkUnboundWidget() size=" + ids.length);

            for (int id : ids) {
                if (!widgetRepository.hasWidget(id)) {
                    Log.e("SGPSeslWidgetPopupWindow", "Unbounded widget. delete it.  id=" + id);
                    deleteWidget(id);
                }
            }
        } catch (Exception ex) {
            LogUtils.logException("exception in checkUnboundWidget() e=", ex, "SGPSeslWidgetPopupWindow");
        }

        lastPage = AppUtils.getPrefInt(this.context, "widget_popup_last_page", 0);
        currentPage = lastPage;
        // Clamps a saved page that no longer exists, for example saved page 3 with pageCount 2
        // gives 0; the assignment above is overwritten.
        currentPage = lastPage < widgetRepository.pageCount ? lastPage : 0;

        // Views are built only after currentPage is final, so the adapter's first bind sees the
        // restored page.
        initViews();
        // The host id resource is read only for the log line.
        int hostId = com.samsung.android.tornetra.R.id.APPWIDGET_HOST_ID;
        Log.i("SGPSeslWidgetPopupWindow", "SGPWidgetPopupWindow()  id=0x" + Integer.toHexString(hostId));
    }

    // direction: 1 = left, 2 = right, 3 = up, 4 = down
    public final boolean canMoveDirection(TaskRecord stageTaskItem, int direction) {
        // Rect spans x to x + stageType across and y to y + ratioIndex down. With no neighbours in
        // that direction only the grid edge decides: x 3, stageType 1, columnCount 4 gives right
        // 4, and 4 + 1 > 4 returns false. With neighbours the item's own edge is not checked; the
        // answer is true only if every neighbour can move, checked recursively. A direction
        // outside 1 to 4 with no neighbours returns true.
        if (stageTaskItem == null) return false;

        ArrayList list = stageTaskItem.getItemsByType(direction);
        Rect rect = new Rect(stageTaskItem.x,
                stageTaskItem.y,
                stageTaskItem.x + stageTaskItem.stageType,
                stageTaskItem.y + stageTaskItem.ratioIndex);

        if (list == null || list.isEmpty()) {
            if (direction == 1) {
                return rect.left - 1 >= 0;
            }
            if (direction == 2) {
                return rect.right + 1 <= columnCount;
            }
            if (direction == 3) {
                return rect.top - 1 >= 0;
            }
            if (direction == 4) {
                return rect.bottom + 1 <= rowCount;
            }
            return true;
        }

        for (Object item : list) {
            if (!canMoveDirection((TaskRecord) item, direction)) return false;
        }
        return true;
    }

    public final float getCornerRadius(View view, int height) {
        // The view's tag must be its AppWidgetProviderInfo or the cast fails. The system widget
        // radius is used unless the provider is trusted and the item is shorter than the popup
        // height; then half the height is used, with integer division, so height 101 gives 50.
        AppWidgetProviderInfo info = (AppWidgetProviderInfo) view.getTag();
        float radius = context.getResources().getDimension(android.R.dimen.system_app_widget_background_radius);

        if (WidgetAttributes.isTrustedProvider(info, context)
                && height < gestureUtils.getPopupHeight()) {
            radius = height / 2;
        }
        return radius;
    }

    public final void deleteWidget(int id) {
        ViewUtils.logInfo("deleteAppWidgetFromHost() id=", id, "SGPSeslWidgetPopupWindow");
        // Failures are logged and swallowed so one bad id does not stop the constructor's cleanup
        // loop.
        try {
            widgetHost.deleteAppWidgetId(id);
        } catch (Exception e) {
            LogUtils.logException("deleteAppWidgetFromHost() e=", e, "SGPSeslWidgetPopupWindow");
        }
    }

    public final void updateCellTags() {
        // Reaches the page's cell container through the first child of the pager and that child's
        // first child, then for each cell points the tagged TaskRecord and the repository entry at
        // the live view, both for a shortcut view and for a widget cell parent. Views with no tag
        // are skipped.
        ViewGroup pageView = (ViewGroup) pager.getChildAt(0);

        if (pageView != null) {
            pageView = (ViewGroup) pageView.getChildAt(0);
            if (pageView != null) {
                for (int i3 = 0; i3 < pageView.getChildCount(); i3++) {
                    if (pageView.getChildAt(i3) != null) {
                        LinearLayout shortcutContent = (LinearLayout) pageView.getChildAt(i3)
                                .findViewById(com.samsung.android.tornetra.R.id.widget_shortcut_view);
                        if (shortcutContent != null) {
                            TaskRecord stageTaskItem = (TaskRecord) shortcutContent.getTag();
                            if (stageTaskItem != null) {
                                stageTaskItem.container = shortcutContent;
                                widgetRepository.setItemView(stageTaskItem.taskId, shortcutContent);
                            }
                        }

                        LinearLayout cellParent = (LinearLayout) pageView.getChildAt(i3)
                                .findViewById(com.samsung.android.tornetra.R.id.cell_parent);
                        if (cellParent != null) {
                            TaskRecord stageTaskItem = (TaskRecord) cellParent.getTag();
                            if (stageTaskItem != null) {
                                stageTaskItem.container = cellParent;
                                widgetRepository.setItemView(stageTaskItem.taskId, cellParent);
                            }
                        }
                    }
                }
            }
        }
    }


    public final Rect convertToScreenRect(Rect rect) {
        // Offsets come from containerWidget's on-screen rect: with its left at 100 and cellWidth
        // 50, a cell rect from 2 to 3 maps to 200 to 250 pixels.
        Rect screenRect = new Rect();
        containerWidget.getGlobalVisibleRect(screenRect);

        int offsetLeft = screenRect.left + (rect.left * cellWidth);
        int offsetTop = screenRect.top + (rect.top * cellHeight);

        return new Rect(
                offsetLeft,
                offsetTop,
                screenRect.left + (rect.right * cellWidth),
                screenRect.top + (rect.bottom * cellHeight)
        );
    }

    public final Bitmap captureGroupBitmap(ViewGroup container) {
        // Returns null while the container is unmeasured. Otherwise the whole container is drawn
        // once, and only visible children at least popup item width by popup height are copied
        // into a transparent result, each inset by the inner margin on all sides and clipped to
        // rounded corners.
        Bitmap result = null;
        if (container.getMeasuredWidth() > 0 && container.getMeasuredHeight() > 0) {
            int margin = context.getResources().getDimensionPixelSize(
                    com.samsung.android.tornetra.R.dimen.widget_inner_margin);

            int width = container.getMeasuredWidth();
            int height = container.getMeasuredHeight();

            // Clears the pressed state and redraws so a touch highlight is not baked into the
            // snapshot.
            container.setPressed(false);
            container.invalidate();

            Bitmap originalBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            container.draw(new Canvas(originalBitmap));

            Rect childRect = new Rect();
            Rect containerRect = new Rect();
            int childCount = container.getChildCount();
            container.getGlobalVisibleRect(containerRect);

            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            canvas.drawARGB(0, 0, 0, 0);

            for (int i = 0; i < childCount; i++) {
                View child = container.getChildAt(i);

                if (child != null && child.getVisibility() == View.VISIBLE) {
                    child.getGlobalVisibleRect(childRect);

                    // Child position relative to the container, taken from the difference of their
                    // on-screen rects.
                    int childLeft = childRect.left - containerRect.left;
                    int childTop = childRect.top - containerRect.top;

                    if (childRect.width() >= gestureUtils.getPopupItemWidth() && childRect.height() >= gestureUtils.getPopupHeight()) {
                        int srcX = childLeft + margin;
                        int srcY = childTop + margin;
                        int srcWidth = childRect.width() - (margin * 2);
                        int srcHeight = childRect.height() - (margin * 2);

                        Bitmap childBitmap = Bitmap.createBitmap(originalBitmap, srcX, srcY, srcWidth, srcHeight);

                        int maskWidth = childBitmap.getWidth();
                        int maskHeight = childBitmap.getHeight();
                        // The radius uses the cropped height, so the pill case of getCornerRadius
                        // follows the inset size.
                        float cornerRadius = getCornerRadius(child, maskHeight);

                        Bitmap maskedBitmap = Bitmap.createBitmap(maskWidth, maskHeight, Bitmap.Config.ARGB_8888);
                        Canvas maskCanvas = new Canvas(maskedBitmap);
                        maskCanvas.drawARGB(0, 0, 0, 0);

                        Paint paint = new Paint();
                        paint.setAntiAlias(true);
                        paint.setColor(Color.RED);

                        // The mask's colour does not matter; SRC_IN below keeps the child's pixels
                        // only where the rounded rect is opaque and drops the corners.
                        maskCanvas.drawRoundRect(0.0F, 0.0F, maskWidth, maskHeight, cornerRadius, cornerRadius, paint);

                        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                        maskCanvas.drawBitmap(childBitmap, 0.0F, 0.0F, paint);

                        int drawX = srcX;
                        int drawY = srcY;

                        // Drawn back at the same inset position, so the snapshot lines up with the
                        // live page.
                        canvas.drawBitmap(maskedBitmap, drawX, drawY, null);
                    }
                }
            }
        }
        return result;
    }

    public final void hideRightHandle() {
        OverlayWindow handle = rightEdgeHandle;
        // The removing flag is set before anything else so a second call during the 200 ms
        // animation does nothing; the handle's view is animated and its removal is posted after
        // the same 200 ms.
        if (handle != null && !handle.removing && handle.added) {
            handle.removing = true;
            ViewUtils.runAnimation(
                    ViewUtils.animateLayout(handle.view, 0.0F, 0.0F, 0.0F),
                    200L);
            handle.handler.postDelayed(new PopupViewRemover(handle, 0), 200L);
        }
    }

    public final void hideLeftHandle() {
        OverlayWindow handle = leftEdgeHandle;
        // Same guard and 200 ms sequence as hideRightHandle, using ViewRemover for the delayed
        // removal.
        if (handle != null && !handle.removing && handle.added) {
            handle.removing = true;
            ViewUtils.runAnimation(
                    ViewUtils.animateLayout(handle.view, 0.0F, 0.0F, 0.0F),
                    200L);
            handle.handler.postDelayed(new ViewRemover(handle, 0), 200L);
        }
    }

    public final void hideWindow() {
        int currentPage;
        // The page is saved even when the popup is not showing. If removeViewImmediate throws,
        // isShowing stays true but the menu and handles are still torn down.
        handler.removeCallbacks(delayedHideRunnable);
        handler.removeCallbacks(delayedHideAnimRunnable);

        currentPage = this.currentPage;
        AppUtils.putPrefInt(context, "widget_popup_last_page", currentPage);

        if (isShowing) {
            widgetHost.stopListening();

            try {
                popupView.setVisibility(View.GONE);
                windowManager.removeViewImmediate(popupView);
                isShowing = false;
            } catch (Exception e) {
                Log.e("SGPSeslWidgetPopupWindow", "Exception inside hideWindow() ");
            }

            animationRunning = false;

            if (widgetMenu != null) widgetMenu.hide();

            hideLeftHandle();
            hideRightHandle();
            dragController.hide();

            // Cleared so the next show builds a new menu and new edge handles.
            widgetMenu = null;
            leftEdgeHandle = null;
            rightEdgeHandle = null;
        }
    }

    /**
     * Tears the popup down when the controller drops it (screen size or configuration changed,
     * or the controller stops): it is hidden and its pending tasks are dropped.
     */
    public final void dismiss() {
        hideWindow();
        // Runs after hideWindow so the handler is cleared last; a null token matches every posted
        // runnable and message.
        this.handler.removeCallbacksAndMessages(null);
    }

    public final void hideWindowAnimated() {
        Log.d("SGPSeslWidgetPopupWindow",
                "hideWindowAnim() isShowing()=" + isShowing
                        + ", mAnimationRunning=" + animationRunning
                        + ", callers=" + PrivoRaUtils.getCallerTrace());

        // Shrinks to a tenth of the size while fading out over 250 ms, then posts a
        // WidgetMoveRunnable with code 5 after the same 250 ms; the flag keeps a repeated exit tap
        // from stacking animations.
        if (isShowing && !animationRunning) {
            ViewUtils.runAnimation(popupView
                    .animate()
                    .scaleX(0.1f)
                    .scaleY(0.1f)
                    .alpha(0.0f), 250L);

            animationRunning = true;

            final WidgetMoveRunnable hideRunnable = new WidgetMoveRunnable(this, 5);
            handler.postDelayed(hideRunnable, 250L);
        }
    }


    public final void initViews() {
        Context context = this.context;

        SGPSeslWidgetPopupView popupView = (SGPSeslWidgetPopupView) View.inflate(context,
                com.samsung.android.tornetra.R.layout.widget_sesl_widget_popup_view, null);

        // The inflated view calls back into this window, so it is registered before any child is
        // looked up.
        popupView.setCallback(this);

        this.popupView = popupView;
        this.containerWidget = (LinearLayout) popupView.findViewById(com.samsung.android.tornetra.R.id.widget_container);
        this.containerParent = (LinearLayout) popupView.findViewById(com.samsung.android.tornetra.R.id.container_parent);
        this.rootContainer = (FrameLayout) popupView.findViewById(com.samsung.android.tornetra.R.id.container_root);

        // With the flag set, a blur of radius 128 with the popup's colour and corner radius is put
        // on containerParent and the stroke view is shown; without it the root gets a static
        // background drawable.
        if (FeatureFlags.has3dSurfaceTransition) {
            SemBlurInfo.Builder blurBuilder = new SemBlurInfo.Builder(0);
            blurBuilder.setRadius(128);
            int blurBgColor = context.getResources()
                    .getColor(com.samsung.android.tornetra.R.color.colorWidgetPopupMainBlurBG);
            blurBuilder.setBackgroundColor(blurBgColor);
            blurBuilder.setBackgroundCornerRadius(context.getResources()
                    .getDimensionPixelSize(com.samsung.android.tornetra.R.dimen.widget_popup_corner_radius));
            SemBlurInfo blurInfo = blurBuilder.build();
            SemHidden.semSetBlurInfo(containerParent, blurInfo);
            popupView.findViewById(com.samsung.android.tornetra.R.id.background_stroke)
                    .setVisibility(View.VISIBLE);
        } else {
            rootContainer.setBackgroundResource(com.samsung.android.tornetra.R.drawable.widget_popup_main_background);
        }

        this.pager = (ViewPager2) popupView.findViewById(com.samsung.android.tornetra.R.id.viewPager);
        this.pagerAdapter = new WidgetPageAdapter(this);
        this.pager.setAdapter(pagerAdapter);
        this.pager.registerOnPageChangeCallback(new PageChangeDispatcher(2, this));

        // containerWidget is emptied first so that it ends up holding only the pager.
        LinearLayout container = this.containerWidget;
        container.removeAllViews();
        container.addView(pager);

        // Called last so the adapter binds against the pager, containers and currentPage set
        // above.
        pagerAdapter.notifyDataSetChanged();
    }

    // Moves the item one cell in the given direction, first pushing the touching neighbours along
    public final void moveItem(TaskRecord stageTaskItem, int direction) {
        // Neighbours whose edge touches the moving edge are pushed first, depth first, so space
        // opens before this item shifts. Example moving right: item at x 1 width 1, neighbour at x
        // 2 width 1; the neighbour goes to 3, then the item to 2. A target outside the grid leaves
        // the model and view unchanged without notice.
        if (stageTaskItem != null) {
            ArrayList<TaskRecord> items = stageTaskItem.getItemsByType(direction);
            Rect currentBounds = WidgetPopupDataManager.toRect(stageTaskItem);

            int dx = 0;
            int dy = 0;

            Log.d("SGPSeslWidgetPopupWindow",
                    "moveItem() id=" + stageTaskItem.taskId + ", direction=" + direction + ", arr=" + items);

            if (items != null) {
                for (TaskRecord item : items) {
                    Rect itemBounds = WidgetPopupDataManager.toRect(item);

                    if ((direction != 1 || itemBounds.right == currentBounds.left) &&
                            (direction != 2 || itemBounds.left == currentBounds.right) &&
                            (direction != 3 || itemBounds.bottom == currentBounds.top) &&
                            (direction != 4 || itemBounds.top == currentBounds.bottom)) {
                        moveItem(item, direction);
                    }
                }
            }

            // Read fresh after the recursion; only neighbours moved, so it still equals
            // currentBounds before the offset.
            Rect targetBounds = WidgetPopupDataManager.toRect(stageTaskItem);

            if (direction == 1) {
                dx = -1;
            } else if (direction == 2) {
                dx = 1;
            } else if (direction == 3) {
                dy = -1;
            } else if (direction == 4) {
                dy = 1;
            }

            targetBounds.offset(dx, dy);

            if (targetBounds.left >= 0 && targetBounds.right <= columnCount &&
                    targetBounds.top >= 0 && targetBounds.bottom <= rowCount) {
                stageTaskItem.x = targetBounds.left;
                stageTaskItem.y = targetBounds.top;

                View itemView = stageTaskItem.container;
                // The dragged item's view follows the finger, so only the model is updated for it.
                if (stageTaskItem != draggedItem && itemView != null) {
                    itemView.setX(targetBounds.left * cellWidth);
                    itemView.setY(targetBounds.top * cellHeight);
                }
            }
        }
    }

    public final void moveItemPosition(TaskRecord stageTaskItem, int direction) {
        // Same push recursion as moveItem but it changes only x and y, never a view, and it needs
        // the target area to be free in the occupancy grid as well as inside the grid bounds.
        if (stageTaskItem != null) {
            ArrayList<TaskRecord> items = stageTaskItem.getItemsByType(direction);
            Rect currentBounds = WidgetPopupDataManager.toRect(stageTaskItem);

            if (items != null) {
                for (TaskRecord item : items) {
                    Rect itemBounds = WidgetPopupDataManager.toRect(item);

                    if ((direction != 1 || itemBounds.right == currentBounds.left) &&
                            (direction != 2 || itemBounds.left == currentBounds.right) &&
                            (direction != 3 || itemBounds.bottom == currentBounds.top) &&
                            (direction != 4 || itemBounds.top == currentBounds.bottom)) {
                        moveItemPosition(item, direction);
                    }
                }
            }

            Rect targetBounds = WidgetPopupDataManager.toRect(stageTaskItem);

            int dx = 0;
            int dy = 0;
            if (direction == 1) {
                dx = -1;
            } else if (direction == 2) {
                dx = 1;
            } else if (direction == 3) {
                dy = -1;
            } else if (direction == 4) {
                dy = 1;
            }

            targetBounds.offset(dx, dy);


            // Rebuilt on each call, after the neighbours' recursion has run, for the page on
            // screen.
            long[][] grid = widgetRepository.buildOccupancyGrid(occupiedCells, currentPage);

            if (targetBounds.left >= 0 && targetBounds.top >= 0 &&
                    targetBounds.right <= columnCount && targetBounds.bottom <= rowCount) {
                if (WidgetPopupDataManager.isAreaFreeFor(grid, stageTaskItem, targetBounds)) {
                    stageTaskItem.x = targetBounds.left;
                    stageTaskItem.y = targetBounds.top;
                }
            }
        }
    }

    public final void setItemBounds(TaskRecord stageTaskItem, Rect rect) {
        // Model first, then the view is placed at the cell origin in pixels; only left and top of
        // the scaled rect are used and the container must not be null.
        stageTaskItem.setPositionFromRect(rect);

        Rect scaledBounds = new Rect(
                rect.left * cellWidth,
                rect.top * cellHeight,
                rect.right * cellWidth,
                rect.bottom * cellHeight
        );

        View itemView = stageTaskItem.container;
        itemView.setX(scaledBounds.left);
        itemView.setY(scaledBounds.top);
    }

    public final boolean hasMultiplePages() {
        // Needs the page-scroll preference on and more than one page, so page 0 is never also the
        // last page while this holds.
        return prefs.widgetPopupPageScroll && widgetRepository.pageCount > 1;
    }

    public final void onExitClicked() {
        Log.i("SGPSeslWidgetPopupWindow", "onExitClicked()");
        // Returns early while the menu is attached and not hiding, or is hiding or showing, so
        // exit closes the popup only when no menu is on screen or in transition.
        View moveHandle = popupView.moveHandle;
        if (moveHandle != null) moveHandle.setVisibility(View.INVISIBLE);

        WidgetMenuPopup menuPopup = widgetMenu;
        if (menuPopup != null) {
            if (menuPopup.attached && !menuPopup.hiding) {
                return;
            }
            if (menuPopup.hiding || menuPopup.showing) {
                return;
            }
        }

        OverlayWindow leftHandle = leftEdgeHandle;
        // The test reduces to: handle null, or not added, not removing and not hiding; both
        // handles must pass before the popup shrinks away. An added left handle, for example,
        // keeps the popup open.
        if (leftHandle == null
                || (!leftHandle.added || leftHandle.removing) && !leftHandle.removing && !leftHandle.hiding) {
            OverlayWindow rightHandle = rightEdgeHandle;
            if (rightHandle == null
                    || (!rightHandle.added || rightHandle.removing) && !rightHandle.removing && !rightHandle.hiding) {
                hideWindowAnimated();
            }
        }
    }

    public final void onWidgetMenuExitClicked() {
        // Closes the menu and both handles but leaves the popup itself open.
        Log.i("SGPSeslWidgetPopupWindow", "onWidgetMenuExitClicked()");
        WidgetMenuPopup menuPopup = widgetMenu;
        if (menuPopup != null) menuPopup.hide();
        hideLeftHandle();
        hideRightHandle();
    }

    public final void resizeWidget(TaskRecord record, Rect oldRect, Rect newRect) {
        // Does nothing unless record and oldRect are set; newRect is used without a check and the
        // task id is taken as the widget id.
        if (record != null && oldRect != null) {
            int widgetId = (int) record.taskId;
            Bundle originalOptions = appWidgetManager.getAppWidgetOptions(widgetId);
            ArrayList widgetSizes = originalOptions.getParcelableArrayList("appWidgetSizes");
            int minWidth = originalOptions.getInt("appWidgetMinWidth");
            int minHeight = originalOptions.getInt("appWidgetMinHeight");

            // A deep copy so the options read above stay as the host returned them; the spans
            // written into it are in cells.
            Bundle newOptions = originalOptions.deepCopy();
            newOptions.putInt("semAppWidgetColumnSpan", newRect.width());
            newOptions.putInt("semAppWidgetRowSpan", newRect.height());

            int widgetSizeFlag = app.view.ViewUtils.Companion.getWidgetSizeFlag(newRect.width(), newRect.height());
            newOptions.putInt("semWidgetSize", widgetSizeFlag);

            newOptions.putInt("semHostType", 1);

            float displayDensity = context.getResources().getDisplayMetrics().density;
            newOptions.putFloat("semDisplayDensity", displayDensity);

            LinearLayout cellContainer = (LinearLayout) record.container;
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) cellContainer.getLayoutParams();
            // The cell is resized to span times cell size: a 2 by 2 span with cells of 150 by 160
            // pixels gives 300 by 320.
            layoutParams.width = newRect.width() * cellWidth;
            layoutParams.height = newRect.height() * cellHeight;
            cellContainer.setLayoutParams(layoutParams);

            // When resizing from the left or top edge the view is shifted by the change in cells
            // so the opposite edge stays put: left going from 2 to 1 moves it by minus one
            // cellWidth.
            if (newRect.left != oldRect.left) {
                float translationX = cellContainer.getX();
                cellContainer.setX(translationX + (newRect.left - oldRect.left) * cellWidth);
            }

            if (newRect.top != oldRect.top) {
                float translationY = cellContainer.getY();
                cellContainer.setY(translationY + (newRect.top - oldRect.top) * cellHeight);
            }

            // The cell must hold a widget_cell whose first child is the AppWidgetContentView, or
            // the casts fail.
            ViewGroup widgetCell = (ViewGroup) record.container.findViewById(
                    com.samsung.android.tornetra.R.id.widget_cell);
            AppWidgetContentView hostView = (AppWidgetContentView) widgetCell.getChildAt(0);

            int sizeFlag = app.view.ViewUtils.Companion.getWidgetSizeFlag(newRect.width(), newRect.height());
            hostView.setAppWidgetSize(sizeFlag);

            int netWidth = newRect.width() * cellWidth;
            int netHeight = newRect.height() * cellHeight;
            int rowSpan = newRect.height();
            AppWidgetProviderInfo providerInfo = hostView.getAppWidgetInfo();
            float scale = 1.0f;

            // setHostViewPadding reads this row span tag below.
            hostView.setTag(com.samsung.android.tornetra.R.id.WIDGET_ROW_SPAN, rowSpan);

            // Only untrusted providers with known info are scaled; for the rest scale stays 1 and
            // the host view fills the cell.
            boolean needsScaling = providerInfo != null && !WidgetAttributes.isTrustedProvider(providerInfo, context);
            if (needsScaling) {
                Rect widgetRect = gestureUtils.getWidgetRect(cellWidth, cellHeight, rowSpan, true);
                int minWidthPx = netWidth - widgetRect.left - widgetRect.right;
                // Content space left after the insets that getWidgetRect gives for this cell size
                // and row span.
                int minHeightPx = netHeight - widgetRect.top - widgetRect.bottom;

                if (gestureUtils.getWidgetPopupLayout() != null) {
                    HomeWidgetGrid layoutGrid = gestureUtils.homeWidgetGrid;
                    boolean isCoverDisplay = gestureUtils.isCoverDisplay();
                    boolean isFoldableOpen = gestureUtils.isFoldableOpen();
                    boolean isTabletOrPortrait = PrivoRaUtils.isTablet();
                    int requestedMinWidth = providerInfo.minResizeWidth;
                    int requestedMinHeight = providerInfo.minResizeHeight;
                    float gridDensity = gestureUtils.context.getResources().getDisplayMetrics().density;

                    layoutGrid.loadIfNeeded();
                    Point resizeSpan = isCoverDisplay ? layoutGrid.coverGrid : layoutGrid.homeGrid;
                    // Outside an open foldable and outside a tablet, the grid is treated as 4
                    // columns wide.
                    if (resizeSpan != null && !isFoldableOpen && !isTabletOrPortrait) {
                        resizeSpan = new Point(4, resizeSpan.y);
                    }

                    if (resizeSpan != null && resizeSpan.x > 0 && resizeSpan.y > 0) {
                        float heightCap = FeatureFlags.isLandscapeFold ? isCoverDisplay ? 4.0f : 6.4f
                                : isTabletOrPortrait ? 8.0f : !FeatureFlags.isMultiFold ? 5.0f : isFoldableOpen ? 8.0f : 5.0f;

                        float widthCap = 5.0f;

                        float widthDiv = widthCap / resizeSpan.x;
                        float heightDiv = heightCap / resizeSpan.y;

                        scale = Math.min(1.0f, Math.min(widthDiv, heightDiv));

                        // Shrinks further so the provider's minimum resize size fits, with this
                        // factor never below 0.4: minWidthPx 300 against a minimum of 500 gives
                        // 0.6.
                        scale = Math.min(scale, Math.max(0.4f, Math.min(minWidthPx > 0 && requestedMinWidth > minWidthPx ? minWidthPx / (float) requestedMinWidth : 1.0f,
                                minHeightPx > 0 && requestedMinHeight > minHeightPx ? minHeightPx / (float) requestedMinHeight : 1.0f)));

                        // One and two row spans get another cap with no 0.4 floor: rowSpan 1,
                        // density 3 and minHeightPx 120 give 120 / 153, about 0.78.
                        if (rowSpan == 1 || rowSpan == 2) {
                            float factor = rowSpan == 1 ? 51 : 117;
                            scale = Math.min(scale, minHeightPx / (factor * gridDensity));
                        }
                    }
                }
            }

            ViewGroup.LayoutParams widgetLayout = hostView.getLayoutParams();
            if (widgetLayout != null) {
                // A scaled view is laid out larger so that after scaling it fills the cell: 300
                // pixels at scale 0.75 gives 400; at scale 1 it uses match parent (-1).
                widgetLayout.width = scale < 1.0f ? Math.round(netWidth / scale) : -1;
                widgetLayout.height = scale < 1.0f ? Math.round(netHeight / scale) : -1;
                hostView.setLayoutParams(widgetLayout);
            }

            // Pivot at the top left so the shrunk view stays aligned to the cell's origin.
            hostView.setPivotX(0.0f);
            hostView.setPivotY(0.0f);
            hostView.setScaleX(scale);
            hostView.setScaleY(scale);
            // Padding is set after the scale because setHostViewPadding divides by getScaleX.
            setHostViewPadding(hostView);

            int appPadLeft = hostView.getPaddingLeft();
            int appPadRight = hostView.getPaddingRight();
            int appPadTop = hostView.getPaddingTop();
            int appPadBottom = hostView.getPaddingBottom();

            Rect padding = AppWidgetHostView.getDefaultPaddingForWidget(context, null, null);
            int horizontalPadding = appPadLeft + appPadRight;
            int verticalPadding = appPadTop + appPadBottom;

            // Size reported to the provider in dp: unscaled width plus default widget padding
            // minus the host view's own padding, over density, never below 0. With 300 pixels,
            // scale 1, equal paddings and density 2 this gives 150 dp.
            SizeF noPaddingSize = new SizeF(Math.max(0.0f, (Math.round(netWidth / scale) +
                    padding.left + padding.right - horizontalPadding) / displayDensity),
                    Math.max(0.0f, (Math.round(netHeight / scale) + padding.top +
                            padding.bottom - verticalPadding) / displayDensity));

            List<SizeF> sizeList = Arrays.asList(noPaddingSize);
            StringBuilder builder = new StringBuilder("resizeAppWidget() old=");
            builder.append(oldRect);
            builder.append(", new=");
            builder.append(newRect);
            builder.append(", w=");
            LogUtils.appendValues(builder, minWidth, ", h=", minHeight, ", widgetSizes=");
            Log.d("SGPSeslWidgetPopupWindow",
                    builder.append(widgetSizes).append(", sizes=").append(sizeList).append(", scale=").append(scale)
                            .append(", semWidgetSize=").append(newOptions.getInt("semWidgetSize")).toString());
            // Sends the new options together with the single size so the provider can lay out for
            // the new span.
            hostView.updateAppWidgetSize(newOptions, sizeList);
        }
    }


    public final void setHostViewPadding(View view) {
        // Only AppWidgetHostView instances are touched; other views keep their padding.
        if (view instanceof AppWidgetHostView) {
            if (gestureUtils.getWidgetPopupLayout() != null) {
                Object tag = view.getTag(com.samsung.android.tornetra.R.id.WIDGET_ROW_SPAN);
                AppWidgetProviderInfo info = ((AppWidgetHostView) view).getAppWidgetInfo();
                boolean isWidget = info != null && !WidgetAttributes.isTrustedProvider(info, context);
                int rowSpan = tag instanceof Integer ? (Integer) tag : 0;
                // Insets come from getWidgetRect for the cell size and tagged row span (0 if
                // untagged) and are divided by the current scale so the on-screen padding stays
                // the same: 12 at scale 0.75 becomes 16.
                Rect padding = gestureUtils.getWidgetRect(cellWidth, cellHeight, rowSpan, isWidget);
                float scale = view.getScaleX();
                view.setPadding(Math.round(padding.left / scale),
                        Math.round(padding.top / scale),
                        Math.round(padding.right / scale),
                        Math.round(padding.bottom / scale));
            } else {
                AppWidgetProviderInfo info = ((AppWidgetHostView) view).getAppWidgetInfo();
                // Untrusted providers or ones with no info get one uniform padding, the smallest
                // of their four paddings capped at widget_inner_padding; trusted providers keep
                // their own padding.
                if (info == null || !WidgetAttributes.isTrustedProvider(info, context)) {
                    int top = view.getPaddingTop();
                    int bottom = view.getPaddingBottom();
                    int left = view.getPaddingLeft();
                    int right = view.getPaddingRight();
                    int appPadding = Math.min(Math.min(top, bottom), Math.min(left, right));
                    int minPadding = context.getResources().getDimensionPixelSize(com.samsung.android.tornetra.R.dimen.widget_inner_padding);
                    int padding = Math.min(appPadding, minPadding);
                    Log.d("SGPSeslWidgetPopupWindow",
                            LogUtils.buildMessage("setHostViewPadding() appPadding=", appPadding, ", minPadding=", minPadding,
                                    ", padding=").append(padding).toString());
                    view.setPadding(padding, padding, padding, padding);
                }
            }


        }
    }

    public final void updateScrollPageBitmap(ViewGroup container) {
        // Only when paging is on and the pager is at rest, so a mid-swipe frame is never captured.
        // Since hasMultiplePages needs more than one page, at most one of the two snapshots is
        // taken per call.
        if (hasMultiplePages() && pager.getScrollState() == ViewPager2.SCROLL_STATE_IDLE) {
            int lastPageIndex = widgetRepository.pageCount - 1;

            if (currentPage == lastPageIndex) {
                // captureGroupBitmap returns null for an unmeasured container, and that null
                // replaces any earlier snapshot.
                lastPageBitmap = captureGroupBitmap(container);

                if (lastPageView != null) {
                    lastPageView.setImageBitmap(lastPageBitmap);
                }
            }

            if (currentPage == 0) {
                firstPageBitmap = captureGroupBitmap(container);

                if (firstPageView != null) {
                    firstPageView.setImageBitmap(firstPageBitmap);
                }
            }

            Log.d("SGPSeslWidgetPopupWindow", "updateScrollPageBitmap() mCurrentPage=" + currentPage);
        }
    }

}
