/*
 * A scrolling picker of apps built on RecyclerView. setAppListWithOrder takes a picker type, a
 * package list (or, when that is null, the apps InstalledAppLoader returns) and a label order. It
 * builds a fresh PickerListAdapter from them and pairs it with a linear or grid layout manager
 * chosen from the same type. The type and order are kept for the getters, while later order
 * changes and bind listeners go to the current adapter, so setAppList or setAppPickerView has to
 * run before setAppLabelOrder. As rows are recycled, their click and check listeners are cleared.
 */
package com.samsung.android.apppickerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.samsung.android.apppickerview.adapter.PickerListAdapter;
import com.samsung.android.apppickerview.util.InstalledAppLoader;

import java.util.List;

public class AppPickerView extends RecyclerView
        implements RecyclerView.RecyclerListener {

    /**
     * Rendering styles: the two GRID values give grids of 4 or 5 columns, and every other value
     * gives a single-column list.
     */
    public enum PickerType {
        APP_PICKER_TYPE_LIST,
        APP_PICKER_TYPE_LIST_ACTION_BUTTON,
        APP_PICKER_TYPE_LIST_CHECKBOX,
        APP_PICKER_TYPE_LIST_SWITCH,
        APP_PICKER_TYPE_LIST_SWITCH_WITH_DIVIDER,
        APP_PICKER_TYPE_GRID_4,
        APP_PICKER_TYPE_GRID_5
    }

    /**
     * Handed to the adapter unchanged; setAppList and setAppPickerView default to
     * APP_PICKER_ORDER_ASCENDING_IGNORE_CASE.
     */
    public enum LabelOrder {
        APP_PICKER_ORDER_NONE,
        APP_PICKER_ORDER_ASCENDING,
        APP_PICKER_ORDER_ASCENDING_IGNORE_CASE,
        APP_PICKER_ORDER_DESCENDING,
        APP_PICKER_ORDER_DESCENDING_IGNORE_CASE
    }

    /**
     * Looks each child up once, when the row is created, so binding needs no findViewById; any
     * field is null when the inflated row layout has no view with that id, which is why
     * onViewRecycled checks each one.
     */
    public static class AppViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;
        private final ImageView iconView;
        private final TextView summaryView;
        private final View summaryContainer;
        private final ViewGroup leftFrame;
        private final CheckBox checkBox;
        private final ViewGroup widgetFrame;
        private final Switch switchWidget;
        private final ImageButton imageButton;

        public AppViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title);
            iconView = (ImageView) itemView.findViewById(R.id.icon);
            summaryView = (TextView) itemView.findViewById(R.id.summary);
            summaryContainer = itemView.findViewById(R.id.summary_container);
            leftFrame = (ViewGroup) itemView.findViewById(R.id.left_frame);
            checkBox = (CheckBox) itemView.findViewById(R.id.check_widget);
            widgetFrame = (ViewGroup) itemView.findViewById(R.id.widget_frame);
            switchWidget = (Switch) itemView.findViewById(R.id.switch_widget);
            imageButton = (ImageButton) itemView.findViewById(R.id.image_button);
        }

        public TextView getTitle() { return titleView; }
        public ImageView getIcon() { return iconView; }
        public View getSummaryContainer() { return summaryContainer; }
        public View getLeftFrame() { return leftFrame; }
        public CheckBox getCheckBox() { return checkBox; }
        public ViewGroup getWidgetFrame() { return widgetFrame; }
        public Switch getSwitch() { return switchWidget; }
        public ImageButton getImageButton() { return imageButton; }
        public View getRowView() { return itemView; }
    }

    /**
     * Registered on the current adapter through setOnBindListener; a listener set before any list
     * is loaded is dropped.
     */
    public interface OnBindListener {
        void onBind(AppViewHolder holder, int packageNameIndex, String packageName);
    }

    private Context context;
    /**
     * Replaced on every setAppListWithOrder call and null until the first one.
     */
    private PickerListAdapter adapter;
    private PickerType type;
    private LabelOrder labelOrder;

    public AppPickerView(Context context) { this(context, null); }

    public AppPickerView(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public AppPickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // Registers this view as its own recycler listener so onViewRecycled runs for every row it
        // recycles.
        setRecyclerListener(this);
    }

    /**
     * Only LIST and the two grid types are named here; the checkbox, switch, action button and
     * divider list variants reach the default and also get a vertical LinearLayoutManager.
     */
    private RecyclerView.LayoutManager createLayoutManager(PickerType type) {
        switch (type) {
            case APP_PICKER_TYPE_LIST:
                return new LinearLayoutManager(context);

            case APP_PICKER_TYPE_GRID_4:
                // Four columns, vertical scrolling, not reversed; GRID_5 differs only in its
                // column count.
                return new GridLayoutManager(context, 4, VERTICAL, false);

            case APP_PICKER_TYPE_GRID_5:
                return new GridLayoutManager(context, 5, VERTICAL, false);

            default:
                return new LinearLayoutManager(context);
        }
    }

    /**
     * Every enum constant is handled in the switch, so the trailing return only satisfies the
     * compiler; a null type throws NullPointerException at the switch.
     */
    private PickerListAdapter.AdapterType resolveAdapterType(PickerType pickerType) {
        switch (pickerType) {
            case APP_PICKER_TYPE_GRID_4:
            case APP_PICKER_TYPE_GRID_5:
                return PickerListAdapter.AdapterType.GridAdapter;

            case APP_PICKER_TYPE_LIST:
            case APP_PICKER_TYPE_LIST_CHECKBOX:
            case APP_PICKER_TYPE_LIST_SWITCH:
            case APP_PICKER_TYPE_LIST_ACTION_BUTTON:
            case APP_PICKER_TYPE_LIST_SWITCH_WITH_DIVIDER:
                return PickerListAdapter.AdapterType.ListAdapter;
        }

        return PickerListAdapter.AdapterType.ListAdapter;
    }

    /**
     * Keeps the given list but fixes the order to ascending, ignoring case.
     */
    public void setAppList(PickerType type, List<String> packageNames) {
        setAppListWithOrder(type, packageNames, LabelOrder.APP_PICKER_ORDER_ASCENDING_IGNORE_CASE);
    }

    /**
     * Each call rebuilds the adapter and layout manager from scratch, so a listener given to
     * setOnBindListener earlier is not carried over and must be set again afterwards. Example:
     * GRID_5 with a null list and DESCENDING loads the installed apps, picks GridAdapter and a
     * 5-column GridLayoutManager.
     */
    public void setAppListWithOrder(
            PickerType type,
            List<String> packageNames,
            LabelOrder order) {
        // Without an explicit list, all installed apps are shown
        if (packageNames == null) packageNames = InstalledAppLoader.load(context);

        this.type = type;
        this.labelOrder = order;
        this.adapter = PickerListAdapter.create(
                context,
                packageNames,
                resolveAdapterType(type),
                order,
                this.type);
        setLayoutManager(createLayoutManager(type));
        setAdapter(adapter);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // The cast assumes the adapter creates AppViewHolder instances; any other holder type
        // would throw ClassCastException here.
        AppViewHolder appViewHolder = (AppViewHolder) holder;

        // Clearing listeners stops a recycled row from firing callbacks for the package it showed
        // before it is bound again.
        View imageButton = appViewHolder.getImageButton();
        if (imageButton != null) imageButton.setOnClickListener(null);

        View icon = appViewHolder.getIcon();
        if (icon != null) icon.setOnClickListener(null);

        CompoundButton checkBox = appViewHolder.getCheckBox();
        // With the old check listener removed, the next bind's setChecked cannot trigger the
        // previous row's callback.
        if (checkBox != null) checkBox.setOnCheckedChangeListener(null);

        View rowView = appViewHolder.getRowView();
        if (rowView != null) rowView.setOnClickListener(null);

        CompoundButton switchWidget = appViewHolder.getSwitch();
        if (switchWidget != null) switchWidget.setOnCheckedChangeListener(null);
    }

    public LabelOrder getAppLabelOrder() { return labelOrder; }

    public PickerType getAppPickerViewType() { return type; }

    /**
     * Throws NullPointerException if no list has been set yet, because only setAppListWithOrder
     * creates the adapter.
     */
    public void setAppLabelOrder(LabelOrder order) {
        this.labelOrder = order;
        this.adapter.setLabelOrder(order);
    }

    /**
     * Shows all installed apps, since the list is null, in the given style and resets the order to
     * ascending, ignoring case.
     */
    public void setAppPickerView(PickerType type) {
        setAppListWithOrder(type,
                null,
                LabelOrder.APP_PICKER_ORDER_ASCENDING_IGNORE_CASE);
    }

    public void setOnBindListener(OnBindListener listener) {
        if (adapter != null) adapter.setOnBindListener(listener);
    }
}
