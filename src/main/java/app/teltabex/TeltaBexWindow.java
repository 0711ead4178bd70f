/*
 * Manages the full-screen overlay that shows pages of app and action items. It builds the
 * container view and window parameters, restores the last page, and drives showing, hiding and a
 * delete-confirm popup. showWindow adds the container to the WindowManager, reloads changed pref
 * data and invalidated icons, arms a 30 s hide timer and refreshes the recent-apps page.
 * hideWindow saves the current page, closes popups and edit mode, and removes the view. The
 * showing and animating flags gate both paths, and page adapters cached in pageAdapters by
 * TeltaBexPagerAdapter are read back by showWindow and updateRecentAppPage.
 */
package app.teltabex;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.SystemClock;
import android.util.ArrayMap;
import android.util.Log;
import android.view.SemBlurInfo;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import app.dispatch.RunnableDispatcher;
import app.gesture.controller.GestureController;
import app.gesture.controller.ViewUtils;
import app.gesture.splitscreen.FeatureFlags;
import app.gesture.splitscreen.IconCacheUtil;
import app.gesture.splitscreen.PrivoRaUtils;
import app.gesture.splitscreen.SplitScreenController;
import app.recents.RecentTasksManager;
import app.recents.TaskItem;
import app.ui.LogUtils;
import app.widget.host.HostUtils;

import com.samsung.android.sem.SemHidden;

import com.samsung.android.tornetra.R;
import com.samsung.android.tornetra.teltabex.SGPTeltaBexView;

import java.util.ArrayList;

import tornetra.util.AppUtils;

public final class TeltaBexWindow {
   /**
    * Maps page position to that page's TeltaBexAdapter. TeltaBexPagerAdapter.onBindViewHolder
    * fills it; showWindow scans every entry and updateRecentAppPage reads position 0.
    */
   public final ArrayMap pageAdapters = new ArrayMap();
   /**
    * Adapter of the page at currPage, set when that page is bound; hideWindow uses it to leave
    * edit mode.
    */
   public TeltaBexAdapter currentAdapter;
   /**
    * Cleared together with pageLayout in hideWindow.
    */
   public TeltaBexAdapter hiddenAdapter;
   public FrameLayout pageLayout;
   public final Point secondPoint = new Point();
   public final Point firstPoint = new Point();
   /**
    * Items built by fillRecentAppList from the recent-task list. The same list object is passed to
    * page 0's adapter, and it is cleared and refilled rather than replaced.
    */
   public final ArrayList recentApps;
   public final TeltaBexDataManager teltaBexConfig;
   /**
    * Page index restored from the fast_action_curr_page pref and written back by hideWindow.
    * Binding compares against it to choose currentAdapter.
    */
   public int currPage;
   /**
    * Set true only after addView of containerView succeeds, and cleared in hideWindow only when
    * removal succeeds.
    */
   public boolean showing;
   public boolean editing;
   public float touchStartX;
   public float touchStartY;
   public int touchX;
   public int touchY;
   public boolean moved;
   /**
    * Set by hideWindowAnim and reset at the end of hideWindow. While it is set, showWindow and
    * hideWindowAnim do nothing.
    */
   public boolean animating;
   public final Handler handler;
   public final WindowManager windowManager;
   public final RecentTasksManager recentAppsManager;
   public final ViewPager2 pager;
   public final SGPTeltaBexView containerView;
   public final Context context;
   public final GestureController host;
   public final TeltaBexPagerAdapter pagerAdapter;
   public final WindowManager.LayoutParams layoutParams;
   /**
    * SwitchRunnable mode 0, posted 30 s after showWindow adds the view and again by scheduleHide.
    */
   public final SwitchRunnable hideRunnable;
   public long showStartTime;
   public final TeltaBexPresenter popupCallback;
   public TeltaBexItem deleteTarget;
   public OverlayWindow deleteConfirmPopup;
   public Object quickViewPopup;
   public final SwitchRunnable dismissRunnable;
   public final TeltaBexPresenter itemListener;
   public final TeltaBexPresenter dragListener;
   public final PrivoRaUtils screenConfig;
   public final SplitScreenController appConfig;
   public final int screenWidthDp;
   public final int screenHeightDp;
   public final RunnableDispatcher timeoutRunnable;
   /**
    * Last fast_action_data pref string seen by showWindow. It is null until the first show, so the
    * first show always counts as changed.
    */
   public String lastPrefsData;
   public int lastIndex;
   public PopupMenu appLoader;

