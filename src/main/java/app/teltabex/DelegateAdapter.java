package app.teltabex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroupOverlay;
import android.widget.EditText;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.accessibility.compat.NodeInfoCompat;
import app.accessibility.compat.NodeProviderAdapter;
import app.dispatch.RunnableDispatcher;
import app.gesture.splitscreen.PrivoRaUtils;
import app.settings.ui.AppPickerListListener;
import app.view.color.ViewColorUtils;
import cache.AsyncCache;
import coordinator.CoordinatorLayoutParams;
import delegate.DelegateHandler;
import holder.TaskHolder;
import result.ResultCallback;
import scroll.ScrollHost;
import search.QueryListener;
import settings.apps.AppInfo;
import tornetra.util.AppUtils;
import support.SearchListener;
import textview.TextViewHelper;
import viewcompat.InsetsCompat;
import viewcompat.OnApplyWindowInsetsListener;
import viewcompat.ViewCompat;
import viewcompat.WindowInsetsCompat;

import com.samsung.android.tornetra.settings.SGPAppPickerListActivity;
import com.samsung.android.tornetra.settings.widget.SGPSeslWidgetChooserActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * One object plays many roles. Each method casts target to the type its role needs, so calling a
 * method for another kind throws ClassCastException.
 */
public class DelegateAdapter implements androidx.core.widget.b0_2, androidx.emoji2.text.j_2, ResultCallback, DelegateHandler, OnApplyWindowInsetsListener, ScrollHost, QueryListener, SearchListener {
    // Selects which role this instance plays for the wrapped target.
    public final int kind;
    public Object target;

    /**
     * The caller must pair kind with a target of the matching type; neither is checked here.
     */
    public DelegateAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Always returns false, so no accessibility action is ever handled here.
     */
    public boolean performAccessibilityAction(int action, int type, Bundle arguments) {
        return false;
    }

    @Override
    public Context getHostContext() {
        // Every scroll-host method from here on requires target to be a NestedScrollView.
        return ((NestedScrollView) this.target).mContext;
    }

    @Override
    public ViewGroupOverlay getOverlay() {
        return ((NestedScrollView) this.target).getOverlay();
    }

    @Override
    public int getPaddingRight() {
        return ((NestedScrollView) this.target).getPaddingRight();
    }

    @Override
    public void removeCallbacks(Runnable runnable) {
        ((NestedScrollView) this.target).removeCallbacks(runnable);
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        InsetsCompat insetsCompat = windowInsetsCompat.impl;
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.target;
        // Equal insets skip all work, so repeated dispatches cause no extra layout passes.
        if (!Objects.equals(coordinatorLayout.mLastInsets, windowInsetsCompat)) {
            coordinatorLayout.mLastInsets = windowInsetsCompat;
            // The status bar background is drawn only when there is a top inset.
            boolean drawStatusBar = windowInsetsCompat.getSystemWindowInsetTop() > 0;
            coordinatorLayout.mDrawStatusBarBackground = drawStatusBar;
            // Drawing is skipped only when there is neither a status bar background nor a
            // background drawable.
            coordinatorLayout.setWillNotDraw(!drawStatusBar && coordinatorLayout.getBackground() == null);
            if (!insetsCompat.isConsumed()) {
                int childCount = coordinatorLayout.getChildCount();
                for (int index = 0; index < childCount; index++) {
                    View childAt = coordinatorLayout.getChildAt(index);
                    WeakHashMap weakHashMap = ViewCompat.viewMap;
                    if (childAt.getFitsSystemWindows() && ((CoordinatorLayoutParams) childAt.getLayoutParams()).behavior != null && insetsCompat.isConsumed()) {
                        break;
                    }
                }
            }
            coordinatorLayout.requestLayout();
        }
        // The insets are returned as received, not consumed.
        return windowInsetsCompat;
    }

    @Override
    public void postDelayed(RunnableDispatcher runnable, long delay) {
        ((NestedScrollView) this.target).postDelayed(runnable, delay);
    }

