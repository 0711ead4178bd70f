/*
 * Supplies the pages of TeltaBexWindow's ViewPager2, taking the page count from the window's
 * TeltaBexDataManager. Each page frame holds a grid RecyclerView and a touch background. Binding
 * wires click and touch listeners to the window, creates or reuses the page's grid adapter, and
 * makes that adapter the window's currentAdapter when the page is the current one. Page 0 takes
 * the window's recentApps when the recent page is on; every other page takes
 * getPageItems(position). Attaching any page moves the pager to window.currPage and updates the
 * empty-recents text.
 */
package app.teltabex;

import android.content.Context;
import android.util.ArrayMap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.LogUtils;

import com.samsung.android.tornetra.R;
import com.samsung.android.tornetra.teltabex.SGPTeltaBexView;

import java.util.ArrayList;

/**
 * Pager adapter with one page per configured page. Each page has its own grid RecyclerView, and
 * that grid's TeltaBexAdapter is cached in window.pageAdapters under the page position.
 */
public final class TeltaBexPagerAdapter extends RecyclerView.Adapter {
   public final TeltaBexWindow window;
   public TeltaBexPagerAdapter(TeltaBexWindow var1) {
      super();
      this.window = var1;
   }

   @Override
   public final int getItemCount() {
      return this.window.teltaBexConfig.pageCount;
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder var1, int var2) {
      FrameLayout var3 = ((FrameViewHolder)var1).frame;
      if (var3 != null) {
         RecyclerView var4 = (RecyclerView)var3.findViewById(R.id.container_recycler_view);
         FrameLayout var5 = (FrameLayout)var3.findViewById(R.id.touch_background);
         // Listeners are set again on every bind and replace those left from an earlier position
         // of a recycled frame.
         var5.setOnClickListener(new DispatchClickListener(0, this.window));
         var4.setOnTouchListener(new ContainerTouchListener(this.window, var5));
         Context var6 = this.window.context;
         TeltaBexDataManager var7 = this.window.teltaBexConfig;
         ArrayMap var8 = this.window.pageAdapters;
         TeltaBexAdapter var9 = (TeltaBexAdapter)var8.get(var2);
         StringBuilder var10 = new StringBuilder("onBindViewHolder() mCurrPage=");
         LogUtils.appendValues(var10, this.window.currPage, ", position=", var2, ", childCount=");
         var10.append(var3.getChildCount());
         var10.append(", size=");
         var10.append(var3.getWidth());
         var10.append("x");
         var10.append(var3.getHeight());
         var10.append(", adapter=");
         var10.append(var9);
         var10.append(", rv.adapter=");
         var10.append(var4.getAdapter());
         Log.i("SGPTeltaBexWindow", var10.toString());
         // A new adapter is built when none is cached for this position or the grid has no
         // adapter. The new one overwrites any cache entry for that position.
         if (var9 == null || var4.getAdapter() == null) {
            ArrayList var11;
            // The first page shows the recent apps when that page is enabled
            if (var7.showRecentPage && var2 == 0) {
               // fillRecentAppList clears and refills window.recentApps before that same list
               // object is handed to the new adapter.
               this.window.fillRecentAppList();
               var11 = this.window.recentApps;
            } else {
               var11 = var7.getPageItems(var2);
            }

            TeltaBexAdapter var12 = new TeltaBexAdapter(var6, var11, this.window.itemListener);
            var8.put(var2, var12);
            var4.setAdapter(var12);
            int var13 = var7.columnCount;
            // The grid gets columnCount spans from the config and is marked fixed-size.
            var4.setLayoutManager(new NoScrollGridLayoutManager(var6, var13, 1));
            var4.setHasFixedSize(true);
            var12.dragHelper.attachToRecyclerView(var4);
            var9 = var12;
         }

         // Only the current page updates window.currentAdapter and copies the window's editing
         // flag and isRecentAppPage into it. Other pages keep their adapter's existing flags.
         if (this.window.currPage == var2) {
            TeltaBexAdapter var14 = this.window.currentAdapter = var9;
            boolean var15 = this.window.editing;
            boolean var16 = this.window.isRecentAppPage();
            var14.editMode = var15;
            var14.showCloseIcon = var16;
         }
      }

   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup var1, int var2) {
      StringBuilder var3 = new StringBuilder();
      var3.append("onCreateViewHolder() type=");
      var3.append(var2);
      var3.append(", parent=");
      var3.append(var1);
      Log.d("SGPTeltaBexWindow", var3.toString());
      FrameLayout var4 = (FrameLayout)LayoutInflater.from(this.window.context).inflate(R.layout.fast_action_view, var1, false);
      // The frame's own click listener receives this adapter, while the inner touch background set
      // in onBindViewHolder receives the window.
      var4.setOnClickListener(new DispatchClickListener(1, this));
      FrameViewHolder var5 = new FrameViewHolder(var4);
      // frame is assigned after construction; onBindViewHolder reads it and skips all binding when
      // it is null.
      var5.frame = var4;
      return var5;
   }

   @Override
   public final void onViewAttachedToWindow(RecyclerView.ViewHolder var1) {
      FrameViewHolder var2 = (FrameViewHolder)var1;
      int var3 = this.window.pager.getCurrentItem();
      int var4 = this.window.currPage;
      int var5 = this.window.recentApps.size();
      StringBuilder var6 = new StringBuilder();
      var6.append("onViewAttachedToWindow() now=");
      var6.append(var3);
      var6.append(", curr=");
      var6.append(var4);
      var6.append(", size=");
      var6.append(var5);
      Log.i("SGPTeltaBexWindow", var6.toString());
      // Each attach sets the pager to currPage, whichever page was attached.
      this.window.pager.setCurrentItem(this.window.currPage);
      SGPTeltaBexView var7 = this.window.containerView;
      int var9 = this.window.currPage;
      boolean var10 = true;
      boolean var12;
      // Uses the same test as TeltaBexWindow.updateRecentAppPage. The text is visible only when
      // page 0 is current, there are no recent apps, and the container's config has the recent
      // page enabled; otherwise it is set invisible.
      if (var9 == 0 && this.window.recentApps.size() == 0) {
         var12 = var10;
      } else {
         var12 = false;
      }

      View var13 = var7.masterContainer;
      if (var13 != null) {
         View var14 = var13.findViewById(R.id.no_recents_apps_text);
         byte var15;
         if (var7.layoutConfig.showRecentPage && var12) {
            var15 = 0;
         } else {
            var15 = 4;
         }

         var14.setVisibility(var15);
      }

   }
}
