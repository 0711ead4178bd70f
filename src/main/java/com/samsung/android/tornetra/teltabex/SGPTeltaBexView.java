/*
 * Floating popup that shows a grid of items near a touch handle, with page dots, a top area and a
 * side area of edit buttons. showList records the gesture's begin and end points and the row
 * count. adjustViewPosition then places masterContainer against the screen edge chosen by
 * listPosition and clamps it to the screen. updateLayoutSizes sizes the container, grid and touch
 * background from the icon size and popup padding. showContainer fades the container in and
 * dismiss shrinks it out; both set isAnimating and queue ViewTask callbacks, and showContainer
 * does nothing while isAnimating is set. onAttachedToWindow binds the child views, and touches
 * outside the container go to presenter.onExitClicked.
 */
package com.samsung.android.tornetra.teltabex;

import app.ui.LogUtils;

import app.teltabex.TeltaBexPresenter;
import app.teltabex.TeltaBexDataManager;
import app.teltabex.ViewTask;
import app.teltabex.TeltaBexSideAreaClickListener;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.tornetra.R;

import tornetra.util.AppUtils;

import app.gesture.controller.ViewUtils;

import app.gesture.splitscreen.PrivoRaUtils;

public class SGPTeltaBexView extends FrameLayout implements View.OnTouchListener {

    public static final int DEFAULT_MODE = 0;
    public boolean isAnimating;
    public TeltaBexDataManager layoutConfig;
    public TeltaBexPresenter presenter;
    public int itemOffset;
    public int itemSpacing;
    public Context context;
    public Handler handler;
    /**
     * Five page dots, filled in onAttachedToWindow; setPageIndex and the attach code never show
     * more than these five.
     */
    public final ImageView[] pageIndicators = new ImageView[5];
    public Point beginPoint;
    public Point endPoint;
    public PrivoRaUtils settings;
    public View scaledView;
    public ViewGroup masterContainer;
    public LinearLayout topAreaContainer;
    public ImageView topIconImage;
    public View editIcon;
    public View addAppIcon;
    public View addPageIcon;
    public View deletePageIcon;
    public View addFolderIcon;
    public LinearLayout sideAreaContainer;
    public RelativeLayout containerLayout;
    /**
     * Side of the screen: 1 places the popup at the left offset with its side area to its right;
     * any other value moves both to the right edge.
     */
    public int listPosition;
    public boolean isListShown;
    public boolean isPendingHide;
    public int pageIndex;
    public int rowCount;
    public boolean isQuickAction;
    public boolean folderOpened;
    public boolean folderEmpty;
    public View pageContainer;
    public View emptyFolderText;
    public View folderHintText;

    /**
     * Shared callback instance, so dismiss and onDetachedFromWindow can cancel a pending post of
     * it with removeCallbacks.
     */
    public final ViewTask hideRunnable = new ViewTask(this, 0);

    /**
     * One listener instance is given to every button bound through bindClickableView.
     */
    public final TeltaBexSideAreaClickListener clickListener = new TeltaBexSideAreaClickListener(this, 0);

    public SGPTeltaBexView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    /**
     * Example: icon size 100, padding 10, 4 columns and 3 rows give a container 420 wide and 330
     * high. The height counts three paddings and the width counts two. The grid and the touch
     * background get 400 by 300.
     */
    public final void updateLayoutSizes() {
        int borderSize = this.settings.getTeltaBexPopupPadding();
        int cellSize = this.settings.getTeltaBexIconSize();

        // Calculate dimensions
        int newWidth = (cellSize * this.layoutConfig.columnCount) + (borderSize * 2);
        int newHeight = (cellSize * this.rowCount) + borderSize + (borderSize * 2);

        // Update container
        ViewGroup.LayoutParams paramsContainerView = containerLayout.getLayoutParams();
        paramsContainerView.height = newHeight;
        paramsContainerView.width = newWidth;
        this.containerLayout.setLayoutParams(paramsContainerView);
        this.containerLayout.requestLayout();

        // Update Recycler
        RecyclerView recyclerView = this.masterContainer.findViewById(R.id.container_recycler_view);
        // The grid and the touch background get the inner size without padding; either one is
        // skipped if it is not in the layout.
        if (recyclerView != null) {
            ViewGroup.LayoutParams paramsRecyclerView = recyclerView.getLayoutParams();

            paramsRecyclerView.height = cellSize * this.rowCount;
            paramsRecyclerView.width = newWidth - (borderSize * 2); // Width of grid minus padding

            recyclerView.setLayoutParams(paramsRecyclerView);
        }

        View bgView = this.masterContainer.findViewById(R.id.touch_background);
        if (bgView != null) {
            ViewGroup.LayoutParams paramsBackground = bgView.getLayoutParams();
            paramsBackground.height = cellSize * this.rowCount;
            paramsBackground.width = newWidth - (borderSize * 2); // Width of grid minus padding

            bgView.setLayoutParams(paramsBackground);

        }
    }

