/*
 * Binds the widget chooser list and handles a tap on a widget preview. Rows of view type 0 are app
 * header rows that toggle their group. Rows of type 1 are widget or shortcut entries that show a
 * size label and a preview. The preview is chosen by falling through several sources: per-size
 * inflated previews, then the provider's preview image, then its preview layout scaled to the
 * cell, then the app icon. Entries with only launcher info get an enlarged app icon instead. Each
 * widget preview is tagged with its provider info and a cell span, and handleItemClick reads that
 * tag to allocate, check and add the widget on the activity's current popup page.
 */
package app.widget;

import com.samsung.android.sem.SemHidden;

import androidx.recyclerview.widget.RecyclerView;
import app.ui.LogUtils;
import app.widget2.WidgetSizeFlags;
import app.widget3.BundleValueExtractor;
import app.widget3.WidgetAttributes;
import app.widget3.WidgetLayoutMappings;
import app.gesture.splitscreen.PrivoRaUtils;
import app.gesture.splitscreen.WidgetPopupDataManager;

import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.BaseBundle;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.samsung.android.tornetra.R;
import com.samsung.android.tornetra.settings.widget.SGPSeslWidgetChooserActivity;

import java.util.ArrayList;
import java.util.Map;

import tornetra.util.AppUtils;


public final class WidgetChooserAdapter extends RecyclerView.Adapter {

    /**
     * Owning activity, read for its context, grid metrics, recycler view, helper, widget host and
     * manager, and written back through clickedAppWidgetId and pageIndex in handleItemClick.
     */
    public final SGPSeslWidgetChooserActivity activity;
    /**
     * Rows as WidgetGroup objects, indexed directly by adapter position; the constructor keeps the
     * very list reference passed in, so changes made through either reference are seen by both.
     */
    public final ArrayList items;

    /**
     * Listener mode 0, attached only to launcher-activity icons in onBindViewHolder; those views
     * carry a LauncherActivityInfo tag rather than a Pair.
     */
    public final WidgetClickListener shortcutClickListener = new WidgetClickListener(this, 0);
    /**
     * Listener mode 1, attached to every widget preview view; those views carry a Pair(provider
     * info, cell span) tag in the form handleItemClick expects.
     */
    public final WidgetClickListener widgetClickListener = new WidgetClickListener(this, 1);

    public WidgetChooserAdapter(final SGPSeslWidgetChooserActivity activity,
                                final ArrayList items) {
        super();

        this.activity = activity;
        this.items = items;
    }

