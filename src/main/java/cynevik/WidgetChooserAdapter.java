package cynevik;

import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.samsung.android.tornetra.R;
import com.samsung.android.tornetra.settings.widgets.SGPWidgetChooserActivity;

import java.util.ArrayList;

import app.gesture.splitscreen.PrivoRaUtils;

import widget.chooser.WidgetEntry;
import widget.chooser.WidgetTreeNode;
import widget.chooser.WidgetAddClickListener;
import widget.chooser.ShortcutClickListener;
import widget.chooser.WidgetViewHolder;
import widget.chooser.ExpandClickListener;

import app.widget.WidgetHolder;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Kind 0 lists the items of an {@link OverlayWindow}; any other kind lists the
 * widget tree of an {@link SGPWidgetChooserActivity}.
 */
public final class WidgetChooserAdapter extends RecyclerView.Adapter
{
    /**
     * 0 when built for an OverlayWindow, 1 when built for the chooser activity. Every cast of
     * payload and owner below depends on this value.
     */
    public final int kind;
    /**
     * For kind 0, this is one PanelItemClickListener shared by all rows. Otherwise it is the
     * ArrayList of WidgetTreeNode rows.
     */
    public final Object payload;
    public final Object owner;
    
    @Override
    public final int getItemCount() {
        // For kind 0, a null item list counts as zero rows. For other kinds, the payload list must
        // be non-null.
        switch (this.kind) {
			default: {
				ArrayList<?> list = (ArrayList<?>)this.payload;
				return list.size();
			}
			case 0: {
				ArrayList<String> arrayList = ((OverlayWindow)this.owner).labels;
				return (arrayList != null) ? arrayList.size() : 0;
			}
		}
    }
    
