/*
 * Adapter for a RecyclerView pager that shows pages of widgets, app icons and launcher shortcuts
 * for one of three popup hosts, chosen by the constructor through viewType 0, 1 or 2. Every page
 * is a FrameLayout from widget_empty_view that carries the shared DoubleTapListener; each bind
 * clears it and refills it from the host's item list and page repository. With several pages,
 * adapter positions are shifted by one so that positions 0 and pageCount+1 can show snapshot
 * images of the last and first pages. cellViews maps each adapter position to the frame that was
 * bound to it most recently.
 */
package app.widget.popup;

import androidx.recyclerview.widget.RecyclerView;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.ArrayMap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.tornetra.R;
import com.samsung.android.tornetra.widget.SGPSeslWidgetPopupView;
import com.samsung.android.tornetra.widgetpopup.SGPGlanceWidgetPopupView;
import com.samsung.android.tornetra.widgets.SGPWidgetPopupView;

import java.util.ArrayList;

import app.gesture.splitscreen.PrivoRaUtils;
import app.gesture.splitscreen.TaskRecord;
import app.gesture.splitscreen.WidgetPopupDataManager;


import app.glance.GlanceWidgetPopup;
import app.glance.GlanceShortcutClickListener;
import app.glance.WidgetViewHolder;

import app.ui.LogUtils;
import app.view.ViewUtils;
import app.ui.outline.GlanceAppWidgetHostView;
import app.widget2.AppWidgetContentView;
import app.widget.layout.WidgetLayoutListener;

public final class WidgetPageAdapter extends RecyclerView.Adapter {
	/**
	 * One listener is created per adapter and set on every frame that onCreateViewHolder inflates,
	 * so all pages share it. It is typed as View.OnTouchListener but cast back to
	 * DoubleTapListener when it is attached.
	 */
	public final View.OnTouchListener touchListener;
	/**
	 * Keyed by adapter position, not page index, so with several pages key 1 holds page 0. A frame
	 * that RecyclerView rebinds to another position stays under its old key as well, until that
	 * key is bound again.
	 */
	public final ArrayMap cellViews;
	/**
	 * Holds a WidgetPopupWindow, a GlanceWidgetPopup or an app.widget.popup2.WidgetPopupWindow,
	 * and viewType says which one. Every method casts it on that basis, so the two fields must
	 * always be set as a pair, as the constructors do.
	 */
	public final Object popup;
	/**
	 * Picks the branch in every switch here: 0, 1, or anything else for the popup2 window. It is
	 * unrelated to RecyclerView's per-item view type, which is the parameter that
	 * onCreateViewHolder receives.
	 */
	public final int viewType;

	/**
	 * Binds the adapter to a glance popup as type 1 and passes the same type to the
	 * DoubleTapListener, so that touches are routed to the matching host.
	 */
	public WidgetPageAdapter(GlanceWidgetPopup glanceWidgetPopupView) {
		viewType = 1;
		cellViews = new ArrayMap();
		popup = glanceWidgetPopupView;
		touchListener = new DoubleTapListener(this, 1);
	}

	/**
	 * Binds the adapter to the WidgetPopupWindow in this package as type 0, with a
	 * DoubleTapListener of the same type.
	 */
	public WidgetPageAdapter(WidgetPopupWindow popupWindow) {
		viewType = 0;
		cellViews = new ArrayMap();
		popup = popupWindow;
		touchListener = new DoubleTapListener(this, 0);
	}

	@Override
	public final int getItemCount() {
		// with several pages, one extra page image sits before the first and after the last page
		switch (viewType) {
			case 0:
				// Worked example: pageCount 3 with multiple pages gives 5 positions, namely 0 for
				// the last-page image, 1 to 3 for pages 0 to 2, and 4 for the first-page image. A
				// single page gives just 1.
				int count = ((WidgetPopupWindow) popup).widgetRepository.pageCount;
				if (((WidgetPopupWindow) popup).hasMultiplePages()) {
					++count;
					++count;
				}

				return count;
			case 1:
				// Same count for the glance popup, read from its widgetStore.
				count = ((GlanceWidgetPopup) popup).widgetStore.pageCount;
				if (((GlanceWidgetPopup) popup).hasMultiplePages()) {
					++count;
					++count;
				}

				return count;
			default:
				// popup2 window: the page count comes from widgetRegistry and the multi-page test
				// is isMultiPage().
				int popupWindow = ((app.widget.popup2.WidgetPopupWindow) popup).widgetRegistry.pageCount;
				if (((app.widget.popup2.WidgetPopupWindow) popup).isMultiPage()) {
					++popupWindow;
					++popupWindow;
				}

				return popupWindow;
		}
	}


