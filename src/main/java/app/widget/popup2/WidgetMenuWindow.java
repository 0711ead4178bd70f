/*
 * Runs a floating menu that is added straight to the WindowManager above the widget popup.
 * showWindow labels the four menu rows through setupMenuItem and picks which ones show for a page,
 * a blank slot or a widget. It sizes the window from the count of visible rows, attaches it, and
 * starts a 200 ms grow-in. hideWindow starts a 200 ms fade and posts a WidgetRemoveRunnable after
 * it. The attached, animatingIn and animatingOut flags stop overlapping show and hide calls.
 */
package app.widget.popup2;

import com.samsung.android.sem.SemHidden;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.tornetra.R;

import app.ui.LogUtils;
import app.gesture.splitscreen.PrivoRaUtils;
import app.gesture.splitscreen.TaskRecord;
import app.gesture.splitscreen.WidgetPopupDataManager;
import app.gesture.controller.ViewUtils;

public final class WidgetMenuWindow
{
	public PrivoRaUtils host;
	public Context context;
	public LinearLayout menuLayout;
	public WindowManager windowManager;
	/**
	 * attached turns true only after addView succeeds.
	 */
	public boolean attached;
	public boolean animatingIn;
	public boolean animatingOut;
	public WidgetPopupDataManager pageManager;
	public WindowManager.LayoutParams layoutParams;
	public WidgetPopupWindow popupWindow;
	public Handler handler;
	public WidgetMenuClickListener itemClickListener;

	/**
	 * A row id missing from the layout is skipped. Otherwise the row carries the item as its tag,
	 * which is null for page actions, and it shares itemClickListener.
	 */
	public final void setupMenuItem(TaskRecord item, int id, int label, int icon)
	{
		LinearLayout layout = this.menuLayout.findViewById(id);
		if (layout == null) return;
		layout.setTag(item);

		TextView tv = layout.findViewById(R.id.menu_text);
		tv.setText(label);

		ImageView iv = layout.findViewById(R.id.menu_icon);
		iv.setImageResource(icon);

		layout.setOnClickListener(this.itemClickListener);
	}

	public final void hideWindow()
	{
		// Hiding does nothing when the menu was never attached or is already fading out.
		if (this.animatingOut || !this.attached) return;
		this.animatingOut = true;

		ViewUtils.runAnimation(ViewUtils.animateLayout(this.menuLayout, 0.0f, 0.0f, 0.0f), 200L);

		WidgetRemoveRunnable action = new WidgetRemoveRunnable(this, 0);
		// The runnable's delay matches the 200 ms animation, so it runs once the fade has ended.
		this.handler.postDelayed(action, 200);
	}

