/*
 * Shows app widgets in an overlay popup as a grid of gridColumns by gridRows cells, one ViewPager2
 * page per grid page. The constructor points the shared data manager at the context, loads its
 * data, deletes host widget ids the manager does not know, restores the last page and inflates the
 * view. Item positions are kept in cells and turned into pixels with cellWidth and cellHeight. The
 * move helpers first push touching neighbours one cell, then the item itself. hideWindow saves the
 * page to preferences and tears down the menu and overlays; dismiss also drops all pending handler
 * work.
 */
package app.widget.popup2;

import app.teltabex.OverlayWindow;
import app.teltabex.PageChangeDispatcher;
import app.gesture.controller.ViewUtils;
import app.gesture.splitscreen.FeatureFlags;
import app.gesture.splitscreen.SettingsHolder;
import app.gesture.splitscreen.TorneTraPrefs;
import app.gesture.splitscreen.PrivoRaUtils;
import app.gesture.splitscreen.TaskRecord;
import app.gesture.splitscreen.WidgetPopupDataManager;
import app.elvebex.TouchBlockWindow;
import app.ui.LogUtils;
import tornetra.util.AppUtils;
import app.widget.popup.WidgetPageAdapter;
import app.gesture.splitscreen.DelayedAction;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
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
import android.view.ViewPropertyAnimator;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.samsung.android.sem.SemHidden;
import com.samsung.android.tornetra.R;
import com.samsung.android.tornetra.widgets.SGPWidgetPopupView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds the popup's views, grid geometry, drag state and page snapshots, shared with the size
 * listener, menu and runnables that receive this instance.
 */
public final class WidgetPopupWindow {
    public final ArrayList<TaskRecord> itemsCopy;
    public final Context context;
    public final WindowManager windowManager;
    public final Handler handler;
    public final TorneTraPrefs config;
    public final WidgetPopupDataManager widgetRegistry;
    public final SettingsHolder settingsHolder;
    /** Screen size and configuration id the controller last laid this popup out for. */
    public int screenWidth;
    public int screenHeight;
    public int lastConfigId;
    public final PrivoRaUtils helper;
    public final AppWidgetManager appWidgetManager;
    public final AppWidgetHost appWidgetHost;
    public SGPWidgetPopupView popupView;
    public WindowManager.LayoutParams layoutParams;
    public FrameLayout backgroundLayout;
    public FrameLayout containerRoot;
    public LinearLayout containerParent;
    public LinearLayout widgetContainer;
    public ViewPager2 viewPager;
    public WidgetPageAdapter pagerAdapter;
    public boolean showing = false;
    public boolean animationRunning = false;
    public WidgetMenuWindow widgetMenu = null;
    public OverlayWindow primaryAnimator;
    public OverlayWindow secondaryAnimator;
    public int currentPage = 0;
    public int widthPx = 0;
    public int heightPx = 0;
    public int previewWidth = 0;
    public int previewHeight = 0;
    public int cellWidth = 0;
    public int cellHeight = 0;
    public int minCellWidth = 0;
    public int minCellHeight = 0;
    /**
     * Per-row bit masks for the grid; the move helpers build a fresh grid through the data manager
     * instead of reading this field.
     */
    public long[][] occupancyGrid = null;
    public TouchBlockWindow widgetHider;
    public long lastActionTime = 0;
    public final ArrayList pageItems = new ArrayList();
    public final Rect tempRect = new Rect();
    public final Rect targetCell = new Rect();
    public Rect visibleRect = new Rect();
    public TaskRecord draggedItem = null;
    public TaskRecord pendingItem = null;
    public boolean pendingRefresh = false;
    public ArrayList<TaskRecord> widgetItems = null;
    public Bitmap firstPageBitmap = null;
    public Bitmap lastPageBitmap = null;
    public ImageView firstPageView = null;
    public ImageView lastPageView = null;
    /**
     * Row count of the grid, used as the bottom bound in the move checks and compared with the row
     * count the size picker chooses.
     */
    public int gridRows = 0;
    /**
     * Column count, used as the right bound in the move checks; its value of 4 matches the "4x"
     * prefix in the size picker's toast.
     */
    public int gridColumns = 4;
    public boolean isDragging;
    public final Rect gridRect = new Rect();
    public final WidgetPopupRunnable resetRunnable = new WidgetPopupRunnable(this, 1);
    /**
     * Read once in the constructor from widgetPopupPageScroll, so later changes to that preference
     * do not reach this field.
     */
    public final boolean blurEnabled;
    /**
     * The runnables below are kept as fields so the same instance can be posted and later removed
     * from handler; hideWindow removes clearRunnable and updateRunnable.
     */
    public final DelayedAction delayedAction = new DelayedAction(5, this);
    public final WidgetPopupRunnable scrollRunnable = new WidgetPopupRunnable(this, 2);
    public final WidgetPopupRunnable clearRunnable = new WidgetPopupRunnable(this, 3);
    public final WidgetPopupRunnable updateRunnable = new WidgetPopupRunnable(this, 4);
    public final WidgetPopupRunnable slideRunnable = new WidgetPopupRunnable(this, 5);