    /**
     * Positions masterContainer from the begin and end points, then resizes it through
     * updateLayoutSizes. The popup height used for clamping counts four paddings plus the shadow,
     * which is more than the container height set later.
     */
    public final void adjustViewPosition() {
        Log.d("SGPTeltaBexView", "adjustViewPosition() rowCount=" + this.rowCount +
                        ", pos=" + LogUtils.describePosition(this.listPosition) + ", mContainer=" + this.masterContainer);

        int screenW = this.settings.screenWidth;
        int screenH = this.settings.screenHeight;
        int borderSize = this.settings.getTeltaBexPopupPadding();

        int cellSize = this.settings.getTeltaBexIconSize();
        final int shadow = this.context.getResources().getDimensionPixelSize(R.dimen.new_task_switcher_elevation);
        int popupW = (this.layoutConfig.columnCount * cellSize) + (borderSize * 2);
        // Margin kept below the popup: twice the elevation in landscape and four times otherwise.
        int halfShadowW = (this.settings.isLandscape() ? 2 : 4) * shadow;
        int popupH = (borderSize * 2) + (this.rowCount * cellSize) + (borderSize * 2) + shadow;

        int popupX = this.settings.getHandleMinWidth() - shadow;
        int listH = this.settings.getHandleHeight();

        // The container is looked up on the first call and then kept; it gets its own
        // TeltaBexSideAreaClickListener instance.
        if (this.masterContainer == null) {
            ViewGroup container = findViewById(R.id.master_container);
            this.masterContainer = container;
            container.setOnClickListener(new TeltaBexSideAreaClickListener(this, 1));
            this.containerLayout = findViewById(R.id.container);
        }

        // Compares the end point with the begin point shifted down by half the handle height.
        // Above that line the popup moves up one cell, below it the popup moves down one cell, and
        // exactly on it the popup stays centred on the begin point.
        int offsetY = (this.endPoint.y < this.beginPoint.y + (listH / 2)) ? cellSize : 0;
        if (this.endPoint.y > this.beginPoint.y + (listH / 2)) {
            offsetY = -cellSize;
        }
        // Centres the popup on beginPoint.y, then applies the shift, e.g. begin y 1000, popup
        // height 400 and shift 100 give 700.
        int unclippedY = this.beginPoint.y - (popupH / 2) - offsetY;

        int clippedX = popupX;
        // Any side other than 1 mirrors the offset to the right edge, e.g. screen 1080, popup 420,
        // offset 30 and shadow 10 give 1080-420-30-20 = 610.
        if (this.listPosition != 1) {
            clippedX = (screenW - popupW - clippedX) - (shadow * 2);
        }
        int clippedY = unclippedY;

        // Skip this clamp in landscape mode on a phone
        if (this.settings.isPortrait() || !this.settings.isPhoneMode()) {
            // The minimum top is two cells, e.g. 200 with 100-pixel icons.
            if (clippedY < cellSize * 2) {
                clippedY = cellSize * 2;
            }
        }

        // Pulls the popup up so its bottom stays halfShadowW above the screen bottom, e.g. screen
        // 2000, popup 350, margin 40 and y 1700 give 1610.
        if (clippedY + popupH > screenH - halfShadowW) {
            clippedY = (screenH - popupH) - halfShadowW;
        }
        // If the bottom clamp pushed the top above the screen, the popup is centred instead; when
        // the popup is taller than the screen, this still gives a negative y.
        if (clippedY < 0) {
            clippedY = (screenH - popupH) / 2;
        }

        this.masterContainer.setX(clippedX);
        this.masterContainer.setY(clippedY);

        updateLayoutSizes();

        StringBuilder operatorVar = new StringBuilder("adjustViewPosition() h=")
                .append(screenH).append(", rowH=")
                .append(cellSize).append(", rowCount=");
        LogUtils.appendValues(operatorVar, rowCount, ", listH=", popupH, ", posX=");
        Log.i("SGPTeltaBexView", operatorVar.append(clippedX).append(", posY=").append(clippedY).toString());
    }