   public TeltaBexWindow(Context var1, GestureController var2) {
      this.recentApps = new ArrayList();
      this.hideRunnable = new SwitchRunnable(this, 0);
      this.popupCallback = new TeltaBexPresenter(this);
      this.dismissRunnable = new SwitchRunnable(this, 1);
      this.itemListener = new TeltaBexPresenter(this);
      this.timeoutRunnable = new RunnableDispatcher(1, this);
      this.dragListener = new TeltaBexPresenter(this);
      this.context = var1;
      this.host = var2;
      this.screenConfig = PrivoRaUtils.instance;
      this.appConfig = SplitScreenController.instance;
      this.handler = new Handler();
      this.recentAppsManager = RecentTasksManager.INSTANCE;
      this.screenWidthDp = var1.getResources().getConfiguration().screenWidthDp;
      this.screenHeightDp = var1.getResources().getConfiguration().screenHeightDp;
      // The container is inflated once here and reused for every show, so its context, handler,
      // settings, config and presenter are set by hand before use.
      this.containerView = (SGPTeltaBexView)View.inflate(var1, R.layout.fast_action_container_view, null);
      SGPTeltaBexView var3 = this.containerView;
      var3.context = var1;
      var3.handler = new Handler();
      var3 = this.containerView;
      PrivoRaUtils var4 = this.screenConfig;
      var3.settings = var4;
      TeltaBexDataManager var5 = TeltaBexDataManager.INSTANCE;
      var3.layoutConfig = var5;
      var3.presenter = this.itemListener;
      // The container acts as its own touch listener.
      var3.setOnTouchListener(var3);
      this.pager = (ViewPager2)this.containerView.findViewById(R.id.viewPager);
      this.windowManager = (WindowManager)var1.getSystemService("window");
      WindowManager.LayoutParams var7 = new WindowManager.LayoutParams(2280, 263944, -3);
      // The window covers the screen size known to PrivoRaUtils at construction; showWindow
      // re-reads these sizes before each addView.
      var7.width = var4.screenWidth;
      var7.height = var4.screenHeight;
      var7.x = 0;
      var7.y = 0;
      var7.gravity = 51;
      var7.softInputMode = 2;
      LogUtils.applyWindowTitle(var7, "ThumbsUpTeltaBexWindow", var7, var7);
      HostUtils.addPrivateFlags(var7, 80);
      HostUtils.addExtensionFlag(var7);
      this.layoutParams = var7;
      this.teltaBexConfig = var5;
      // The shared config gets the context and utils before loadPreference is called, and its
      // pageCount is used for the page check below.
      var5.context = var1;
      var5.utils = var4;
      var5.loadPreference();
      // The last page is restored from prefs. hideWindow writes it back.
      int var10 = AppUtils.getPrefs(var1).getInt("fast_action_curr_page", 0);
      this.currPage = var10;
      // A saved page beyond the current page count falls back to the first page
      this.currPage = var10 < this.teltaBexConfig.pageCount ? var10 : 0;
      this.pagerAdapter = new TeltaBexPagerAdapter(this);
      // Binding reads currPage to pick currentAdapter, and onViewAttachedToWindow moves the pager
      // to it.
      this.pager.setAdapter(this.pagerAdapter);
      this.pager.registerOnPageChangeCallback(new PageChangeDispatcher(0, this));
      this.pagerAdapter.notifyDataSetChanged();
      Log.i("SGPTeltaBexWindow", "SGPTeltaBexWindow()");
   }