    /**
     * The data manager needs its context before loadPreference and restorePendingWidgets, and must
     * be loaded before hasWidget can tell known ids from stale ones.
     */
    public WidgetPopupWindow(Context context) {
        this.itemsCopy = new ArrayList<>();
        this.context = context;
        this.helper = PrivoRaUtils.instance;
        this.config = TorneTraPrefs.INSTANCE;
        this.handler = new Handler();
        // "window" is the key for the window manager service.
        this.windowManager = (WindowManager) context.getSystemService("window");
        this.appWidgetManager = AppWidgetManager.getInstance(context);
        this.appWidgetHost = new AppWidgetHost(context, R.id.APPWIDGET_HOST_ID);
        this.widgetRegistry = WidgetPopupDataManager.INSTANCE;
        WidgetPopupDataManager manager = this.widgetRegistry;
        manager.context = context;
        manager.loadPreference();
        manager.restorePendingWidgets();
        this.settingsHolder = SettingsHolder.instance;
        this.blurEnabled = this.config.widgetPopupPageScroll;
        try {
            // Any widget id the host still holds but the registry does not know is deleted from
            // the host. One exception anywhere in the loop ends the whole check and is only
            // logged.
            int[] allAppWidgetIds = this.appWidgetHost.getAppWidgetIds();
            Log.i("SGPWidgetPopupWindow", "checkUnboundWidget() size=" + allAppWidgetIds.length);
            for (int widgetId : allAppWidgetIds) {
                if (!this.widgetRegistry.hasWidget(widgetId)) {
                    Log.e("SGPWidgetPopupWindow", "Unbounded widget. delete it.  id=" + widgetId);
                    deleteWidgetFromHost(widgetId);
                }
            }
        } catch (Exception e) {
            LogUtils.logException("exception in checkUnboundWidget() e=", e, "SGPWidgetPopupWindow");
        }
        this.currentPage = AppUtils.getPrefInt(context, "widget_popup_last_page", 0);
        int savedPage = this.currentPage;
        // A saved page past the current page count falls back to 0, e.g. a saved page 3 with
        // pageCount 2 opens page 0.
        this.currentPage = savedPage < this.widgetRegistry.pageCount ? savedPage : 0;
        // Runs last so the view is built with the restored page.
        inflateView();
        Log.i("SGPWidgetPopupWindow", "SGPWidgetPopupWindow()  id=0x" + Integer.toHexString(R.id.APPWIDGET_HOST_ID));
    }

    /**
     * Errors from the host are logged and swallowed, so callers continue either way.
     */
    public final void deleteWidgetFromHost(int id) {
        ViewUtils.logInfo("deleteAppWidgetFromHost() id=", id, "SGPWidgetPopupWindow");
        try {
            this.appWidgetHost.deleteAppWidgetId(id);
        } catch (Exception e) {
            LogUtils.logException("deleteAppWidgetFromHost() e=", e, "SGPWidgetPopupWindow");
        }
    }

    /**
     * Direction 1 is left, 2 right, 3 up and 4 down, as the bound checks show. An item with
     * entries from getItemsByType can move only if each of them can, checked recursively. An item
     * with none can move if its rect stays inside the grid after one cell. Example with
     * gridColumns 4: x 2 and width 2 give right 4, and moving right needs 5 <= 4, so it fails.
     */
    public final boolean canMoveItem(TaskRecord item, int direction) {
        if (item == null) {
            return false;
        }
        ArrayList arr = item.getItemsByType(direction);
        // The rect's width comes from stageType and its height from ratioIndex.
        Rect rect = new Rect(item.x, item.y, item.x + item.stageType, item.y + item.ratioIndex);
        if (arr != null && arr.size() != 0) {
            for (Object obj : arr) {
                if (!canMoveItem((TaskRecord) obj, direction)) {
                    return false;
                }
            }
        } else {
            if (direction == 1) {
                return rect.left - 1 >= 0;
            }
            if (direction == 2) {
                return rect.right + 1 <= this.gridColumns;
            }
            if (direction == 3) {
                return rect.top - 1 >= 0;
            }
            if (direction == 4) {
                return rect.bottom + 1 <= this.gridRows;
            }
        }
        // Any other direction value counts as movable.
        return true;
    }

