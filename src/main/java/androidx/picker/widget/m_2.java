/*
 * Exposes the swatch grid of SeslColorSwatchView to accessibility services as 110 virtual views,
 * 11 columns by 10 rows, with id = row * 11 + column. getVirtualViewAt maps touch points to ids,
 * and onPopulateNodeForVirtualView maps ids back to bounds and a spoken label. A click on an id
 * applies that cell's color from view.r to the picker. Labels join a color name picked by column
 * and row band with the view's per-cell text in s, and are cached in the view's t array. The
 * column and row fields are scratch values overwritten by every method.
 */
package androidx.picker.widget;

import android.graphics.Rect;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;

import app.teltabex.DelegateAdapter;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.customview.widget.ExploreByTouchHelper;
import androidx.picker3.widget.SeslColorPicker;
import androidx.picker3.widget.SeslColorSwatchView;

import com.samsung.android.tornetra.R;

import java.util.ArrayList;

public final class m_2 extends ExploreByTouchHelper {
    public static final int DEFAULT_POSITION = 0;
    public int column;
    /**
     * One array per column: column 0 holds five grey-scale names from white to black, and columns
     * 1 to 10 each hold the light, normal and dark names of one hue.
     */
    public final String[][] labels;
    public int row;
    /**
     * Reused for every node's bounds, so populating nodes allocates no new rectangles.
     */
    public final Rect tempRect;
    public final SeslColorSwatchView view;

    public m_2(SeslColorSwatchView seslColorSwatchView, View view) {
        super(view);
        this.tempRect = new Rect();
        this.view = seslColorSwatchView;
        this.labels = new String[][]{new String[]{seslColorSwatchView.j.getString(R.string.sesl_color_picker_white), seslColorSwatchView.j.getString(R.string.sesl_color_picker_light_gray), seslColorSwatchView.j.getString(R.string.sesl_color_picker_gray), seslColorSwatchView.j.getString(R.string.sesl_color_picker_dark_gray), seslColorSwatchView.j.getString(R.string.sesl_color_picker_black)}, new String[]{seslColorSwatchView.j.getString(R.string.sesl_color_picker_light_red), seslColorSwatchView.j.getString(R.string.sesl_color_picker_red), seslColorSwatchView.j.getString(R.string.sesl_color_picker_dark_red)}, new String[]{seslColorSwatchView.j.getString(R.string.sesl_color_picker_light_orange), seslColorSwatchView.j.getString(R.string.sesl_color_picker_orange), seslColorSwatchView.j.getString(R.string.sesl_color_picker_dark_orange)}, new String[]{seslColorSwatchView.j.getString(R.string.sesl_color_picker_light_yellow), seslColorSwatchView.j.getString(R.string.sesl_color_picker_yellow), seslColorSwatchView.j.getString(R.string.sesl_color_picker_dark_yellow)}, new String[]{seslColorSwatchView.j.getString(R.string.sesl_color_picker_light_green), seslColorSwatchView.j.getString(R.string.sesl_color_picker_green), seslColorSwatchView.j.getString(R.string.sesl_color_picker_dark_green)}, new String[]{seslColorSwatchView.j.getString(R.string.sesl_color_picker_light_spring_green), seslColorSwatchView.j.getString(R.string.sesl_color_picker_spring_green), seslColorSwatchView.j.getString(R.string.sesl_color_picker_dark_spring_green)}, new String[]{seslColorSwatchView.j.getString(R.string.sesl_color_picker_light_cyan), seslColorSwatchView.j.getString(R.string.sesl_color_picker_cyan), seslColorSwatchView.j.getString(R.string.sesl_color_picker_dark_cyan)}, new String[]{seslColorSwatchView.j.getString(R.string.sesl_color_picker_light_azure), seslColorSwatchView.j.getString(R.string.sesl_color_picker_azure), seslColorSwatchView.j.getString(R.string.sesl_color_picker_dark_azure)}, new String[]{seslColorSwatchView.j.getString(R.string.sesl_color_picker_light_blue), seslColorSwatchView.j.getString(R.string.sesl_color_picker_blue), seslColorSwatchView.j.getString(R.string.sesl_color_picker_dark_blue)}, new String[]{seslColorSwatchView.j.getString(R.string.sesl_color_picker_light_violet), seslColorSwatchView.j.getString(R.string.sesl_color_picker_violet), seslColorSwatchView.j.getString(R.string.sesl_color_picker_dark_violet)}, new String[]{seslColorSwatchView.j.getString(R.string.sesl_color_picker_light_magenta), seslColorSwatchView.j.getString(R.string.sesl_color_picker_magenta), seslColorSwatchView.j.getString(R.string.sesl_color_picker_dark_magenta)}};
    }

    /**
     * Builds a label once per cell and stores it in view.t[column][row]; later calls return that
     * same StringBuilder instance, so a caller that changes it changes the cache.
     */
    public final StringBuilder getColorContentDescription(int i) {
        this.column = i % 11;
        this.row = i / 11;
        StringBuilder[][] sb = this.view.t;
        if (sb[this.column][this.row] == null) {
            StringBuilder sb2 = new StringBuilder();
            if (this.column == 0) {
                // Column 0 uses five names: row 0 takes index 0, rows 1-2 index 1, rows 3-5 index
                // 2, rows 6-8 index 3 and row 9 index 4. For example, id 44 is column 0, row 4,
                // which gives index 2.
                if (this.row == 0) {
                    sb2.append(this.labels[this.column][0]);
                } else {
                    int labelIndex;
                    int currentRow = this.row;
                    String[] columnLabels = this.labels[this.column];
                    if (currentRow < 3) {
                        labelIndex = 1;
                    } else if (currentRow < 6) {
                        labelIndex = 2;
                    } else if (currentRow < 9) {
                        labelIndex = 3;
                    } else {
                        labelIndex = 4;
                    }
                    sb2.append(columnLabels[labelIndex]);
                }
            } else {
                int labelIndex;
                int currentRow = this.row;
                String[] columnLabels = this.labels[this.column];
                // Hue columns split the ten rows into three bands, 0-2 light, 3-5 normal and 6-9
                // dark; for example, id 25 is column 3, row 2, which takes labels[3][0].
                if (currentRow < 3) {
                    labelIndex = 0;
                } else if (currentRow < 6) {
                    labelIndex = 1;
                } else {
                    labelIndex = 2;
                }
                sb2.append(columnLabels[labelIndex]);
            }
            // The name is followed by a comma and the view's own text for the cell from s.
            StringBuilder sb3 = sb2.append(", ");
            sb[this.column][this.row] = sb3.append(this.view.s[this.column][this.row]);
        }
        StringBuilder sb4 = sb[this.column][this.row];
        return sb4;
    }