	public final void showWindow(TaskRecord item, int page, LinearLayout layout, int py)
	{
		// Calls made while the menu is shown, or while it is animating either way, are dropped.
		if (this.attached || this.animatingIn || this.animatingOut) return;

		{
			StringBuilder b = new StringBuilder("showWindow() page=");
			b.append(page).append(", item=").append(item).append(", py=");
			LogUtils.appendAndLog(b, py, "g");
		}

		// The item's taskId is used as the app widget id, and there is no provider info when no
		// item was pressed.
		AppWidgetProviderInfo info = (item == null) ? null : AppWidgetManager.getInstance(this.context).getAppWidgetInfo((int) item.taskId);

		// A non-null semConfigure result alone is enough. Otherwise both a configure activity and
		// the reconfigurable feature bit are needed.
		boolean hasSetting = info != null && (info.configure != null || SemHidden.semConfigure(info) != null) && (SemHidden.semConfigure(info) != null || (info.widgetFeatures & AppWidgetProviderInfo.WIDGET_FEATURE_RECONFIGURABLE) != 0);
		
		host.getClass();

		setupMenuItem(item, R.id.menu_new_page, R.string.widget_menu_new_page, R.drawable.widget_add_page);
		setupMenuItem(item, R.id.menu_delete_page, R.string.widget_menu_delete_page, R.drawable.widget_delete_page);
		
		if (item == null) {
			setupMenuItem(item, R.id.menu_add_delete_widget, R.string.widget_menu_add_widget, R.drawable.widget_add_widget);
		} else {
			setupMenuItem(item, R.id.menu_add_delete_widget, R.string.remove, R.drawable.widget_delete_widget);
		}

		// When hasSetting is false, this row shows the page-setting label. It always does in the
		// header branch below, because there info is null.
		int l = hasSetting ? R.string.settings : R.string.widget_menu_page_setting;
		setupMenuItem(item, R.id.menu_setting, l, R.drawable.widget_settings);

		// 헤더
		if (item == null || (item.isBlank() && info == null))
		{
			((TextView) this.menuLayout.findViewById(R.id.label)).setText(R.string.s_widget_popup);
			// The new-page row shows only while fewer than 7 pages exist, and the delete-page row
			// hides when exactly one page is left.
			boolean visible = this.pageManager.pageCount < 7;
			this.menuLayout.findViewById(R.id.menu_new_page).setVisibility(visible ? View.VISIBLE : View.GONE);
			visible = this.pageManager.pageCount != 1;
			this.menuLayout.findViewById(R.id.menu_delete_page).setVisibility(visible ? View.VISIBLE : View.GONE);
			this.menuLayout.findViewById(R.id.menu_setting).setVisibility(View.VISIBLE);
		}
		else
		{
			if (item.isBlank())
			{
				CharSequence label = info.loadLabel(this.context.getPackageManager());
				((TextView) this.menuLayout.findViewById(R.id.label)).setText(label);

				// For a widget, a new page is offered only when the current page is full and fewer
				// than 7 pages exist.
				boolean visible = this.pageManager.isPageFull(page);
				visible = visible && this.pageManager.pageCount < 7;
				this.menuLayout.findViewById(R.id.menu_new_page).setVisibility(visible ? View.VISIBLE : View.GONE);
				this.menuLayout.findViewById(R.id.menu_delete_page).setVisibility(View.GONE);
				this.menuLayout.findViewById(R.id.menu_setting).setVisibility(hasSetting ? View.VISIBLE : View.GONE);
			}
			else
			{
				// A non-blank item gets its title from the app that owns its component name, while
				// a blank one gets the provider's label.
				ComponentName app = ComponentName.unflattenFromString(item.componentName);
				CharSequence label = this.host.getAppLabel(app);
				((TextView) this.menuLayout.findViewById(R.id.label)).setText(label);

				boolean visible = this.pageManager.isPageFull(page);
				visible = visible && this.pageManager.pageCount < 7;
				this.menuLayout.findViewById(R.id.menu_new_page).setVisibility(visible ? View.VISIBLE : View.GONE);
				this.menuLayout.findViewById(R.id.menu_delete_page).setVisibility(View.GONE);
				this.menuLayout.findViewById(R.id.menu_setting).setVisibility(hasSetting ? View.VISIBLE : View.GONE);
			}
		}

		// bodyWidth 계산
		int bodyWidth = 0;
		// bodyWidth counts the visible rows, from 0 to 4.
		if (this.menuLayout.findViewById(R.id.menu_new_page).getVisibility() == View.VISIBLE) bodyWidth++;
		if (this.menuLayout.findViewById(R.id.menu_delete_page).getVisibility() == View.VISIBLE) bodyWidth++;
		if (this.menuLayout.findViewById(R.id.menu_add_delete_widget).getVisibility() == View.VISIBLE) bodyWidth++;
		if (this.menuLayout.findViewById(R.id.menu_setting).getVisibility() == View.VISIBLE) bodyWidth++;
		
		// 애니메이션 초기 설정
		this.menuLayout.setAlpha(0.0f);
		// Alpha 0 and half scale are the starting state that the animation at the end grows from.
		this.menuLayout.setScaleX(0.5f);
		this.menuLayout.setScaleY(0.5f);

		// 너비 설정
		Rect rect = new Rect();
		layout.getGlobalVisibleRect(rect);
		// With a container width of 1000 and 4 rows, the width is 1200. It is raised to at least
		// 600, then capped at 1000, then capped at 3 × dpi (960 when dpi is 320).
		layoutParams.width = (int) (rect.width() * 0.3f * bodyWidth);
		layoutParams.width = Math.max((int) (rect.width() * 0.6f), layoutParams.width);
		layoutParams.width = Math.min(rect.width(), layoutParams.width);
		layoutParams.width = Math.min(3 * host.dpi, layoutParams.width);
		
		// The menu is centred on the container, so the example above gives x = left + 20.
		layoutParams.x = rect.left + (rect.width() - layoutParams.width) / 2;
		layoutParams.y = py - host.getWidgetMenuHeight();
		// y puts the menu's bottom edge at py but never lets it rise above the status bar.
		layoutParams.y = Math.max(layoutParams.y, host.statusBarHeight);

		{
			StringBuilder b = new StringBuilder("showWindow() mLp.y=");
			LogUtils.appendAndLog(b, layoutParams.y, "g");
		}

		/* Windows manager에 뷰를 추가 */
		synchronized (this)
		{
			// The attached flag is checked again under the lock, so one layout is never added
			// twice.
			if (this.attached == false)
			{
				try
				{
					this.menuLayout.setVisibility(View.VISIBLE);
					this.windowManager.addView(this.menuLayout, layoutParams);
					this.attached = true;
				}
				catch (Exception e)
				{
					// A failed addView is only logged, and attached stays false.
					Log.d("g", "Exception inside addView() e=" + e);
				}
			}
		}

		/* 팝업 애니메이션 시작 */
		this.animatingIn = true;
		// The grow-in starts whether or not the attach succeeded.
		ViewUtils.runAnimation(ViewUtils.animateLayout(this.menuLayout, 1.0f, 1.0f, 1.0f), 200L);

		WidgetRemoveRunnable action = new WidgetRemoveRunnable(this, 1);
		// WidgetRemoveRunnable is posted with mode 1 to run after the 200 ms grow-in.
		this.handler.postDelayed(action, 200);
	}
}