    /**
     * Links each tagged TaskRecord to its view, both on the record and in the registry, so later
     * moves and resizes can reach the view. It walks the children of the first view under the
     * pager's first child and returns quietly if that tree is not built yet.
     */
    public final void bindCellViews() {
        ViewGroup recyclerView = (ViewGroup) this.viewPager.getChildAt(0);
        if (recyclerView == null) {
            return;
        }
        ViewGroup view = (ViewGroup) recyclerView.getChildAt(0);
        if (view == null) {
            return;
        }
        for (int i = 0; i < view.getChildCount(); i++) {
            if (view.getChildAt(i) != null) {
                LinearLayout container = (LinearLayout) view.getChildAt(i).findViewById(R.id.widget_shortcut_view);
                if (container != null) {
                    TaskRecord item = (TaskRecord) container.getTag();
                    if (item != null) {
                        item.container = container;
                        WidgetPopupDataManager manager = this.widgetRegistry;
                        manager.setItemView(item.taskId, container);
                    }
                }
                // A cell can hold both a shortcut view and a cell_parent; both are checked, and
                // when both are tagged the cell_parent is linked last.
                LinearLayout cell = (LinearLayout) view.getChildAt(i).findViewById(R.id.cell_parent);
                if (cell != null) {
                    TaskRecord item = (TaskRecord) cell.getTag();
                    if (item != null) {
                        item.container = cell;
                        WidgetPopupDataManager manager = this.widgetRegistry;
                        manager.setItemView(item.taskId, cell);
                    }
                }
            }
        }
    }

    /**
     * Turns a cell rect into screen pixels from the container's visible top-left. Example:
     * cellWidth 100, cellHeight 120, container at (50, 300) and rect (1, 2, 3, 4) give (150, 540,
     * 350, 780).
     */
    public final Rect toScreenRect(Rect rect) {
        Rect visibleBounds = new Rect();
        this.widgetContainer.getGlobalVisibleRect(visibleBounds);
        int offsetX = visibleBounds.left;
        int offsetY = visibleBounds.top;
        return new Rect(offsetX + (rect.left * this.cellWidth),
                offsetY + (rect.top * this.cellHeight),
                offsetX + (rect.right * this.cellWidth),
                offsetY + (rect.bottom * this.cellHeight));
    }

    /**
     * Draws the whole container once, then copies each visible child that is at least the popup
     * item size into a transparent bitmap. Each copy is inset by margin on every side and clipped
     * to a rounded rect. Smaller children are left out. The result is null if the container has
     * not been measured yet.
     */
    public final Bitmap captureRoundedBitmap(ViewGroup container) {
        if (container.getMeasuredWidth() <= 0 || container.getMeasuredHeight() <= 0) {
            return null;
        }
        int margin = this.context.getResources().getDimensionPixelSize(R.dimen.widget_inner_margin);
        int width = container.getMeasuredWidth();
        int height = container.getMeasuredHeight();
        // Clearing the pressed state before drawing keeps a touch highlight out of the snapshot.
        container.setPressed(false);
        container.invalidate();
        Bitmap fullBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        container.draw(new Canvas(fullBitmap));
        Rect itemBounds = new Rect();
        Rect containerBounds = new Rect();
        int childCount = container.getChildCount();
        container.getGlobalVisibleRect(containerBounds);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawARGB(0, 0, 0, 0);
        for (int i = 0; i < childCount; i++) {
            View child = container.getChildAt(i);
            // Visibility 0 is View.VISIBLE.
            if (child != null && child.getVisibility() == 0) {
                child.getGlobalVisibleRect(itemBounds);
                // Child offsets are taken from the difference of global visible rects, so they are
                // relative to the container's bitmap.
                int left = itemBounds.left - containerBounds.left;
                int top = itemBounds.top - containerBounds.top;
                if (itemBounds.width() >= this.helper.getPopupItemWidth() && itemBounds.height() >= this.helper.getPopupHeight()) {
                    // Example: margin 8 and a 300x300 child at offset (0, 200) give a 284x284 crop
                    // starting at (8, 208).
                    Bitmap source = Bitmap.createBitmap(fullBitmap, left + margin, top + margin, itemBounds.width() - (margin * 2), itemBounds.height() - (margin * 2));
                    int srcWidth = source.getWidth();
                    int srcHeight = source.getHeight();
                    float radius = getCornerRadius();
                    Bitmap roundedBitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
                    Canvas roundedCanvas = new Canvas(roundedBitmap);
                    roundedCanvas.drawARGB(0, 0, 0, 0);
                    Paint paint = new Paint();
                    paint.setAntiAlias(true);
                    paint.setColor(Color.RED);
                    roundedCanvas.drawRoundRect(0.0f, 0.0f, srcWidth, srcHeight, radius, radius, paint);
                    // With SRC_IN the widget pixels keep only the alpha of the rounded rect drawn
                    // first, so the paint colour never shows.
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    roundedCanvas.drawBitmap(source, 0.0f, 0.0f, paint);
                    canvas.drawBitmap(roundedBitmap, left + margin, top + margin, null);
                }
            }
        }
        return result;
    }

