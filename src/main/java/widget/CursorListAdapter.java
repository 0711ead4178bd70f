package widget;

import android.database.Cursor;
import android.widget.BaseAdapter;

/**
 * List adapter over a Cursor. SettingsObserver (kind 0) requeries the cursor when its content
 * changes, if autoRequery is set; AdapterChangeObserver (kind 0) marks the data valid or invalid and
 * tells the adapter's own observers. Subclasses supply the rows.
 */
public abstract class CursorListAdapter extends BaseAdapter {
    public boolean autoRequery;
    public Cursor cursor;
    public boolean dataValid;
}
