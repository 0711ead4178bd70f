/*
 * Drives a RecyclerView in the widget chooser activity from a shared list of LauncherEntry items.
 * It builds two kinds of rows: type 0 group rows show an app icon, a label and an expand state,
 * and other types show a widget preview or an app icon. Binding tags each widget preview with a
 * Pair of the provider info and its cell size, and handleClick reads that tag back. It then
 * allocates and binds a widget id, rejects widgets taller than the configured row count, and
 * either opens the provider's configure activity or adds the widget to a popup page and reopens
 * the popup. All mutable state lives on the owning activity: its widget host and manager, page
 * index, grid metrics and settings helper.
 */
package app.privora.adapter;

import com.samsung.android.sem.SemHidden;

import androidx.recyclerview.widget.RecyclerView;
import app.ui.LogUtils;

import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.samsung.android.tornetra.R;
import com.samsung.android.tornetra.settings.widgetpopup.SGPGlanceWidgetChooserActivity;

import java.util.ArrayList;


import app.widget.WidgetHolder;

import app.ui.outline.GlanceAppWidgetInfo;

import app.gesture.splitscreen.PrivoRaUtils;
import app.gesture.splitscreen.WidgetPopupDataManager;

import tornetra.util.AppUtils;


public final class GlanceWidgetChooserAdapter extends RecyclerView.Adapter {
    /**
     * Attached to task icons in onBindViewHolder, which are tagged with a LauncherActivityInfo
     * rather than a Pair.
     */
    public final ChooserClickListener activityClickListener = new ChooserClickListener(this, 0);
    /**
     * Attached to widget previews and fallback icons, which are tagged with a Pair of provider
     * info and cell size.
     */
    public final ChooserClickListener widgetClickListener = new ChooserClickListener(this, 1);
    /**
     * Held by reference as passed in, not copied; every element is cast to LauncherEntry, so the
     * list must hold nothing else.
     */
    public final ArrayList items;
    public final SGPGlanceWidgetChooserActivity activity;

    public GlanceWidgetChooserAdapter(SGPGlanceWidgetChooserActivity activity, ArrayList entries) {
        super();
        this.activity = activity;
        items = entries;
    }

    /**
     * Expects a view whose tag was set by onBindViewHolder to Pair(AppWidgetProviderInfo, Point);
     * any other tag fails the casts below.
     */
    public static void handleClick(GlanceWidgetChooserAdapter adapter, View view) {
        SGPGlanceWidgetChooserActivity activity = adapter.activity;
        activity.settingsManager.hideKeyboard();
        Pair entry = (Pair) view.getTag();
        AppWidgetProviderInfo widgetInfo = (AppWidgetProviderInfo) entry.first;
        Point cellSize = (Point) entry.second;
        // The id is allocated before the size check so it can be recorded on the activity, and it
        // is released again if the widget is rejected.
        int appWidgetId = activity.appWidgetHost.allocateAppWidgetId();
        activity.clickedAppWidgetId = appWidgetId;
        Log.i(
                "SGPGlanceWidgetChooserActivity",
                "onClick() appWidgetId="
                        + appWidgetId
                        + ", label="
                        + widgetInfo.label
                        + ", configure="
                        + (SemHidden.semConfigure(widgetInfo) != null));

        Log.i("SGPGlanceWidgetChooserActivity", "onClick() semConfigure=" + SemHidden.semConfigure(widgetInfo));
        Log.i("SGPGlanceWidgetChooserActivity", "onClick() configure=" + widgetInfo.configure);

        // Height check against the popup's row count, default 3: a 4x4 widget has cellSize.y 4 >
        // 3, so it is refused, a toast is shown and the fresh id is deleted.
        int maxRows = AppUtils.getPrefInt(activity.appContext, "widget_popup_row_count", 3);
        if (cellSize.y > maxRows) {
            activity.settingsManager.showToastResource(R.string.widget_can_not_add, false, false);
            activity.appWidgetHost.deleteAppWidgetId(appWidgetId);
            return;
        }

        // The boolean result is not checked; every later branch uses the id as if binding
        // succeeded.
        activity.appWidgetManager.bindAppWidgetIdIfAllowed(appWidgetId, widgetInfo.provider);

        ComponentName provider = widgetInfo.provider;
        // A null provider becomes an empty package name, which matches neither prefix and so falls
        // through to the configure or direct-add branches.
        String packageName = provider == null ? "" : provider.getPackageName();
        // Providers whose package starts with either prefix are added directly even if they
        // declare a configure activity.
        if (packageName.startsWith("com.sec.android.") || packageName.startsWith("com.samsung.")) {
            // addWidget returns the page the widget landed on, or a negative value when it cannot
            // be placed; on failure the activity keeps its previous page index, and the popup is
            // reopened on that page.
            int pageIndex = WidgetPopupDataManager.INSTANCE.addWidget(activity.pageIndex, appWidgetId, cellSize.x, cellSize.y);
            if (pageIndex < 0) {
                activity.settingsManager.showToastResource(R.string.widget_can_not_add, true, false);
            } else {
                activity.pageIndex = pageIndex;
            }
            activity.finish();
            PrivoRaUtils.showWidgetPopup(activity.appContext, activity.pageIndex);
        } else if (widgetInfo.configure != null) {
            Intent intent = new Intent("android.appwidget.action.APPWIDGET_CONFIGURE");
            intent.setComponent(widgetInfo.configure);
            intent.putExtra("appWidgetId", appWidgetId);
            try {
                // A failure to launch is only logged, and the chooser stays open.
                activity.startActivityForResult(intent, R.id.REQUEST_CREATE_APPWIDGET);
            } catch (Exception e) {
                LogUtils.logWithException("Failed to startActivity() e=", e, "SGPGlanceWidgetChooserActivity");
            }
        } else {
            // Same add-and-reopen sequence as the prefix branch, for providers without a configure
            // activity.
            int pageIndex = WidgetPopupDataManager.INSTANCE.addWidget(activity.pageIndex, appWidgetId, cellSize.x, cellSize.y);
            if (pageIndex < 0) {
                activity.settingsManager.showToastResource(R.string.widget_can_not_add, true, false);
            } else {
                activity.pageIndex = pageIndex;
            }
            activity.finish();
            PrivoRaUtils.showWidgetPopup(activity.appContext, activity.pageIndex);
        }
    }