    /**
     * From API 35 on the system widget radius is used as is; before that it is capped by the app's
     * dimension, e.g. system 28 px and app 24 px give 24.
     */
    public final float getCornerRadius() {
        Resources res = this.context.getResources();
        float systemRadius = res.getDimension(android.R.dimen.system_app_widget_background_radius);
        int maxRadius = res.getDimensionPixelSize(R.dimen.widget_popup_item_radius);
        return PrivoRaUtils.isApi35OrLater() ? systemRadius : Math.min(maxRadius, systemRadius);
    }

    /**
     * Acts only on an added overlay that is not already removing. The removing flag is set first,
     * so repeat calls during the 200 ms animation do nothing, and removal is posted to run when
     * the animation ends.
     */
    public final void dismissSecondary() {
        OverlayWindow animator = this.secondaryAnimator;
        if (animator != null && !animator.removing && animator.added) {
            animator.removing = true;
            ViewUtils.runAnimation(ViewUtils.animateLayout(animator.view, 0.0f, 0.0f, 0.0f), 200L);
            animator.handler.postDelayed(new PopupRemoveRunnable(animator, 0), 200L);
        }
    }

    public final void dismissPrimary() {
        OverlayWindow animator = this.primaryAnimator;
        if (animator != null && !animator.removing && animator.added) {
            animator.removing = true;
            ViewUtils.runAnimation(ViewUtils.animateLayout(animator.view, 0.0f, 0.0f, 0.0f), 200L);
            animator.handler.postDelayed(new PopupRemoveRunnable(animator, 0), 200L);
        }
    }

    /**
     * The page is saved and the clear and update runnables are dropped even when the popup is not
     * showing. If removing the view throws, showing stays true but the rest of the teardown still
     * runs. Clearing the menu and overlay references afterwards lets the existence checks in
     * onExitClicked pass the next time.
     */
    public final void hideWindow() {
        this.handler.removeCallbacks(this.clearRunnable);
        this.handler.removeCallbacks(this.updateRunnable);
        AppUtils.putPrefInt(this.context, "widget_popup_last_page", this.currentPage);
        if (!this.showing) {
            return;
        }
        // Widget updates stop before the view leaves the window.
        this.appWidgetHost.stopListening();
        try {
            this.popupView.setVisibility(View.GONE);
            this.windowManager.removeViewImmediate(this.popupView);
            this.showing = false;
        } catch (Exception e) {
            Log.e("SGPWidgetPopupWindow", "Exception inside hideWindow() ");
        }
        this.animationRunning = false;
        if (this.widgetMenu != null) {
            this.widgetMenu.hideWindow();
        }
        dismissPrimary();
        dismissSecondary();
        this.widgetHider.hide();
        this.widgetMenu = null;
        this.primaryAnimator = null;
        this.secondaryAnimator = null;
    }