    // Hide the menu container.
    public final void dismiss() {
        // Does nothing until adjustViewPosition has found the container.
        ViewGroup mCont = this.masterContainer;
        if (mCont != null) {
            // Cancels any queued hide so that it cannot fire during or after this exit animation.
            handler.removeCallbacks(this.hideRunnable);

            int duration = 250;
            ViewUtils.runAnimation(this.containerLayout.animate()
                    .scaleX(0.0f).scaleY(0.0f)
                    .alpha(0.0f), duration);

            // While isAnimating is set, showContainer returns early; the ViewTask is posted with
            // the same 250 ms as the shrink-and-fade animation.
            isAnimating = true;
            handler.postDelayed(new ViewTask(this, 5), duration);

            View view2 = this.topAreaContainer;
            if (view2 != null) {
                view2.setVisibility(View.INVISIBLE);
            }
            View view3 = this.sideAreaContainer;
            if (view3 != null) {
                view3.setVisibility(View.INVISIBLE);
            }
        }
    }

    // Updates the page indicators for the current page and the page count
    public final void setPageIndex(int curIdx, int maxIdx) {
        LogUtils.logValues("setPageIndex() curr=", curIdx, ", max=", maxIdx, "SGPTeltaBexView");

        this.pageIndex = curIdx;

        // Pick indicator drawables for the current theme
        int resSel = this.settings.isDarkMode() ? R.drawable.ic_page_indi_selected_dark
                                                : R.drawable.ic_page_indi_selected_light;
        int resUnSel = this.settings.isDarkMode() ? R.drawable.ic_page_indi_unselected_dark
                                                  : R.drawable.ic_page_indi_unselected_light;

        // Set visibility and style for each indicator
        for (int i = 0; i < 5; i++) {
            // Every dot is reset to GONE first and then the first maxIdx dots are shown, so maxIdx
            // acts as a count. E.g. curr 1 and max 3 show three dots with the second one selected,
            // and a max above five still shows five. The dots must already be bound by
            // onAttachedToWindow.
            this.pageIndicators[i].setVisibility(View.GONE);
            if (i < maxIdx) {
                this.pageIndicators[i].setVisibility(View.VISIBLE);
                this.pageIndicators[i].setImageResource(i == curIdx ? resSel : resUnSel);
            }
        }
    }

    /**
     * The id must exist in this view's layout; the view is made clickable and gets the shared
     * clickListener.
     */
    public final View bindClickableView(int id) {
        View view = findViewById(id);
        view.setClickable(true);
        view.setOnClickListener(clickListener);
        return view;
    }

    public final void showContainer() {
        // Returns early while an animation is running or before adjustViewPosition has found the
        // container.
        if (isAnimating || this.masterContainer == null) {
            return;
        }

        View container = this.containerLayout;
        if (container != null) {
            // Resets the scale to 1 because dismiss leaves it at 0, then fades only the alpha in
            // over 200 ms; the ViewTask end action runs when the fade ends.
            container.setAlpha(0f);
            containerLayout.setScaleX(1f);
            containerLayout.setScaleY(1f);

            containerLayout.animate().alpha(1.0f).setInterpolator(new AccelerateInterpolator())
                    .withEndAction(new ViewTask(this, 1))
                    .setDuration(200L).start();

            isAnimating = true;
        }
    }