   /**
    * Removing any pending hideRunnable before posting restarts the countdown instead of queuing a
    * second run. For example, calls at 0 s and 10 s give one hide at 40 s.
    */
   public static void scheduleHide(TeltaBexWindow var1) {
      Handler var2 = var1.handler;
      SwitchRunnable var3 = var1.hideRunnable;
      var2.removeCallbacks(var3);
      var2.postDelayed(var3, 30000L);
   }

   /**
    * Stores the target item and shows the confirm popup. The OverlayWindow is built on the first
    * call only and reused on later calls.
    */
   public static void showDeleteConfirm(TeltaBexWindow var0, TeltaBexItem var1) {
      var0.deleteTarget = var1;
      if (var0.deleteConfirmPopup == null) {
         Context var3 = var0.context;
         TeltaBexPresenter var4 = var0.popupCallback;
         OverlayWindow var5 = new OverlayWindow();
         // One listener instance is set on both buttons, item1 (cancel) and item2 (delete).
         SwitchClickListener var6 = new SwitchClickListener(var5, 0);
         var5.owner = var4;
         var5.controller = PrivoRaUtils.instance;
         WindowManager var7 = (WindowManager)var3.getSystemService("window");
         var5.windowManager = var7;
         LinearLayout var8 = (LinearLayout)View.inflate(var3, R.layout.fast_action_confirm_popup, null);
         var5.view = var8;
         var8.setOnClickListener(new SwitchClickListener(var5, 1));
         var5.view.setOnTouchListener(new DispatchTouchListener(0, var5));
         TextView var9 = (TextView)var5.view.findViewById(R.id.item1);
         TextView var13 = (TextView)var5.view.findViewById(R.id.item2);
         var5.view.findViewById(R.id.item1).setOnClickListener(var6);
         var5.view.findViewById(R.id.item2).setOnClickListener(var6);
         var9.setText(android.R.string.cancel);
         var9.setTypeface(var9.getTypeface(), 1);
         var13.setText(R.string.delete);
         var13.setTypeface(var13.getTypeface(), 1);
         var13.setTextColor(var3.getResources().getColor(R.color.coloDeleteConfirmTextColor));
         // The popup starts below the status bar: y is statusBarHeight and height is the screen
         // height minus it, e.g. 2400 - 80 = 2320.
         WindowManager.LayoutParams var12 = new WindowManager.LayoutParams(2601, 263688, -3);
         var12.x = 0;
         var12.y = var5.controller.statusBarHeight;
         var12.height = var5.controller.screenHeight - var12.y;
         var12.width = var5.controller.screenWidth;
         var12.gravity = 51;
         var12.softInputMode = 2;
         LogUtils.applyWindowTitle(var12, "SGPWidgetDeleteConfirm", var12, var12);
         HostUtils.addPrivateFlags(var12, 80);
         HostUtils.addExtensionFlag(var12);
         var5.layoutParams = var12;
         var5.handler = new Handler();
         var0.deleteConfirmPopup = var5;
      }

      int var14;
      // A null item asks about deleting a page; any other item asks about deleting a folder.
      if (var1 == null) {
         var14 = R.string.widget_ask_delete_page;
      } else {
         var14 = R.string.fast_action_ask_delete_folder;
      }

      OverlayWindow var16 = var0.deleteConfirmPopup;
      // A popup that is already added, or flagged as hiding or removing, is left as it is, so
      // repeated calls do not start the animation again.
      if (!var16.added && !var16.hiding && !var16.removing) {
         Log.i("d", "showWindow()");
         // The popup starts transparent at half scale so the 200 ms animation below grows it to
         // full size and opacity.
         var16.view.setAlpha(0.0F);
         var16.view.setScaleX(0.5F);
         var16.view.setScaleY(0.5F);
         TextView var17 = (TextView)var16.view.findViewById(R.id.label);
         var17.setText(var14);
         // The added check is repeated under the popup's lock so addView runs at most once. A
         // failed addView is logged and leaves added false.
         synchronized(var16) {
            if (!var16.added) {
               try {
                  var16.view.setVisibility(View.VISIBLE);
                  var16.windowManager.addView(var16.view, var16.layoutParams);
                  var16.added = true;
               } catch (Exception var18) {
                  StringBuilder var15 = new StringBuilder();
                  var15.append("Exception inside addView() e=");
                  var15.append(var18);
                  Log.d("d", var15.toString());
               }
            }
         }

         var16.hiding = true;
         ViewUtils.runAnimation(ViewUtils.animateLayout(var16.view, 1.0F, 1.0F, 1.0F), 200L);
         // RemoveViewRunnable mode 0 is posted to run when the 200 ms animation has had time to
         // finish.
         var16.handler.postDelayed(new RemoveViewRunnable(var16, 0), 200L);
      }
   }