    /**
     * Tears the popup down when the controller drops it (screen size or configuration changed,
     * or the controller stops): it is hidden and its pending tasks are dropped.
     */
    public final void dismiss() {
        hideWindow();
        // A null token removes every callback and message on this handler, including the delayed
        // runnable from hideWindowAnim.
        this.handler.removeCallbacksAndMessages(null);
    }

    /**
     * Shrinks the popup to 0.1 scale and fades it out over 250 ms, then posts a mode 0
     * WidgetPopupRunnable for the same delay. animationRunning blocks a second start until
     * hideWindow clears it.
     */
    public final void hideWindowAnim() {
        Log.d("SGPWidgetPopupWindow", "hideWindowAnim() isShowing()=" + this.showing + ", mAnimationRunning=" + this.animationRunning + ", callers=" + PrivoRaUtils.getCallerTrace());
        if (this.showing && !this.animationRunning) {
            ViewPropertyAnimator anim = this.popupView.animate().scaleX(0.1f).scaleY(0.1f).alpha(0.0f);
            ViewUtils.runAnimation(anim, 250L);
            this.animationRunning = true;
            this.handler.postDelayed(new WidgetPopupRunnable(this, 0), 250L);
        }
    }

    public final void inflateView() {
        Context ctx = this.context;
        this.popupView = (SGPWidgetPopupView) View.inflate(ctx, R.layout.widget_popup_view, null);
        this.popupView.setCallback(this);
        this.widgetContainer = (LinearLayout) this.popupView.findViewById(R.id.widget_container);
        this.containerParent = (LinearLayout) this.popupView.findViewById(R.id.container_parent);
        this.containerRoot = (FrameLayout) this.popupView.findViewById(R.id.container_root);
        // With the 3D surface flag the parent gets a 128-radius blur with the popup's colour and
        // corner radius, and the stroke view is shown; otherwise a static background drawable is
        // used.
        if (FeatureFlags.has3dSurfaceTransition) {
            SemBlurInfo.Builder blurBuilder = new SemBlurInfo.Builder(0);
            blurBuilder.setRadius(128);
            blurBuilder.setBackgroundColor(ctx.getResources().getColor(R.color.colorWidgetPopupMainBlurBG));
            blurBuilder.setBackgroundCornerRadius(ctx.getResources().getDimensionPixelSize(R.dimen.widget_popup_corner_radius));
            SemBlurInfo blurInfo = blurBuilder.build();
            SemHidden.semSetBlurInfo(this.containerParent, blurInfo);
            this.popupView.findViewById(R.id.background_stroke).setVisibility(View.VISIBLE);
        } else {
            this.containerRoot.setBackgroundResource(R.drawable.widget_popup_main_background);
        }
        this.viewPager = (ViewPager2) this.popupView.findViewById(R.id.viewPager);
        this.pagerAdapter = new WidgetPageAdapter(this);
        this.viewPager.setAdapter(this.pagerAdapter);
        ViewPager2 pager = this.viewPager;
        PageChangeDispatcher callback = new PageChangeDispatcher(4, this);
        pager.registerOnPageChangeCallback(callback);
        // The container is emptied so the pager is its only child.
        this.widgetContainer.removeAllViews();
        this.widgetContainer.addView(this.viewPager);
        // Linking may find no cells here if the pager has not laid out its pages yet.
        bindCellViews();
    }