    public final void showList(int type, int layoutId, Point begin, Point end) {
        beginPoint = begin;
        endPoint = end;
        listPosition = type;
        scaledView = null;

        // Read on every call, so a preference change applies to the next popup.
        isQuickAction = AppUtils.getPrefBoolean(context, "fast_action_quick_action", false);

        // Uses the smaller of lastRowCount and rowCount but never fewer than one row, e.g. 2 and 4
        // give 2, and 0 and 4 give 1.
        rowCount = Math.max(Math.min(layoutConfig.lastRowCount, layoutConfig.rowCount), 1);

        Log.i("SGPTeltaBexView", "showList() rows=" + rowCount + ", count=" + getItemCount() +
                ", type="+ LogUtils.describeType(layoutId) + ", begin=" + beginPoint + ", endPoint=" + endPoint);

        // On the first call the container is only located and positioned; onAttachedToWindow calls
        // showContainer.
        if (masterContainer != null) {
            adjustViewPosition();
            showContainer();
            return;
        }
        adjustViewPosition();
    }

    /**
     * Counts items through the grid's adapter and returns 0 when the container, the grid or the
     * adapter is not available.
     */
    public int getItemCount() {
        int itemCount;
        if (masterContainer == null) {
            Log.i("SGPTeltaBexView", "getItemCount() mContainer is null");
            return 0;
        }
        RecyclerView recyclerView = masterContainer.findViewById(R.id.container_recycler_view);
        if (recyclerView == null || recyclerView.getAdapter() == null) {
            Log.i("SGPTeltaBexView", "getItemCount() recyclerView / adapter is null");
            return 0;
        }
        itemCount = recyclerView.getAdapter().getItemCount();

        return itemCount;
    }

    public final void showSideArea() {
        LinearLayout linearLayout = findViewById(R.id.side_area_containter);
        this.sideAreaContainer = linearLayout;

        // Shown only when not already visible, and skipped only for an empty first page while the
        // recent page is enabled.
        if (linearLayout.getVisibility() != View.VISIBLE &&
                (this.pageIndex != 0 || !this.layoutConfig.showRecentPage || getItemCount() != 0)) {

            // Set editIcon or configIcon image whether it is edit mode or not
            ImageView editImg = findViewById(R.id.edit_icon);
            // The settings icon is used on later pages or when the recent page is off, and the
            // close icon is used on the recent page; either one is tinted opaque white.
            editImg.setImageResource(this.pageIndex != 0 || !this.layoutConfig.showRecentPage ?
                    R.drawable.tw_ic_ab_setting_mtrl : R.drawable.ic_close_exit);
            editImg.setImageTintList(ColorStateList.valueOf(0xFFFFFFFF));

            // Get container global Rect
            RelativeLayout container = findViewById(R.id.container);
            Rect containerRect = new Rect();
            container.getGlobalVisibleRect(containerRect);
            int containerX = containerRect.left;
            int containerY = containerRect.top;
            int borderSize = settings.getTeltaBexPopupPadding();

            // Start hidden and scaled down
            sideAreaContainer.setAlpha(0f);
            sideAreaContainer.setScaleX(0f);
            sideAreaContainer.setScaleY(0f);
            sideAreaContainer.setVisibility(View.VISIBLE);

            // Adjust sideAreaContainer layout X and Y positions
            int teltaBexWindowX = listPosition == 1 ?
                    containerX + containerRect.width() + borderSize :
                    containerX - sideAreaContainer.getWidth() - borderSize;
            // With listPosition 1 the side area sits to the right of the container, otherwise to
            // its left, each one padding away. Its bottom lines up one padding above the
            // container's bottom.
            int teltaBexWindowY = (containerY + containerRect.height()) - sideAreaContainer.getHeight() - borderSize;

            sideAreaContainer.setX(teltaBexWindowX);
            sideAreaContainer.setY(teltaBexWindowY);

            int duration = 200;

            // Scaling animation
            ViewUtils.runAnimation(ViewUtils.animateLayout(sideAreaContainer, 1f, 1f, 1f), duration);
        }
    }


