/*
 * Runs a floating window that shows app widgets on a paged grid of cells and lets items be moved
 * and resized and the window be closed. The constructor binds the shared widget store and
 * preferences, deletes host widget ids the store no longer knows, restores the saved page and then
 * builds the views through initViews. Grid positions are whole cells and become pixels when
 * multiplied by cellWidthPx and cellHeightPx; the move methods shift one cell per call and push
 * linked neighbours first. Visibility is tracked by isShowing and isAnimating: animateHideWindow
 * shrinks and fades the view, while hideWindow saves the page, removes the view and closes the
 * menu and overlay windows.
 */
package app.glance;

import com.samsung.android.sem.SemHidden;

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
import app.ui.outline.GlanceAppWidgetHostView;
import app.ui.outline.GlanceFlagSet;
import app.ui.outline.WidgetHost;
import app.widget.popup.WidgetPageAdapter;
import app.gesture.splitscreen.DelayedAction;
import tornetra.util.AppUtils;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.samsung.android.tornetra.R;
import com.samsung.android.tornetra.widgetpopup.SGPGlanceWidgetPopupView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class GlanceWidgetPopup {
    public final AppWidgetManager appWidgetManager;
    public long lastUpdateTime;
    public final SettingsHolder settingsHolder;
    /** Screen size and configuration id the controller last laid this popup out for. */
    public int screenWidth;
    public int screenHeight;
    public int lastConfigId;
    public final Context context;
    public final PrivoRaUtils deviceConfig;
    public final TorneTraPrefs featureFlags;
    public final Handler handler;
    public boolean isAnimating;
    public final boolean isBlurEnabled;
    public boolean isPaused;
    public boolean isShowing;
    public final WidgetPopupDataManager widgetStore;
    public final WidgetHost widgetHost;
    public final WindowManager windowManager;
    public Rect lastRect = new Rect();
    public WindowManager.LayoutParams layoutParams;
    public FrameLayout rootContainer;
    public FrameLayout rootFrame;
    public LinearLayout blurContainer;
    public LinearLayout widgetContainer;
    public SGPGlanceWidgetPopupView popupView;
    public ViewPager2 pager;
    public WidgetPageAdapter pageAdapter;
    public ArrayList pendingWidgets;
    public Bitmap firstPageBitmap;
    public Bitmap lastPageBitmap;
    public ImageView firstPageView;
    public ImageView lastPageView;
    public int cellHeightPx;
    public int cellWidthPx;
    public int currentPage;
    public int gridRows;
    public long[][] occupancyGrid;
    public GlanceMenuPopup popupState;
    public OverlayWindow primaryAnimator;
    public OverlayWindow secondaryAnimator;
    public TouchBlockWindow popupSession;
    public TaskRecord selectedItem;
    public TaskRecord movingItem;
    public int gridPadding;
    public int gridSpacing;
    /**
     * Grid size in cells: every bounds check in canMoveItem and the two move methods keeps right
     * edges at or below gridColumns and bottom edges at or below gridRows.
     */
    public int gridColumns = 4;
    public final ArrayList itemList = new ArrayList();
    /**
     * Items handed to buildOccupancyGrid, together with currentPage, when moveItemWithCollision
     * tests whether a shifted item's target cells are free.
     */
    public final ArrayList occupiedItems = new ArrayList();
    public final Rect itemRect = new Rect();
    public final Rect tempRect = new Rect();
    /**
     * Runnables posted on handler; hideWindow cancels exitTask and resumeTask, and dismiss drops
     * every callback still queued on handler.
     */
    public final PopupRunnable pageTask = new PopupRunnable(this, 1);
    public final DelayedAction longPressTask = new DelayedAction(4, this);
    public final PopupRunnable moveTask = new PopupRunnable(this, 2);
    public final PopupRunnable exitTask = new PopupRunnable(this, 3);
    public final PopupRunnable resumeTask = new PopupRunnable(this, 4);
    public final PopupRunnable scrollTask = new PopupRunnable(this, 5);
    public int offsetX;
    public int offsetY;
    public int startX;
    public int startY;

    /**
     * The store's context is assigned before loadPreference and restorePendingWidgets run on it,
     * and the unbound-id check below asks hasWidget only after both have run, so the check works
     * against what the store loaded.
     */
    public GlanceWidgetPopup(Context context) {
        this.context = context;
        this.deviceConfig = PrivoRaUtils.INSTANCE;
        this.featureFlags = TorneTraPrefs.INSTANCE;
        this.handler = new Handler();
        this.windowManager = (WindowManager) context.getSystemService("window");
        this.appWidgetManager = AppWidgetManager.getInstance(context);
        GlanceFlagSet combineGlanceFlags = app.view.ViewUtils.combineGlanceFlags();
        this.widgetHost = new WidgetHost(context, combineGlanceFlags);
        this.widgetStore = WidgetPopupDataManager.INSTANCE;
        this.widgetStore.context = context;
        this.widgetStore.loadPreference();
        this.widgetStore.restorePendingWidgets();
        this.settingsHolder = SettingsHolder.INSTANCE;
        this.isBlurEnabled = this.featureFlags.widgetPopupPageScroll;
        // Remove host widget ids that no longer belong to a stored item
        try {
            int[] widgetIds = this.widgetHost.getAppWidgetIds();
            Log.i("SGPGlanceWidgetPopupWindow", "checkUnboundWidget() size=" + widgetIds.length);
            for (int widgetId : widgetIds) {
                if (!this.widgetStore.hasWidget(widgetId)) {
                    Log.e("SGPGlanceWidgetPopupWindow",
                            "Unbounded widget. delete it.  id=" + widgetId);
                    this.deleteWidgetFromHost(widgetId);
                }
            }
        } catch (Exception e) {
            // Any failure while listing ids is only logged; construction goes on, keeping whatever
            // deletions already happened.
            LogUtils.logError("exception in checkUnboundWidget() e=", e, "SGPGlanceWidgetPopupWindow");
        }

        // The saved page falls back to 0 when it is not below the store's pageCount, e.g. a saved
        // page 3 with pageCount 2 becomes 0.
        int lastPage = AppUtils.getPrefInt(this.context, "widget_popup_last_page", 0);
        this.currentPage = lastPage;
        if (this.currentPage >= this.widgetStore.pageCount) {
            this.currentPage = 0;
        }

        // Views are built last, once currentPage is settled and every field above is set, since
        // the page adapter receives this popup.
        this.initViews();
        Log.i("SGPGlanceWidgetPopupWindow",
                "SGPWidgetPopupWindow()  id=0x" + Integer.toHexString(R.id.APPWIDGET_HOST_ID));
    }

    /**
     * Checks recursively whether item can shift one cell in direction (1 left, 2 right, 3 up, 4
     * down, as the edge checks show); its rect spans stageType columns and ratioIndex rows from
     * (x, y). With no linked items in that direction only the grid edge decides: x=3 and stageType
     * 1 give right 4, and 4+1 > 4 columns refuses a move right. With linked items, the result is
     * true only if every one of them can move. A null item never can.
     */
    public final boolean canMoveItem(TaskRecord item, int direction) {
        if(item == null) {
            return false;
        }

        ArrayList items = item.getItemsByType(direction);
        Rect rect = new Rect(item.x, item.y, item.x + item.stageType,
                item.y + item.ratioIndex);
        if(items == null || items.size() == 0) {
            if(direction == 1) {
                if(rect.left - 1 < 0) {
                    return false;
                }
            }
            else if(direction == 2) {
                if(rect.right + 1 > this.gridColumns) {
                    return false;
                }
            }
            else if(direction == 3) {
                if(rect.top - 1 < 0) {
                    return false;
                }
            }
            else if(direction == 4) {
                if(rect.bottom + 1 > this.gridRows) {
                    return false;
                }
            }
        }
        else {
            int size = items.size();
            for(int i = 0; i < size; ++i) {
                TaskRecord linkedItem = (TaskRecord)items.get(i);
                if(!this.canMoveItem(linkedItem, direction)) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * On API 35 and later the system widget background radius is used as is; earlier it is capped
     * by the app's own item radius, e.g. a system 28px against an app 24px yields 24.
     */
    public final float getItemRadius() {
        Resources res = this.context.getResources();
        float topLeftRadius = res.getDimension(android.R.dimen.system_app_widget_background_radius);
        int maxRadius = res.getDimensionPixelSize(R.dimen.widget_popup_item_radius);
        if(PrivoRaUtils.isApi35OrLater()) {
            return topLeftRadius;
        }

        return Math.min(maxRadius, topLeftRadius);
    }

    /**
     * Deletion errors are logged and swallowed, so the constructor's cleanup loop goes on to the
     * next id.
     */
    public final void deleteWidgetFromHost(int appWidgetId) {
        ViewUtils.logInfo("deleteAppWidgetFromHost() id=", appWidgetId, "SGPGlanceWidgetPopupWindow");
        try {
            this.widgetHost.deleteAppWidgetId(appWidgetId);
        } catch (Exception e) {
            LogUtils.logError("deleteAppWidgetFromHost() e=", e, "SGPGlanceWidgetPopupWindow");
        }
    }

    /**
     * Re-links item views to their records: ViewPager2's first child is its internal RecyclerView,
     * and only that RecyclerView's first attached child is scanned. In each cell, a
     * widget_shortcut_view or cell_parent whose tag holds a TaskRecord becomes that record's
     * container and is registered with the store under its taskId; cells with neither are skipped.
     */
    public final void refreshItemViews() {
        ViewGroup recyclerView = (ViewGroup) this.pager.getChildAt(0);
        if(recyclerView != null) {
            ViewGroup page = (ViewGroup) recyclerView.getChildAt(0);
            if(page == null) {
                return;
            }

            int i;
            for(i = 0; i < page.getChildCount(); ++i) {
                View childAt = page.getChildAt(i);
                if(childAt == null) {
                    continue;
                }

                LinearLayout widgetShortcut = childAt.findViewById(R.id.widget_shortcut_view);
                WidgetPopupDataManager manager = this.widgetStore;
                if(widgetShortcut != null) {
                    TaskRecord shortcutItem = (TaskRecord)widgetShortcut.getTag();
                    if(shortcutItem != null) {
                        shortcutItem.container = widgetShortcut;
                        manager.setItemView(shortcutItem.taskId, widgetShortcut);
                    }
                }

                LinearLayout cellParent = childAt.findViewById(R.id.cell_parent);
                if(cellParent == null) {
                    continue;
                }

                TaskRecord cellParentItem = (TaskRecord)cellParent.getTag();
                if(cellParentItem == null) {
                    continue;
                }

                cellParentItem.container = cellParent;
                manager.setItemView(cellParentItem.taskId, cellParent);
            }
        }
    }

    /**
     * Turns a cell rect into screen pixels offset by the widget container's on-screen origin: with
     * 100x120 px cells and the container at (20, 50), cells (1, 2, 3, 3) map to (120, 290, 320,
     * 410).
     */
    public final Rect toScreenRect(Rect rect) {
        Rect screenRect = new Rect();
        this.widgetContainer.getGlobalVisibleRect(screenRect);
        return new Rect(screenRect.left + rect.left * this.cellWidthPx, screenRect.top + rect.top
                        * this.cellHeightPx, screenRect.left + rect.right * this.cellWidthPx,
                screenRect.top + rect.bottom * this.cellHeightPx);
    }

    /**
     * Snapshot of a page in which each visible child large enough is cropped by
     * widget_inner_margin on every side and clipped to rounded corners on a transparent
     * background. Returns null until the page has been measured; children narrower than
     * getPopupItemWidth or shorter than getPopupHeight are left out.
     */
    public final Bitmap captureRoundedPage(ViewGroup page) {
        if(page.getMeasuredWidth() > 0 && page.getMeasuredHeight() > 0) {
            int innerMargin = this.context.getResources().getDimensionPixelSize(
                    R.dimen.widget_inner_margin);
            int width = page.getMeasuredWidth();
            int height = page.getMeasuredHeight();
            // Clears pressed state so the snapshot shows the unpressed look.
            page.setPressed(false);
            page.invalidate();
            Bitmap fullBitmap = Bitmap.createBitmap(((int)width), ((int)height), Bitmap.Config.ARGB_8888);
            // The whole page is drawn once; children are then cut out of this bitmap rather than
            // drawn one by one.
            page.draw(new Canvas(fullBitmap));
            Rect childRect = new Rect();
            Rect pageRect = new Rect();
            int count = page.getChildCount();
            page.getGlobalVisibleRect(pageRect);
            Bitmap resultBitmap = Bitmap.createBitmap(((int)width), ((int)height), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(resultBitmap);
            canvas.drawARGB(0, 0, 0, 0);
            int i;
            for(i = 0; i < count; ++i) {
                View child = page.getChildAt(i);
                if(child != null && child.getVisibility() == 0) {
                    child.getGlobalVisibleRect(childRect);
                    // Offsets come from the difference of global rects, so they are relative to
                    // the page's top-left corner, matching fullBitmap's coordinates.
                    int childLeft = childRect.left - pageRect.left;
                    int childTop = childRect.top - pageRect.top;
                    if(childRect.width() >= this.deviceConfig.getPopupItemWidth()
                            && childRect.height() >= this.deviceConfig.getPopupHeight()) {
                        // Crop example: a 300x200 child at (10, 20) with a 6px margin gives a
                        // 288x188 bitmap taken from (16, 26), later drawn back at that same spot.
                        Bitmap childBitmap = Bitmap.createBitmap(fullBitmap, childLeft +
                                        innerMargin, childTop + innerMargin,
                                childRect.width() - innerMargin * 2, childRect.height() -
                                        innerMargin * 2);
                        int bitmapWidth = childBitmap.getWidth();
                        int bitmapHeight = childBitmap.getHeight();
                        float radius = this.getItemRadius();
                        Bitmap scratchBitmap = Bitmap.createBitmap(((int)bitmapWidth), ((int)bitmapHeight), Bitmap.Config.ARGB_8888);
                        Canvas scratchCanvas = new Canvas(scratchBitmap);
                        scratchCanvas.drawARGB(0, 0, 0, 0);
                        Paint paint = new Paint();
                        paint.setAntiAlias(true);
                        paint.setColor(-65536);
                        // The round rect is a mask: with SRC_IN the child's pixels are kept only
                        // where it was drawn, so the mask's own color never shows.
                        scratchCanvas.drawRoundRect(0f, 0f, ((float)bitmapWidth), ((float)bitmapHeight), radius, radius, paint);
                        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                        scratchCanvas.drawBitmap(childBitmap, 0f, 0f, paint);
                        canvas.drawBitmap(scratchBitmap, childLeft + innerMargin, childTop + innerMargin, null);
                    }
                }
            }

            return resultBitmap;
        }

        return null;
    }

    /**
     * Starts closing the secondary overlay only when it is added and not already closing; the
     * removing flag blocks a second start. A ViewRemovalTask is posted on the overlay's handler
     * after the same 200 ms the animation takes.
     */
    public final void finishSecondaryAnim() {
        OverlayWindow anim = this.secondaryAnimator;
        if(anim != null && !anim.removing && anim.added) {
            anim.removing = true;
            ViewUtils.runAnimation(ViewUtils.animateLayout(anim.view, 0f, 0f, 0f), 200L);
            anim.handler.postDelayed(new ViewRemovalTask(anim, 1), 200L);
        }
    }

    /**
     * Same as finishSecondaryAnim for the primary overlay, but the delayed step is PopupActionTask
     * action 0, which removes the overlay's view and clears its added and removing flags.
     */
    public final void finishPrimaryAnim() {
        OverlayWindow anim = this.primaryAnimator;
        if(anim != null && !anim.removing && anim.added) {
            anim.removing = true;
            ViewUtils.runAnimation(ViewUtils.animateLayout(anim.view, 0f, 0f, 0f), 200L);
            anim.handler.postDelayed(new PopupActionTask(anim, 0), 200L);
        }
    }

    /**
     * Pending exit and resume tasks are cancelled and the current page saved before the isShowing
     * check, so both happen even when the window is already hidden.
     */
    public final void hideWindow() {
        Handler handler = this.handler;
        handler.removeCallbacks(this.exitTask);
        handler.removeCallbacks(this.resumeTask);
        AppUtils.putPrefInt(this.context, "widget_popup_last_page", this.currentPage);
        if(!this.isShowing) {
            return;
        }

        this.widgetHost.stopListening();
        try {
            this.popupView.setVisibility(View.GONE);
            this.windowManager.removeViewImmediate(this.popupView);
            // isShowing is cleared only if removal succeeds; after an exception the window still
            // counts as showing.
            this.isShowing = false;
        } catch (Exception e) {
            Log.e("SGPGlanceWidgetPopupWindow", "Exception inside hideWindow() ");
        }

        this.isAnimating = false;

        GlanceMenuPopup menuPopup = this.popupState;
        if(menuPopup != null) {
            menuPopup.hide();
        }

        // The overlays' delayed removal tasks hold their own references, so clearing the fields
        // below does not stop those removals.
        this.finishPrimaryAnim();
        this.finishSecondaryAnim();
        this.popupSession.hide();

        this.popupState = null;
        this.primaryAnimator = null;
        this.secondaryAnimator = null;
    }

    /**
     * Tears the popup down when the controller drops it (screen size or configuration changed,
     * or the controller stops): it is hidden and its pending tasks are dropped.
     */
    public final void dismiss() {
        hideWindow();
        // Runs after hideWindow so nothing still queued here, such as the delayed PopupRunnable
        // from animateHideWindow, fires afterwards.
        this.handler.removeCallbacksAndMessages(null);
    }

    /**
     * Plays a 250 ms shrink to 10% with a fade-out, then posts a PopupRunnable with 0 after the
     * same 250 ms. isAnimating stops a second call from restarting it; hideWindow resets the flag.
     */
    public final void animateHideWindow() {
        Log.d("SGPGlanceWidgetPopupWindow", "hideWindowAnim() isShowing()=" + this.isShowing
                + ", mAnimationRunning=" + this.isAnimating
                + ", callers=" + PrivoRaUtils.getCallerTrace());
        if(this.isShowing && !this.isAnimating) {
            ViewUtils.runAnimation(this.popupView.animate().scaleX(0.1f).scaleY(0.1f).alpha(0f), 250L);
            this.isAnimating = true;
            this.handler.postDelayed(new PopupRunnable(this, 0), 250L);
        }
    }

    /**
     * With has3dSurfaceTransition set, blurContainer gets a 128-radius blur with the popup
     * background color and corner radius and the stroke view is shown; otherwise rootContainer
     * just gets a background drawable.
     */
    public final void initViews() {
        Context context = this.context;
        popupView = (SGPGlanceWidgetPopupView) View.inflate(context, R.layout.widget_glance_widget_popup_view, null);
        popupView.setCallback(this);

        widgetContainer = popupView.findViewById(R.id.widget_container);
        blurContainer = popupView.findViewById(R.id.container_parent);
        rootContainer = popupView.findViewById(R.id.container_root);
        if(FeatureFlags.has3dSurfaceTransition) {
            SemBlurInfo.Builder builder = new SemBlurInfo.Builder(0);
            builder.setRadius(128);
            builder.setBackgroundColor(context.getResources().getColor(
                    R.color.colorWidgetPopupMainBlurBG));
            builder.setBackgroundCornerRadius(context.getResources().getDimensionPixelSize(R.dimen.widget_popup_corner_radius));
            SemBlurInfo blurInfo = builder.build();
            SemHidden.semSetBlurInfo(blurContainer, blurInfo);
            popupView.findViewById(R.id.background_stroke).setVisibility(View.VISIBLE);
        } else {
            rootContainer.setBackgroundResource(R.drawable.widget_popup_main_background);
        }

        pager = popupView.findViewById(R.id.viewPager);
        pageAdapter = new WidgetPageAdapter(this);
        pager.setAdapter(pageAdapter);
        pager.registerOnPageChangeCallback(new PageChangeDispatcher(3, this));
        // widgetContainer is emptied so the pager is its only child; toScreenRect measures cells
        // from this container's origin.
        widgetContainer.removeAllViews();
        widgetContainer.addView(pager);
        pageAdapter.notifyDataSetChanged();
    }

    /**
     * Shifts item one cell and updates its view, after first doing the same for each linked item
     * whose facing edge touches item's edge, so the farthest items move first. Moving right, an
     * item at cells (1,0)-(2,1) with a neighbour starting at column 2: the neighbour goes to
     * column 3, then item to column 2. A shift that would leave the grid is dropped without
     * notice, and occupancy is not checked.
     */
    public final void moveItemRecursive(TaskRecord item, int direction) {
        if(item == null) {
            return;
        }

        ArrayList arr = item.getItemsByType(direction);
        Rect rect = WidgetPopupDataManager.toRect(item);
        Log.d("SGPGlanceWidgetPopupWindow", "moveItem() id=" + item.taskId + ", direction=" + direction + ", arr=" + arr);
        int dx = 0;
        int dy = 0;

        if(arr != null) {
            for(Object entry : arr) {
                TaskRecord linkedItem = (TaskRecord) entry;
                Rect r2 = WidgetPopupDataManager.toRect(linkedItem);
                // Skips linked items not flush against the moving edge, e.g. for direction 1 those
                // whose right edge is not item's left edge.
                if((direction == 1 && r2.right != rect.left) || (direction == 2 && r2
                        .left != rect.right) || (direction == 3 && r2.bottom != rect.top) || (
                        direction == 4 && r2.top != rect.bottom)) {
                    continue;
                }

                moveItemRecursive(linkedItem, direction);
            }
        }

        Rect rect2 = WidgetPopupDataManager.toRect(item);
        // Direction to step: 1 gives dx -1, 2 gives dx +1, 3 gives dy -1, 4 gives dy +1, any other
        // value no shift.
        if(direction != 1) {
            if(direction != 2) {
                dy = -1;
                if(direction != 3) {
                    dy = direction != 4 ? 0 : 1;
                }
            }
            else {
                dx = 1;
                dy = 0;
            }
        }
        else {
            dy = 0;
            dx = -1;
        }

        rect2.offset(dx, dy);
        if(rect2.left < 0 || rect2.right > this.gridColumns || rect2.top < 0 || rect2.bottom > this.gridRows) {
            return;
        }

        item.x = rect2.left;
        item.y = rect2.top;

        View container = item.container;
        // The view of movingItem is not repositioned here; only its cells change.
        if(item != this.movingItem && container != null) {
            container.setX(rect2.left * this.cellWidthPx);
            container.setY(rect2.top * this.cellHeightPx);
        }
    }

    /**
     * Same chain-first one-cell shift as moveItemRecursive, but only x and y are updated, never
     * views, and a shift is refused when its target cells are not free for item in an occupancy
     * grid built from occupiedItems on currentPage.
     */
    public final void moveItemWithCollision(TaskRecord item, int direction) {
        if(item == null) {
            return;
        }

        ArrayList items = item.getItemsByType(direction);
        WidgetPopupDataManager manager = this.widgetStore;
        Rect itemBounds = WidgetPopupDataManager.toRect(item);
        if(items != null) {
            for(Object entry : items) {
                TaskRecord linkedItem = (TaskRecord) entry;
                Rect linkedBounds = WidgetPopupDataManager.toRect(linkedItem);
                if((direction == 1 && linkedBounds.right != itemBounds.left) || (direction == 2 && linkedBounds
                        .left != itemBounds.right) || (direction == 3 && linkedBounds.bottom != itemBounds.top) || (
                        direction == 4 && linkedBounds.top != itemBounds.bottom)) {
                    continue;
                }

                this.moveItemWithCollision(linkedItem, direction);
            }
        }

        Rect shifted = WidgetPopupDataManager.toRect(item);
        int dx = 0;
        int dy = 0;
        if(direction != 1) {
            if(direction != 2) {
                dy = -1;
                if(direction != 3) {
                    dy = direction != 4 ? 0 : 1;
                }
            }
            else {
                dx = 1;
            }
        }
        else {
            dx = -1;
            dy = 0;
        }

        shifted.offset(dx, dy);
        // Built only after the linked items have been shifted above, and built anew at every level
        // of the recursion.
        long[][] grid = manager.buildOccupancyGrid(this.occupiedItems, this.currentPage);
        if(shifted.left < 0 || shifted.top < 0 || shifted.right > this.gridColumns || shifted.bottom > this.gridRows || !WidgetPopupDataManager.isAreaFreeFor(grid, item, shifted)) {
            return;
        }

        item.x = shifted.left;
        item.y = shifted.top;
    }

    /**
     * Stores the cell rect on the item and places its view at cells times cell size, e.g. cell (2,
     * 1) with 100x120 px cells lands at (200, 120). Needs a non-null container.
     */
    public final void placeItem(TaskRecord item, Rect gridRect) {
        item.setPositionFromRect(gridRect);
        Rect screenRect = new Rect(gridRect.left * this.cellWidthPx, gridRect.top
                * this.cellHeightPx, gridRect.right * this.cellWidthPx, gridRect.bottom
                * this.cellHeightPx);
        View container = item.container;
        container.setX(screenRect.left);
        container.setY(screenRect.top);
    }

    /**
     * Paging counts only when the page-scroll flag is on and the store has more than one page.
     */
    public final boolean hasMultiplePages() {
        return this.featureFlags.widgetPopupPageScroll && this.widgetStore.pageCount > 1;
    }

    /**
     * The close button does nothing while the menu popup is attached, hiding or animating, or
     * while either overlay is added, removing or hiding; otherwise it starts animateHideWindow.
     * The move handle is hidden either way.
     */
    public final void onExitClicked() {
        Log.i("SGPGlanceWidgetPopupWindow", "onExitClicked()");
        View moveHandle = this.popupView.mMoveHandle;
        if(moveHandle != null) {
            moveHandle.setVisibility(View.INVISIBLE);
        }

        GlanceMenuPopup menuPopup = this.popupState;
        if(menuPopup != null) {
            if(!menuPopup.attached || menuPopup.hiding) {
                if(menuPopup.hiding || menuPopup.animating) {
                    return;
                }
            }
            else {
                return;
            }
        }

        OverlayWindow anim = this.primaryAnimator;
        if(anim != null && (anim.added && !anim.removing || anim.removing || anim.hiding)) {
            return;
        }

        anim = this.secondaryAnimator;
        if(anim != null && (anim.added && !anim.removing || anim.removing || anim.hiding)) {
            return;
        }

        this.animateHideWindow();
    }

    /**
     * Closes the menu and both overlays but leaves the popup window itself showing.
     */
    public final void onWidgetMenuExitClicked() {
        Log.i("SGPGlanceWidgetPopupWindow", "onWidgetMenuExitClicked()");
        GlanceMenuPopup menuPopup = this.popupState;
        if(menuPopup != null) {
            menuPopup.hide();
        }

        this.finishPrimaryAnim();
        this.finishSecondaryAnim();
    }

    /**
     * Resizes a widget to newGrid: the item's taskId serves as the app widget id, the new size
     * goes to the host view in dp, and the cell container is resized to whole cells and moved by
     * the change in left and top. Does nothing if item or oldGrid is null; the stored sizes and
     * minimums are only logged.
     */
    public final void resizeWidget(TaskRecord item, Rect oldGrid, Rect newGrid) {
        if(item != null && oldGrid != null) {
            long id = item.taskId;
            Bundle options = this.appWidgetManager.getAppWidgetOptions((int) id);
            ArrayList widgetSizes = options.getParcelableArrayList(
                    "appWidgetSizes");
            int minWidth = options.getInt("appWidgetMinWidth");
            int minHeight = options.getInt("appWidgetMinHeight");
            // Pixels to dp, truncated: 2 cells of 180 px at density 3 give 120 dp.
            float wPx = newGrid.width() * this.cellWidthPx;
            int wDp = (int)(wPx / this.context.getResources().getDisplayMetrics().density);
            int hDp = (int)(newGrid.height() * this.cellHeightPx /
                    this.context.getResources().getDisplayMetrics().density);
            List<SizeF> sizes = Arrays.asList(new SizeF(wDp, hDp));

            StringBuilder builder = new StringBuilder();
            builder.append("resizeAppWidget() old=");
            builder.append(oldGrid);
            builder.append(", new=");
            builder.append(newGrid);
            builder.append(", w=");
            builder.append(minWidth);
            builder.append(", h=");
            builder.append(minHeight);
            builder.append(", widgetSizes=");
            builder.append(widgetSizes);
            builder.append(", sizes=");
            builder.append(sizes);
            Log.d("SGPGlanceWidgetPopupWindow", builder.toString());

            // Spans go into a deep copy, so the options bundle read from the manager is left as it
            // was.
            Bundle newOptions = options.deepCopy();
            newOptions.putInt("semAppWidgetColumnSpan", newGrid.width());
            newOptions.putInt("semAppWidgetRowSpan", newGrid.height());

            LinearLayout cellContainer = (LinearLayout)item.container;
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) cellContainer.getLayoutParams();
            params.width = newGrid.width() * this.cellWidthPx;
            params.height = newGrid.height() * this.cellHeightPx;
            cellContainer.setLayoutParams(params);
            // Only the change in whole cells is applied: left going from 2 to 1 with 100 px cells
            // moves the view 100 px left; a change of only right or bottom leaves it in place.
            if(newGrid.left != oldGrid.left) {
                cellContainer.setX(cellContainer.getX() + (newGrid.left - oldGrid.left) * this.cellWidthPx);
            }

            if(newGrid.top != oldGrid.top) {
                cellContainer.setY(cellContainer.getY() + (newGrid.top - oldGrid.top) * this.cellHeightPx);
            }

            // The widget host view is expected as the first child of widget_cell.
            ViewGroup widgetCell = (ViewGroup)item.container.findViewById(R.id.widget_cell);
            ((GlanceAppWidgetHostView)widgetCell.getChildAt(0)).updateAppWidgetSize(newOptions, sizes);
        }
    }

    /**
     * Below API 35, replaces the host view's padding with widget_inner_padding on all four sides;
     * the smallest existing padding is computed only for the log.
     */
    public final void applyHostPadding(View host) {
        if(PrivoRaUtils.isApi35OrLater()) {
            return;
        }

        int appPadding = Math.min(host.getPaddingTop(), host.getPaddingBottom());
        appPadding = Math.min(Math.min(host.getPaddingLeft(), host.getPaddingRight()), appPadding);
        int padSize = this.context.getResources().getDimensionPixelSize(R.dimen.widget_inner_padding);
        Log.d("SGPGlanceWidgetPopupWindow",
                "setHostViewPadding() appPadding=" + appPadding + ", minPadding=" + padSize);
        host.setPadding(padSize, padSize, padSize, padSize);
    }

    /**
     * Snapshots the given page into the first or last page slot while the pager is idle (scroll
     * state 0) and more than one page exists, so currentPage cannot be both 0 and the last and at
     * most one slot changes per call. API 35 and later use the rounded per-child capture, which
     * returns null for an unmeasured page and so clears the image view.
     */
    public final void updateScrollPageBitmap(ViewGroup page) {
        if(!this.hasMultiplePages()) {
            return;
        }

        if(this.pager.getScrollState() != 0) {
            return;
        }

        if(this.currentPage == this.widgetStore.pageCount - 1) {
            if(PrivoRaUtils.isApi35OrLater()) {
                this.lastPageBitmap = this.captureRoundedPage(page);
                if(this.lastPageView != null) {
                    this.lastPageView.setImageBitmap(this.lastPageBitmap);
                }
            }
            else {
                this.lastPageBitmap = PrivoRaUtils.captureView(page);
                if(this.lastPageView != null) {
                    this.lastPageView.setImageBitmap(this.lastPageBitmap);
                }
            }
        }

        if(this.currentPage == 0) {
            if(PrivoRaUtils.isApi35OrLater()) {
                this.firstPageBitmap = this.captureRoundedPage(page);
                if(this.firstPageView != null) {
                    this.firstPageView.setImageBitmap(this.firstPageBitmap);
                }
            }
            else {
                this.firstPageBitmap = PrivoRaUtils.captureView(page);
                if(this.firstPageView != null) {
                    this.firstPageView.setImageBitmap(this.firstPageBitmap);
                }
            }
        }

        Log.d("SGPGlanceWidgetPopupWindow", "updateScrollPageBitmap() mCurrentPage=" + this.currentPage);
    }
}