    /**
     * Points outside the grid are clamped to its edge, so every point maps to some swatch; the - 1
     * keeps a point on the right or bottom edge in the last column or row. With l = 30 and k = 20,
     * the point (95, 45) gives column 3, row 2 and id 25, while x = 400 becomes 329, which is
     * column 10.
     */
    @Override // touchhelper.TouchExplorationHelper
    public final int getVirtualViewAt(float x, float y) {
        SeslColorSwatchView seslColorSwatchView = this.view;
        float swatchWidth = seslColorSwatchView.l;
        float maxX = swatchWidth * 11.0f;
        float maxY = seslColorSwatchView.k * 10.0f;
        float clampedX;
        float clampedY;
        if (x >= maxX) {
            clampedX = maxX - 1.0f;
        } else if (x < 0.0f) {
            clampedX = 0.0f;
        } else {
            clampedX = x;
        }
        if (y >= maxY) {
            clampedY = maxY - 1.0f;
        } else if (y < 0.0f) {
            clampedY = 0.0f;
        } else {
            clampedY = y;
        }
        this.column = (int) (clampedX / seslColorSwatchView.l);
        this.row = (int) (clampedY / seslColorSwatchView.k);
        return this.row * 11 + this.column;
    }

    /**
     * Lists ids 0 to 109 in order, covering all 11 columns by 10 rows.
     */
    @Override // touchhelper.TouchExplorationHelper
    public final void getVisibleVirtualViews(java.util.List<Integer> arrayList) {
        for (int i = 0; i < 110; i++) {
            arrayList.add(Integer.valueOf(i));
        }
    }

    /**
     * Only action 16, ACTION_CLICK, is handled. The cell's color from r is set on the
     * SeslColorPicker held as view.g's target when g is not null, and then a TYPE_VIEW_CLICKED
     * event (type 1) is sent through view.q for the id in view.n. Any other action returns false.
     */
    @Override // touchhelper.TouchExplorationHelper
    public final boolean onPerformActionForVirtualView(int virtualViewId, int action, android.os.Bundle arguments) {
        if (action == 16) {
            this.column = virtualViewId % 11;
            this.row = virtualViewId / 11;
            SeslColorSwatchView seslColorSwatchView = this.view;
            int color = seslColorSwatchView.r[this.column][this.row];
            DelegateAdapter delegateAdapter = seslColorSwatchView.g;
            if (delegateAdapter != null) {
                SeslColorPicker seslColorPicker = (SeslColorPicker) delegateAdapter.target;
                seslColorPicker.i.setColor(color);
                seslColorPicker.c();
            }
            seslColorSwatchView.q.sendEventForVirtualView(seslColorSwatchView.n, 1);
            return true;
        }
        return false;
    }

    @Override // touchhelper.TouchExplorationHelper
    public final void onPopulateEventForVirtualView(int i, AccessibilityEvent accessibilityEvent) {
        accessibilityEvent.setContentDescription(getColorContentDescription(i));
    }

    /**
     * Bounds are the column and row multiplied by the swatch width l and height k, rounded by
     * adding 0.5 before truncating; with l = 30.4, column 3 spans 91 to 122. Every node offers
     * ACTION_CLICK and is announced as a Button.
     */
    @Override // touchhelper.TouchExplorationHelper
    public final void onPopulateNodeForVirtualView(int i, AccessibilityNodeInfoCompat nodeInfoCompat) {
        AccessibilityNodeInfo accessibilityNodeInfo = nodeInfoCompat.unwrap();
        this.column = i % 11;
        this.row = i / 11;
        SeslColorSwatchView seslColorSwatchView = this.view;
        float swatchWidth = seslColorSwatchView.l;
        float swatchHeight = seslColorSwatchView.k;
        this.tempRect.set((int) ((this.column * swatchWidth) + 0.5f), (int) ((this.row * swatchHeight) + 0.5f), (int) (((this.column + 1) * swatchWidth) + 0.5f), (int) (((this.row + 1) * swatchHeight) + 0.5f));
        nodeInfoCompat.setContentDescription(getColorContentDescription(i));
        nodeInfoCompat.setBoundsInParent(this.tempRect);
        nodeInfoCompat.addAction(16);
        nodeInfoCompat.setClassName(Button.class.getName());
        // Only the id equal to view.n, and only when n is not -1, also gets ACTION_SELECT (4) and
        // is marked clickable, checkable and checked on the unwrapped node.
        if (seslColorSwatchView.n != -1 && i == seslColorSwatchView.n) {
            nodeInfoCompat.addAction(4);
            accessibilityNodeInfo.setClickable(true);
            accessibilityNodeInfo.setCheckable(true);
            accessibilityNodeInfo.setChecked(true);
        }
    }
}
