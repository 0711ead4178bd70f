/*
 * A list row for the draggable action list. Once its layout is inflated, it looks up its delete
 * button, icon, two labels, checkbox and drag handle by id and keeps them in public fields for
 * other code to fill. It also wires the delete button to a ContextMenuActionClickListener.
 */
package com.samsung.android.tornetra.settings.contextmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.samsung.android.tornetra.R;

class ContextMenuDragCell extends RelativeLayout {

    public static final int DEFAULT_VALUE = 0;
    public CheckBox checkbox;
    public ImageView deleteButton;
    public ImageView dragHandle;
    public ImageView iconImage;
    public TextView label;
    public TextView miniLabel;
    public ContextMenuDragAndDropAdapter adapter;

    public ContextMenuDragCell(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        this.deleteButton = findViewById(R.id.delete_button);
        this.iconImage = findViewById(R.id.icon_image);
        this.label = findViewById(R.id.label);
        this.miniLabel = findViewById(R.id.miniLabel);
        this.checkbox = findViewById(R.id.checkbox);
        this.dragHandle = findViewById(R.id.dragHandle);
        this.deleteButton.setOnClickListener(new ContextMenuActionClickListener(this, DEFAULT_VALUE));
    }
}