    /**
     * Moves an item one cell in the given direction, first moving each entry from getItemsByType
     * whose edge touches the item's leading edge. If the shifted rect would leave the grid, the
     * item stays put, though its neighbours may already have moved. Example moving right: item (1,
     * 0, 2, 1) and neighbour (2, 0, 3, 1) touch, so the neighbour goes to (3, 0, 4, 1) first and
     * the item then takes (2, 0, 3, 1).
     */
    public final void moveItem(TaskRecord item, int direction) {
        if (item == null) {
            return;
        }
        ArrayList arr = item.getItemsByType(direction);
        Rect rect = WidgetPopupDataManager.toRect(item);
        Log.d("SGPWidgetPopupWindow", "moveItem() id=" + item.taskId + ", direction=" + direction + ", arr=" + arr);
        if (arr != null) {
            for (Object obj : arr) {
                TaskRecord other = (TaskRecord) obj;
                Rect otherRect = WidgetPopupDataManager.toRect(other);
                // Each direction tests only its own edge; the other three clauses are true for it.
                if ((direction != 1 || otherRect.right == rect.left) && ((direction != 2 || otherRect.left == rect.right) && ((direction != 3 || otherRect.bottom == rect.top) && (direction != 4 || otherRect.top == rect.bottom)))) {
                    moveItem(other, direction);
                }
            }
        }
        Rect target = WidgetPopupDataManager.toRect(item);
        int dx = 0;
        int dy = 0;
        if (direction != 1) {
            if (direction != 2) {
                if (direction != 3) {
                    if (direction == 4) {
                        dy = 1;
                    }
                    target.offset(dx, dy);
                    if (target.left < 0 || target.right > this.gridColumns || target.top < 0 || target.bottom > this.gridRows) {
                        return;
                    }
                    item.x = target.left;
                    item.y = target.top;
                    View itemView = item.container;
                    // The dragged item's cell position is updated, but its view is left where it
                    // is.
                    if (item == this.draggedItem || itemView == null) {
                        return;
                    }
                    // Pixel position is the cell times the cell size, relative to the page.
                    itemView.setX(target.left * this.cellWidth);
                    itemView.setY(target.top * this.cellHeight);
                    return;
                }
                dy = -1;
                target.offset(dx, dy);
                if (target.left < 0 || target.right > this.gridColumns || target.top < 0 || target.bottom > this.gridRows) {
                    return;
                }
                item.x = target.left;
                item.y = target.top;
                View itemView2 = item.container;
                if (item == this.draggedItem || itemView2 == null) {
                    return;
                }
                itemView2.setX(target.left * this.cellWidth);
                itemView2.setY(target.top * this.cellHeight);
                return;
            }
            dx = 1;
            target.offset(dx, dy);
            if (target.left < 0 || target.right > this.gridColumns || target.top < 0 || target.bottom > this.gridRows) {
                return;
            }
            item.x = target.left;
            item.y = target.top;
            View itemView3 = item.container;
            if (item == this.draggedItem || itemView3 == null) {
                return;
            }
            itemView3.setX(target.left * this.cellWidth);
            itemView3.setY(target.top * this.cellHeight);
            return;
        }
        dx = -1;
        target.offset(dx, dy);
        if (target.left < 0 || target.right > this.gridColumns || target.top < 0 || target.bottom > this.gridRows) {
            return;
        }
        item.x = target.left;
        item.y = target.top;
        View itemView4 = item.container;
        if (item == this.draggedItem || itemView4 == null) {
            return;
        }
        itemView4.setX(target.left * this.cellWidth);
        itemView4.setY(target.top * this.cellHeight);
    }

    /**
     * Like moveItem, it pushes touching neighbours first, but it only changes x and y and never
     * touches views. The item moves only if the shifted rect stays inside the grid and
     * isAreaFreeFor reports the area free in an occupancy grid. That grid is built from itemsCopy
     * for the current page after the neighbours have moved.
     */
    public final void moveItemIfFree(TaskRecord item, int direction) {
        if (item == null) {
            return;
        }
        ArrayList arr = item.getItemsByType(direction);
        WidgetPopupDataManager manager = this.widgetRegistry;
        Rect rect = WidgetPopupDataManager.toRect(item);
        if (arr != null) {
            for (Object next : arr) {
                TaskRecord next2 = (TaskRecord) next;
                Rect curRect = WidgetPopupDataManager.toRect(next2);
                if ((direction != 1 || curRect.right == rect.left) && ((direction != 2 || curRect.left == rect.right) && ((direction != 3 || curRect.bottom == rect.top) && (direction != 4 || curRect.top == rect.bottom)))) {
                    moveItemIfFree(next2, direction);
                }
            }
        }
        Rect newRect = WidgetPopupDataManager.toRect(item);
        int dx = 0;
        int dy = 0;
        if (direction != 1) {
            if (direction != 2) {
                if (direction != 3) {
                    if (direction == 4) {
                        dy = 1;
                    }
                    newRect.offset(dx, dy);
                    long[][] grid = manager.buildOccupancyGrid(this.itemsCopy, this.currentPage);
                    if (newRect.left < 0 || newRect.top < 0 || newRect.right > this.gridColumns || newRect.bottom > this.gridRows || !WidgetPopupDataManager.isAreaFreeFor(grid, item, newRect)) {
                        return;
                    }
                    item.x = newRect.left;
                    item.y = newRect.top;
                    return;
                }
                dy = -1;
                newRect.offset(dx, dy);
                long[][] grid2 = manager.buildOccupancyGrid(this.itemsCopy, this.currentPage);
                if (newRect.left < 0 || newRect.top < 0 || newRect.right > this.gridColumns || newRect.bottom > this.gridRows || !WidgetPopupDataManager.isAreaFreeFor(grid2, item, newRect)) {
                    return;
                }
                item.x = newRect.left;
                item.y = newRect.top;
                return;
            }
            dx = 1;
            newRect.offset(dx, dy);
            long[][] grid3 = manager.buildOccupancyGrid(this.itemsCopy, this.currentPage);
            if (newRect.left < 0 || newRect.top < 0 || newRect.right > this.gridColumns || newRect.bottom > this.gridRows || !WidgetPopupDataManager.isAreaFreeFor(grid3, item, newRect)) {
                return;
            }
            item.x = newRect.left;
            item.y = newRect.top;
            return;
        }
        dx = -1;
        newRect.offset(dx, dy);
        long[][] grid4 = manager.buildOccupancyGrid(this.itemsCopy, this.currentPage);
        if (newRect.left < 0 || newRect.top < 0 || newRect.right > this.gridColumns || newRect.bottom > this.gridRows || !WidgetPopupDataManager.isAreaFreeFor(grid4, item, newRect)) {
            return;
        }
        item.x = newRect.left;
        item.y = newRect.top;
    }