   /**
    * Rebuilds recentApps from recentAppsManager.taskInfoEntries and returns true. It returns false
    * when both lists are empty, or when the current list still matches and no rebuild is needed.
    */
   public final boolean fillRecentAppList() {
      long var1 = SystemClock.uptimeMillis();
      StringBuilder var3 = new StringBuilder();
      var3.append("fillRecentAppList() size=");
      var3.append(this.recentApps.size());
      Log.i("SGPTeltaBexWindow", var3.toString());
      ArrayList var4 = this.recentAppsManager.taskInfoEntries;
      int var5 = this.recentApps.size();
      // Nothing is done only when both lists are empty. Items with no tasks left fall through, are
      // cleared, and true is returned.
      if (var5 == 0 && var4.size() == 0) {
         Log.i("SGPTeltaBexWindow", "fillRecentAppList() recentList is empty");
         return false;
      } else {
         TeltaBexDataManager var8 = this.teltaBexConfig;
         // max is columnCount times the smaller of lastRowCount and rowCount, e.g. 4 columns and
         // min(2, 3) = 2 gives 8. It is only logged and does not cap the list.
         int var9 = Math.min(var8.lastRowCount, var8.rowCount);
         int var10 = var8.columnCount * var9;
         if (this.recentApps.size() > 0) {
            // Keep the current list when it still matches the recent tasks in order
            boolean var15 = false;
            ArrayList var11 = this.recentApps;
            byte var12 = 0;
            byte var13 = 0;
            boolean var14 = false;

            // Walks recentApps against the tasks in the same order, where each item must match the
            // next task's index. Running out of tasks or hitting a mismatch marks the list stale,
            // e.g. items [5, 7] against tasks [5, 8] fail at the second item.
            while(true) {
               int var16 = var11.size();
               if (var13 >= var16) {
                  break;
               }

               TeltaBexItem var18 = (TeltaBexItem)var11.get(var13);
               if (var12 != var4.size()) {
                  TaskItem var20 = (TaskItem)var4.get(var12++);
                  if (var18.icon.index == var20.index) {
                     ++var13;
                     continue;
                  }
               }

               var15 = true;
               break;
            }

            // More tasks than items also forces a rebuild, e.g. items [5, 7] against tasks [5, 7,
            // 9]. Fewer tasks are caught by the loop running out.
            if (var4.size() > this.recentApps.size()) {
               var14 = true;
            }

            if (!var14 && !var15) {
               LogUtils.logInt(new StringBuilder("fillRecentAppList() false. c1=").append(this.recentApps.size()).append(", c2=")
                       .append(var4.size()).append(", max="), var10, "SGPTeltaBexWindow");
               return false;
            }
         }

         this.recentApps.clear();
         int var21 = var4.size();

         for(int var22 = 0; var22 < var21; ++var22) {
            TaskItem var24 = (TaskItem)var4.get(var22);
            TeltaBexDataManager var25 = this.teltaBexConfig;
            ArrayList var26 = this.recentApps;
            String var27 = var24.label;
            StringBuilder var28 = new StringBuilder();
            var28.append("APP:");
            var28.append(0);
            var28.append(":");
            var28.append(var27);
            // Each task becomes an item keyed "APP:0:" plus the task label, with the TaskItem as
            // icon and type 2, which is the type showWindow checks when refreshing icons.
            TeltaBexItem var29 = new TeltaBexItem(var25, var28.toString());
            var29.icon = var24;
            var29.type = 2;
            var26.add(var29);
         }

         StringBuilder var23 = new StringBuilder();
         var23.append("fillRecentAppList() true. c1=");
         var23.append(this.recentApps.size());
         var23.append(", c2=");
         var23.append(var4.size());
         var23.append(", max=");
         var23.append(var10);
         var23.append(", elapsed=");
         var23.append(SystemClock.uptimeMillis() - var1);
         Log.i("SGPTeltaBexWindow", var23.toString());
         return true;
      }
   }

