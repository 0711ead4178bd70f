/*
 * Shows and dismisses a floating menu window for one page or item of a widget popup, built from a
 * LinearLayout that is added to the WindowManager. show() decides which of four entries (new page,
 * delete page, add or remove widget, settings) are visible, using the record, its
 * AppWidgetProviderInfo and the page state. It then sizes the window, places it above a touch
 * height and attaches it; hide() fades it out. Three flags work with PopupDismissTask, which is
 * posted 200 after each transition: animating blocks a second show until the opening delay ends,
 * hiding blocks show and repeated hide until removal, and attached tracks whether the window is
 * added.
 */
package app.glance;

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

public final class GlanceMenuPopup {
    public Context context;
    public WindowManager windowManager;
    public Handler handler;
    public GlanceWidgetPopup host;
    public WindowManager.LayoutParams layoutParams;
    public WidgetPopupDataManager pageHelper;
    public PrivoRaUtils config;

    public LinearLayout layout;
    /**
     * Set by hide() and cleared by PopupDismissTask kind 0 after removal; while true, both show()
     * and hide() return without acting.
     */
    public boolean hiding;
    /**
     * True only after a successful addView in show(), and cleared once PopupDismissTask removes
     * the view with removeViewImmediate.
     */
    public boolean attached;
    /**
     * Set when show() starts its opening animation and cleared by PopupDismissTask kind 1, so a
     * second show() within the 200 delay is ignored.
     */
    public boolean animating;
    /**
     * Set on every bound entry; MenuClickListener reads the entry's TaskRecord back with getTag().
     */
    public MenuClickListener itemClickListener;

    /**
     * Fills the entry with view id res with a text resource, an icon resource, the record as its
     * tag and the shared click listener. If the layout has no such entry, nothing is bound. The
     * record may be null, which MenuClickListener treats as an empty slot.
     */
    public final void bindMenuItem(TaskRecord taskRecord, int res, int id, int id2) {
        // The entry must be a LinearLayout, otherwise the cast throws ClassCastException before
        // the null check is reached.
        View c = (LinearLayout) layout.findViewById(res);
        if (c == null) {
            return;
        }
        c.setTag(taskRecord);
        ((TextView) c.findViewById(R.id.menu_text)).setText(id);
        ((ImageView) c.findViewById(R.id.menu_icon)).setImageResource(id2);
        c.setOnClickListener(itemClickListener);
    }

    public final void hide() {
        // Acts only while attached and not already hiding, so repeated calls during the fade post
        // a single removal.
        if (!hiding && attached) {
            hiding = true;
            ViewUtils.runAnimation(ViewUtils.animateLayout(layout, 0f, 0f, 0), 200);
            // Removal is posted with the same 200 value handed to runAnimation, so the layout
            // stays attached for that span; kind 0 then detaches it and clears hiding.
            handler.postDelayed(new PopupDismissTask(this, 0), 200);
        }
    }