    /**
     * item.container must be set, as bindCellViews does; the view's position is set directly and
     * is not animated.
     */
    public final void placeItem(TaskRecord item, Rect rect) {
        item.setPositionFromRect(rect);
        // Grid cells to pixels, relative to the page
        Rect pixelRect = new Rect(rect.left * this.cellWidth, rect.top * this.cellHeight,
                rect.right * this.cellWidth, rect.bottom * this.cellHeight);
        View container = item.container;
        container.setX(pixelRect.left);
        container.setY(pixelRect.top);
    }

    /**
     * More than one page counts only when page scrolling is enabled in the preferences.
     */
    public final boolean isMultiPage() {
        return this.config.widgetPopupPageScroll && this.widgetRegistry.pageCount > 1;
    }

    /**
     * Hides the move handle, then closes the popup only when nothing else is in progress. The menu
     * must be missing, or neither attached nor animating. Each overlay must be missing, or neither
     * added, removing nor hiding.
     */
    public final void onExitClicked() {
        Log.i("SGPWidgetPopupWindow", "onExitClicked()");
        View moveHandle = this.popupView.moveHandle;
        if (moveHandle != null) {
            moveHandle.setVisibility(View.INVISIBLE);
        }
        WidgetMenuWindow menu = this.widgetMenu;
        if (menu != null) {
            if (menu.attached && !menu.animatingOut) {
                return;
            }
            if (menu.animatingOut || menu.animatingIn) {
                return;
            }
        }
        OverlayWindow primary = this.primaryAnimator;
        if (primary != null && ((primary.added && !primary.removing) || primary.removing || primary.hiding)) {
            return;
        }
        OverlayWindow secondary = this.secondaryAnimator;
        if (secondary != null && ((secondary.added && !secondary.removing) || secondary.removing || secondary.hiding)) {
            return;
        }
        hideWindowAnim();
    }

    /**
     * Closes the menu and both overlays but leaves the popup itself open.
     */
    public final void onWidgetMenuExitClicked() {
        Log.i("SGPWidgetPopupWindow", "onWidgetMenuExitClicked()");
        if (this.widgetMenu != null) {
            this.widgetMenu.hideWindow();
        }
        dismissPrimary();
        dismissSecondary();
    }