   public final void hideDeleteConfirm() {
      OverlayWindow var1 = this.deleteConfirmPopup;
      // Only a popup that is added and not already being removed is animated out. removing stays
      // set, so a second call before it is cleared does nothing.
      if (var1 != null && !var1.removing && var1.added) {
         var1.removing = true;
         ViewUtils.runAnimation(ViewUtils.animateLayout(var1.view, 0.0F, 0.0F, 0.0F), 200L);
         // RemoveViewRunnable mode 1 is posted to run after the 200 ms shrink animation.
         var1.handler.postDelayed(new RemoveViewRunnable(var1, 1), 200L);
      }
   }

   public final void hideWindow() {
      if (this.showing) {
         // Cancels the pending timeoutRunnable so it cannot fire after the window is gone.
         this.handler.removeCallbacks(this.timeoutRunnable);
         Context var1 = this.context;
         // The page is written only when it differs from the saved value.
         int var2 = AppUtils.getPrefInt(var1, "fast_action_curr_page", 0);
         int var3 = this.currPage;
         if (var2 != var3) {
            AppUtils.putPrefInt(var1, "fast_action_curr_page", var3);
         }

         FrameLayout var4 = this.pageLayout;
         SGPTeltaBexView var5 = this.containerView;
         // An open pageLayout is detached from the container, and hiddenAdapter is dropped with
         // it.
         if (var4 != null) {
            ((RelativeLayout)var5.findViewById(R.id.container)).removeView(this.pageLayout);
            this.pageLayout = null;
            this.hiddenAdapter = null;
         }

         this.hideDeleteConfirm();
         PopupMenu var6 = this.appLoader;
         if (var6 != null) {
            var6.hide();
         }

         TeltaBexAdapter var7 = this.currentAdapter;
         // The current adapter leaves edit mode here so the next show does not start in it;
         // showCloseIcon follows isRecentAppPage.
         if (var7 != null && var7.editMode) {
            boolean var8 = this.isRecentAppPage();
            var7.editMode = false;
            var7.showCloseIcon = var8;
            this.currentAdapter.notifyDataSetChanged();
         }

         // showing is cleared only when removal succeeds. On failure it stays true, but animating
         // is still reset below, so a later hideWindow runs again.
         try {
            var5.setVisibility(View.GONE);
            this.windowManager.removeViewImmediate(var5);
            this.showing = false;
         } catch (Exception var11) {
            LogUtils.logException("Exception inside hideWindow() e=", var11, "SGPTeltaBexWindow");
         }

         this.animating = false;
      }
   }

   /**
    * Ignored while hidden or already animating. animating stays set until it is reset, which also
    * blocks showWindow.
    */
   public final void hideWindowAnim() {
      LogUtils.logBoolean(new StringBuilder("hideWindowAnim() isShowing()=").append(this.showing).append(", anim="), this.animating,
              "SGPTeltaBexWindow");
      if (this.showing && !this.animating) {
         this.animating = true;
         this.containerView.dismiss();
         // SwitchRunnable mode 2 runs 250 ms after containerView.dismiss() is called.
         this.handler.postDelayed(new SwitchRunnable(this, 2), 250L);
      }

   }