    /**
     * Turns a tapped preview into a widget on the popup page. It reads the Pair tag written in
     * onBindViewHolder and allocates a new id into the activity's clickedAppWidgetId. It rejects
     * spans taller than the row-count preference, freeing the id and showing a toast. It binds the
     * provider, and then either starts the provider's configure activity or adds the widget at
     * pageIndex and reopens the popup. It finishes the activity only on the add path.
     */
    public static void handleItemClick(final WidgetChooserAdapter otherAdapter, final View view) {
        final SGPSeslWidgetChooserActivity otherActivity = otherAdapter.activity;

        otherActivity.widgetHelper.hideKeyboard();

        // The tag must be a Pair of AppWidgetProviderInfo and Point; a view tagged differently,
        // like the shortcut icons tagged with LauncherActivityInfo, would fail these casts.
        final Pair tag = (Pair) view.getTag();
        final AppWidgetProviderInfo widgetInfo = (AppWidgetProviderInfo) tag.first;
        final Point point = (Point) tag.second;
        // The id is allocated before the height check so it can be logged; every early exit after
        // this point either frees it or hands it on to the configure activity.
        otherActivity.clickedAppWidgetId = otherActivity.appWidgetHost.allocateAppWidgetId();
        final StringBuilder sb = new StringBuilder();
        sb.append("onClick() appWidgetId=");
        sb.append(otherActivity.clickedAppWidgetId);
        sb.append(", label=");
        sb.append(widgetInfo.label);
        sb.append(", configure=");
        sb.append(SemHidden.semConfigure(widgetInfo) != null);
        Log.i("SGPSeslWidgetChooserActivity", sb.toString());
        Log.i("SGPSeslWidgetChooserActivity", "onClick() semConfigure=" + String.valueOf(SemHidden.semConfigure(widgetInfo)));
        Log.i("SGPSeslWidgetChooserActivity", "onClick() configure=" + widgetInfo.configure);
        // Row limit defaults to 3 when the preference is unset. A 4x4 span has y = 4 and is
        // refused under the default, while 4x2 passes.
        final int maxHeight =
                AppUtils.getPrefInt(otherActivity.context, "widget_popup_row_count", 3);
        if (point.y > maxHeight) {
            otherActivity.widgetHelper.showToastResource(R.string.widget_can_not_add, false, false);
            // The just-allocated id is released so a refused widget leaves no unbound id in the
            // host.
            otherActivity.appWidgetHost.deleteAppWidgetId(otherActivity.clickedAppWidgetId);
            return;
        }
        otherActivity.appWidgetManager.bindAppWidgetIdIfAllowed(otherActivity.clickedAppWidgetId,
                widgetInfo.provider);
        final ComponentName provider = widgetInfo.provider;
        // A null provider yields an empty package name, which matches neither prefix, so such a
        // widget takes the configure check below.
        final String pkg = provider == null ? "" : provider.getPackageName();
        // Third-party widgets with a configure activity are configured before being added
        if (!pkg.startsWith("com.sec.android.") && !pkg.startsWith("com.samsung.")) {
            if (widgetInfo.configure != null) {
                final Intent intent = new Intent("android.appwidget.action.APPWIDGET_CONFIGURE");
                intent.setComponent(widgetInfo.configure);
                intent.putExtra("appWidgetId", otherActivity.clickedAppWidgetId);
                try {
                    // Launched for result under REQUEST_CREATE_APPWIDGET with the allocated id as
                    // extra; the return skips the page add, and a launch failure is only logged,
                    // so nothing is added on either outcome here.
                    otherActivity.startActivityForResult(intent, R.id.REQUEST_CREATE_APPWIDGET);
                } catch (Exception e) {
                    LogUtils.logWithException("Failed to startActivity() e=", e,
                            "SGPSeslWidgetChooserActivity");
                }
                return;
            }
        }
        // addWidget receives the starting page and the span (x columns, y rows) and returns the
        // page that received the widget, or a negative value when it could not be placed.
        final int newPageIndex = WidgetPopupDataManager.INSTANCE.addWidget(otherActivity.pageIndex,
                otherActivity.clickedAppWidgetId, point.x, point.y);
        if (newPageIndex < 0) {
            // On failure pageIndex stays unchanged, so the popup below reopens on the page the
            // chooser started from.
            otherActivity.widgetHelper.showToastResource(R.string.widget_can_not_add, true, false);
        } else {
            otherActivity.pageIndex = newPageIndex;
        }
        // Finish runs before the popup is shown. The popup opens at the index just updated, or
        // unchanged after a failed add.
        otherActivity.finish();
        PrivoRaUtils.showWidgetPopup(otherActivity.context, otherActivity.pageIndex);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(final int i) {
        // View type comes from the group: 0 builds a header row holder, anything else builds the
        // widget item holder in onCreateViewHolder.
        return ((WidgetGroup) this.items.get(i)).type;
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final SGPSeslWidgetChooserActivity otherActivity = this.activity;
        final ArrayList items = this.items;
        final WidgetGroup widgetGroup = (WidgetGroup) items.get(position);
        // A null entry leaves the recycled holder showing whatever it was last bound to.
        if (widgetGroup != null) {
            final WidgetChooserItem info = widgetGroup.info;
            final int type = widgetGroup.type;
            // Only types 0 and 1 are bound; any other type gets a holder from onCreateViewHolder
            // but nothing is set on it.
            if (type != 0) {
                if (type == 1) {
                    final WidgetChooserItem item = ((WidgetGroup) items.get(position)).info;
                    final LauncherActivityInfo launcherInfo = item.launcherInfo;
                    final AppWidgetProviderInfo providerInfo = item.providerInfo;
                    // Shortcut entries without provider info are labelled 1x1. The label is
                    // columns x rows, e.g. "4x2" for a pair (4, 2).
                    final Pair widgetCellSize2 = providerInfo != null
                            ? otherActivity.widgetHelper.getWidgetCellSize(providerInfo)
                            : new Pair(1, 1);
                    final StringBuilder sb = new StringBuilder();
                    sb.append((Integer) widgetCellSize2.first);
                    sb.append("x");
                    sb.append((Integer) widgetCellSize2.second);
                    final String size = sb.toString();
                    final FrameLayout sizeButton = (FrameLayout) viewHolder.itemView;
                    ((TextView) sizeButton.findViewById(R.id.oho_widget_title_label)).setText(
                            ((WidgetGroup) items.get(position)).name);
                    ((TextView) sizeButton.findViewById(R.id.oho_widget_cell_count)).setText(size);
                    sizeButton.findViewById(R.id.oho_widget_cell_count).setVisibility(View.VISIBLE);
                    final ImageView imageView =
                            (ImageView) sizeButton.findViewById(R.id.oho_widget_preview_image);
                    final ViewGroup group =
                            (ViewGroup) sizeButton.findViewById(R.id.oho_widget_preview_layout);
                    final ViewGroup llButton =
                            (ViewGroup) sizeButton.findViewById(R.id.oho_widget_sesl_preview_layout);
                    // Holders are recycled between rows, so all three preview hosts are hidden and
                    // the six per-size containers emptied before this row picks which to show.
                    // Otherwise previews from a previous row would remain.
                    group.setVisibility(View.GONE);
                    imageView.setVisibility(View.GONE);
                    llButton.setVisibility(View.GONE);
                    // The card radius is reset here because the preview-image path below swaps in
                    // a different radius, which would otherwise persist on reuse.
                    if (imageView.getParent() instanceof CardView) {
                        ((CardView) imageView.getParent()).setRadius(
                                otherActivity.context.getResources().getDimension(R.dimen.widget_popup_corner_radius));
                    }
                    ((ViewGroup) llButton.findViewById(R.id.oho_widget_sesl_preview_tiny)).removeAllViews();
                    ((ViewGroup) llButton.findViewById(R.id.oho_widget_sesl_preview_small)).removeAllViews();
                    ((ViewGroup) llButton.findViewById(R.id.oho_widget_sesl_preview_medium)).removeAllViews();
                    ((ViewGroup) llButton.findViewById(R.id.oho_widget_sesl_preview_wide_small)).removeAllViews();
                    ((ViewGroup) llButton.findViewById(R.id.oho_widget_sesl_preview_large)).removeAllViews();
                    ((ViewGroup) llButton.findViewById(R.id.oho_widget_sesl_preview_extra_large)).removeAllViews();
                    // Every successful fallback below breaks out of this block and continues to
                    // the launcher-icon step. Only the per-size preview path returns straight out
                    // of the method.
                    Label:
                    {
                        if (providerInfo != null) {
                            final Context context = otherActivity.context;
                            final Drawable loadPreviewImage =
                                    providerInfo.loadPreviewImage(context, context.getResources().getDisplayMetrics().densityDpi);
                            // The static preview image is usable only when the provider declares
                            // no preview layout and the drawable exists, is visible and has a
                            // positive width.
                            final int showImage = (providerInfo.previewLayout == 0 && loadPreviewImage != null
                                    && loadPreviewImage.getIntrinsicWidth() > 0
                                    && loadPreviewImage.isVisible()) ? 1 : 0;
                            final StringBuilder sb2 = new StringBuilder();
                            sb2.append("label=");
                            sb2.append(providerInfo.label);
                            sb2.append(", pkg=");
                            ComponentName componentName;
                            if (providerInfo != null) {
                                componentName = providerInfo.provider;
                            } else {
                                componentName = launcherInfo != null ? launcherInfo.getComponentName() : null;
                            }
                            sb2.append(componentName.getPackageName());
                            sb2.append(", cell=");
                            sb2.append(widgetCellSize2);
                            android.util.Log.v("SGPSeslWidgetChooserActivity", sb2.toString());
                            // Target cell size in pixels: span times gridColumns or gridRows, less
                            // twice innerPadding. For span (4, 2) with both values 100 and padding
                            // 8, width is 400 - 16 = 384 and height is 200 - 16 = 184. Spans four
                            // or more columns wide then shrink to 80%, giving 307 x 147.
                            int cellWidth = (int) widgetCellSize2.first * otherActivity.gridColumns
                                    - otherActivity.innerPadding * 2;
                            int cellHeight = (int) widgetCellSize2.second * otherActivity.gridRows - otherActivity.innerPadding * 2;
                            if ((int) widgetCellSize2.first >= 4) {
                                cellWidth = (int) (0.8f * cellWidth);
                                cellHeight = (int) (0.8f * cellHeight);
                            }
                            // Per-size previews are tried only when this provider check passes;
                            // otherwise control goes straight to the preview image test.
                            final boolean previewSupported = WidgetAttributes.isTrustedProvider(providerInfo, otherActivity.context);
                            final WidgetClickListener widgetClickListener = this.widgetClickListener;
                            if (previewSupported) {
                                llButton.setVisibility(View.VISIBLE);
                                final int realSize = WidgetAttributes.getWidgetSize(providerInfo, otherActivity.context);
                                final int maxFlags = WidgetSizeFlags.ALL;
                                // The preview size mask is read from style attributes of index 1,
                                // else from provider attributes, as a hex string under
                                // "previewSize". A missing key or a parse result of 0 falls back
                                // to the widget's own size mask. realSize is used only in the log
                                // line.
                                final BaseBundle bundle = WidgetAttributes.getStyleAttributes(1, providerInfo, otherActivity.context);
                                BaseBundle defaultBundle = bundle;
                                if (bundle == null) {
                                    defaultBundle = WidgetAttributes.getProviderAttributes(providerInfo, otherActivity.context);
                                }
                                int parseHexValue = 0;
                                if (defaultBundle != null) {
                                    final String string = defaultBundle.getString("previewSize");
                                    if (string != null) {
                                        final Object obj = WidgetLayoutMappings.initialLayoutMapping;
                                        parseHexValue = WidgetAttributes.parseHexValue(string);
                                    }
                                }
                                if (parseHexValue == 0) {
                                    parseHexValue = WidgetAttributes.getWidgetSize(providerInfo, otherActivity.context);
                                }
                                LogUtils.logValues("widget realSize=", realSize,
                                        ", previewSize=", parseHexValue,
                                        "SGPSeslWidgetChooserActivity");
                                // One preview per size bit set in the preview size mask
                                int previewCount = 0;
                                // j takes 1, 2, 4, 8, 16 and 32, so only the low six bits of the
                                // mask are examined. A mask of 0x0A, for example, produces the 2x1
                                // and 2x2 previews.
                                for (int j = 1; j <= 32; j *= 2) {
                                    if ((parseHexValue & j) != 0) {
                                        final int maxFlags2 = WidgetSizeFlags.ALL;
                                        int sizeFlag;
                                        // The chosen flag always equals j itself; the fallback
                                        // value 1 is reached only for j = 1.
                                        if (j != 2) {
                                            if (j != 4) {
                                                if (j != 8) {
                                                    if (j != 16) {
                                                        if (j != 32) {
                                                            sizeFlag = 1;
                                                        } else {
                                                            sizeFlag = 32;
                                                        }
                                                    } else {
                                                        sizeFlag = 16;
                                                    }
                                                } else {
                                                    sizeFlag = 8;
                                                }
                                            } else {
                                                sizeFlag = 4;
                                            }
                                        } else {
                                            sizeFlag = 2;
                                        }
                                        int layoutId;
                                        // The layout id for this size is resolved the same way in
                                        // both branches. The extractor registered for this size
                                        // flag in previewLayoutMapping is applied to the style
                                        // bundle if present, else to the provider bundle. A
                                        // missing bundle, extractor or value falls back to the
                                        // provider's previewLayout.
                                        final Bundle bundle2 =
                                                WidgetAttributes.getStyleAttributes(1, providerInfo, otherActivity.context);
                                        if (bundle2 != null) {
                                            final Map layoutMapping = (Map) WidgetLayoutMappings.previewLayoutMapping;
                                            final WidgetSizeFlags key = new WidgetSizeFlags(sizeFlag);
                                            final Object extractor = layoutMapping.get(key);
                                            if (extractor != null) {
                                                final Integer value = (Integer) ((BundleValueExtractor) extractor).extract(bundle2);
                                                if (value != null) {
                                                    layoutId = value;
                                                } else {
                                                    layoutId = providerInfo.previewLayout;
                                                }
                                            } else {
                                                layoutId = providerInfo.previewLayout;
                                            }
                                        } else {
                                            final Bundle defaultBundle2 =
                                                    WidgetAttributes.getProviderAttributes(providerInfo, otherActivity.context);
                                            if (defaultBundle2 == null) {
                                                layoutId = providerInfo.previewLayout;
                                            } else {
                                                final Map layoutMapping2 = (Map) WidgetLayoutMappings.previewLayoutMapping;
                                                final WidgetSizeFlags key2 = new WidgetSizeFlags(sizeFlag);
                                                final Object extractor2 = layoutMapping2.get(key2);
                                                if (extractor2 != null) {
                                                    final Integer value2 = (Integer) ((BundleValueExtractor) extractor2).extract(defaultBundle2);
                                                    if (value2 != null) {
                                                        layoutId = value2;
                                                    } else {
                                                        layoutId = providerInfo.previewLayout;
                                                    }
                                                } else {
                                                    layoutId = providerInfo.previewLayout;
                                                }
                                            }
                                        }
                                        final Context context2 = otherActivity.context;
                                        View previewView;
                                        // Without a provider component there is no package to
                                        // inflate from, which ends the whole per-size pass below.
                                        if (providerInfo.provider == null) {
                                            previewView = null;
                                        } else {
                                            LogUtils.logWithValue(new StringBuilder("loadWidgetPreview() info=")
                                                            .append(providerInfo).append(", id="),
                                                    providerInfo.previewLayout, "SGPSeslWidgetChooserActivity");
                                            if (layoutId != 0) {
                                                try {
                                                    // The layout is inflated through a context for the
                                                    // provider's package so the id resolves against that
                                                    // package's resources. Lookup or inflation failures
                                                    // are logged and treated as no preview.
                                                    previewView = LayoutInflater.from(
                                                                    context2.createPackageContext(providerInfo.provider
                                                                            .getPackageName(), 0))
                                                            .inflate(layoutId, (ViewGroup) null);
                                                } catch (PackageManager.NameNotFoundException ex) {
                                                    Log.i("SGPSeslWidgetChooserActivity", "loadWidgetPreview() exception e=" + ex);
                                                    previewView = null;
                                                } catch (Exception ex2) {
                                                    Log.i("SGPSeslWidgetChooserActivity", "loadWidgetPreview() exception e=" + ex2);
                                                    previewView = null;
                                                }
                                            } else {
                                                previewView = null;
                                            }
                                            android.util.Log.i("SGPSeslWidgetChooserActivity",
                                                    "loadWidgetPreview() pkg=" + providerInfo.provider.getPackageName()
                                                            + ", id=" + providerInfo.previewLayout
                                                            + ", layout=" + previewView);
                                        }
                                        // One missing size preview cancels the whole per-size
                                        // display: the host is hidden and the count zeroed, so the
                                        // row falls back to the single preview paths. Previews
                                        // already added for earlier bits stay inside the hidden
                                        // host.
                                        if (previewView == null) {
                                            llButton.setVisibility(View.GONE);
                                            Log.i("SGPSeslWidgetChooserActivity", "previewLayout is null");
                                            previewCount = 0;
                                            break;
                                        }
                                        Point point;
                                        // Cell span for each size bit: 1→1x1, 2→2x1, 4→4x1, 8→2x2,
                                        // 16→4x2, 32→4x4. This span is also what a tap will try to
                                        // add.
                                        if (j != 1) {
                                            if (j != 2) {
                                                if (j != 4) {
                                                    if (j != 8) {
                                                        if (j != 16) {
                                                            if (j != 32) {
                                                                point = new Point(2, 2);
                                                            } else {
                                                                point = new Point(4, 4);
                                                            }
                                                        } else {
                                                            point = new Point(4, 2);
                                                        }
                                                    } else {
                                                        point = new Point(2, 2);
                                                    }
                                                } else {
                                                    point = new Point(4, 1);
                                                }
                                            } else {
                                                point = new Point(2, 1);
                                            }
                                        } else {
                                            point = new Point(1, 1);
                                        }
                                        ViewGroup viewGroup = null;
                                        // Each span goes into its own fixed container, so the six
                                        // sizes lay out in the host's order regardless of mask
                                        // order.
                                        if (point.x == 1 && point.y == 1) {
                                            viewGroup =
                                                    llButton.findViewById(R.id.oho_widget_sesl_preview_tiny);
                                        } else if (point.x == 2 && point.y == 1) {
                                            viewGroup =
                                                    llButton.findViewById(R.id.oho_widget_sesl_preview_small);
                                        } else if (point.x == 2 && point.y == 2) {
                                            viewGroup =
                                                    llButton.findViewById(R.id.oho_widget_sesl_preview_medium);
                                        } else if (point.x == 4 && point.y == 1) {
                                            viewGroup =
                                                    llButton.findViewById(R.id.oho_widget_sesl_preview_wide_small);
                                        } else if (point.x == 4 && point.y == 2) {
                                            viewGroup =
                                                    llButton.findViewById(R.id.oho_widget_sesl_preview_large);
                                        } else if (point.x == 4 && point.y == 4) {
                                            viewGroup =
                                                    llButton.findViewById(R.id.oho_widget_sesl_preview_extra_large);
                                        } else {
                                            viewGroup = null;
                                        }
                                        final StringBuilder sb4 = new StringBuilder();
                                        sb4.append("previewLayout=");
                                        sb4.append(previewView);
                                        sb4.append(", pt=");
                                        sb4.append(point);
                                        sb4.append(", parent=");
                                        sb4.append(viewGroup);
                                        android.util.Log.i("SGPSeslWidgetChooserActivity", sb4.toString());
                                        viewGroup.addView(previewView);
                                        // Params are read after addView because the view was
                                        // inflated without a parent; the container supplies them
                                        // here.
                                        final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) previewView.getLayoutParams();
                                        if (layoutParams != null) {
                                            // Preview size is span times grid cell less five
                                            // paddings. For span (4, 2) with grid 100 and padding
                                            // 8, that is 360 x 160.
                                            int x = point.x * otherActivity.gridColumns
                                                    - otherActivity.innerPadding * 5;
                                            int y = point.y * otherActivity.gridRows
                                                    - otherActivity.innerPadding * 5;
                                            final View recyclerView = otherActivity.recyclerView;
                                            int availableWidth;
                                            // When the list has not been laid out yet, its
                                            // measured width is tried. A zero width from both
                                            // leaves availableWidth at 0, which disables the cap
                                            // below.
                                            if (recyclerView != null) {
                                                int width;
                                                if (otherActivity.recyclerView.getWidth() > 0) {
                                                    width = otherActivity.recyclerView.getWidth();
                                                } else {
                                                    width = otherActivity.recyclerView.getMeasuredWidth();
                                                }
                                                if (width > 0) {
                                                    availableWidth = width - otherActivity.recyclerView.getPaddingLeft() - otherActivity.recyclerView
                                                            .getPaddingRight()
                                                            - sizeButton.getPaddingLeft()
                                                            - sizeButton.getPaddingRight();
                                                    if (sizeButton.getChildCount() > 0) {
                                                        final View child = sizeButton.getChildAt(0);
                                                        // Only the first child's horizontal padding is
                                                        // subtracted, as that child holds the preview hosts
                                                        // inside the item frame.
                                                        availableWidth -= child.getPaddingLeft()
                                                                + child.getPaddingRight();
                                                    }
                                                } else {
                                                    availableWidth = 0;
                                                }
                                            } else {
                                                availableWidth = 0;
                                            }
                                            // Shrink proportionally when the preview is wider than the list
                                            if (availableWidth > 0 && x > availableWidth) {
                                                // Height scales by the same ratio as width, computed
                                                // in long to avoid int overflow in the product. With
                                                // x = 500, y = 200 and 400 px available, y becomes
                                                // 400 * 200 / 500 = 160 and x becomes 400.
                                                y = (int) ((long) availableWidth * y / x);
                                                x = availableWidth;
                                            }
                                            layoutParams.width = x;
                                            layoutParams.height = y;
                                            previewView.setLayoutParams((ViewGroup.LayoutParams) layoutParams);
                                        }
                                        // The span stored here is the size-bit span, not the
                                        // provider's own cell size. A 4x4 preview is therefore
                                        // refused in handleItemClick under the default three-row
                                        // limit.
                                        previewView.setTag(new Pair(providerInfo, point));
                                        previewView.setClickable(true);
                                        previewView.setOnClickListener((View.OnClickListener) widgetClickListener);
                                        previewCount++;
                                    }
                                }
                                // When at least one size was shown, the single "NxM" label is
                                // redundant and hidden. The return also skips the launcher-icon
                                // step.
                                if (previewCount > 0) {
                                    sizeButton.findViewById(R.id.oho_widget_cell_count)
                                            .setVisibility(View.GONE);
                                    return;
                                }
                            }
                            if (showImage != 0) {
                                android.util.Log.i("SGPSeslWidgetChooserActivity", "showImage");
                                imageView.setVisibility(View.VISIBLE);
                                imageView.setImageDrawable(loadPreviewImage);
                                final ViewGroup.MarginLayoutParams layoutParams2 =
                                        (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
                                if (layoutParams2 != null) {
                                    // The image is fitted inside the cell without enlarging it. A
                                    // 400x200 image in a 307x147 cell gives min(1, 0.7675, 0.735)
                                    // = 0.735, hence 294x147.
                                    final float min = Math.min(1.0f, Math.min((float) cellWidth
                                            / (float) loadPreviewImage.getIntrinsicWidth(), (float) cellHeight
                                            / (float) loadPreviewImage.getIntrinsicHeight()));
                                    layoutParams2.width =
                                            Math.round(min * (float) loadPreviewImage.getIntrinsicWidth());
                                    layoutParams2.height =
                                            Math.round(min * (float) loadPreviewImage.getIntrinsicHeight());
                                    imageView.setLayoutParams((ViewGroup.LayoutParams) layoutParams2);
                                }
                                if (imageView.getParent() instanceof CardView) {
                                    ((CardView) imageView.getParent()).setRadius(
                                            otherActivity.context.getResources().getDimension(R.dimen.widget_preview_image_corner_radius));
                                }
                                // Preview image, default layout and icon fallbacks all tag with
                                // the provider's own cell size, unlike the per-size path.
                                final Point point2 = new Point((int) widgetCellSize2.first, (int) widgetCellSize2.second);
                                imageView.setTag(new Pair(providerInfo, point2));
                                imageView.setClickable(true);
                                imageView.setOnClickListener((View.OnClickListener) widgetClickListener);
                                break Label;
                            }
                            // Reached when no per-size preview was shown and no usable preview
                            // image exists; this path inflates the provider's own preview layout
                            // into the general preview host.
                            LogUtils.logValues("show default  cellW=", cellWidth,
                                    ", cellH=", cellHeight,
                                    "SGPSeslWidgetChooserActivity");
                            group.setVisibility(View.VISIBLE);
                            final Context context3 = otherActivity.context;
                            View defaultPreview;
                            if (providerInfo.provider == null) {
                                defaultPreview = null;
                            } else {
                                LogUtils.logWithValue(new StringBuilder("loadWidgetPreview() info=")
                                                .append(providerInfo).append(", id="),
                                        providerInfo.previewLayout, "SGPSeslWidgetChooserActivity");
                                if (providerInfo.previewLayout != 0) {
                                    // Pre-set to null so a failed inflation leaves the icon
                                    // fallback below to run.
                                    defaultPreview = null;
                                    try {
                                        defaultPreview = LayoutInflater.from(
                                                        context3.createPackageContext(providerInfo.provider
                                                                .getPackageName(), 0))
                                                .inflate(providerInfo.previewLayout, null);
                                    } catch (PackageManager.NameNotFoundException ex3) {
                                        Log.i("SGPSeslWidgetChooserActivity", "loadWidgetPreview() exception e=" + ex3);
                                    } catch (Exception ex4) {
                                        Log.i("SGPSeslWidgetChooserActivity", "loadWidgetPreview() exception e=" + ex4);
                                    }
                                } else {
                                    defaultPreview = null;
                                }
                                android.util.Log.i("SGPSeslWidgetChooserActivity",
                                        "loadWidgetPreview() pkg=" + providerInfo.provider.getPackageName()
                                                + ", id=" + providerInfo.previewLayout
                                                + ", layout=" + defaultPreview);
                            }
                            if (defaultPreview != null) {
                                group.removeAllViews();
                                group.addView(defaultPreview);
                                final ViewGroup.MarginLayoutParams layoutParams3 =
                                        (ViewGroup.MarginLayoutParams) defaultPreview.getLayoutParams();
                                if (layoutParams3 != null) {
                                    // Width is measured as exactly cellWidth and height
                                    // unconstrained, so measuredHeight is the layout's natural
                                    // height at cell width.
                                    defaultPreview.measure(View.MeasureSpec.makeMeasureSpec(cellWidth, 1073741824),
                                            View.MeasureSpec.makeMeasureSpec(0, 0));
                                    int measuredHeight = defaultPreview.getMeasuredHeight();
                                    // Scale down previews taller than the cell, but never below half size
                                    float scale = 1.0f;
                                    // With cellHeight 147 and a natural height of 300, 147/300 =
                                    // 0.49 is clamped up to scale 0.5.
                                    if (measuredHeight > cellHeight) {
                                        scale = Math.max(0.5f, (float) cellHeight / measuredHeight);
                                        final StringBuilder sb6 = new StringBuilder();
                                        sb6.append("getPreviewLayoutScale() height=");
                                        sb6.append(measuredHeight);
                                        sb6.append(", cellH=");
                                        sb6.append(cellHeight);
                                        sb6.append(", scale=");
                                        sb6.append(scale);
                                        Log.i("SGPSeslWidgetChooserActivity", sb6.toString());
                                    }
                                    // Heights from 75% of the cell up to just under it are kept;
                                    // anything else, including the oversized case above, is forced
                                    // to the full cell height.
                                    if (measuredHeight < cellHeight && measuredHeight >= cellHeight * 0.75f) {
                                        LogUtils.logValues("getPreviewLayoutHeight() height=", measuredHeight,
                                                ", cellH=", cellHeight, "SGPSeslWidgetChooserActivity");
                                    } else {
                                        measuredHeight = cellHeight;
                                    }
                                    // Layout size is divided by the scale, and the view scaled
                                    // back by it, so the drawn size equals cellWidth x
                                    // measuredHeight. In the 0.5 example the params become 614 x
                                    // 294 and display as 307 x 147.
                                    layoutParams3.width = Math.round(cellWidth / scale);
                                    layoutParams3.height = Math.round(measuredHeight / scale);
                                    defaultPreview.setLayoutParams((ViewGroup.LayoutParams) layoutParams3);
                                    // Scaling from the top-left corner keeps the shrunk preview
                                    // aligned to the host's origin instead of centred within the
                                    // unscaled bounds.
                                    defaultPreview.setPivotX(0.0f);
                                    defaultPreview.setPivotY(0.0f);
                                    defaultPreview.setScaleX(scale);
                                    defaultPreview.setScaleY(scale);
                                    // The host is sized to the visible, scaled size, not to the
                                    // larger unscaled layout params of its child.
                                    final ViewGroup.LayoutParams layoutParams4 = group.getLayoutParams();
                                    layoutParams4.width = cellWidth;
                                    layoutParams4.height = measuredHeight;
                                    group.setLayoutParams(layoutParams4);
                                }
                                final Point point3 = new Point((int) widgetCellSize2.first, (int) widgetCellSize2.second);
                                defaultPreview.setTag(new Pair(providerInfo, point3));
                                defaultPreview.setClickable(true);
                                defaultPreview.setOnClickListener((View.OnClickListener) widgetClickListener);
                                break Label;
                            }
                            // Last widget fallback: the app icon for the provider's package
                            // replaces the empty host. The image view is tagged and clickable even
                            // when no icon was found.
                            group.removeAllViews();
                            final ComponentName comp = providerInfo.provider;
                            if (comp != null) {
                                final Drawable appIconByPackage =
                                        otherActivity.widgetHelper.getAppIconByPackage(comp.getPackageName());
                                if (appIconByPackage != null) {
                                    group.setVisibility(View.GONE);
                                    imageView.setVisibility(View.VISIBLE);
                                    imageView.setImageDrawable(appIconByPackage);
                                }
                                final Point point4 = new Point((int) widgetCellSize2.first, (int) widgetCellSize2.second);
                                imageView.setTag(new Pair(providerInfo, point4));
                                imageView.setClickable(true);
                                imageView.setOnClickListener(widgetClickListener);
                                break Label;
                            }
                        }
                    }
                    // Reached after any broken-out fallback, or directly when the entry has no
                    // provider info. For a widget that also has launcher info, the image view is
                    // overwritten here with the app icon and shortcut listener.
                    if (launcherInfo != null) {
                        final BitmapDrawable appIcon =
                                otherActivity.widgetHelper.getAppIcon(launcherInfo.getComponentName());
                        imageView.setVisibility(View.VISIBLE);
                        imageView.setImageDrawable(appIcon);
                        final ViewGroup.MarginLayoutParams layoutParams5 =
                                (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
                        if (layoutParams5 != null) {
                            // Icon is a square of three task-icon sizes; e.g. a 48 px task icon
                            // gives 144x144.
                            layoutParams5.width = (layoutParams5.height =
                                    otherActivity.widgetHelper.getTaskIconSize() * 3);
                            imageView.setLayoutParams(layoutParams5);
                        }
                        // Tagged with the launcher info itself rather than a Pair, so this view
                        // must only use the shortcut listener.
                        imageView.setTag((Object) launcherInfo);
                        imageView.setClickable(true);
                        imageView.setOnClickListener((View.OnClickListener) this.shortcutClickListener);
                    }
                }
            } else {
                // Header row: shows the group name and the icon of the package behind its
                // provider, or behind its launcher activity when there is no provider.
                final WidgetItemHolder itemHolder = (WidgetItemHolder) viewHolder;
                final View expandContainer = itemHolder.expandContainer;
                itemHolder.group = widgetGroup;
                final ImageView expandIcon = itemHolder.expandIcon;
                itemHolder.titleText.setText(widgetGroup.name);
                final ImageView previewImage = itemHolder.previewImage;
                final PrivoRaUtils widgetHelper = otherActivity.widgetHelper;
                final AppWidgetProviderInfo providerInfo2 = info.providerInfo;
                ComponentName provider;
                if (providerInfo2 != null) {
                    provider = providerInfo2.provider;
                } else {
                    final LauncherActivityInfo launcherInfo2 = info.launcherInfo;
                    provider = launcherInfo2 != null ? launcherInfo2.getComponentName() : null;
                }
                previewImage.setImageDrawable(widgetHelper.getAppIconByPackage((provider).getPackageName()));
                expandIcon.setImageResource(R.drawable.ic_vol_down);
                // A group with no children list shows the up icon and hides the divider. Any
                // non-null list, even empty, shows the down icon and the divider.
                if (widgetGroup.children == null) {
                    expandIcon.setImageResource(R.drawable.ic_vol_up);
                    expandContainer.setVisibility(View.INVISIBLE);
                } else {
                    expandIcon.setImageResource(R.drawable.ic_vol_down);
                    expandContainer.setVisibility(View.VISIBLE);
                }
                // A new toggle listener is attached on every bind so it refers to this row's
                // current group and holder after recycling.
                itemHolder.rowView.setOnClickListener(new ExpandToggleListener(this, widgetGroup, itemHolder));
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int i) {
        // Non-zero types get the item frame, inflated without a parent, so full width and
        // wrap-content height are set explicitly for the list to size it.
        if (i != 0) {
            final View itemView = (FrameLayout) View.inflate(this.activity.context, R.layout.widget_sesl_chooser_item_view,
                    (ViewGroup) null);
            itemView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
            return new WidgetHolder(itemView);
        }
        final LayoutInflater layoutInflater = (LayoutInflater) viewGroup.getContext().getSystemService("layout_inflater");
        // Header rows inflate against the parent without attaching, so their root keeps the layout
        // params declared in XML.
        final View rowView = layoutInflater.inflate(R.layout.widget_chooser_list_item, viewGroup, false);
        final WidgetItemHolder itemHolder = new WidgetItemHolder(rowView);
        itemHolder.rowView = rowView;
        itemHolder.previewImage = (ImageView) rowView.findViewById(R.id.oho_app_icon_image);
        itemHolder.titleText = (TextView) rowView.findViewById(R.id.oho_app_name);
        itemHolder.expandIcon = (ImageView) rowView.findViewById(R.id.oho_btn_expand_toggle);
        itemHolder.expandContainer = rowView.findViewById(R.id.divider);
        return itemHolder;
    }
}