    /**
     * The task id is used as the app widget id. The new span is converted to dp, e.g. 2 columns of
     * 180 px at density 3 give 120 dp. It is sent as the widget's only size, together with a copy
     * of the options that adds column and row spans. The old sizes and minimums are only logged.
     */
    public final void resizeWidget(TaskRecord item, Rect lastRect, Rect newRect) {
        if (item == null || lastRect == null || newRect == null) {
            return;
        }
        int widgetId = (int) item.taskId;
        Bundle options = this.appWidgetManager.getAppWidgetOptions(widgetId);
        ArrayList sizes = options.getParcelableArrayList("appWidgetSizes");
        int minWidth = options.getInt("appWidgetMinWidth");
        int minHeight = options.getInt("appWidgetMinHeight");
        int widthDp = (int) ((newRect.width() * this.cellWidth) / this.context.getResources().getDisplayMetrics().density);
        int heightDp = (int) ((newRect.height() * this.cellHeight) / this.context.getResources().getDisplayMetrics().density);
        List sizeList = Arrays.asList(new SizeF(widthDp, heightDp));
        StringBuilder sb = new StringBuilder("resizeAppWidget() old=");
        sb.append(lastRect).append(", new=").append(newRect).append(", w=");
        LogUtils.appendSizeInfo(sb, minWidth, ", h=", minHeight, ", widgetSizes=");
        sb.append(sizes).append(", sizes=");
        sb.append(sizeList);
        Log.d("SGPWidgetPopupWindow", sb.toString());
        Bundle newOptions = options.deepCopy();
        newOptions.putInt("semAppWidgetColumnSpan", newRect.width());
        newOptions.putInt("semAppWidgetRowSpan", newRect.height());
        LinearLayout cellParent = (LinearLayout) item.container;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) cellParent.getLayoutParams();
        params.width = newRect.width() * this.cellWidth;
        params.height = newRect.height() * this.cellHeight;
        cellParent.setLayoutParams(params);
        // When the left or top edge moved, the view shifts by the change, e.g. left going from 2
        // to 1 with cellWidth 180 moves it 180 px left.
        if (newRect.left != lastRect.left) {
            cellParent.setX(cellParent.getX() + ((newRect.left - lastRect.left) * this.cellWidth));
        }
        if (newRect.top != lastRect.top) {
            cellParent.setY(cellParent.getY() + ((newRect.top - lastRect.top) * this.cellHeight));
        }
        ViewGroup cellView = (ViewGroup) item.container.findViewById(R.id.widget_cell);
        // The host view is expected to be the first child of widget_cell.
        AppWidgetHostView hostView = (AppWidgetHostView) cellView.getChildAt(0);
        hostView.updateAppWidgetSize(newOptions, sizeList);
    }

    /**
     * From API 35 on the widget's own padding is kept. Before that, every side gets
     * widget_inner_padding, and the app's smallest padding is only logged.
     */
    public final void setHostViewPadding(View hostView) {
        if (PrivoRaUtils.isApi35OrLater()) {
            return;
        }
        int appPadding = Math.min(Math.min(hostView.getPaddingTop(), hostView.getPaddingBottom()), Math.min(hostView.getPaddingLeft(), hostView.getPaddingRight()));
        int minPadding = this.context.getResources().getDimensionPixelSize(R.dimen.widget_inner_padding);
        Log.d("SGPWidgetPopupWindow", "setHostViewPadding() appPadding=" + appPadding + ", minPadding=" + minPadding);
        hostView.setPadding(minPadding, minPadding, minPadding, minPadding);
    }

    /**
     * Snapshots the current page when it is the first or the last one, but only in multi-page mode
     * with the pager idle (scroll state 0). With more than one page, one call can fill at most one
     * of the two bitmaps. From API 35 on the snapshot holds only the rounded widget crops; before
     * that it is the whole view.
     */
    public final void updateScrollPageBitmap(ViewGroup container) {
        if (!isMultiPage() || this.viewPager.getScrollState() != 0) {
            return;
        }
        if (this.currentPage == this.widgetRegistry.pageCount - 1) {
            if (PrivoRaUtils.isApi35OrLater()) {
                this.lastPageBitmap = captureRoundedBitmap(container);
                if (this.lastPageView != null) {
                    this.lastPageView.setImageBitmap(this.lastPageBitmap);
                }
            } else {
                this.lastPageBitmap = PrivoRaUtils.captureView(container);
                if (this.lastPageView != null) {
                    this.lastPageView.setImageBitmap(this.lastPageBitmap);
                }
            }
        }
        if (this.currentPage == 0) {
            if (PrivoRaUtils.isApi35OrLater()) {
                this.firstPageBitmap = captureRoundedBitmap(container);
                if (this.firstPageView != null) {
                    this.firstPageView.setImageBitmap(this.firstPageBitmap);
                }
            } else {
                this.firstPageBitmap = PrivoRaUtils.captureView(container);
                if (this.firstPageView != null) {
                    this.firstPageView.setImageBitmap(this.firstPageBitmap);
                }
            }
        }
        Log.d("SGPWidgetPopupWindow", "updateScrollPageBitmap() mCurrentPage=" + this.currentPage);
    }
}
