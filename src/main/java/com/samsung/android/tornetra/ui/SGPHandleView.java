/*
 * Shows one edge gesture handle whose position, height, colour and enabled state are read from the
 * shared HandlerManager and PrivoRaUtils instances. init records the side and the handle index. On
 * attach, the view finds its visible_area child, nudges it sideways and calls updateView, which
 * places the handle and repaints the child only when the colour or enabled state has changed.
 * setSettingState tints the whole view while settings are shown. A side value of 2 aligns to the
 * right and any other value to the left.
 */
package com.samsung.android.tornetra.ui;

import app.ui.LogUtils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.samsung.android.tornetra.R;

import app.gesture.splitscreen.PrivoRaUtils;
import app.gesture.splitscreen.HandlerManager;

public class SGPHandleView extends RelativeLayout {
    public int handleColor;
    public int handleIndex;
    public boolean isHighlighted;
    public final Context context;
    public final HandlerManager handleModel;
    public int side;
    public final PrivoRaUtils theme;
    public View visibleArea;

    public SGPHandleView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        // A starting colour for the check in updateView: the first repaint happens when the
        // handler colour differs from it or the handle is enabled.
        this.handleColor = 305419896;
        Log.d("SGPHandleView", "SGPHandleView()");
        this.theme = PrivoRaUtils.instance;
        this.handleModel = HandlerManager.instance;
        this.context = context;
    }

    /**
     * Fills the caller's rect with this view's global visible rectangle and logs it with the
     * handle index.
     */
    public final void getVisibleRect(Rect rect) {
        getGlobalVisibleRect(rect);
        StringBuilder sb = new StringBuilder();
        sb.append("getVisisbleRect() idx=");
        sb.append(this.handleIndex);
        sb.append(", r=");
        sb.append(rect);
        Log.d("SGPHandleView", sb.toString());
    }

    /**
     * The attach step reads side and handleIndex, so init must run before the view is attached;
     * otherwise both are still 0, meaning left alignment and handle 0.
     */
    public final void init(int side, int index) {
        this.side = side;
        this.handleIndex = index;
        setVisibility(View.VISIBLE);
        setGravity(this.side == 2 ? Gravity.RIGHT : Gravity.LEFT);
        Log.d("SGPHandleView", "init() pos=" + LogUtils.positionName(side) + ", index=" + index);
    }

    public final void updateView(int side) {
        // An index at or past the handle count leaves the view unchanged.
        if (this.handleIndex >= this.handleModel.getHandleCount()) {
            return;
        }
        this.side = side;
        setGravity(side == 2 ? Gravity.RIGHT : Gravity.LEFT);

        // The pair's first value is the Y position and its second is the height.
        Pair<Integer, Integer> position = this.theme.calculateHandlePosition(this.handleIndex);
        int height = (Integer) position.second;
        int positionY = (Integer) position.first;
        setY(positionY);
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = height;
        setLayoutParams(layoutParams);
        if (this.visibleArea != null) {
            HandlerManager handlerManager = this.handleModel;
            int index = this.handleIndex;
            int colorValue = handlerManager.getColor(index);
            boolean isEnabled = handlerManager.isEnabled(index);
            // Repaints only on a change of colour or enabled state, comparing against the values
            // cached below.
            if (this.handleColor != colorValue || this.isHighlighted != isEnabled) {
                ((GradientDrawable) this.visibleArea.getBackground()).setColor(colorValue | -16777216);
                float alpha = isEnabled ? ((float) Color.alpha(colorValue)) / 255.0f : 0.0f;
                this.visibleArea.setAlpha(alpha);
                this.isHighlighted = isEnabled;
                this.handleColor = colorValue;
            }
        }
        Log.i("SGPHandleView", "updateView() mHandleIndex=" + this.handleIndex + ", pos=" + positionY + ", height=" + height + ", w=" + getWidth() + ", h=" + getHeight());
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // If visible_area is missing or any setup step throws, the exception is logged and
        // attaching still completes.
        try {
            this.visibleArea = findViewById(R.id.visible_area);
            // Moves the visible area 2 px further toward the side the handle is aligned to.
            this.visibleArea.setX(this.side == 2 ? 2.0f : -2.0f);
            updateView(this.side);
        } catch (Exception e) {
            LogUtils.logException("onAttachedToWindow() exception. e=", e, "SGPHandleView");
        }
    }

    /**
     * A disabled handle or hidden settings clear the background to transparent. Otherwise indices
     * 0–1 use colorHandlerSettings, 2–3 use colorHandlerSettings2, and 4 and above use
     * colorHandlerSettings3.
     */
    public void setSettingState(boolean showSettings) {
        if (this.handleIndex >= this.handleModel.getHandleCount()) {
            return;
        }
        boolean highlight = this.handleModel.isEnabled(this.handleIndex) && showSettings;
        int colorRes = R.color.colorTransparent;
        if (!highlight) {
            setBackgroundColor(this.context.getColor(R.color.colorTransparent));
            return;
        }
        int index = this.handleIndex;
        if (index >= 2) {
            colorRes = index < 4 ? R.color.colorHandlerSettings2 : R.color.colorHandlerSettings3;
        } else {
            colorRes = R.color.colorHandlerSettings;
        }
        setBackgroundColor(this.context.getColor(colorRes));
    }
}
