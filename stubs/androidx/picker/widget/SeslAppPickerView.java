// Stand-in for the device maker's app-picker view family (androidx.picker.widget, not served): a plain
// RecyclerView that lists the apps it is given (AppEntry rows), fills in their labels and icons from
// PackageManager, sorts them by label, filters them by a search text, and reports a tapped app (grid)
// or a switched app (list with switches) through the listener the caller sets; dragging the list hides
// the soft keyboard.
package androidx.picker.widget;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.picker.model.AppData;
import androidx.recyclerview.widget.RecyclerView;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import settings.apps.AppEntry;
import settings.apps.AppInfo;

public abstract class SeslAppPickerView extends RecyclerView {
    /** Label orders for setAppListOrder. */
    public static final int ORDER_NONE = 0;
    public static final int ORDER_ASCENDING = 1;
    public static final int ORDER_ASCENDING_IGNORE_CASE = 2;
    public static final int ORDER_DESCENDING = 3;
    public static final int ORDER_DESCENDING_IGNORE_CASE = 4;

    public interface OnItemClickEventListener {
        void onItemClick(AppInfo appInfo);
    }

    public interface OnStateChangeListener {
        void onStateChanged(AppInfo appInfo, boolean state);
    }

    public interface OnSearchFilterListener {
        void onSearchFilterCompleted(int itemCount);
    }

    private final boolean grid;
    private final List<AppEntry> appDataList = new ArrayList<>();
    private final List<AppEntry> shownList = new ArrayList<>();
    private int appListOrder = ORDER_NONE;
    private String searchFilter = "";
    private OnItemClickEventListener onItemClickEventListener;
    private OnStateChangeListener onStateChangeListener;

    protected SeslAppPickerView(Context context, AttributeSet attrs, boolean grid) {
        super(context, attrs);
        this.grid = grid;
        setAdapter(new AppAdapter());
        // A drag on the list hides the soft keyboard of the search field.
        addOnScrollListener(new PickerScrollListener(this, 0));
    }

    public void setAppListOrder(int order) {
        appListOrder = order;
        refresh();
    }

    public void setOnItemClickEventListener(OnItemClickEventListener listener) {
        onItemClickEventListener = listener;
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        onStateChangeListener = listener;
    }

    public OnStateChangeListener getOnStateChangeListener() {
        return onStateChangeListener;
    }

    /** Shows the given apps (AppEntry items), in the order set by setAppListOrder. */
    public void submitList(List<?> list) {
        appDataList.clear();
        for (Object item : list) {
            AppEntry entry = (AppEntry) item;
            loadLabel(entry);
            appDataList.add(entry);
        }
        refresh();
    }

    public List<AppEntry> getAppDataList() {
        return appDataList;
    }

    /** The shown entry of the given app, or null. */
    public AppEntry findAppData(AppInfo appInfo) {
        for (AppEntry entry : appDataList) {
            if (entry.getAppInfo().equals(appInfo)) {
                return entry;
            }
        }
        return null;
    }

    /** Shows only the apps whose label contains the text (ignoring case); "" shows all. */
    public void setSearchFilter(String query) {
        setSearchFilter(query, null);
    }

    public void setSearchFilter(String query, OnSearchFilterListener listener) {
        searchFilter = query == null ? "" : query;
        refresh();
        if (listener != null) {
            listener.onSearchFilterCompleted(shownList.size());
        }
    }

