/*
 * Hosts a task list in a RecyclerView inside a content layout, and closes its FenteDorWindow when
 * the user touches away from that content. A touch-down outside the content's visible rectangle,
 * or an outside-touch event, first tries to dismiss the open ListPopupWindow. The window is hidden
 * with animation only when no popup was dismissed, so one outside tap closes the popup and a
 * second tap closes the window. adjustViewHeight sizes the list, capping it at maxRows rows of the
 * configured item height.
 */
package com.samsung.android.tornetra.fentedor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.gesture.splitscreen.PrivoRaUtils;
import app.recents.TaskItem;

import java.util.ArrayList;

import app.fentedor.PopupItemAdapter;
import app.fentedor.TaskListAdapter;
import app.fentedor.FenteDorWindow;

import androidx.appcompat.widget.ListPopupWindow;

public class SGPFenteDorView extends FrameLayout implements View.OnTouchListener {

    public static final int DEFAULT_VALUE = 0;

    public PrivoRaUtils config;
    public PopupItemAdapter controller;
    public ListPopupWindow dialog;
    public boolean dialogShowing;
    public LinearLayout contentLayout;
    public LinearLayout searchButton;
    public Context context;
    public TaskItem helper;
    public RecyclerView recyclerView;
    public FenteDorWindow window;
    public boolean visible;
    /**
     * Upper bound on visible list rows; a longer list gets a fixed height of exactly this many
     * rows.
     */
    public int maxRows;
    public ArrayList items;
    public TaskListAdapter adapter;
    public final ArrayList taskList = new ArrayList();

    public SGPFenteDorView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, DEFAULT_VALUE);
    }

    /**
     * A count below 1 leaves the current height untouched.
     */
    public final void adjustViewHeight(int rowCount) {
        Log.d("SGPFenteDorView", "adjustViewHeight() rowCount=" + rowCount);
        if (rowCount < 1) {
            return;
        }
        int taskItemHeight = this.config.getFenteDorItemHeight();
        ViewGroup.LayoutParams params = this.recyclerView.getLayoutParams();
        int rowCount2 = Math.min(rowCount, this.maxRows);
        // Example: maxRows 4, rowCount 6 and item height 120 give a fixed height of 4 × 120 = 480
        // px; with rowCount 3 the list wraps its content instead.
        if (rowCount > this.maxRows) {
            params.height = rowCount2 * taskItemHeight;
        } else {
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT.
            params.height = -2;
        }
        this.recyclerView.setLayoutParams(params);
        this.recyclerView.requestLayout();
    }

    /**
     * Returns true only when the popup is flagged as showing and exists, which tells the caller
     * the touch was used to close it.
     */
    public final boolean dismissPopup() {
        if (!this.dialogShowing || this.dialog == null) {
            return false;
        }
        this.dialog.dismiss();
        return true;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent != null) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                Rect visibleRect = new Rect();
                this.contentLayout.getGlobalVisibleRect(visibleRect);
                // Hiding is skipped when dismissPopup closed a popup, so the same touch never
                // closes both.
                if (!visibleRect.contains((int) motionEvent.getX(), (int) motionEvent.getY()) && !dismissPopup()) {
                    Log.d("SGPFenteDorWindow", "onExitClicked()");
                    this.window.hideWindowAnimated();
                }
            }
            if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE && !dismissPopup()) {
                Log.d("SGPFenteDorWindow", "onExitClicked()");
                this.window.hideWindowAnimated();
            }
        }
        // Returning false leaves the event unconsumed, so other handlers still receive it.
        return false;
    }
}