   /**
    * True only when page 0 is current and the recent page is enabled, which is when page 0 holds
    * recentApps.
    */
   public final boolean isRecentAppPage() {
      boolean var1;
      if (this.currPage == 0 && this.teltaBexConfig.showRecentPage) {
         var1 = true;
      } else {
         var1 = false;
      }

      return var1;
   }

   public final void showWindow(int var1, int var2, Point var3, Point var4) {
      if (!this.showing && !this.animating) {
         this.touchX = var1;
         this.touchY = var2;
         // The points are copied into the window's own Point objects, so later changes to the
         // caller's points do not reach them.
         this.firstPoint.x = var3.x;
         this.firstPoint.y = var3.y;
         this.secondPoint.x = var4.x;
         this.secondPoint.y = var4.y;
         this.editing = false;
         this.touchStartY = -1.0F;
         this.touchStartX = -1.0F;
         this.moved = false;
         Context var7 = this.context;
         SGPTeltaBexView var8 = this.containerView;
         // With this flag on, the container gets a blurred background with a rounded corner
         // radius, and the stroke frame is shown.
         if (FeatureFlags.has3dSurfaceTransition) {
            RelativeLayout var22 = (RelativeLayout)var8.findViewById(R.id.container);
            SemBlurInfo.Builder var23 = new SemBlurInfo.Builder(0);
            var23.setBackgroundColor(var7.getResources().getColor(R.color.colorGray50));
            var23.setBackgroundCornerRadius(var7.getResources().getDimensionPixelSize(R.dimen.new_task_switcher_radius));
            SemHidden.semSetBlurInfo(var22, var23.build());
            ((FrameLayout)var8.findViewById(R.id.background_stroke)).setVisibility(View.VISIBLE);
         }

         String var9 = AppUtils.getPrefString(var7, "fast_action_data", "");
         // changed is true when the pref string differs from the last one seen. For example, on
         // the first call lastPrefsData is null, so equals returns false and changed is true.
         boolean var10 = var9.equals(this.lastPrefsData) ^ true;
         this.lastPrefsData = var9;
         if (var10) {
            Log.i("SGPTeltaBexWindow", "isPrefsDataChanged() true");
         }

         int var11 = this.currPage;
         TeltaBexDataManager var12 = this.teltaBexConfig;
         // count is used only in the log below.
         int var13 = var12.getPageItems(var11).size();
         // Only a non-recent current page reloads its items here. The recent page is refreshed by
         // updateRecentAppPage.
         if (this.currentAdapter != null && var10 && !this.isRecentAppPage()) {
            this.currentAdapter.setItems(this.teltaBexConfig.getPageItems(this.currPage));
         }

         StringBuilder var14 = new StringBuilder("showWindow() mCurrPage=");
         LogUtils.appendValues(var14, this.currPage, ", count=", var13, ", changed=");
         LogUtils.logBoolean(var14, var10, "SGPTeltaBexWindow");
         WindowManager.LayoutParams var15 = this.layoutParams;
         LogUtils.logBoolean(new StringBuilder("showWindow() mShowing="), this.showing, "SGPTeltaBexWindow");
         if (!this.showing) {
            try {
               // Position and size are re-read from screenConfig before each addView, so the
               // window takes the screen size current at show time.
               var15.y = 0;
               var15.x = 0;
               PrivoRaUtils var17 = this.screenConfig;
               var15.height = var17.screenHeight;
               var15.width = var17.screenWidth;
               var8.setVisibility(View.VISIBLE);
               this.windowManager.addView(var8, var15);
               this.showing = true;
            } catch (Exception var18) {
               // On failure showing stays false, but the rest of the show path still runs.
               this.showing = false;
               StringBuilder var24 = new StringBuilder();
               var24.append("Exception inside addView() e=");
               var24.append(var18);
               Log.i("SGPTeltaBexWindow", var24.toString());
            }

            int var25 = this.pageAdapters.size();
            long var26 = SystemClock.uptimeMillis();

            // Refresh app items whose icons have been invalidated
            for(int var19 = 0; var19 < var25; ++var19) {
               // Every cached adapter is visited, whatever its page position. A null entry is skipped.
               TeltaBexAdapter var28 = (TeltaBexAdapter)this.pageAdapters.valueAt(var19);
               if (var28 != null && var28.items != null) {
                  for(int var20 = 0; var20 < var28.items.size(); ++var20) {
                     TeltaBexItem var29 = (TeltaBexItem)var28.items.get(var20);
                     // An item is redrawn when it is type 2 and its key, parsed as a flattened
                     // ComponentName, is in IconCacheUtil's invalidated set.
                     if (var29 != null && var29.type == 2 && IconCacheUtil.instance.invalidated.contains(ComponentName.unflattenFromString(var29.key))) {
                        var28.notifyItemChanged(var20);
                     }
                  }
               }
            }

            Log.i("SGPTeltaBexWindow",
                    new StringBuilder("updateDynamicIcon() size=").append(var25).append(", elapsed=")
                    .append(SystemClock.uptimeMillis() - var26).toString());
            // Restarts the 30 s auto-hide in the same way scheduleHide does.
            this.handler.removeCallbacks(this.hideRunnable);
            this.handler.postDelayed(this.hideRunnable, 30000L);
         }

         // The config's folder is reset to null before showList lays out the list at the touch
         // position and points.
         this.teltaBexConfig.folder = null;
         var8.showList(this.touchX, this.touchY, this.firstPoint, this.secondPoint);
         this.showStartTime = SystemClock.uptimeMillis();
         this.teltaBexConfig.updateAppsConfigActivity();
         this.updateRecentAppPage();
         // Only with the recent page enabled is the manager's pendingTasks cleared and a chained
         // DispatchTask, wrapping SwitchRunnable mode 3, run on the manager's executor.
         SwitchRunnable var32 = new SwitchRunnable(this, 3);
         if (this.teltaBexConfig.showRecentPage) {
            DispatchTask var33 = new DispatchTask(this, 1, var32);
            RecentTasksManager var35 = this.recentAppsManager;
            var35.pendingTasks = null;
            var35.executor.execute(new DispatchTask(var35, 5, var33));
         }

      } else {
         LogUtils.logBoolean(new StringBuilder("Skip showWindow() mShowing=").append(this.showing).append(", mAnimationRunning="), this.animating,
                 "SGPTeltaBexWindow");
      }
   }

