/*
 * Shows and hides the floating widget-popup menu as a window added through WindowManager. show()
 * fills in the entries for empty space, a blank widget record or an app record, hides the entries
 * that do not apply, and sizes the window from the anchor and the number of visible entries. It
 * then adds the window and animates it in. hide() animates the window out and posts a
 * MenuViewRemover to detach it. The attached, showing and hiding flags turn both calls into no-ops
 * while a transition runs, and MenuItemClickListener handles taps on the entries.
 */
package app.widget.popup;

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

import util.StringFormat;

import app.gesture.controller.ViewUtils;
import app.gesture.splitscreen.PrivoRaUtils;
import app.gesture.splitscreen.TaskRecord;
import app.gesture.splitscreen.WidgetPopupDataManager;
import app.ui.LogUtils;

public final class WidgetMenuPopup {
    public PrivoRaUtils settings;
    public Context context;
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    public Handler handler;
    public WidgetPopupDataManager pageState;
    public LinearLayout layout;
    /**
     * Set only after a successful addView and cleared after removeViewImmediate; both run while
     * holding this object's lock.
     */
    public boolean attached;
    /**
     * Set for the 200 ms grow animation and cleared by MenuViewRemover mode 1.
     */
    public boolean showing;
    /**
     * Set for the 200 ms shrink animation and cleared by MenuViewRemover mode 0 after removal.
     */
    public boolean hiding;
    public WidgetPopupWindow host;
    public MenuItemClickListener clickListener;

    public final void addMenuItem(TaskRecord item, int resid, int text, int icon) {
        LinearLayout layout;
        // Entries missing from the inflated layout are skipped silently.
        if ((layout = this.layout.findViewById(resid)) == null) {
            return;
        }
        // The tag carries the record to MenuItemClickListener, which treats a null tag as empty
        // space.
        layout.setTag(item);
        ((TextView) layout.findViewById(R.id.menu_text)).setText(text);
        ((ImageView) layout.findViewById(R.id.menu_icon)).setImageResource(icon);
        layout.setOnClickListener(clickListener);
    }

    public final void hide() {
        // Does nothing while already hiding or when not attached; the view itself is removed by
        // MenuViewRemover after the 200 ms animation.
        if (this.hiding || !this.attached) return;
        this.hiding = true;
        ViewUtils.runAnimation(ViewUtils.animateLayout(this.layout, 0.0f, 0.0f, 0.0f), 200L);
        this.handler.postDelayed(new MenuViewRemover(this, 0), 200L);
    }

