// Stand-in for the device maker's androidx.picker.widget.SeslAppPickerGridView (not served): the app
// picker (see SeslAppPickerView) laid out as a grid of icons with labels; a tap reports the app.
package androidx.picker.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

public class SeslAppPickerGridView extends SeslAppPickerView {
    public SeslAppPickerGridView(Context context) {
        this(context, null);
    }

    public SeslAppPickerGridView(Context context, AttributeSet attrs) {
        super(context, attrs, true);
        setLayoutManager(new GridLayoutManager(context, 4));
    }

    public void setGridSpanCount(int spanCount) {
        ((GridLayoutManager) getLayoutManager()).setSpanCount(spanCount);
    }
}