    /**
     * Configures and attaches the menu for taskRecord (null for an empty slot) on the given page,
     * placed relative to parent's visible bounds with its top getWidgetMenuHeight() above py. Does
     * nothing while the window is attached, opening or closing.
     */
    public final void show(TaskRecord taskRecord, int page, LinearLayout parent, int py) {
        int i;
        int height;
        AppWidgetProviderInfo appWidgetProviderInfo;
        if (!attached && !animating) {
            if (!hiding) {
                LogUtils.appendAndLog(new StringBuilder("showWindow() page=").append(page).append(", item=").append(taskRecord).append(", py="), py, "g");
                if (taskRecord == null) {
                    appWidgetProviderInfo = null;
                } else {
                    // The record's taskId is used as an app widget id; a null result sends the
                    // code down the non-configurable path.
                    appWidgetProviderInfo = AppWidgetManager.getInstance(context).getAppWidgetInfo((int) taskRecord.taskId);
                }
                // i becomes 1 only when either configure lookup finds a target and, in addition,
                // semConfigure is set or the lowest widgetFeatures bit is on. For example, a
                // provider with only configure set and that bit clear gets 0.
                if (appWidgetProviderInfo == null || (appWidgetProviderInfo.configure == null && SemHidden.semConfigure(appWidgetProviderInfo) == null)) {
                    i = 0;
                } else if (SemHidden.semConfigure(appWidgetProviderInfo) != null || (appWidgetProviderInfo.widgetFeatures & 1) != 0) {
                    i = 1;
                } else {
                    i = 0;
                }
                PrivoRaUtils utils = config;
                utils.getClass();
                // Starts as VISIBLE (0) and is switched to GONE (8) below when a new page is not
                // allowed.
                int newPageVisibility = 0;
                bindMenuItem(taskRecord, R.id.menu_new_page, R.string.widget_menu_new_page, R.drawable.widget_add_page);
                bindMenuItem(taskRecord, R.id.menu_delete_page, R.string.widget_menu_delete_page, R.drawable.widget_delete_page);
                // A null record binds the add entry and any record binds remove; MenuClickListener
                // tells them apart by whether the tag is null.
                if (taskRecord == null) {
                    bindMenuItem(taskRecord, R.id.menu_add_delete_widget, R.string.widget_menu_add_widget, R.drawable.widget_add_widget);
                } else {
                    bindMenuItem(taskRecord, R.id.menu_add_delete_widget, R.string.remove, R.drawable.widget_delete_widget);
                }
                // height is reused here as a string resource id, later as a visibility value and
                // finally as the count of visible entries.
                if (i != 0) {
                    height = R.string.settings;
                } else {
                    height = R.string.widget_menu_page_setting;
                }
                bindMenuItem(taskRecord, R.id.menu_setting, height, R.drawable.widget_settings);
                // Starts as GONE (8) and becomes VISIBLE (0) only when i is 1.
                int i2 = 8;
                // Page-level menu for an empty slot. New page is hidden once there are seven or
                // more pages, and delete page is hidden when exactly one page exists, so that page
                // cannot be deleted from this menu.
                if (taskRecord == null || (taskRecord.isBlank() && appWidgetProviderInfo == null)) {
                    ((TextView) layout.findViewById(R.id.label)).setText(R.string.s_widget_popup);
                    layout.findViewById(R.id.menu_new_page).setVisibility(this.pageHelper.pageCount >= 7 ? 8 : 0);
                    LinearLayout linearLayout = this.layout;
                    if (this.pageHelper.pageCount == 1) {
                        height = 8;
                    } else {
                        height = 0;
                    }
                    linearLayout.findViewById(R.id.menu_delete_page).setVisibility(height);
                    LinearLayout linearLayout2 = this.layout;
                    if (i == 0) {
                        height = 0;
                    } else {
                        height = 0;
                    }
                    linearLayout2.findViewById(R.id.menu_setting).setVisibility(height);
                } else {
                    // Reaching this branch with isBlank() true means appWidgetProviderInfo is
                    // non-null, since the null case took the branch above, so loadLabel has a
                    // provider. New page is offered only when this page is full and fewer than
                    // seven pages exist. Delete page is hidden, and settings is shown only when i
                    // is 1.
                    if (taskRecord.isBlank()) {
                        ((TextView) layout.findViewById(R.id.label)).setText(appWidgetProviderInfo.loadLabel(context.getPackageManager()));
                        LinearLayout linearLayout3 = this.layout;
                        if (!this.pageHelper.isPageFull(page) || this.pageHelper.pageCount >= 7) {
                            newPageVisibility = 8;
                        }
                        linearLayout3.findViewById(R.id.menu_new_page).setVisibility(newPageVisibility);
                        layout.findViewById(R.id.menu_delete_page).setVisibility(View.GONE);
                        LinearLayout linearLayout4 = this.layout;
                        if (i != 0) {
                            i2 = 0;
                        }
                        linearLayout4.findViewById(R.id.menu_setting).setVisibility(i2);
                    } else {
                        // Other records take their label from the app named by the flattened
                        // component string; the page and settings rules match the branch above.
                        ComponentName unflattenFromString = ComponentName.unflattenFromString(taskRecord.componentName);
                        TextView textView = (TextView) layout.findViewById(R.id.label);
                        textView.setText(config.getAppLabel(unflattenFromString));
                        LinearLayout linearLayout5 = this.layout;
                        if (!this.pageHelper.isPageFull(page) || this.pageHelper.pageCount >= 7) {
                            newPageVisibility = 8;
                        }
                        linearLayout5.findViewById(R.id.menu_new_page).setVisibility(newPageVisibility);
                        layout.findViewById(R.id.menu_delete_page).setVisibility(View.GONE);
                        LinearLayout linearLayout6 = this.layout;
                        if (i != 0) {
                            i2 = 0;
                        }
                        linearLayout6.findViewById(R.id.menu_setting).setVisibility(i2);
                    }
                }
                // Count the visible menu entries to size the popup
                if (layout.findViewById(R.id.menu_new_page).getVisibility() == 0) {
                    height = 1;
                } else {
                    height = 0;
                }
                if (layout.findViewById(R.id.menu_delete_page).getVisibility() == 0) {
                    height++;
                }
                if (layout.findViewById(R.id.menu_add_delete_widget).getVisibility() == 0) {
                    height++;
                }
                if (layout.findViewById(R.id.menu_setting).getVisibility() == 0) {
                    height++;
                }
                // Starts transparent at half scale; these values are set before addView so the
                // first frame shown is already transparent.
                layout.setAlpha(0.0f);
                layout.setScaleX(0.5f);
                layout.setScaleY(0.5f);
                Rect rect = new Rect();
                parent.getGlobalVisibleRect(rect);
                // Width is 0.3 of the parent width per visible entry, raised to at least 0.6 and
                // held to at most the full width, then capped at three times config.dpi. With a
                // parent 1000 wide and dpi 320: one entry gives 300, raised to 600; three give
                // 900; four give 1200, cut to 1000 and then to 960.
                layoutParams.width = (int) (((float) rect.width()) * 0.3f * ((float) height));
                layoutParams.width = Math.max((int) (((float) rect.width()) * 0.6f), layoutParams.width);
                layoutParams.width = Math.min(rect.width(), layoutParams.width);
                WindowManager.LayoutParams layoutParams2 = layoutParams;
                layoutParams2.width = Math.min(config.dpi * 3, layoutParams2.width);
                WindowManager.LayoutParams layoutParams3 = layoutParams;
                layoutParams3.x = StringFormat.centeredOffset(rect.width(), layoutParams3.width, 2, rect.left);
                WindowManager.LayoutParams layoutParams4 = layoutParams;
                // The top sits the menu height above py but never above statusBarHeight; for
                // example, py 300, menu height 400 and status bar 80 give -100, which is raised to
                // 80.
                layoutParams4.y = py - config.getWidgetMenuHeight();
                WindowManager.LayoutParams layoutParams5 = layoutParams;
                layoutParams5.y = Math.max(layoutParams5.y, config.statusBarHeight);
                LogUtils.appendAndLog(new StringBuilder("showWindow() mLp.y="), layoutParams.y, "g");
                // addView runs under the popup's monitor, the same lock PopupDismissTask takes for
                // removal, and attached is checked again inside it. A failed addView is logged and
                // leaves attached false, so a later hide() does nothing, yet the animation and the
                // delayed task still start.
                synchronized (this) {
                    if (!attached) {
                        try {
                            layout.setVisibility(View.VISIBLE);
                            windowManager.addView(layout, layoutParams);
                            attached = true;
                        } catch (Exception e) {
                            Log.d("g", "Exception inside addView() e=" + e);
                        }
                    }
                }
                animating = true;
                ViewUtils.runAnimation(ViewUtils.animateLayout(layout,1f, 1f, 1f), 200);

                // Kind 1 only clears animating after the delay, re-enabling show(); it does not
                // detach anything.
                handler.postDelayed(new PopupDismissTask(this, 1), 200);
            }
        }
    }
}