    public final void show(TaskRecord item, int currentPage, LinearLayout anchor, int py) {
        // Refuses to show while attached or during a grow or shrink, so calls made during an
        // animation are dropped.
        if (this.attached || this.showing || this.hiding) return;
        LogUtils.appendAndLog(new StringBuilder("showWindow() page=").append(currentPage).append(", item=").append(item).append(", py="), py, "g");
        AppWidgetProviderInfo info = (item == null) ? null : AppWidgetManager.getInstance(this.context).getAppWidgetInfo((int) item.taskId);
        // The widget counts as configurable when it has a configure activity or a semConfigure
        // value, and also either a semConfigure value or the lowest widgetFeatures bit set. For
        // example, configure set with semConfigure null gives false with widgetFeatures 0 and true
        // with widgetFeatures 1.
        boolean hasConfigure = info != null && (info.configure != null || SemHidden.semConfigure(info) != null)
                && (SemHidden.semConfigure(info) != null || (info.widgetFeatures & 1) != 0);
        this.settings.getClass();
        addMenuItem(item, R.id.menu_new_page, R.string.widget_menu_new_page, R.drawable.widget_add_page);
        addMenuItem(item, R.id.menu_delete_page, R.string.widget_menu_delete_page, R.drawable.widget_delete_page);
        if (item == null) {
            addMenuItem(item, R.id.menu_add_delete_widget, R.string.widget_menu_add_widget, R.drawable.widget_add_widget);
        } else {
            addMenuItem(item, R.id.menu_add_delete_widget, R.string.remove, R.drawable.widget_delete_widget);
        }
        addMenuItem(item, R.id.menu_setting, hasConfigure ? R.string.settings : R.string.widget_menu_page_setting, R.drawable.widget_settings);
        // Empty space, or a blank record without provider info, gets page-level options: new page
        // while there are fewer than seven pages, delete page unless only one page remains, and
        // settings always.
        if (item == null || (item.isBlank() && info == null)) {
            ((TextView) this.layout.findViewById(R.id.label)).setText(R.string.s_widget_popup);
            this.layout.findViewById(R.id.menu_new_page).setVisibility(pageState.pageCount < 7 ? 0 : 8);
            this.layout.findViewById(R.id.menu_delete_page).setVisibility(pageState.pageCount == 1 ? 8 : 0);
            this.layout.findViewById(R.id.menu_setting).setVisibility(View.VISIBLE);
        } else if (item.isBlank()) {
            ((TextView) this.layout.findViewById(R.id.label)).setText(info.loadLabel(this.context.getPackageManager()));
            // For a widget, new page is offered only when the current page is full and there are
            // fewer than seven pages; delete page is hidden, and settings depends on hasConfigure.
            this.layout.findViewById(R.id.menu_new_page).setVisibility((pageState.isPageFull(currentPage) && pageState.pageCount < 7) ? 0 : 8);
            this.layout.findViewById(R.id.menu_delete_page).setVisibility(View.GONE);
            this.layout.findViewById(R.id.menu_setting).setVisibility(hasConfigure ? 0 : 8);
        } else {
            ComponentName component = ComponentName.unflattenFromString(item.componentName);
            ((TextView) this.layout.findViewById(R.id.label)).setText(this.settings.getAppLabel(component));
            this.layout.findViewById(R.id.menu_new_page).setVisibility((pageState.isPageFull(currentPage) && pageState.pageCount < 7) ? 0 : 8);
            this.layout.findViewById(R.id.menu_delete_page).setVisibility(View.GONE);
            this.layout.findViewById(R.id.menu_setting).setVisibility(hasConfigure ? 0 : 8);
        }
        // Counts the visible entries (visibility 0) to size the window.
        int appsMenuItemCount = 0;
        if (this.layout.findViewById(R.id.menu_new_page).getVisibility() == 0) {
            appsMenuItemCount++;
        }
        if (this.layout.findViewById(R.id.menu_delete_page).getVisibility() == 0) {
            appsMenuItemCount++;
        }
        if (this.layout.findViewById(R.id.menu_add_delete_widget).getVisibility() == 0) {
            appsMenuItemCount++;
        }
        if (this.layout.findViewById(R.id.menu_setting).getVisibility() == 0) {
            appsMenuItemCount++;
        }
        this.layout.setAlpha(0.0f);
        this.layout.setScaleX(0.5f);
        this.layout.setScaleY(0.5f);
        Rect rc = new Rect();
        anchor.getGlobalVisibleRect(rc);
        // Width is 0.3 of the anchor per visible entry, at least 0.6 of it, at most the whole
        // anchor, and at most three times settings.dpi. For example, a 1000 px anchor with 4
        // entries gives 1200, capped to 1000, then to 480 if dpi is 160; with 2 entries it gives
        // 600.
        this.layoutParams.width = (int) (rc.width() * 0.3f * appsMenuItemCount);
        this.layoutParams.width = Math.max((int) (rc.width() * 0.6f), this.layoutParams.width);
        this.layoutParams.width = Math.min(rc.width(), this.layoutParams.width);
        this.layoutParams.width = Math.min(this.settings.dpi * 3, this.layoutParams.width);
        this.layoutParams.x = StringFormat.centeredOffset(rc.width(), this.layoutParams.width, 2, rc.left);
        // The window sits one menu height above py but never above the status bar; for example, py
        // 300, menu height 400 and status bar 60 give max(-100, 60) = 60.
        this.layoutParams.y = py - this.settings.getWidgetMenuHeight();
        this.layoutParams.y = Math.max(this.layoutParams.y, this.settings.statusBarHeight);
        LogUtils.appendAndLog(new StringBuilder("showWindow() mLp.y="), this.layoutParams.y, "g");
        // A failed addView is only logged: attached stays false, while showing is still set and is
        // cleared 200 ms later.
        synchronized (this) {
            if (!this.attached) {
                try {
                    this.layout.setVisibility(View.VISIBLE);
                    this.windowManager.addView(this.layout, this.layoutParams);
                    this.attached = true;
                } catch (Exception e) {
                    Log.d("g", "Exception inside addView() e=" + e);
                }
            }
        }
        this.showing = true;
        ViewUtils.runAnimation(ViewUtils.animateLayout(this.layout, 1.0f, 1.0f, 1.0f), 200L);
        this.handler.postDelayed(new MenuViewRemover(this, 1), 200L);
    }
}
