// Stand-in for the device maker's androidx.picker.widget.SeslAppPickerListView (not served): the app
// picker (see SeslAppPickerView) laid out as a list with a switch per app; a switch change reports the
// app and its new state.
package androidx.picker.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

public class SeslAppPickerListView extends SeslAppPickerView {
    public SeslAppPickerListView(Context context) {
        this(context, null);
    }

    public SeslAppPickerListView(Context context, AttributeSet attrs) {
        super(context, attrs, false);
        setLayoutManager(new LinearLayoutManager(context));
    }
}