    // ---------------------------------------------------------
    // View events
    // ---------------------------------------------------------

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        Log.i("SGPTeltaBexView", "onAttachedToWindow() view=" + SGPTeltaBexView.this);

        this.topAreaContainer = findViewById(R.id.top_area_container);
        this.topIconImage = findViewById(R.id.top_icon_image);
        this.editIcon = bindClickableView(R.id.edit_icon);
        this.addAppIcon = bindClickableView(R.id.add_app_icon);
        this.addPageIcon = bindClickableView(R.id.add_page_icon);
        this.deletePageIcon = bindClickableView(R.id.delete_page_icon);
        this.addFolderIcon = bindClickableView(R.id.add_folder_icon);

        // Among the bound buttons, only the edit icon starts visible.
        this.addFolderIcon.setVisibility(View.GONE);
        this.addPageIcon.setVisibility(View.GONE);
        this.deletePageIcon.setVisibility(View.GONE);
        this.addFolderIcon.setVisibility(View.GONE);
        this.addAppIcon.setVisibility(View.GONE);
        this.editIcon.setVisibility(View.VISIBLE);

        ImageView page1 = findViewById(R.id.page1);
        this.pageIndicators[0] = page1;
        ImageView page2 = findViewById(R.id.page2);
        this.pageIndicators[1] = page2;
        ImageView page3 = findViewById(R.id.page3);
        this.pageIndicators[2] = page3;
        ImageView page4 = findViewById(R.id.page4);
        this.pageIndicators[3] = page4;
        ImageView page5 = findViewById(R.id.page5);
        this.pageIndicators[4] = page5;
        // The parent of the first dot is kept as the container for all the dots.
        this.pageContainer = (View) page1.getParent();
        this.emptyFolderText = findViewById(R.id.empty_folder_text);
        this.folderHintText = findViewById(R.id.folder_hint_text);

        // layoutConfig must be set before attach; dots past pageCount, up to five, are hidden.
        int pageCount = this.layoutConfig.pageCount;
        for (int index = 0; index < 5; index++) {
            this.pageIndicators[index].setVisibility(index < pageCount ? View.VISIBLE : View.GONE);
        }

        // Fades the popup in if adjustViewPosition has already found the container.
        this.showContainer();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        Log.i("SGPTeltaBexView", "onDetachedFromWindow()");

        // Clears the list flags and restores the grid, top area, side area and any scaled item, so
        // the next attach starts from a known state. masterContainer must have been found before
        // detach.
        isPendingHide = false;
        isListShown = false;

        // Make the list visible again
        View listContainer = this.masterContainer.findViewById(R.id.container_recycler_view);
        if (listContainer != null) {
            listContainer.setVisibility(View.VISIBLE);
        }

        // Reset original state
        handler.removeCallbacks(this.hideRunnable);

        View view9 = this.topAreaContainer;
        if (view9 != null) {
            view9.setVisibility(View.INVISIBLE);
            this.topAreaContainer.setAlpha(1f);
        }

        View view10 = this.sideAreaContainer;
        if (view10 != null) {
            view10.setVisibility(View.INVISIBLE);
            this.sideAreaContainer.setAlpha(1f);
        }

        if (this.scaledView != null) {
            this.scaledView.setScaleX(1f);
            this.scaledView.setScaleY(1f);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Only an ACTION_DOWN outside the container's on-screen rect, or an ACTION_OUTSIDE event,
        // calls onExitClicked; the event's own coordinates are compared directly with that global
        // rect.
        if (event != null && this.masterContainer != null) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                Rect outRect = new Rect();
                this.masterContainer.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) event.getX(), (int) event.getY())) {
                    TeltaBexPresenter presenter = this.presenter;
                    presenter.onExitClicked();
                }
            }
            if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                this.presenter.onExitClicked();
            }
        }
        // Returning false leaves the event unconsumed.
        return false;
    }
}