	/**
	 * Clears the frame and refills it with one of three contents: a wrap-around snapshot image,
	 * every item whose positionType equals this page, or a help text when there is nothing to
	 * show. Each host runs the same steps on its own fields, and the only differences are the
	 * host-view factory, the shortcut layout choice and which flag shortens the rect.
	 */
	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder viewHolderBase, int position) {
		switch (viewType) {
			case 0: {
				WidgetPopupWindow popupWindow = (WidgetPopupWindow) popup;
				// Start time for the elapsed log at the end; uptimeMillis is unaffected by
				// wall-clock changes.
				long startTime = SystemClock.uptimeMillis();
				FrameLayout cell = ((FrameViewHolder) viewHolderBase).frame;
				// A holder without a frame returns before anything is logged or recorded in
				// cellViews.
				if (cell == null) {
					return;
				}

				SGPSeslWidgetPopupView popupView = popupWindow.popupView;
				WidgetPopupDataManager widgetRepository = popupWindow.widgetRepository;
				Context context = popupWindow.context;

				// Taps on empty space in the page go to the popup view itself; item views get
				// their own listeners below.
				cell.setOnClickListener(popupView);
				// Removing and then putting the key leaves exactly one entry for this position,
				// pointing at the frame bound now.
				cellViews.remove(position);
				cellViews.put(position, cell);

				StringBuilder sbCell = new StringBuilder();
				sbCell.append("onBindViewHolder() position=");
				sbCell.append(position);
				sbCell.append(", childCount=");
				sbCell.append((cell).getChildCount());
				sbCell.append(", size=");
				sbCell.append(cell.getWidth());
				sbCell.append("*");
				sbCell.append(cell.getHeight());
				sbCell.append(", view=");
				sbCell.append(cell);
				Log.d("SGPSeslWidgetPopupWindow", sbCell.toString());

				// A recycled frame still holds the children of whatever page it showed before.
				// Without this clear, items from two pages would overlap in one frame.
				cell.removeAllViews();
				if (popupWindow.hasMultiplePages()) {
					// the page after the last one shows the first page's image
					if (position == (widgetRepository.pageCount + 1)) {
						LinearLayout widget = (LinearLayout) View.inflate(context, R.layout.widget_page_image_view, null);
						ImageView imageView = widget.findViewById(com.samsung.android.ixsabex.R.id.image);
						imageView.setImageBitmap(popupWindow.firstPageBitmap);
						cell.addView(widget);
						// The window keeps a reference to the ImageView now showing the first-page
						// snapshot, replacing any earlier one.
						popupWindow.firstPageView = imageView;
						return;
					}

					// the page before the first one shows the last page's image
					if (position == 0) {
						LinearLayout widget = (LinearLayout) View.inflate(context, R.layout.widget_page_image_view, null);
						ImageView imageView = widget.findViewById(com.samsung.android.ixsabex.R.id.image);
						imageView.setImageBitmap(popupWindow.lastPageBitmap);
						cell.addView(widget);
						// The same is done for the last-page snapshot view at position 0.
						popupWindow.lastPageView = imageView;
						return;
					}
				}
				// Turns the adapter position into a page index. With several pages, position 2 is
				// page 1. With one page there are no image slots, so position 0 is page 0.
				int pos1 = position;
				if (popupWindow.hasMultiplePages()) {
					pos1 = position - 1;
				}

				ArrayList<TaskRecord> items = popupWindow.pendingWidgets;
				// The help text is shown instead when the item list is null or empty, or when the
				// repository reports this page empty. An empty list never reaches the loop.
				if (items != null && items.size() != 0 && !widgetRepository.isPageEmpty(pos1)) {
					ArrayList<TaskRecord> items1 = popupWindow.pendingWidgets;
					PrivoRaUtils helper = popupWindow.gestureUtils;
					int itemCount = items1.size();

					// Scans the whole item list on every bind and keeps only the items whose
					// positionType is this page; null entries and items of other pages are
					// skipped.
					for (int index = 0; index < itemCount; ++index) {
						TaskRecord item = items1.get(index);
						if (item != null) {
							String str = item.intentUri;
							if (item.positionType == pos1) {
								// Blank items are app widgets; the other two branches are app
								// icons (component only) and launcher shortcuts.
								if (item.isBlank()) {
									StringBuilder sb = new StringBuilder();
									sb.append("addWidgetView() item=");
									sb.append(item);
									Log.i("SGPSeslWidgetPopupWindow", sb.toString());
									long id = item.taskId;
									AppWidgetManager man = popupWindow.appWidgetManager;
									// taskId is a long but is narrowed to the int app-widget id
									// used by AppWidgetManager and the host.
									int widgetId = (int) id;
									AppWidgetProviderInfo appWidgetInfo = man.getAppWidgetInfo(widgetId);
									// A null provider info skips the item with no view at all,
									// leaving only the log line above.
									if (appWidgetInfo != null) {
										LinearLayout v = (LinearLayout) View.inflate(context, R.layout.widget_cell_view, null);
										v.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
										ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
										// Size in whole cells: stageType columns by ratioIndex
										// rows. For example stageType 2 with cellWidth 180 gives
										// 360 px wide.
										param.width = item.stageType * popupWindow.cellWidth;
										param.height = item.ratioIndex * popupWindow.cellHeight;
										v.setLayoutParams(param);
										v.requestLayout();
										// The item and its container point at each other, and the
										// repository also maps taskId to this view, before the
										// host view exists. A failed host below leaves this
										// registration in place.
										v.setTag(item);
										item.container = v;
										widgetRepository.setItemView(item.taskId, v);
										AppWidgetContentView host = null;

										// Any exception from creating the host or adding its
										// layout listener is logged and does not stop the loop. If
										// creation itself failed, host stays null and the null
										// branch below logs the id.
										try {
											host = ViewUtils.Companion.createWidgetHostView(popupWindow.context, popupWindow.widgetHost, widgetId, appWidgetInfo, item.stageType, item.ratioIndex);
											host.addOnLayoutChangeListener(new WidgetLayoutListener(popupWindow, 2, appWidgetInfo));
										} catch (Exception e) {
											LogUtils.logException("exception while createView e=", e, "SGPSeslWidgetPopupWindow");
										}

										if (host == null) {
											StringBuilder sb3 = new StringBuilder();
											sb3.append("hostView is null. id=");
											sb3.append(id);
											Log.i("SGPSeslWidgetPopupWindow", sb3.toString());
										} else {
											host.setAppWidget(widgetId, appWidgetInfo);
											host.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
											// Padding is applied before the host goes into the
											// widget_cell frame of the cell view.
											popupWindow.setHostViewPadding(host);
											((FrameLayout) v.findViewById(R.id.widget_cell)).addView(host);

											// v was registered through setItemView before this
											// check, so when no rect exists the repository still
											// maps the id to a view that never joins the page.
											Rect rect = widgetRepository.getRectById(id);
											if (rect != null) {
												// While the window is dragging, a rect at least 5
												// tall gets bottom set to 4, and the changed rect is
												// what resizeWidget receives.
												if (popupWindow.isDragging && rect.height() >= 5) {
													rect.bottom = 4;
												}

												// The same rect is passed as both arguments.
												popupWindow.resizeWidget(item, rect, rect);
												// Grid coordinates become pixels: x 1 with cellWidth
												// 180 places the view at 180 px.
												v.setX(item.x * popupWindow.cellWidth);
												v.setY(item.y * popupWindow.cellHeight);
												StringBuilder sb4 = new StringBuilder();
												sb4.append("addWidgetView() id=");
												sb4.append(id);
												sb4.append(", pos=(");
												sb4.append(item.x);
												sb4.append("*");
												sb4.append(item.y);
												sb4.append("), size=(");
												sb4.append(item.stageType);
												sb4.append("*");
												sb4.append(item.ratioIndex);
												sb4.append("), item=");
												sb4.append(item);
												Log.d("SGPSeslWidgetPopupWindow", sb4.toString());
												cell.addView(v);
											}
										}
									}
								} else if (item.hasComponentOnly()) {
									StringBuilder sb5 = new StringBuilder();
									sb5.append("addNormalAppIconView() item=");
									sb5.append(item.toSerializedString());
									Log.i("SGPSeslWidgetPopupWindow", sb5.toString());
									long id = item.taskId;
									// This host always uses the widget_shortcut_view_vince layout;
									// the other two hosts choose between three layouts.
									LinearLayout v = (LinearLayout) View.inflate(context, R.layout.widget_shortcut_view_vince, null);
									v.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
									ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
									BitmapDrawable icon = helper.getAppIcon(ComponentName.unflattenFromString(item.componentName));
									ImageView img = v.findViewById(com.samsung.android.ixsabex.R.id.icon);
									img.setImageDrawable(icon);
									TextView text = v.findViewById(com.samsung.android.ixsabex.R.id.title);
									text.setText(str);
									param.width = item.stageType * popupWindow.cellWidth;
									param.height = item.ratioIndex * popupWindow.cellHeight;
									v.setLayoutParams(param);
									v.requestLayout();
									v.setTag(item);
									item.container = v;
									// Mode 1 marks the app-icon kind for the click listener, and
									// launcher shortcuts below pass 0.
									v.setOnClickListener(new WidgetClickListener(popupWindow, 1));
									// Pixel size divided by density gives dp, truncated, for the
									// log only: 360 px at density 3.0 gives 120.
									int width = (int) ((float) param.width / context.getResources().getDisplayMetrics().density);
									int height = (int) ((float) param.height / context.getResources().getDisplayMetrics().density);
									float f1 = (float) (item.x * popupWindow.cellWidth);
									float f2 = (float) (item.y * popupWindow.cellHeight);
									v.setX(f1);
									v.setY(f2);
									StringBuilder sb6 = new StringBuilder();
									sb6.append("addNormalAppIconView() id=");
									sb6.append(id);
									sb6.append(", pos=(");
									sb6.append(item.x);
									sb6.append("*");
									sb6.append(item.y);
									sb6.append("), size=(");
									sb6.append(item.stageType);
									sb6.append("*");
									LogUtils.append(sb6, item.ratioIndex, "), wh=(", width, "*");
									sb6.append(height);
									sb6.append("), item=");
									sb6.append(item);
									Log.d("SGPSeslWidgetPopupWindow", sb6.toString());
									cell.addView(v);
								} else {
									StringBuilder builder2 = new StringBuilder();
									builder2.append("addLauncherShortcutView() item=");
									builder2.append(item.toSerializedString());
									Log.i("SGPSeslWidgetPopupWindow", builder2.toString());
									long id = item.taskId;
									LinearLayout v = (LinearLayout) View.inflate(context, R.layout.widget_shortcut_view_vince, null);
									v.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
									ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
									Intent intent = null;

									try {
										// Flags 0 parse the string as a plain intent URI. On a
										// parse failure intent stays null and getIntentIcon
										// receives null.
										intent = Intent.parseUri(item.packageName, 0);
									} catch (Exception exception) {
										LogUtils.logException("exception while getting icon. e=", exception, "SGPSeslWidgetPopupWindow");
									}

									Drawable icon = helper.getIntentIcon(intent);
									ImageView img = v.findViewById(com.samsung.android.ixsabex.R.id.icon);
									img.setImageDrawable(icon);
									TextView text = v.findViewById(com.samsung.android.ixsabex.R.id.title);
									text.setText(str);
									param.width = item.stageType * popupWindow.cellWidth;
									param.height = item.ratioIndex * popupWindow.cellHeight;
									v.setLayoutParams(param);
									v.requestLayout();
									v.setTag(item);
									item.container = v;
									// Mode 0 tells the shared click listener this is a launcher
									// shortcut rather than an app icon.
									v.setOnClickListener(new WidgetClickListener(popupWindow, 0));
									int width = (int) ((float) param.width / context.getResources().getDisplayMetrics().density);
									int height = (int) ((float) param.height / context.getResources().getDisplayMetrics().density);
									float f1 = (float) (item.x * popupWindow.cellWidth);
									float f2 = (float) (item.y * popupWindow.cellHeight);
									v.setX(f1);
									v.setY(f2);
									StringBuilder sb7 = new StringBuilder();
									sb7.append("addLauncherShortcutView() id=");
									sb7.append(id);
									sb7.append(", pos=(");
									sb7.append(item.x);
									sb7.append("*");
									sb7.append(item.y);
									sb7.append("), size=(");
									sb7.append(item.stageType);
									sb7.append("*");
									LogUtils.append(sb7, item.ratioIndex, "), wh=(", width, "*");
									sb7.append(height);
									sb7.append("), item=");
									sb7.append(item);
									Log.d("SGPSeslWidgetPopupWindow", sb7.toString());
									cell.addView(v);
								}
							}
						}
					}
				} else {
					// Help text spans every column and one row. For vertical centering, rowCount 4
					// with cellHeight 200 puts its top at 1.5 × 200 = 300, so the 200-high view
					// sits around y 400, half of 800.
					LinearLayout widget = (LinearLayout) View.inflate(context, R.layout.widget_help_text_view, null);
					widget.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
					LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) widget.getLayoutParams();
					param.width = popupWindow.cellWidth * popupWindow.columnCount;
					param.height = popupWindow.cellHeight;
					widget.setLayoutParams(param);
					cell.addView(widget);
					widget.setY((popupWindow.rowCount - 1) / 2.0F * (float) popupWindow.cellHeight);
				}

				// Elapsed time covers only this full bind; the early returns for snapshot images
				// are not timed.
				startTime = SystemClock.uptimeMillis() - startTime;
				StringBuilder builder = new StringBuilder();
				builder.append("onBindViewHolder() elapsed=");
				builder.append(startTime);
				Log.d("SGPSeslWidgetPopupWindow", builder.toString());
				return;
			}

			// Glance host: the frame is the holder's emptyView, and cell sizes, grid size and the
			// rect-shortening flag come from cellWidthPx, cellHeightPx, gridColumns, gridRows and
			// isPaused.
			case 1: {
				WidgetViewHolder viewHolder2 = (WidgetViewHolder) viewHolderBase;
				GlanceWidgetPopup popupView2 = (GlanceWidgetPopup) popup;
				long startTime = SystemClock.uptimeMillis();
				FrameLayout cell2 = viewHolder2.emptyView;
				if (cell2 == null) {
					return;
				}

				SGPGlanceWidgetPopupView popupView2Top = popupView2.popupView;
				WidgetPopupDataManager widgetRegistry2 = popupView2.widgetStore;
				Context context2 = popupView2.context;

				// Page taps go to the glance popup view, and cellViews is refreshed the same way
				// as for type 0.
				cell2.setOnClickListener(popupView2Top);
				cellViews.remove(position);
				cellViews.put(position, cell2);

				StringBuilder sbCell2 = new StringBuilder();
				sbCell2.append("onBindViewHolder() position=");
				sbCell2.append(position);
				sbCell2.append(", childCount=");
				sbCell2.append((cell2).getChildCount());
				sbCell2.append(", size=");
				sbCell2.append(cell2.getWidth());
				sbCell2.append("*");
				sbCell2.append(cell2.getHeight());
				sbCell2.append(", view=");
				sbCell2.append(cell2);
				Log.d("SGPGlanceWidgetPopupWindow", sbCell2.toString());

				// Clears recycled children before any content choice, exactly as in type 0.
				cell2.removeAllViews();
				if (popupView2.hasMultiplePages()) {
					if (position == (widgetRegistry2.pageCount + 1)) {
						LinearLayout widget = (LinearLayout) View.inflate(context2, R.layout.widget_page_image_view, null);
						ImageView imageView = widget.findViewById(com.samsung.android.ixsabex.R.id.image);
						imageView.setImageBitmap(popupView2.firstPageBitmap);
						cell2.addView(widget);
						popupView2.firstPageView = imageView;
						return;
					}

					if (position == 0) {
						LinearLayout widget = (LinearLayout) View.inflate(context2, R.layout.widget_page_image_view, null);
						ImageView imageView = widget.findViewById(com.samsung.android.ixsabex.R.id.image);
						imageView.setImageBitmap(popupView2.lastPageBitmap);
						cell2.addView(widget);
						popupView2.lastPageView = imageView;
						return;
					}
				}
				// Same position-to-page shift: with several pages, adapter position n shows page
				// n−1.
				int pos = position;
				if (popupView2.hasMultiplePages()) {
					pos = position - 1;
				}

				ArrayList<TaskRecord> items4 = popupView2.pendingWidgets;
				// Falls back to the help text when there are no pending items or this page is
				// empty.
				if (items4 != null && items4.size() != 0 && !widgetRegistry2.isPageEmpty(pos)) {

					ArrayList<TaskRecord> items5 = popupView2.pendingWidgets;
					// Supplies icons and the phone-mode and landscape checks used to pick shortcut
					// layouts.
					PrivoRaUtils deviceConfig = popupView2.deviceConfig;
					int itemCount = items5.size();

					for (int k = 0; k < itemCount; ++k) {
						TaskRecord item = items5.get(k);
						if (item != null) {
							String str = item.intentUri;
							if (item.positionType == pos) {
								if (item.isBlank()) {
									StringBuilder sb = new StringBuilder();
									sb.append("addWidgetView() item=");
									sb.append(item);
									Log.i("SGPGlanceWidgetPopupWindow", sb.toString());
									long id = item.taskId;
									AppWidgetManager man = popupView2.appWidgetManager;
									int widgetId = (int) id;
									// With no provider info the widget is skipped, as in type 0.
									AppWidgetProviderInfo appWidgetInfo = man.getAppWidgetInfo(widgetId);
									if (appWidgetInfo != null) {
										LinearLayout v = (LinearLayout) View.inflate(context2, R.layout.widget_cell_view, null);
										v.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
										ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
										param.width = item.stageType * popupView2.cellWidthPx;
										param.height = item.ratioIndex * popupView2.cellHeightPx;
										v.setLayoutParams(param);
										v.requestLayout();
										v.setTag(item);
										item.container = v;
										widgetRegistry2.setItemView(item.taskId, v);
										GlanceAppWidgetHostView host = null;
										try {
											// Glance hosts are built by createGlanceHostView,
											// which takes no cell size, unlike the type 0 factory.
											// They also get a ViewUtils instance as state-update
											// listener.
											host = ViewUtils.Companion.createGlanceHostView(context2, popupView2.widgetHost, widgetId, appWidgetInfo);
											host.setOnAppWidgetStateUpdateListener(new ViewUtils());
											// Layout listener mode 1 identifies the glance host;
											// type 0 passes 2 and popup2 passes 3.
											host.addOnLayoutChangeListener(new WidgetLayoutListener(popupView2, 1, appWidgetInfo));
										} catch (Exception e) {
											LogUtils.logException("exception while createView e=", e, "SGPGlanceWidgetPopupWindow");
										}

										if (host == null) {
											StringBuilder sb3 = new StringBuilder();
											sb3.append("hostView is null. id=");
											sb3.append(id);
											Log.i("SGPGlanceWidgetPopupWindow", sb3.toString());
										} else {
											host.setAppWidget(widgetId, appWidgetInfo);
											host.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
											popupView2.applyHostPadding(host);
											((FrameLayout) v.findViewById(R.id.widget_cell)).addView(host);

											Rect rect = widgetRegistry2.getRectById(id);
											if (rect != null) {
												// isPaused, not a dragging flag, decides here
												// whether a rect at least 5 tall gets bottom set to
												// 4.
												if (popupView2.isPaused && rect.height() >= 5) {
													rect.bottom = 4;
												}

												popupView2.resizeWidget(item, rect, rect);
												v.setX(item.x * popupView2.cellWidthPx);
												v.setY(item.y * popupView2.cellHeightPx);
												StringBuilder sb4 = new StringBuilder();
												sb4.append("addWidgetView() id=");
												sb4.append(id);
												sb4.append(", pos=(");
												sb4.append(item.x);
												sb4.append("*");
												sb4.append(item.y);
												sb4.append("), size=(");
												sb4.append(item.stageType);
												sb4.append("*");
												sb4.append(item.ratioIndex);
												sb4.append("), item=");
												sb4.append(item);
												Log.d("SGPGlanceWidgetPopupWindow", sb4.toString());
												cell2.addView(v);
												// Ends this item's iteration; the loop moves on to
												// the next index.
												continue;
											}
										}
									}
								} else {
									// Layout choice: widget_shortcut_view by default, the _land
									// variant in phone mode and landscape, and _vince whenever
									// PrivoRaUtils.isVinceDevice() is true, which overrides both.
									int layoutId = R.layout.widget_shortcut_view;
									if (item.hasComponentOnly()) {
										StringBuilder sb5 = new StringBuilder();
										sb5.append("addNormalAppIconView() item=");
										sb5.append(item.toSerializedString());
										Log.i("SGPGlanceWidgetPopupWindow", sb5.toString());
										long id = item.taskId;
										if (deviceConfig.isPhoneMode() && deviceConfig.isLandscape()) {
											layoutId = R.layout.widget_shortcut_view_land;
										}
										LinearLayout v = (LinearLayout) View.inflate(context2, PrivoRaUtils.isVinceDevice() ? R.layout.widget_shortcut_view_vince : layoutId, null);
										v.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
										ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
										// Same icon lookup as in type 0; a name that cannot be
										// parsed reaches getAppIcon as null.
										BitmapDrawable icon = deviceConfig.getAppIcon(ComponentName.unflattenFromString(item.componentName));
										ImageView img = v.findViewById(com.samsung.android.ixsabex.R.id.icon);
										img.setImageDrawable(icon);
										TextView text = v.findViewById(com.samsung.android.ixsabex.R.id.title);
										text.setText(str);
										param.width = item.stageType * popupView2.cellWidthPx;
										param.height = item.ratioIndex * popupView2.cellHeightPx;
										v.setLayoutParams(param);
										v.requestLayout();
										v.setTag(item);
										item.container = v;
										// Glance click listener with mode 1 for app icons;
										// launcher shortcuts below use 0.
										v.setOnClickListener(new GlanceShortcutClickListener(popupView2, 1));
										// dp size for the log only: pixels divided by density,
										// truncated toward zero.
										int width = (int) ((float) param.width / context2.getResources().getDisplayMetrics().density);
										int height = (int) ((float) param.height / context2.getResources().getDisplayMetrics().density);
										float f1 = (float) (item.x * popupView2.cellWidthPx);
										float f2 = (float) (item.y * popupView2.cellHeightPx);
										v.setX(f1);
										v.setY(f2);
										StringBuilder sb6 = new StringBuilder();
										// This log line is tagged addWidgetView() even though the
										// item is an app icon.
										sb6.append("addWidgetView() id=");
										sb6.append(id);
										sb6.append(", pos=(");
										sb6.append(item.x);
										sb6.append("*");
										sb6.append(item.y);
										sb6.append("), size=(");
										sb6.append(item.stageType);
										sb6.append("*");
										LogUtils.append(sb6, item.ratioIndex, "), wh=(", width, "*");
										sb6.append(height);
										sb6.append("), item=");
										sb6.append(item);
										Log.d("SGPGlanceWidgetPopupWindow", sb6.toString());
										cell2.addView(v);
										continue;
									} else {
										StringBuilder builder2 = new StringBuilder();
										builder2.append("addLauncherShortcutView() item=");
										builder2.append(item.toSerializedString());
										Log.i("SGPGlanceWidgetPopupWindow", builder2.toString());
										long id = item.taskId;
										if (deviceConfig.isPhoneMode() && deviceConfig.isLandscape()) {
											layoutId = R.layout.widget_shortcut_view_land;
										}
										LinearLayout v = (LinearLayout) View.inflate(context2, PrivoRaUtils.isVinceDevice() ? R.layout.widget_shortcut_view_vince : layoutId, null);
										v.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
										ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
										Intent intent = null;

										try {
											// Intent URI parse; failure leaves intent null for
											// getIntentIcon and is only logged.
											intent = Intent.parseUri(item.packageName, 0);
										} catch (Exception exception) {
											LogUtils.logException("exception while getting icon. e=", exception, "SGPGlanceWidgetPopupWindow");
										}

										Drawable icon = deviceConfig.getIntentIcon(intent);
										ImageView img = v.findViewById(com.samsung.android.ixsabex.R.id.icon);
										img.setImageDrawable(icon);
										TextView text = v.findViewById(com.samsung.android.ixsabex.R.id.title);
										text.setText(str);
										param.width = item.stageType * popupView2.cellWidthPx;
										param.height = item.ratioIndex * popupView2.cellHeightPx;
										v.setLayoutParams(param);
										v.requestLayout();
										v.setTag(item);
										item.container = v;
										v.setOnClickListener(new GlanceShortcutClickListener(popupView2, 0));
										int width = (int) ((float) param.width / context2.getResources().getDisplayMetrics().density);
										int height = (int) ((float) param.height / context2.getResources().getDisplayMetrics().density);
										float f1 = (float) (item.x * popupView2.cellWidthPx);
										float f2 = (float) (item.y * popupView2.cellHeightPx);
										v.setX(f1);
										v.setY(f2);
										StringBuilder sb7 = new StringBuilder();
										sb7.append("addWidgetView() id=");
										sb7.append(id);
										sb7.append(", pos=(");
										sb7.append(item.x);
										sb7.append("*");
										sb7.append(item.y);
										sb7.append("), size=(");
										sb7.append(item.stageType);
										sb7.append("*");
										LogUtils.append(sb7, item.ratioIndex, "), wh=(", width, "*");
										sb7.append(height);
										sb7.append("), item=");
										sb7.append(item);
										Log.d("SGPGlanceWidgetPopupWindow", sb7.toString());
										cell2.addView(v);
										continue;
									}
								}
							}
						}
					}
				} else {
					// Help text of one row, as wide as gridColumns cells and vertically centered
					// with the same (rows − 1) / 2 offset as type 0.
					LinearLayout widget = (LinearLayout) View.inflate(context2, R.layout.widget_help_text_view, null);
					widget.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
					LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) widget.getLayoutParams();
					param.width = popupView2.cellWidthPx * popupView2.gridColumns;
					param.height = popupView2.cellHeightPx;
					widget.setLayoutParams(param);
					cell2.addView(widget);
					widget.setY((popupView2.gridRows - 1) / 2.0F * (float) popupView2.cellHeightPx);
				}

				// Elapsed time for this bind, logged under the glance tag.
				startTime = SystemClock.uptimeMillis() - startTime;
				StringBuilder builder = new StringBuilder();
				builder.append("onBindViewHolder() elapsed=");
				builder.append(startTime);
				Log.d("SGPGlanceWidgetPopupWindow", builder.toString());
				return;
			}

			// popup2 host: the holder's frame field and widgetItems, helper, widgetRegistry and
			// appWidgetHost come from the popup2 window.
			default: {
				app.widget.popup2.WidgetViewHolder viewHolder3 = (app.widget.popup2.WidgetViewHolder) viewHolderBase;
				app.widget.popup2.WidgetPopupWindow popupWindow3 = (app.widget.popup2.WidgetPopupWindow) popup;
				long startTime = SystemClock.uptimeMillis();
				FrameLayout cell3 = viewHolder3.frame;
				if (cell3 == null) {
					return;
				}

				SGPWidgetPopupView popupView3 = popupWindow3.popupView;
				WidgetPopupDataManager widgetRegistry = popupWindow3.widgetRegistry;
				Context context3 = popupWindow3.context;

				cell3.setOnClickListener(popupView3);
				cellViews.remove(position);
				cellViews.put(position, cell3);

				StringBuilder sbCell3 = new StringBuilder();
				sbCell3.append("onBindViewHolder() position=");
				sbCell3.append(position);
				sbCell3.append(", childCount=");
				sbCell3.append((cell3).getChildCount());
				sbCell3.append(", size=");
				sbCell3.append(cell3.getWidth());
				sbCell3.append("*");
				sbCell3.append(cell3.getHeight());
				sbCell3.append(", view=");
				sbCell3.append(cell3);
				Log.d("SGPWidgetPopupWindow", sbCell3.toString());

				cell3.removeAllViews();
				// Snapshot slots are decided by isMultiPage() and pageCount + 1 from
				// widgetRegistry.
				if (popupWindow3.isMultiPage()) {
					if (position == (widgetRegistry.pageCount + 1)) {
						LinearLayout widget = (LinearLayout) View.inflate(context3, R.layout.widget_page_image_view, null);
						ImageView imageView = widget.findViewById(com.samsung.android.ixsabex.R.id.image);
						imageView.setImageBitmap(popupWindow3.firstPageBitmap);
						cell3.addView(widget);
						popupWindow3.firstPageView = imageView;
						return;
					}

					if (position == 0) {
						LinearLayout widget = (LinearLayout) View.inflate(context3, R.layout.widget_page_image_view, null);
						ImageView imageView = widget.findViewById(com.samsung.android.ixsabex.R.id.image);
						imageView.setImageBitmap(popupWindow3.lastPageBitmap);
						cell3.addView(widget);
						popupWindow3.lastPageView = imageView;
						return;
					}
				}
				// Shifted page index, as in the other two hosts.
				int pos3 = position;
				if (popupWindow3.isMultiPage()) {
					pos3 = position - 1;
				}

				ArrayList<TaskRecord> items = popupWindow3.widgetItems;
				// Help text when widgetItems is null or empty or this page has no items.
				if (items != null && items.size() != 0 && !widgetRegistry.isPageEmpty(pos3)) {
					ArrayList<TaskRecord> items1 = popupWindow3.widgetItems;
					PrivoRaUtils helper = popupWindow3.helper;
					int itemCount = items1.size();

					for (int index = 0; index < itemCount; ++index) {
						TaskRecord item = items1.get(index);
						if (item != null) {
							String str = item.intentUri;
							if (item.positionType == pos3) {
								if (item.isBlank()) {
									StringBuilder sb = new StringBuilder();
									sb.append("addWidgetView() item=");
									sb.append(item);
									Log.i("SGPWidgetPopupWindow", sb.toString());
									long id = item.taskId;
									AppWidgetManager man = popupWindow3.appWidgetManager;
									int widgetId = (int) id;
									// Items whose provider info is missing are skipped without a
									// view.
									AppWidgetProviderInfo appWidgetInfo = man.getAppWidgetInfo(widgetId);
									if (appWidgetInfo != null) {
										LinearLayout v = (LinearLayout) View.inflate(context3, R.layout.widget_cell_view, null);
										v.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
										ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
										param.width = item.stageType * popupWindow3.cellWidth;
										param.height = item.ratioIndex * popupWindow3.cellHeight;
										v.setLayoutParams(param);
										v.requestLayout();
										v.setTag(item);
										item.container = v;
										widgetRegistry.setItemView(item.taskId, v);
										AppWidgetHostView host = null;

										try {
											// Uses AppWidgetHost.createView directly instead of a
											// ViewUtils factory. Any exception leaves host null
											// when creation failed and is only logged.
											host = popupWindow3.appWidgetHost.createView(context3, widgetId, appWidgetInfo);
											// Layout listener mode 3 identifies the popup2 host.
											host.addOnLayoutChangeListener(new WidgetLayoutListener(popupWindow3, 3, appWidgetInfo));
										} catch (Exception e) {
											LogUtils.logException("exception while createView e=", e, "SGPWidgetPopupWindow");
										}

										if (host == null) {
											StringBuilder sb3 = new StringBuilder();
											sb3.append("hostView is null. id=");
											sb3.append(id);
											Log.i("SGPWidgetPopupWindow", sb3.toString());
										} else {
											host.setAppWidget(widgetId, appWidgetInfo);
											host.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
											popupWindow3.setHostViewPadding(host);
											((FrameLayout) v.findViewById(R.id.widget_cell)).addView(host);

											// As in the other two cases, the cell view is added
											// only when the repository has a rect for this id.
											Rect rect = widgetRegistry.getRectById(id);
											if (rect != null) {
											// isDragging on the popup2 window decides whether a
											// rect at least 5 tall gets bottom set to 4 before
											// resizeWidget.
											if (popupWindow3.isDragging && rect.height() >= 5) {
												rect.bottom = 4;
											}

											popupWindow3.resizeWidget(item, rect, rect);
											v.setX(item.x * popupWindow3.cellWidth);
											v.setY(item.y * popupWindow3.cellHeight);
											StringBuilder sb4 = new StringBuilder();
											sb4.append("addWidgetView() id=");
											sb4.append(id);
											sb4.append(", pos=(");
											sb4.append(item.x);
											sb4.append("*");
											sb4.append(item.y);
											sb4.append("), size=(");
											sb4.append(item.stageType);
											sb4.append("*");
											sb4.append(item.ratioIndex);
											sb4.append("), item=");
											sb4.append(item);
											Log.d("SGPWidgetPopupWindow", sb4.toString());
											cell3.addView(v);
											}
										}
									}
								} else {
									// Same three-way layout choice as the glance host, with helper
									// answering the phone-mode, landscape and device checks.
									int layoutId = R.layout.widget_shortcut_view;
									if (item.hasComponentOnly()) {
										StringBuilder sb5 = new StringBuilder();
										sb5.append("addNormalAppIconView() item=");
										sb5.append(item.toSerializedString());
										Log.i("SGPWidgetPopupWindow", sb5.toString());
										long id = item.taskId;
										if (helper.isPhoneMode() && helper.isLandscape()) {
											layoutId = R.layout.widget_shortcut_view_land;
										}
										LinearLayout v = (LinearLayout) View.inflate(context3, PrivoRaUtils.isVinceDevice() ? R.layout.widget_shortcut_view_vince : layoutId, null);
										v.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
										ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
										BitmapDrawable icon = helper.getAppIcon(ComponentName.unflattenFromString(item.componentName));
										ImageView img = v.findViewById(com.samsung.android.ixsabex.R.id.icon);
										img.setImageDrawable(icon);
										TextView text = v.findViewById(com.samsung.android.ixsabex.R.id.title);
										text.setText(str);
										param.width = item.stageType * popupWindow3.cellWidth;
										param.height = item.ratioIndex * popupWindow3.cellHeight;
										v.setLayoutParams(param);
										v.requestLayout();
										v.setTag(item);
										item.container = v;
										// popup2's own WidgetClickListener, with mode 1 for app
										// icons and 0 for shortcuts below.
										v.setOnClickListener(new app.widget.popup2.WidgetClickListener(popupWindow3, 1));
										// dp values exist only for the log: for example 360 px at
										// density 2.0 gives 180.
										int width = (int) ((float) param.width / context3.getResources().getDisplayMetrics().density);
										int height = (int) ((float) param.height / context3.getResources().getDisplayMetrics().density);
										float f1 = (float) (item.x * popupWindow3.cellWidth);
										float f2 = (float) (item.y * popupWindow3.cellHeight);
										v.setX(f1);
										v.setY(f2);
										StringBuilder sb6 = new StringBuilder();
										sb6.append("addWidgetView() id=");
										sb6.append(id);
										sb6.append(", pos=(");
										sb6.append(item.x);
										sb6.append("*");
										sb6.append(item.y);
										sb6.append("), size=(");
										sb6.append(item.stageType);
										sb6.append("*");
										LogUtils.append(sb6, item.ratioIndex, "), wh=(", width, "*");
										sb6.append(height);
										sb6.append("), item=");
										sb6.append(item);
										Log.d("SGPWidgetPopupWindow", sb6.toString());
										cell3.addView(v);
									} else {
										StringBuilder builder2 = new StringBuilder();
										builder2.append("addLauncherShortcutView() item=");
										builder2.append(item.toSerializedString());
										Log.i("SGPWidgetPopupWindow", builder2.toString());
										long id = item.taskId;
										if (helper.isPhoneMode() && helper.isLandscape()) {
											layoutId = R.layout.widget_shortcut_view_land;
										}
										LinearLayout v = (LinearLayout) View.inflate(context3, PrivoRaUtils.isVinceDevice() ? R.layout.widget_shortcut_view_vince : layoutId, null);
										v.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
										ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
										Intent intent = null;

										try {
											// A shortcut whose URI fails to parse still gets a
											// view, with whatever icon getIntentIcon returns for a
											// null intent.
											intent = Intent.parseUri(item.packageName, 0);
										} catch (Exception exception) {
											LogUtils.logException("exception while getting icon. e=", exception, "SGPWidgetPopupWindow");
										}

										Drawable icon = helper.getIntentIcon(intent);
										ImageView img = v.findViewById(com.samsung.android.ixsabex.R.id.icon);
										img.setImageDrawable(icon);
										TextView text = v.findViewById(com.samsung.android.ixsabex.R.id.title);
										text.setText(str);
										param.width = item.stageType * popupWindow3.cellWidth;
										param.height = item.ratioIndex * popupWindow3.cellHeight;
										v.setLayoutParams(param);
										v.requestLayout();
										v.setTag(item);
										item.container = v;
										v.setOnClickListener(new app.widget.popup2.WidgetClickListener(popupWindow3, 0));
										int width = (int) ((float) param.width / context3.getResources().getDisplayMetrics().density);
										int height = (int) ((float) param.height / context3.getResources().getDisplayMetrics().density);
										float f1 = (float) (item.x * popupWindow3.cellWidth);
										float f2 = (float) (item.y * popupWindow3.cellHeight);
										v.setX(f1);
										v.setY(f2);
										StringBuilder sb7 = new StringBuilder();
										sb7.append("addWidgetView() id=");
										sb7.append(id);
										sb7.append(", pos=(");
										sb7.append(item.x);
										sb7.append("*");
										sb7.append(item.y);
										sb7.append("), size=(");
										sb7.append(item.stageType);
										sb7.append("*");
										LogUtils.append(sb7, item.ratioIndex, "), wh=(", width, "*");
										sb7.append(height);
										sb7.append("), item=");
										sb7.append(item);
										Log.d("SGPWidgetPopupWindow", sb7.toString());
										cell3.addView(v);
									}
								}
							}
						}
					}
				} else {
					// Help text centered across gridRows using gridColumns cells of width.
					LinearLayout widget = (LinearLayout) View.inflate(context3, R.layout.widget_help_text_view, null);
					widget.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
					LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) widget.getLayoutParams();
					param.width = popupWindow3.cellWidth * popupWindow3.gridColumns;
					param.height = popupWindow3.cellHeight;
					widget.setLayoutParams(param);
					cell3.addView(widget);
					widget.setY((popupWindow3.gridRows - 1) / 2.0F * (float) popupWindow3.cellHeight);
				}

				// Elapsed time for the popup2 bind.
				startTime = SystemClock.uptimeMillis() - startTime;
				StringBuilder builder = new StringBuilder();
				builder.append("onBindViewHolder() elapsed=");
				builder.append(startTime);
				Log.d("SGPWidgetPopupWindow", builder.toString());
				return;
			}
		}
	}

	/**
	 * The host branch is chosen by this.viewType; the viewType parameter is RecyclerView's item
	 * type and only appears in the log. Each branch inflates widget_empty_view without attaching
	 * it to the parent, so RecyclerView can add it later.
	 */
	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		switch (this.viewType) {
			case 0:
				StringBuilder sb = new StringBuilder();
				sb.append("onCreateViewHolder() type=");
				sb.append(viewType);
				sb.append(", parent=");
				sb.append(viewGroup);
				Log.d("SGPSeslWidgetPopupWindow", sb.toString());

				FrameLayout frame = (FrameLayout) LayoutInflater.from(((WidgetPopupWindow) popup).context).inflate(R.layout.widget_empty_view, viewGroup, false);
				// Every frame gets the adapter's single DoubleTapListener, so double taps on any
				// page reach the same handler.
				frame.setOnTouchListener((DoubleTapListener) touchListener);

				FrameViewHolder frameViewHolder = new FrameViewHolder(frame);
				// The holder's frame field is set after construction; onBindViewHolder reads it
				// and returns early if it is null.
				frameViewHolder.frame = frame;
				return frameViewHolder;
			case 1:
				StringBuilder sb2 = new StringBuilder();
				sb2.append("onCreateViewHolder() type=");
				sb2.append(viewType);
				sb2.append(", parent=");
				sb2.append(viewGroup);
				Log.d("SGPGlanceWidgetPopupWindow", sb2.toString());

				// The glance host inflates with the popup's context, as type 0 does.
				FrameLayout frame2 = (FrameLayout) LayoutInflater.from(((GlanceWidgetPopup) popup).context).inflate(R.layout.widget_empty_view, viewGroup, false);
				frame2.setOnTouchListener((DoubleTapListener) touchListener);

				WidgetViewHolder holder = new WidgetViewHolder(frame2);
				// The glance holder keeps its frame in emptyView, which is the field
				// onBindViewHolder reads for type 1.
				holder.emptyView = frame2;
				return holder;
			default:
				StringBuilder sb3 = new StringBuilder();
				sb3.append("onCreateViewHolder() type=");
				sb3.append(viewType);
				sb3.append(", parent=");
				sb3.append(viewGroup);
				Log.d("SGPWidgetPopupWindow", sb3.toString());

				FrameLayout frame3 = (FrameLayout) LayoutInflater.from(((app.widget.popup2.WidgetPopupWindow) popup).context).inflate(R.layout.widget_empty_view, viewGroup, false);
				frame3.setOnTouchListener((DoubleTapListener) touchListener);

				app.widget.popup2.WidgetViewHolder holder2 = new app.widget.popup2.WidgetViewHolder(frame3);
				// The popup2 holder stores its frame in frame, which is what the default bind
				// branch reads.
				holder2.frame = frame3;
				return holder2;
		}
	}

	/**
	 * Only logs under the host's tag; no view state changes when a page is attached.
	 */
	@Override
	public final void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder3) {
		switch (viewType) {
			case 0:
				FrameViewHolder holder = (FrameViewHolder) viewHolder3;
				Log.i("SGPSeslWidgetPopupWindow", "onViewAttachedToWindow()");
				return;
			case 1:
				Log.i("SGPGlanceWidgetPopupWindow", "onViewAttachedToWindow()");
				return;
			default:
				Log.i("SGPWidgetPopupWindow", "onViewAttachedToWindow()");
				return;
		}
	}

	/**
	 * Binds the adapter to the popup2 window as type 2. Every switch handles this in its default
	 * branch, and the DoubleTapListener receives 2 as well.
	 */
	public WidgetPageAdapter(app.widget.popup2.WidgetPopupWindow widgetPopupWindow) {
		viewType = 2;
		cellViews = new ArrayMap();
		popup = widgetPopupWindow;
		touchListener = new DoubleTapListener(this, 2);
	}
}