    @Override
    public int getItemViewType(final int n) {
        // For kind 1, the node's viewType picks the row layout in onCreateViewHolder2: 0 is an app
        // row, and any other value is a widget or shortcut cell.
        switch (this.kind) {
			default: {
				return super.getItemViewType(n);
			}
			case 1: {
				return ((WidgetTreeNode)((ArrayList<?>)this.payload).get(n)).viewType;
			}
		}
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolderBase, final int n) {
        final int kind = this.kind;
        final Object payload = this.payload;
        final Object owner = this.owner;
        // True means the static preview image is shown. It is cleared when that image can't be
        // used.
        boolean b = true;
        switch (kind) {
			case 0: {
				final PanelViewHolder panelViewHolder = (PanelViewHolder)viewHolderBase;
				final OverlayWindow window = (OverlayWindow)owner;
				Log.d("q", "onBindViewHolder() i=" + n + ", holder=" + panelViewHolder);
				final String string = window.labels.get(n);
				final View container = panelViewHolder.container;
				if (string != null && container != null) {
					((TextView)container.findViewById(R.id.label)).setText(string);
					final View viewById = container.findViewById(com.samsung.android.ixsabex.R.id.image);
					// The tick shows on the row whose timeouts entry equals the current
					// screen-off timeout in seconds, so timeouts must line up index for index
					// with labels.
					if (window.utils.getScreenOffTimeoutSec() == window.timeouts[n]) {
						viewById.setVisibility(View.VISIBLE);
					}
					else {
						viewById.setVisibility(View.INVISIBLE);
					}
					// Only the last row hides its bottom divider. 4 is INVISIBLE, so the divider's
					// space is kept.
					if (n == window.labels.size() - 1) {
						container.findViewById(R.id.bottom_divider).setVisibility(View.INVISIBLE);
					}
					else {
						container.findViewById(R.id.bottom_divider).setVisibility(View.VISIBLE);
					}
					container.setOnClickListener((PanelItemClickListener)payload);
					// The row index travels in the tag because the shared listener needs it to
					// tell which item was tapped.
					container.setTag(Integer.valueOf(n));
				}
				return;
			}
			default: {
				final SGPWidgetChooserActivity activity = (SGPWidgetChooserActivity)owner;
				final ArrayList<WidgetTreeNode> list = (ArrayList<WidgetTreeNode>)payload;
				final WidgetTreeNode widgetTreeNode = list.get(n);
				// A null node binds nothing and leaves the holder as it was.
				if (widgetTreeNode == null) {
					break;
				}
				final WidgetEntry mInfo = widgetTreeNode.info;
				final int viewType = widgetTreeNode.viewType;
				if (viewType == 0) {
					final WidgetViewHolder widgetViewHolder = (WidgetViewHolder)viewHolderBase;
					widgetViewHolder.rowItem = widgetTreeNode;
					final View mToggleArea = widgetViewHolder.toggleArea;
					final ImageView mToggleIcon = widgetViewHolder.toggleIcon;
					widgetViewHolder.titleText.setText(widgetTreeNode.nodeKey);
					final ImageView imageView = widgetViewHolder.thumbnail;
					final PrivoRaUtils settingsManager = activity.settingsManager;
					ComponentName componentName2 = null;
					// The icon package comes from the widget provider when there is one. Otherwise
					// it comes from the launcher activity.
					final AppWidgetProviderInfo mAppWidgetInfo = mInfo.appWidgetInfo;
					if (mAppWidgetInfo != null) {
						componentName2 = mAppWidgetInfo.provider;
					}
					else {
						final LauncherActivityInfo mLauncherInfo = mInfo.launcherInfo;
						if (mLauncherInfo != null) {
							componentName2 = mLauncherInfo.getComponentName();
						}
					}
					imageView.setImageDrawable(settingsManager.getAppIconByPackage(componentName2.getPackageName()));
					mToggleIcon.setImageResource(R.drawable.ic_vol_down);
					// A node with no children keeps its toggle's space but hides it (4 is
					// INVISIBLE).
					if (widgetTreeNode.children == null) {
						mToggleIcon.setImageResource(R.drawable.ic_vol_up);
						mToggleArea.setVisibility(View.INVISIBLE);
					}
					else {
						mToggleIcon.setImageResource(R.drawable.ic_vol_down);
						mToggleArea.setVisibility(View.VISIBLE);
					}
					// The whole row view, stored as divider in onCreateViewHolder2, is the
					// expand/collapse target.
					widgetViewHolder.divider.setOnClickListener(new ExpandClickListener(this, widgetTreeNode, widgetViewHolder));
					break;
				}
				else {
					// Only viewType 1 gets a widget cell bound. Other types keep their inflated
					// content.
					if (viewType != 1) {
						break;
					}
					final WidgetEntry mInfo2 = list.get(n).info;
					final AppWidgetProviderInfo appWidgetInfo = mInfo2.appWidgetInfo;
					// The cell count is shown as columns x rows. An entry without widget info
					// shows "1x1".
					final Pair<Integer, Integer> widgetCellSize2 = (appWidgetInfo != null) ? activity.settingsManager.getWidgetCellSize(appWidgetInfo) : new Pair<Integer, Integer>(1, 1);
					final String string2 = widgetCellSize2.first + "x" + widgetCellSize2.second;
					final FrameLayout frameLayout = (FrameLayout)viewHolderBase.itemView;
					((TextView)frameLayout.findViewById(R.id.oho_widget_title_label)).setText(list.get(n).nodeKey);
					((TextView)frameLayout.findViewById(R.id.oho_widget_cell_count)).setText(string2);
					final ImageView imageView2 = (ImageView)frameLayout.findViewById(R.id.oho_widget_preview_image);
					final FrameLayout imageFrame = (FrameLayout)frameLayout.findViewById(R.id.oho_widget_preview_layout);
					Drawable appIconByPackage = null;
					if (appWidgetInfo != null) {
						final Drawable previewImage = appWidgetInfo.loadPreviewImage(activity.appContext, activity.appContext.getResources().getDisplayMetrics().densityDpi);
						// Only a visible, non-empty preview image without a preview layout is shown as an image
						if (appWidgetInfo.previewLayout != 0 || previewImage == null || previewImage.getIntrinsicWidth() <= 0 || !previewImage.isVisible()) {
							b = false;
						}
						int visibility;
						// The preview frame and the preview image are shown one at a time: 8 is
						// GONE and 0 is VISIBLE.
						if (b) {
							visibility = 8;
						}
						else {
							visibility = 0;
						}
						imageFrame.setVisibility(visibility);
						int visibility2;
						if (b) {
							visibility2 = 0;
						}
						else {
							visibility2 = 8;
						}
						imageView2.setVisibility(visibility2);
						// The bounds are the cells across times columnCount, minus innerPadding on
						// both sides. For example, 2 cells, columnCount 100 and innerPadding 8
						// give 2*100-16 = 184.
						final int intValue = widgetCellSize2.first.intValue();
						final int columnCount = activity.columnCount;
						final int n3 = intValue * columnCount - activity.innerPadding * 2;
						final int intValue2 = widgetCellSize2.second.intValue();
						final int spanCount = activity.spanCount;
						final int innerPadding2 = activity.innerPadding;
						final int n4 = intValue2 * spanCount - innerPadding2 * 2;
						int n5 = n3;
						int i3 = n4;
						// Widgets 4 or more cells wide are capped at 80%. For example, 4*100-16 =
						// 384 becomes (int)307.2 = 307, and the height is scaled the same way.
						if (widgetCellSize2.first.intValue() >= 4) {
							n5 = (int)(n3 * 0.8f);
							i3 = (int)(n4 * 0.8f);
						}
						if (b) {
							imageView2.setImageDrawable(previewImage);
							final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)imageView2.getLayoutParams();
							if (layoutParams != null) {
								// The preview is only ever shrunk to the bound, never enlarged
								// past its intrinsic size.
								layoutParams.width = Math.min(previewImage.getIntrinsicWidth(), n5);
								layoutParams.height = Math.min(previewImage.getIntrinsicHeight(), i3);
								imageView2.setLayoutParams(layoutParams);
							}
						}
						else {
							View inflate = null;
							// The preview layout is inflated with the provider package's context
							// so its resource ids resolve. Any failure falls back to the default
							// preview view. With no preview layout, inflate stays null.
							if (appWidgetInfo.previewLayout != 0) {
								try {
									inflate = LayoutInflater.from(activity.appContext.createPackageContext(appWidgetInfo.provider.getPackageName(), 0)).inflate(appWidgetInfo.previewLayout, null);
								}
								catch (PackageManager.NameNotFoundException ex) {
									inflate = View.inflate(activity, R.layout.widget_preview_default_view, null);
								}
								catch (Exception ex2) {
									inflate = View.inflate(activity, R.layout.widget_preview_default_view, null);
								}
							}
							if (inflate != null) {
								imageFrame.removeAllViews();
								imageFrame.addView(inflate);
								final ViewGroup.MarginLayoutParams layoutParams2 = (ViewGroup.MarginLayoutParams)inflate.getLayoutParams();
								if (layoutParams2 != null) {
									layoutParams2.width = n5;
									layoutParams2.height = i3;
									inflate.setLayoutParams(layoutParams2);
								}
							}
							else {
								// With no inflated preview, the provider's app icon replaces the
								// frame, but only when the provider and its icon are non-null.
								imageFrame.removeAllViews();
								final ComponentName provider = appWidgetInfo.provider;
								if (provider != null && (appIconByPackage = activity.settingsManager.getAppIconByPackage(provider.getPackageName())) != null) {
									imageFrame.setVisibility(View.GONE);
									imageView2.setVisibility(View.VISIBLE);
									imageView2.setImageDrawable(appIconByPackage);
								}
							}
						}
						frameLayout.findViewById(R.id.oho_click_area).setOnClickListener(new WidgetAddClickListener(this, appWidgetInfo));
					}
					// A launcher entry overrides any widget preview above with the activity icon
					// and sets the click action to add a shortcut.
					final LauncherActivityInfo mLauncherInfo2 = mInfo2.launcherInfo;
					if (mLauncherInfo2 == null) {
						break;
					}
					final BitmapDrawable appIcon = activity.settingsManager.getAppIcon(mLauncherInfo2.getComponentName());
					imageFrame.setVisibility(View.GONE);
					imageView2.setVisibility(View.VISIBLE);
					imageView2.setImageDrawable(appIcon);
					final ViewGroup.MarginLayoutParams layoutParams3 = (ViewGroup.MarginLayoutParams)imageView2.getLayoutParams();
					if (layoutParams3 != null) {
						// The icon is square at three task icons wide. For example, a task icon
						// size of 48 gives 144x144.
						layoutParams3.width = activity.settingsManager.getTaskIconSize() * 3;
						layoutParams3.height = layoutParams3.width;
						imageView2.setLayoutParams(layoutParams3);
					}
					frameLayout.findViewById(R.id.oho_click_area).setOnClickListener(new ShortcutClickListener(this, mLauncherInfo2));
					break;
				}
			}
		}
    }
    
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int i) {
        // For kind 0, every row is a timeout item. For other kinds, view type 0 is an app row and
        // any other type is a widget cell.
        final int kind = this.kind;
        final Object owner = this.owner;
        switch (kind) {
        	case 0: {
                Log.d("q", "onCreateViewHolder()");
                final RelativeLayout layout = (RelativeLayout)LayoutInflater.from(((OverlayWindow)owner).context).inflate(R.layout.screen_timeout_item, viewGroup, false);
                return new PanelViewHolder(layout);
            }
            default: {
                final RecyclerView.ViewHolder viewHolderBase;
                if (i != 0) {
                    final FrameLayout frameLayout = (FrameLayout)View.inflate(((SGPWidgetChooserActivity)owner).appContext, R.layout.widget_chooser_item_view, null);
                    // The cell is inflated without a parent, so it has no layout params. This line
                    // sets MATCH_PARENT (-1) width and WRAP_CONTENT (-2) height.
                    frameLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
                    viewHolderBase = new WidgetHolder(frameLayout);
                }
                else {
                    final View inflate = ((LayoutInflater)viewGroup.getContext().getSystemService("layout_inflater")).inflate(R.layout.widget_chooser_list_item, viewGroup, false);
                    final WidgetViewHolder widgetViewHolder = new WidgetViewHolder(inflate);
                    viewHolderBase = widgetViewHolder;
                    // The row root is kept as divider because it receives the expand click. The
                    // view with id divider is held as toggleArea.
                    widgetViewHolder.divider = inflate;
                    widgetViewHolder.thumbnail = (ImageView)inflate.findViewById(R.id.oho_app_icon_image);
                    widgetViewHolder.titleText = (TextView)inflate.findViewById(R.id.oho_app_name);
                    widgetViewHolder.toggleIcon = (ImageView)inflate.findViewById(R.id.oho_btn_expand_toggle);
                    widgetViewHolder.toggleArea = inflate.findViewById(R.id.divider);
                }
                return viewHolderBase;
            }
        }
    }
    
    public WidgetChooserAdapter(final OverlayWindow owner) {
        super();
        this.kind = 0;
        this.owner = owner;
        // The click listener is created here around this adapter and reused by every bound row.
        this.payload = new PanelItemClickListener(this);
    }
    
    public WidgetChooserAdapter(final SGPWidgetChooserActivity owner, final ArrayList<WidgetTreeNode> payload) {
        super();
        this.kind = 1;
        this.owner = owner;
        this.payload = payload;
    }
}
