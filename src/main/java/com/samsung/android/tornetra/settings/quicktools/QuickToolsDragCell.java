/*
 * Row view for one quick tool. After inflation it caches its child views and connects the delete
 * button to a ClickHandler with action 0. The adapter fills the views, the tag and the adapter
 * field at bind time, and ClickHandler reads them on delete.
 */
package com.samsung.android.tornetra.settings.quicktools;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.samsung.android.tornetra.R;

class QuickToolsDragCell extends RelativeLayout {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Set in onBindViewHolder; null before the first bind, a case ClickHandler checks.
     */
    public QuickToolsAdapter adapter;
    public CheckBox checkBox;
    public ImageView deleteButton;
    public ImageView dragHandle;
    public ImageView iconImage;
    public TextView labelView;
    public TextView miniLabel;

    public QuickToolsDragCell(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override // android.view.View
    public final void onFinishInflate() {
        // Children exist only after inflation finishes, so the child fields stay null until this
        // method runs.
        super.onFinishInflate();
        this.deleteButton = (ImageView) findViewById(R.id.delete_button);
        this.iconImage = (ImageView) findViewById(R.id.icon_image);
        this.labelView = (TextView) findViewById(R.id.label);
        this.miniLabel = (TextView) findViewById(R.id.miniLabel);
        this.checkBox = (CheckBox) findViewById(R.id.checkbox);
        this.dragHandle = (ImageView) findViewById(R.id.dragHandle);
        // Deletion uses this cell's tag and adapter at click time, not at wiring time.
        this.deleteButton.setOnClickListener(new ClickHandler(this, 0));
    }
}
