/*
 * A single row of the softkey list. After inflation it looks up its icon, labels, checkbox, drag
 * handle and delete button. The delete button is wired to SoftkeyClickListener with this cell as
 * target, and the adapter fills the cell's views and back-reference when binding.
 */
package com.samsung.android.tornetra.settings.softkey;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.samsung.android.tornetra.R;

class SoftkeyDragCell extends RelativeLayout {

    public static final int NO_POSITION = 0;

    public ImageView deleteButton;
    public CheckBox checkBox;
    public TextView label;
    public TextView miniLabel;
    public ImageView iconImage;
    public ImageView dragHandle;
    /**
     * Set by SoftkeyDragAdapter.onBindViewHolder. It stays null until the first bind.
     */
    public SoftkeyDragAdapter adapter;

    public SoftkeyDragCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // Child views exist only once inflation finishes. SoftkeyDragViewHolder reads dragHandle
        // in its constructor, which depends on this method having already run.
        deleteButton = (ImageView) findViewById(R.id.delete_button);
        iconImage = (ImageView) findViewById(R.id.icon_image);
        label = (TextView) findViewById(R.id.label);
        miniLabel = (TextView) findViewById(R.id.miniLabel);
        checkBox = (CheckBox) findViewById(R.id.checkbox);
        dragHandle = (ImageView) findViewById(R.id.dragHandle);
        deleteButton.setOnClickListener(new SoftkeyClickListener(this, 0));
    }
}