    @Override // y2.RecyclerView.Adapter
    public final int getItemCount() {
        return items.size();
    }

    @Override // y2.RecyclerView.Adapter
    public final int getItemViewType(int position) {
        // Type 0 selects the group row layout in onCreateViewHolder; any other value selects the
        // chooser item view.
        return ((LauncherEntry) items.get(position)).type;
    }

    @Override // y2.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Fallback cell size: a row with no widget info reports "1x1".
        Integer maxCellX = 1;
        LauncherEntry launcherEntry = (LauncherEntry) items.get(position);
        if (launcherEntry != null) {
            ChooserEntry entry = launcherEntry.info;
            int type = launcherEntry.type;
            SGPGlanceWidgetChooserActivity activity = this.activity;
            // Among non-zero types only 1 is bound; other values leave the recycled view
            // untouched.
            if (type != 0) {
                if (type == 1) {
                    ChooserEntry entry2 = ((LauncherEntry) items.get(position)).info;
                    LauncherActivityInfo taskInfo = entry2.launcherInfo;
                    AppWidgetProviderInfo widgetInfo = entry2.widgetProviderInfo;
                    // Cell size comes from the settings helper, and its first and second values
                    // are used as width and height in cells below.
                    Pair<Integer, Integer> iconPair = widgetInfo != null ? activity.settingsManager.getWidgetCellSize(widgetInfo) : new Pair(maxCellX, maxCellX);
                    String cellSizeStr = iconPair.first + "x" + iconPair.second;

                    ViewGroup view = (FrameLayout) holder.itemView;
                    ((TextView) view.findViewById(R.id.oho_widget_title_label)).setText(((LauncherEntry) items.get(position)).label);
                    ((TextView) view.findViewById(R.id.oho_widget_cell_count)).setText(cellSizeStr);

                    ImageView previewImageView = (ImageView) view.findViewById(R.id.oho_widget_preview_image);
                    ViewGroup previewLayout = (ViewGroup) view.findViewById(R.id.oho_widget_preview_layout);
                    ViewGroup glancePreviewLayout = (ViewGroup) view.findViewById(R.id.oho_widget_glance_preview_layout);

                    ((ViewGroup) glancePreviewLayout.findViewById(R.id.oho_widget_glance_preview_tiny)).removeAllViews();
                    ((ViewGroup) glancePreviewLayout.findViewById(R.id.oho_widget_glance_preview_medium)).removeAllViews();
                    ((ViewGroup) glancePreviewLayout.findViewById(R.id.oho_widget_glance_preview_wide_small)).removeAllViews();
                    ((ViewGroup) glancePreviewLayout.findViewById(R.id.oho_widget_glance_preview_large)).removeAllViews();
                    ((ViewGroup) glancePreviewLayout.findViewById(R.id.oho_widget_glance_preview_extra_large)).removeAllViews();

                    if (widgetInfo != null) {
                        GlanceAppWidgetInfo glanceWidgetInfo = new GlanceAppWidgetInfo(activity.appContext, widgetInfo, activity.hostInfo);
                        // widgetInfo is non-null inside this block, so provider is always
                        // widgetInfo.provider here.
                        ComponentName provider = widgetInfo != null ? widgetInfo.provider : (taskInfo != null ? taskInfo.getComponentName() : null);
                        Log.v("SGPGlanceWidgetChooserActivity", "label=" + widgetInfo.label + ", pkg=" + provider.getPackageName() + ", standard=" + glanceWidgetInfo.hasWidgetSizes());

                        Context context = activity.appContext;
                        Drawable previewImage = widgetInfo.loadPreviewImage(context, context.getResources().getDisplayMetrics().densityDpi);
                        // A static image is used only when the provider declares no preview layout
                        // and the drawable is visible with a positive intrinsic width; otherwise
                        // the inflated-layout path runs.
                        boolean hasPreviewImage = widgetInfo.previewLayout == 0 && previewImage != null && previewImage.getIntrinsicWidth() > 0 && previewImage.isVisible();

                        // 8 and 0 are View.GONE and View.VISIBLE, so exactly one of the image view
                        // and the layout container is shown.
                        previewLayout.setVisibility(hasPreviewImage ? 8 : 0);
                        previewImageView.setVisibility(hasPreviewImage ? 0 : 8);
                        glancePreviewLayout.setVisibility(View.GONE);

                        // The preview bound is the cell count times the activity's per-cell grid
                        // value, minus padding on both sides. For example, 4 cells × 100 − 2 × 10
                        // = 380, and since 4 ≥ 4 the bound shrinks by 0.8 to 304.
                        int maxWidth = (iconPair.first * activity.gridColumns) - (activity.widgetInnerPadding * 2);
                        int maxHeight = (iconPair.second * activity.gridRows) - (activity.widgetInnerPadding * 2);
                        if (iconPair.first >= 4) {
                            maxWidth = (int) (maxWidth * 0.8f);
                            maxHeight = (int) (maxHeight * 0.8f);
                        }

                        ChooserClickListener currentSelectionListener = widgetClickListener;
                        if (hasPreviewImage) {
                            previewImageView.setImageDrawable(previewImage);
                            ViewGroup.MarginLayoutParams imageParams = (ViewGroup.MarginLayoutParams) previewImageView.getLayoutParams();
                            if (imageParams != null) {
                                // The image is never enlarged past its intrinsic size, only capped
                                // at the computed bounds.
                                imageParams.width = Math.min(previewImage.getIntrinsicWidth(), maxWidth);
                                imageParams.height = Math.min(previewImage.getIntrinsicHeight(), maxHeight);
                                previewImageView.setLayoutParams(imageParams);
                            }
                            // The tag carries what handleClick needs: the provider info and the
                            // cell size as a Point.
                            previewImageView.setTag(new Pair(widgetInfo, new Point(iconPair.first, iconPair.second)));
                            previewImageView.setClickable(true);
                            previewImageView.setOnClickListener(currentSelectionListener);
                        } else {
                            Context context2 = activity.appContext;
                            View previewView = null;
                            if (widgetInfo.provider != null) {
                                LogUtils.logWithId(new StringBuilder("loadWidgetPreview() info=").append(widgetInfo).append(", id="), widgetInfo.previewLayout, "SGPGlanceWidgetChooserActivity");
                                if (widgetInfo.previewLayout != 0) {
                                    try {
                                        // The preview layout id belongs to the provider's package,
                                        // so it is inflated through that package's context; with
                                        // the host context the id would not resolve to the right
                                        // resource.
                                        Context pkgContext = context2.createPackageContext(widgetInfo.provider.getPackageName(), 0);
                                        previewView = LayoutInflater.from(pkgContext).inflate(widgetInfo.previewLayout, null);
                                    } catch (PackageManager.NameNotFoundException e) {
                                        // Both failure kinds are only logged and leave previewView
                                        // null, so the app-icon fallback below runs.
                                        Log.i("SGPGlanceWidgetChooserActivity", "loadWidgetPreview() exception e=" + e);
                                    } catch (Exception e2) {
                                        Log.i("SGPGlanceWidgetChooserActivity", "loadWidgetPreview() exception e=" + e2);
                                    }
                                }
                                Log.i("SGPGlanceWidgetChooserActivity", "loadWidgetPreview() pkg=" + widgetInfo.provider.getPackageName() + ", id=" + widgetInfo.previewLayout + ", layout=" + previewView);
                            }

                            if (previewView != null) {
                                previewLayout.removeAllViews();
                                previewLayout.addView(previewView);
                                // The inflated view has no params until addView gives it the
                                // container's default ones; they are then overwritten with the
                                // full bounds, unlike the static image, which is only capped.
                                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) previewView.getLayoutParams();
                                if (layoutParams != null) {
                                    layoutParams.width = maxWidth;
                                    layoutParams.height = maxHeight;
                                    previewView.setLayoutParams(layoutParams);
                                }
                                previewView.setTag(new Pair(widgetInfo, new Point(iconPair.first, iconPair.second)));
                                previewView.setClickable(true);
                                previewView.setOnClickListener(currentSelectionListener);
                            } else {
                                // Fallback: with no preview of either kind, the provider app's
                                // icon is shown in the image view.
                                previewLayout.removeAllViews();
                                ComponentName componentName = widgetInfo.provider;
                                if (componentName != null) {
                                    Drawable resolveInfo = activity.settingsManager.getAppIconByPackage(componentName.getPackageName());
                                    // If no icon is found, the image view keeps the GONE state set
                                    // earlier, yet it is still tagged and made clickable.
                                    if (resolveInfo != null) {
                                        previewLayout.setVisibility(View.GONE);
                                        previewImageView.setVisibility(View.VISIBLE);
                                        previewImageView.setImageDrawable(resolveInfo);
                                    }
                                    previewImageView.setTag(new Pair(widgetInfo, new Point(iconPair.first, iconPair.second)));
                                    previewImageView.setClickable(true);
                                    previewImageView.setOnClickListener(currentSelectionListener);
                                }
                            }
                        }
                    }

                    // A launcher activity takes over the image view after any widget preview was
                    // set, replacing the drawable, size, tag and listener.
                    if (taskInfo != null) {
                        BitmapDrawable taskIcon = activity.settingsManager.getAppIcon(taskInfo.getComponentName());
                        previewLayout.setVisibility(View.GONE);
                        previewImageView.setVisibility(View.VISIBLE);
                        previewImageView.setImageDrawable(taskIcon);
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) previewImageView.getLayoutParams();
                        if (params != null) {
                            // Task icons are drawn at three times the settings helper's task icon
                            // size, in both dimensions.
                            int iconSize = activity.settingsManager.getTaskIconSize() * 3;
                            params.height = iconSize;
                            params.width = iconSize;
                            previewImageView.setLayoutParams(params);
                        }
                        previewImageView.setTag(taskInfo);
                        previewImageView.setClickable(true);
                        previewImageView.setOnClickListener(activityClickListener);
                    }
                }
            } else {
                // Type 0 rows are always created as WidgetItemViewHolder in onCreateViewHolder, so
                // this cast holds.
                WidgetItemViewHolder widgetHolder = (WidgetItemViewHolder) holder;
                widgetHolder.item = launcherEntry;
                View expandableContainer = widgetHolder.expandContainer;
                ImageView expandIcon = widgetHolder.expandIcon;
                widgetHolder.titleView.setText(launcherEntry.label);
                // The icon package comes from the widget provider if present, else the launcher
                // component; the expression dereferences the result, so each group entry needs one
                // of the two.
                widgetHolder.iconView.setImageDrawable(activity.settingsManager.getAppIconByPackage((entry.widgetProviderInfo != null ? entry.widgetProviderInfo.provider : (entry.launcherInfo != null ? entry.launcherInfo.getComponentName() : null)).getPackageName()));
                expandIcon.setImageResource(R.drawable.ic_vol_down);
                // A non-null children list marks a group that can expand: it gets the down icon
                // and a visible divider, while others get the up icon and an invisible one.
                if (launcherEntry.children != null) {
                    expandIcon.setImageResource(R.drawable.ic_vol_down);
                    expandableContainer.setVisibility(View.VISIBLE);
                } else {
                    expandIcon.setImageResource(R.drawable.ic_vol_up);
                    expandableContainer.setVisibility(View.INVISIBLE);
                }
                // A new toggle listener is created on each bind, so it always refers to the entry
                // and holder currently bound.
                widgetHolder.rowView.setOnClickListener(new GroupToggleListener(this, launcherEntry, widgetHolder));
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != 0) {
            // Inflated without a parent, so the view has no layout params until they are set on
            // the next line.
            View view = (FrameLayout) View.inflate(activity.appContext, R.layout.widget_glance_chooser_item_view, null);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full list width and height fitting the
            // content.
            view.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
            return new WidgetHolder(view);
        } else {
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated against the parent without attaching, so the parent's layout params apply
            // and RecyclerView adds the view itself.
            View itemView = inflater.inflate(R.layout.widget_chooser_list_item, parent, false);
            WidgetItemViewHolder holder = new WidgetItemViewHolder(itemView);
            holder.rowView = itemView;
            holder.iconView = (ImageView) itemView.findViewById(R.id.oho_app_icon_image);
            holder.titleView = (TextView) itemView.findViewById(R.id.oho_app_name);
            holder.expandIcon = (ImageView) itemView.findViewById(R.id.oho_btn_expand_toggle);
            // The divider view serves as the expand container whose visibility onBindViewHolder
            // toggles.
            holder.expandContainer = itemView.findViewById(R.id.divider);
            return holder;
        }
    }
}