    private void refresh() {
        List<AppEntry> sorted = new ArrayList<>(appDataList);
        if (appListOrder != ORDER_NONE) {
            final Collator collator = Collator.getInstance();
            final boolean ignoreCase = appListOrder == ORDER_ASCENDING_IGNORE_CASE || appListOrder == ORDER_DESCENDING_IGNORE_CASE;
            Comparator<AppEntry> comparator = (a, b) -> ignoreCase
                    ? collator.compare(a.getLabel().toLowerCase(Locale.ROOT), b.getLabel().toLowerCase(Locale.ROOT))
                    : collator.compare(a.getLabel(), b.getLabel());
            Collections.sort(sorted, comparator);
            if (appListOrder == ORDER_DESCENDING || appListOrder == ORDER_DESCENDING_IGNORE_CASE) {
                Collections.reverse(sorted);
            }
        }
        shownList.clear();
        String filter = searchFilter.toLowerCase(Locale.ROOT);
        for (AppEntry entry : sorted) {
            if (filter.isEmpty() || entry.getLabel().toLowerCase(Locale.ROOT).contains(filter)) {
                shownList.add(entry);
            }
        }
        Adapter adapter = getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void loadLabel(AppEntry entry) {
        if (!TextUtils.isEmpty(entry.getAppName())) {
            return;
        }
        PackageManager pm = getContext().getPackageManager();
        AppInfo info = entry.getAppInfo();
        CharSequence label = null;
        try {
            if (!TextUtils.isEmpty(info.activityName)) {
                label = pm.getActivityInfo(new ComponentName(info.packageName, info.activityName), 0).loadLabel(pm);
            } else {
                label = pm.getApplicationInfo(info.packageName, 0).loadLabel(pm);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Not installed: the package name stands as the label.
        }
        if (label != null) {
            entry.setAppName(label.toString());
        }
    }

    private Drawable loadIcon(AppEntry entry) {
        Drawable icon = entry.loadIcon();
        if (icon != null) {
            return icon;
        }
        PackageManager pm = getContext().getPackageManager();
        AppInfo info = entry.getAppInfo();
        try {
            if (!TextUtils.isEmpty(info.activityName)) {
                icon = pm.getActivityIcon(new ComponentName(info.packageName, info.activityName));
            } else {
                icon = pm.getApplicationIcon(info.packageName);
            }
        } catch (PackageManager.NameNotFoundException e) {
            icon = pm.getDefaultActivityIcon();
        }
        entry.setIcon(icon);
        return icon;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private static final class AppViewHolder extends ViewHolder {
        final ImageView icon;
        final TextView label;
        final CheckBox check;
        final Switch switchWidget;

        AppViewHolder(View itemView, ImageView icon, TextView label, CheckBox check, Switch switchWidget) {
            super(itemView);
            this.icon = icon;
            this.label = label;
            this.check = check;
            this.switchWidget = switchWidget;
        }
    }

    private final class AppAdapter extends Adapter<AppViewHolder> {
        @NonNull
        @Override
        public AppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            ImageView icon = new ImageView(context);
            TextView label = new TextView(context);
            if (grid) {
                LinearLayout cell = new LinearLayout(context);
                cell.setOrientation(LinearLayout.VERTICAL);
                cell.setGravity(Gravity.CENTER_HORIZONTAL);
                cell.setPadding(dp(4), dp(8), dp(4), dp(8));
                FrameLayout iconFrame = new FrameLayout(context);
                iconFrame.addView(icon, new FrameLayout.LayoutParams(dp(52), dp(52)));
                CheckBox check = new CheckBox(context);
                check.setClickable(false);
                check.setFocusable(false);
                iconFrame.addView(check, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
                cell.addView(iconFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                label.setGravity(Gravity.CENTER_HORIZONTAL);
                label.setMaxLines(2);
                label.setEllipsize(TextUtils.TruncateAt.END);
                cell.addView(label, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new AppViewHolder(cell, icon, label, check, null);
            }
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(dp(16), dp(10), dp(16), dp(10));
            row.addView(icon, new LinearLayout.LayoutParams(dp(40), dp(40)));
            label.setPadding(dp(16), 0, dp(16), 0);
            label.setSingleLine(true);
            label.setEllipsize(TextUtils.TruncateAt.END);
            row.addView(label, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            Switch switchWidget = new Switch(context);
            row.addView(switchWidget, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new AppViewHolder(row, icon, label, null, switchWidget);
        }

        @Override
        public void onBindViewHolder(@NonNull AppViewHolder holder, int position) {
            final AppEntry entry = shownList.get(position);
            holder.icon.setImageDrawable(loadIcon(entry));
            holder.label.setText(entry.getLabel());
            if (grid) {
                boolean selected = entry instanceof AppData && ((AppData) entry).isSelected();
                holder.check.setChecked(selected);
                holder.check.setVisibility(selected ? View.VISIBLE : View.GONE);
                holder.itemView.setOnClickListener(v -> {
                    if (onItemClickEventListener != null) {
                        onItemClickEventListener.onItemClick(entry.getAppInfo());
                    }
                });
            } else {
                final Switch switchWidget = holder.switchWidget;
                switchWidget.setOnCheckedChangeListener(null);
                switchWidget.setChecked(entry.isLocked());
                switchWidget.setOnCheckedChangeListener((button, checked) -> {
                    entry.setLocked(checked);
                    if (onStateChangeListener != null) {
                        onStateChangeListener.onStateChanged(entry.getAppInfo(), checked);
                    }
                });
                holder.itemView.setOnClickListener(v -> switchWidget.toggle());
            }
        }

        @Override
        public int getItemCount() {
            return shownList.size();
        }
    }
}