    @Override
    public int getHeight() {
        return ((NestedScrollView) this.target).getHeight();
    }

    @Override
    public void h(AppUtils taskExecutor) {
        ThreadFactory threadFactory = new androidx.emoji2.text.a_2("EmojiCompatInitializer");
        // At most one thread, created only when a task is queued. With allowCoreThreadTimeOut it
        // exits after 15 s idle, so no thread lingers.
        ThreadPoolExecutor newThreadPerTaskExecutor = new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, new LinkedBlockingDeque(), threadFactory);
        newThreadPerTaskExecutor.allowCoreThreadTimeOut(true);
        // The executor itself is handed to the task along with taskExecutor.
        newThreadPerTaskExecutor.execute(new androidx.emoji2.text.l_2(this, taskExecutor, newThreadPerTaskExecutor, 0));
    }

    @Override
    public void postTask() {
        // Goes through post, so the dispatcher runs later on the scroll view's thread, not inline.
        post(new RunnableDispatcher(4, this));
    }

    @Override
    public boolean canScrollUp() {
        return ((NestedScrollView) this.target).canScrollUp();
    }

    @Override
    public boolean isHorizontal() {
        return false;
    }

    @Override
    public boolean canScrollDown() {
        return ((NestedScrollView) this.target).canScrollDown();
    }

    @Override
    public void playClickSound() {
        ((NestedScrollView) this.target).playSoundEffect(0);
    }

    @Override
    public void onQueryTextChange(String searchText) {
        Log.i("SGPSeslWidgetChooserActivity", "onQueryTextChange() s=" + searchText);
        // Target must be the widget chooser activity.
        SGPSeslWidgetChooserActivity chooserActivity = (SGPSeslWidgetChooserActivity) this.target;
        RecyclerView recyclerView = chooserActivity.recyclerView;
        // A query that arrives before the list and its adapter exist is dropped, not stored.
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            chooserActivity.searchQuery = searchText;
            chooserActivity.refreshAdapter();
            if (chooserActivity.recyclerView.getAdapter().getItemCount() > 0) {
                // 8 is View.GONE and 0 is View.VISIBLE.
                chooserActivity.noResultText.setVisibility(8);
            } else if (chooserActivity.noResultText.getVisibility() == 8) {
                // Alpha is reset to 0 before showing, so the text does not flash at full opacity.
                chooserActivity.noResultText.setAlpha(0.0f);
                chooserActivity.noResultText.setVisibility(0);
                chooserActivity.noResultText.animate().alpha(1.0f).setDuration(500L).start();
            }
        }
    }

    @Override
    public int getWidth() {
        return ((NestedScrollView) this.target).getWidth();
    }

    @Override
    public void onResult(Object result) {
        // Result must be a String and target an AsyncCache; load runs before refresh.
        String value = (String) result;
        AsyncCache asyncCache = (AsyncCache) this.target;
        asyncCache.load();
        asyncCache.refresh();
    }

    @Override
    public void onQueryTextSubmit(String searchText) {
        Log.i("SGPSeslWidgetChooserActivity", "onQueryTextSubmit() s=" + searchText);
    }

    @Override
    public int getPaddingLeft() {
        return ((NestedScrollView) this.target).getPaddingLeft();
    }

    @Override
    public void getLocationInWindow(int[] location) {
        ((NestedScrollView) this.target).getLocationInWindow(location);
    }

    @Override
    public int getScrollY() {
        return ((NestedScrollView) this.target).getScrollY();
    }

    @Override
    public void post(Runnable runnable) {
        ((NestedScrollView) this.target).post(runnable);
    }

    @Override
    public void absorbTopEdgeGlow() {
        NestedScrollView nestedScrollView = (NestedScrollView) this.target;
        // A fixed absorb value of 10000 is fed to the top glow. invalidate makes it draw on the
        // next frame.
        nestedScrollView.mEdgeGlowTop.onAbsorb(10000);
        nestedScrollView.invalidate();
    }

    public void addPreferenceKey(String key) {
        // Target is the HashMap made by the kind-15 constructor.
        HashMap hashMap = (HashMap) this.target;

        // An empty or null key is only reported. If throwIfDebug returns, the key is still added.
        if (TextUtils.isEmpty(key)) {
            ViewColorUtils.throwIfDebug("Failure to build logs [setting preference] : Setting key cannot be null.");
        }

        if (!hashMap.containsKey("tornetra_prefs") && !TextUtils.isEmpty("tornetra_prefs")) {
            hashMap.put("tornetra_prefs", new HashSet());
        } else if (TextUtils.isEmpty("tornetra_prefs")) {
            ViewColorUtils.throwIfDebug("Failure to build logs [setting preference] : Preference name cannot be null.");
        }

        ((Set)hashMap.get("tornetra_prefs")).add(key);
    }

    /**
     * Always returns null.
     */
    public NodeInfoCompat getStateEntry(int num) {
        return null;
    }

    /**
     * Always returns null.
     */
    public NodeInfoCompat getStateEntryFor(int num) {
        return null;
    }

    public void refreshNavigation() {
        ((androidx.fragment.app.x_2) this.target).n.O();
    }

    public void onWatchStateChanged(AppInfo appInfo, boolean state) {
        androidx.picker.widget.b_2 stateListener = ((androidx.picker.widget.h_2) this.target).W2;
        // Nothing happens when no listener is set: no list change and no service call.
        if (stateListener != null) {
            SGPAppPickerListActivity sGPAppPickerListActivity = ((AppPickerListListener) stateListener).activity;
            String pkgName = appInfo.packageName;
            int defaultValue = SGPAppPickerListActivity.defaultValue;
            Log.i("SGPAppPickerListActivity", "onStateChanged() state=" + state + ", info=" + appInfo);
            if (state) {
                // ArrayList keeps duplicates, and remove drops only the first match.
                sGPAppPickerListActivity.hiddenAppList.add(pkgName);
                Log.d("SGPAppPickerListActivity", "added on watch list : " + pkgName);
            } else {
                sGPAppPickerListActivity.hiddenAppList.remove(pkgName);
                Log.d("SGPAppPickerListActivity", "removed on watch list : " + pkgName);
            }

            // Builds "a;b;" with a trailing separator. An empty list gives "".
            StringBuilder listBuilder = new StringBuilder();
            ArrayList hiddenAppList = sGPAppPickerListActivity.hiddenAppList;
            int size = hiddenAppList.size();
            int index = 0;
            while (index < size) {
                Object item = hiddenAppList.get(index);
                index++;
                listBuilder.append((String) item);
                listBuilder.append(";");
            }

            String list = listBuilder.toString();
            // The application context is used, so starting the service does not depend on the
            // activity.
            Context appContext = sGPAppPickerListActivity.getApplicationContext();

            try {
                Intent intent = PrivoRaUtils.createServiceIntent();
                intent.putExtra("option", "app_exception");
                intent.putExtra("list", list);
                appContext.startService(intent);
            } catch (Exception e) {
                Log.e("SGPUtils", "failed on setSettingActivityState() : ", e);
            }
        }
    }

    /**
     * target stays null and flag is ignored; methods that use target throw until it is assigned.
     */
    public DelegateAdapter(int kind, boolean flag) {
        this.kind = kind;
    }

    public DelegateAdapter(TextView view) {
        this.kind = 25;
        this.target = new TextViewHelper(view);
    }

    public DelegateAdapter(EditText text) {
        this.kind = 24;
        this.target = new TaskHolder(text, 14);
    }

    public DelegateAdapter(int kind) {
        this.kind = kind;
        switch (kind) {
            case 15:
                // Only kind 15 gets the map that addPreferenceKey needs.
                this.target = new HashMap<>();
                return;
            default:
                // Every other kind gets a node provider that refers back to this instance.
                this.target = new NodeProviderAdapter(this);
                return;
        }
    }

    public DelegateAdapter(Context context) {
        this.kind = 3;
        // Only the application context is kept, so no Activity is held by this object.
        this.target = context.getApplicationContext();
    }
}