   /**
    * Does nothing when the recent page is disabled. Page 0 gets new items only if its adapter
    * exists and fillRecentAppList reports a rebuild.
    */
   public final void updateRecentAppPage() {
      if (this.teltaBexConfig.showRecentPage) {
         long var1 = SystemClock.uptimeMillis();
         LogUtils.logInt(new StringBuilder("updateRecentAppPage() page="), this.currPage, "SGPTeltaBexWindow");
         ArrayList var4 = this.recentApps;
         if (this.pageAdapters != null && this.pageAdapters.size() > 0) {
            TeltaBexAdapter var5 = (TeltaBexAdapter)this.pageAdapters.get(0);
            if (var5 != null && this.fillRecentAppList()) {
               var5.setItems(var4);
            }
         }

         boolean var6;
         // The empty-recents text is visible only when page 0 is current, recentApps is empty and
         // the container's layoutConfig has the recent page enabled. Otherwise it is set
         // invisible, which keeps its layout space.
         if (this.currPage == 0 && var4.size() == 0) {
            var6 = true;
         } else {
            var6 = false;
         }

         SGPTeltaBexView var7 = this.containerView;
         View var8 = var7.masterContainer;
         if (var8 != null) {
            View var9 = var8.findViewById(R.id.no_recents_apps_text);
            byte var10;
            if (var7.layoutConfig.showRecentPage && var6) {
               var10 = 0;
            } else {
               var10 = 4;
            }

            var9.setVisibility(var10);
         }

         StringBuilder var11 = new StringBuilder();
         var11.append("updateRecentAppPage() elapsed=");
         var11.append(SystemClock.uptimeMillis() - var1);
         Log.i("SGPTeltaBexWindow", var11.toString());
      }
   }
}
