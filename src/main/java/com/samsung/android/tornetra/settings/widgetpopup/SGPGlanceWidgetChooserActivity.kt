/*
 * Builds a searchable picker of widget providers and shortcut-config activities for one page of
 * the widget popup, then saves the user's choice through WidgetPopupDataManager. onCreate collects
 * launcher app labels, fetches installed widget providers and filters them by style, size and
 * host-type flags against hostInfo. It then adds the shortcut-config activities, sorts everything
 * into chooserItems and shows the list. updateAdapter rebuilds the visible list from chooserItems
 * on each search change, grouping adjacent entries of one package under a header. onActivityResult
 * takes the create-widget and create-shortcut results, stores the item on pageIndex, reopens the
 * popup and finishes.
 */
package com.samsung.android.tornetra.settings.widgetpopup

import app.gesture.controller.ViewUtils
import app.gesture.splitscreen.PrivoRaUtils
import app.gesture.splitscreen.FeatureFlags
import app.gesture.splitscreen.WidgetPopupDataManager
import app.privora.adapter.ChooserEntry
import app.privora.adapter.GlanceWidgetChooserAdapter
import app.privora.adapter.LauncherEntry
import app.ui.LogUtils
import app.ui.outline.GlanceAppWidgetInfo
import app.ui.outline.GlanceFlagSet
import app.ui.outline.WidgetHost
import app.widget.WidgetComparator
import app.widget.host.HostUtils
import app.widget2.HostTypeFlags
import app.widget2.WidgetSizeFlags
import analytics.UiUtils
import android.app.ActionBar
import android.app.Activity
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.LauncherApps
import android.content.pm.ResolveInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.os.UserHandle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.samsung.android.tornetra.R
import com.samsung.android.sem.SemHidden
import java.util.ArrayList
import java.util.HashMap
import tornetra.util.AppUtils

/**
 * Lateinit fields are assigned in onCreate only after the page check passes, and recyclerView is
 * assigned last, just before the first updateAdapter call.
 */
class SGPGlanceWidgetChooserActivity : Activity() {
    lateinit var appContext: Context
    lateinit var settingsManager: PrivoRaUtils
    /**
     * Column and row counts of the popup grid, copied from the settings manager's popupItemWidth
     * and popupHeight in onCreate.
     */
    @JvmField var gridColumns: Int = 0
    @JvmField var gridRows: Int = 0
    @JvmField var widgetInnerPadding: Int = 0
    /**
     * Target popup page from the "page" extra; onActivityResult may replace it with the value
     * addWidget returns, and every path that reopens the popup passes it.
     */
    @JvmField var pageIndex: Int = 0
    lateinit var appWidgetManager: AppWidgetManager
    /**
     * Fallback widget id for onActivityResult when the result extras hold no positive id; onCreate
     * resets it to -1.
     */
    @JvmField var clickedAppWidgetId: Int = 0
    lateinit var recyclerView: RecyclerView
    lateinit var appWidgetHost : WidgetHost
    lateinit var hostInfo: GlanceFlagSet
    lateinit var noResultText: TextView
    /**
     * Unfiltered picker contents, filled once in onCreate; updateAdapter only reads it, so
     * searching never fetches providers again.
     */
    val chooserItems = ArrayList<ChooserEntry>()
    /**
     * Current search text; an empty string turns filtering off.
     */
    @JvmField var searchQuery = ""
    /**
     * Package name stored with a new shortcut in onActivityResult.
     */
    @JvmField var selectedPackageName: String? = null
    /**
     * Packages whose widgets and shortcuts updateAdapter drops; onCreate adds a second package on
     * releases before API 36.
     */
    val excludedPackages = ArrayList(mutableListOf("com.samsung.android.app.smartwidget"))
    /**
     * Launcher label per package, filled in onCreate and read first by getPackageLabel.
     */
    val packageLabels = HashMap<String, String>()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!PrivoRaUtils.isApi36OrLater()) {
            excludedPackages.add("com.samsung.android.smartsuggestions")
        }
        val intent: Intent = intent
        val packageName = intent.getStringExtra("action")
        // A missing extra yields -1, and any negative page closes the activity before a layout is
        // set.
        pageIndex = intent.getIntExtra("page", -1)
        if (pageIndex < 0) {
            finish()
            return
        }

        settingsManager = PrivoRaUtils.instance
        appContext = applicationContext
        gridColumns = settingsManager.popupItemWidth
        gridRows = settingsManager.popupHeight
        widgetInnerPadding = settingsManager.context.resources
            .getDimensionPixelSize(R.dimen.widget_inner_padding)
        // The theme is applied before setContentView so the layout inflates with the dark or light
        // style.
        setTheme(if (settingsManager.isDarkMode()) R.style.Theme_SettingsActivityDark else R.style.Theme_SettingsActivity)
        setContentView(R.layout.activity_settings_glance_widget_config_setting)

        noResultText = findViewById<TextView>(R.id.no_result_text)!!
        AppUtils.getPrefInt(appContext, "widget_popup_row_count", 3)
        appWidgetManager = AppWidgetManager.getInstance(this)
        hostInfo = app.view.ViewUtils.combineGlanceFlags()
        appWidgetHost = WidgetHost(appContext,hostInfo)
        val actionBar: ActionBar? = this.actionBar
        actionBar?.hide()

        settingsManager.setupInsetsListener(this, R.id.main_background)
        // Times the collection of launcher app labels; the elapsed value is logged once the loop
        // ends.
        val currentTimeMillis = SystemClock.uptimeMillis()
        val intent2 = Intent("android.intent.action.MAIN", null as Uri?)
        intent2.addCategory("android.intent.category.LAUNCHER")

        // Collects launcher activities across apps; only each one's package name and label are
        // kept.
        val queryIntentActivities: List<ResolveInfo>? =
            packageManager.queryIntentActivities(intent2, 131072)
        val hashMap = packageLabels
        // Cleared first so the map holds only labels from this query.
        hashMap.clear()

        if (queryIntentActivities != null) {
            for (resolveInfo in queryIntentActivities) {
                if (resolveInfo != null) {
                    val activityInfo = resolveInfo.activityInfo
                    if (activityInfo != null) {
                        val str = activityInfo.packageName ?: ""
                        val obj = resolveInfo.loadLabel(packageManager).toString()
                        // Only the first label seen for a package is kept, so a package with
                        // several launcher activities is named after the first one returned.
                        if (!TextUtils.isEmpty(str) && hashMap[str] == null) {
                            hashMap[str] = obj
                        }
                    }
                }
            }
        }

        Log.d(TAG, "getApplicationList() end. elapsed=" + (SystemClock.uptimeMillis() - currentTimeMillis))

        // Both submitting and each text change rebuild the list at once from chooserItems.
        findViewById<SearchView>(R.id.search_edit)!!.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                searchQuery = query ?: ""
                updateAdapter()
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                searchQuery = newText ?: ""
                updateAdapter()
                return true
            }
        })

        settingsManager.applyActivityTheme(this)
        // The title is derived from the "action" extra read into packageName at the start.
        findViewById<TextView>(R.id.title)!!.text = PrivoRaUtils.getActionLabel(applicationContext, packageName)
        findViewById<View>(R.id.action_bar_back)!!.setOnClickListener { onBackPressed() }

        val context = appContext
        val types = hostInfo
        val manager = AppWidgetManager.getInstance(context)
        Log.i("GWT:Manager", HostUtils.logPrefix + " " + "getInstalledProviders at Home")
        // Stays empty if the reflective call fails, so the picker then lists shortcuts only.
        var appWidgetList: List<AppWidgetProviderInfo> = emptyList()
        try {
            // The single-argument getInstalledProviders overload is hidden, so it is looked up by reflection
            for (method in manager.javaClass.declaredMethods) {
                // Every declared method is made accessible while scanning; if more than one
                // matches, the last match's result is kept.
                method.isAccessible = true
                if ("getInstalledProviders" == method.name && method.parameterCount == 1) {
                    @Suppress("UNCHECKED_CAST")
                    appWidgetList = method.invoke(manager, 8705) as List<AppWidgetProviderInfo>
                }
            }
        } catch (e: Exception) {
            Log.e("GWT:Manager", HostUtils.logPrefix + " " + "ex=" + e)
        }
        val filteredList = ArrayList<AppWidgetProviderInfo>()

        // Each provider runs through a chain of flag checks; the logs record [true] or [false]
        // with the rule that decided.
        for (obj in appWidgetList) {
            val info = GlanceAppWidgetInfo(context, obj, types)
            AppUtils.logTaggedMessage("GWT:ProviderInfo","filterAppWidgetAccess: provider=" + obj.provider)
            // Providers without glance size data skip every flag check and are accepted.
            if(!info.hasWidgetSizes()) {
                AppUtils.logTaggedMessage("GWT:ProviderInfo","[true] without glance template.")
                filteredList.add(obj)
            } else {
                val attributes = info.attributes
                val widgetStyleFlags = attributes.widgetStyleFlags
                // The lowest bit (value 1) of the provider's style flags must be set, otherwise
                // the provider is rejected.
                if ((1 and widgetStyleFlags) == 0) {
                    AppUtils.logTaggedMessage("GWT:ProviderInfo",
                        "[false][Widget-Style] host[colorful] / provider[" + UiUtils.getColorSchemeName(
                            widgetStyleFlags
                        ) + "]")
                } else {
                    val sizeFlags = types.flags
                    // Passes when provider and host share a size bit: provider 6 with host 2 gives
                    // 2 and passes, while host 8 gives 0 and rejects.
                    if ((attributes.widgetSizeFlags and sizeFlags) == 0) {
                        AppUtils.logTaggedMessage("GWT:ProviderInfo",
                            "[false][Widget-Size] host[" + WidgetSizeFlags.sizeName(
                                sizeFlags
                            ) + "] / provider[" + WidgetSizeFlags.sizeName(attributes.widgetSizeFlags) + "]")
                    } else {
                        val targetHostFlags = attributes.targetHostFlags
                        if (targetHostFlags == 0) {
                            AppUtils.logTaggedMessage("GWT:ProviderInfo",
                                "[true][Widget-HostType] There is no target host specified by this provider.")
                            filteredList.add(obj)
                        } else {
                            // The home host bit must be among the provider's target hosts
                            if ((targetHostFlags or 1) != targetHostFlags) {
                                AppUtils.logTaggedMessage("GWT:ProviderInfo",
                                    "[false][Widget-HostType] host[Home] / provider[" + HostTypeFlags.hostTypeName(
                                        targetHostFlags
                                    ) + "]")
                            } else {
                                AppUtils.logTaggedMessage("GWT:ProviderInfo",
                                    "[true][Widget-HostType] host[Home] / provider[" + HostTypeFlags.hostTypeName(
                                        targetHostFlags
                                    ) + "]")
                                filteredList.add(obj)
                            }
                        }
                    }
                }
            }
        }

        // A null package asks for shortcut-config activities of every package in the calling
        // user's profile.
        val shortcuts =
            context.getSystemService(LauncherApps::class.java)!!
            .getShortcutConfigActivityList(null, UserHandle.of(SemHidden.semGetCallingUserId()))

        Log.i(TAG, "getShortcutConfigActivityList() lists.size=" + shortcuts.size)
        for (info in shortcuts) {
            Log.d(TAG, "getShortcutConfigActivityList() name=" + info.label + ", cn=" + info.componentName)
        }

        // Shortcut entries go in first and widget entries after them; the sort below sets the
        // final order.
        chooserItems.clear()

        for (launcherActivity in shortcuts) {
            val entry = ChooserEntry()
            entry.widgetProviderInfo = null
            entry.launcherInfo = launcherActivity
            chooserItems.add(entry)
        }

        for (appWidget in filteredList) {
            val info = GlanceAppWidgetInfo(this, appWidget, hostInfo)
            val style = info.attributes.widgetStyleFlags

            // Providers declaring the platform hide-from-picker feature are skipped, as are those
            // whose style flags equal exactly 2.
            if ((appWidget.widgetFeatures and AppWidgetProviderInfo.WIDGET_FEATURE_HIDE_FROM_PICKER) != 0) continue
            if (style == 2) continue

            val entry = ChooserEntry()
            entry.widgetProviderInfo = appWidget
            entry.launcherInfo = null
            chooserItems.add(entry)
        }

        // Sorting happens only here; updateAdapter groups adjacent entries in this order.
        chooserItems.sortWith(WidgetComparator(this, 1))
        recyclerView = findViewById<RecyclerView>(R.id.widget_chooser_recycler_view)!!
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // Called only once recyclerView is set, since updateAdapter assigns its adapter.
        updateAdapter()
        clickedAppWidgetId = -1
        Log.i(TAG, "onCreate() size=" + chooserItems.size)
    }

    /**
     * Turns chooserItems into header entries (built with 0) whose children lists hold one entry
     * (built with 1) per widget or shortcut. A new header starts whenever a kept entry's package
     * differs from the previous kept entry's, so only adjacent entries merge: A-widget, A-widget,
     * B-shortcut, A-shortcut give three headers A(2), B(1), A(1). Filtered-out entries leave
     * previousPackage unchanged.
     */
    fun updateAdapter() {
        val flattenedItems = ArrayList<LauncherEntry?>()
        var previousPackage = ""
        var currentPackage = ""
        var currentGroup: LauncherEntry? = null

        for (item in chooserItems) {
            val widgetInfo = item.widgetProviderInfo
            val launcherInfo = item.launcherInfo

            if (widgetInfo != null) {
                currentPackage = widgetInfo.provider.packageName
                // Search matches the package label, not the widget's own label, ignoring case:
                // query "cal" keeps every widget of an app labelled "Calendar".
                if (!TextUtils.isEmpty(searchQuery) && !getPackageLabel(currentPackage, widgetInfo.provider).lowercase().contains(searchQuery.lowercase())) {
                    continue
                }
                if (excludedPackages.contains(currentPackage)) continue

                if (previousPackage != currentPackage) {
                    val packageLabel = getPackageLabel(currentPackage, widgetInfo.provider)
                    currentGroup = LauncherEntry(0, packageLabel, item)
                    currentGroup.children = ArrayList<Any>()
                }
                // The child shows the provider's own label while its header shows the package
                // label.
                currentGroup?.children?.add(LauncherEntry(1, widgetInfo.loadLabel(appContext.packageManager), item))
            }

            if (launcherInfo != null) {
                currentPackage = launcherInfo.componentName.packageName
                if (!TextUtils.isEmpty(searchQuery) && !getPackageLabel(currentPackage, launcherInfo.componentName).lowercase().contains(searchQuery.lowercase())) {
                    continue
                }
                if (excludedPackages.contains(currentPackage)) continue

                if (previousPackage != currentPackage) {
                    val packageLabel = getPackageLabel(currentPackage, launcherInfo.componentName)
                    currentGroup = LauncherEntry(0, packageLabel, item)
                    currentGroup.children = ArrayList<Any>()
                }
                // Concatenating onto an empty string turns the shortcut label into a String.
                currentGroup?.children?.add(LauncherEntry(1, "" + launcherInfo.getLabel(), item))
            }

            // A header is appended once, with its first child; later children of the same run are
            // added to its children list, which is already in flattenedItems.
            if (previousPackage != currentPackage) {
                flattenedItems.add(currentGroup)
            }
            previousPackage = currentPackage
        }

        // A new adapter is created on every call instead of updating the old one's data.
        recyclerView.adapter = GlanceWidgetChooserAdapter(this, flattenedItems)
    }

    /**
     * Prefers the launcher label gathered in onCreate and falls back to the settings manager's
     * label for the component when none or an empty one is stored; returns an empty string rather
     * than null.
     */
    fun getPackageLabel(packageName: String, componentName: ComponentName): String {
        var label = packageLabels[packageName]
        if (TextUtils.isEmpty(label)) {
            label = settingsManager.getAppLabel(componentName)
        }
        return label ?: ""
    }

    /**
     * Acts only on the create-widget and create-shortcut request codes; other codes, and results
     * other than OK or CANCELED, do nothing.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.i(TAG, "onActivityResult() requestCode=" + requestCode + ", result=" + resultCode + ", data=" + data)
        var appWidgetId = -1

        if (resultCode == RESULT_OK) {
            if (requestCode == R.id.REQUEST_CREATE_APPWIDGET) {
                ViewUtils.logInfo("onActivityResult() ok, create_appwidget, resultCode=", resultCode, TAG)
                if (data != null && data.extras != null) {
                    val extras = data.extras
                    appWidgetId = extras!!.getInt("appWidgetId", -1)
                }

                Log.i(TAG, "createWidget() appWidgetId=$appWidgetId, mClickedAppWidgetId=$clickedAppWidgetId, data=$data")
                // Zero and negative ids count as absent, so clickedAppWidgetId is used instead.
                if (appWidgetId <= 0) {
                    appWidgetId = clickedAppWidgetId
                }

                if (appWidgetId > 0) {
                    val widgetInfo = appWidgetManager.getAppWidgetInfo(appWidgetId)
                    if (widgetInfo != null) {
                        val widgetSize = settingsManager.getWidgetCellSize(widgetInfo)
                        // A negative result means the widget was not stored; any other value
                        // becomes pageIndex, so the popup opens on that page.
                        val writeResult = WidgetPopupDataManager.INSTANCE.addWidget(pageIndex, appWidgetId, widgetSize.first as Int, widgetSize.second as Int)
                        if (writeResult < 0) {
                            settingsManager.showToastResource(R.string.widget_can_not_add, true, false)
                            // The allocated id is released when the widget could not be stored.
                            appWidgetHost.deleteAppWidgetId(appWidgetId)
                        } else {
                            pageIndex = writeResult
                        }
                    } else {
                        // Without provider info for the id nothing can be placed, so the id is
                        // released as well.
                        appWidgetHost.deleteAppWidgetId(appWidgetId)
                    }
                }

                // The popup is reopened and the activity finished whether or not a widget was
                // added.
                PrivoRaUtils.showWidgetPopup(appContext, pageIndex)
                finish()
            }

            if (requestCode == R.id.REQUEST_CREATE_SHORTCUT) {
                ViewUtils.logInfo("onActivityResult() ok, create_shortcut, resultCode=", resultCode, TAG)
                // With no extras the method falls through without finishing, leaving the chooser
                // open.
                if (data != null && data.extras != null) {
                    val extras = data.extras
                    val shortcutIntent = extras!!.get(Intent.EXTRA_SHORTCUT_INTENT) as Intent?
                    val shortcutName = extras[Intent.EXTRA_SHORTCUT_NAME] as String?

                    if (shortcutIntent == null || shortcutName == null) {
                        // A result lacking either the intent or the name is refused with a toast,
                        // and the chooser stays open.
                        Log.i(TAG, "createShortcut() unsupported shortcut")
                        settingsManager.showToastResource(R.string.unsupported_servce, true, false)
                        return
                    }

                    // Any FeatureFlags.ITEM_SEPARATOR in the name is replaced with a space before
                    // the name is stored.
                    val sanitizedName = shortcutName.replace(FeatureFlags.ITEM_SEPARATOR, " ")

                    // toUri(0) turns the shortcut intent into a string so it can be stored with
                    // the name.
                    val intentUri = shortcutIntent.toUri(0)
                    WidgetPopupDataManager.INSTANCE.addShortcut(pageIndex, selectedPackageName, sanitizedName, intentUri)
                    Log.i(TAG, "createShortcut() name =" + sanitizedName + ", data = " + intentUri)

                    PrivoRaUtils.showWidgetPopup(appContext, pageIndex)
                    finish()
                    return
                }
            }
        } else if (resultCode == RESULT_CANCELED) {
            ViewUtils.logInfo("onActivityResult() canceled, resultCode=", resultCode, TAG)

            if (data != null) {
                // A canceled result may still carry an allocated widget id, which is released
                // here.
                appWidgetId = data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1)
                if (appWidgetId != -1) {
                    appWidgetHost.deleteAppWidgetId(appWidgetId)
                }
            }

            // Unlike the OK paths, finish runs before the popup is reopened.
            finish()
            PrivoRaUtils.showWidgetPopup(appContext, pageIndex)
        }
    }

    override fun onBackPressed() {
        Log.d(TAG, "onBackPressed()")
        super.onBackPressed()
        // Reopens the popup on the same page after the default back handling closes the chooser.
        PrivoRaUtils.showWidgetPopup(appContext, pageIndex)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Log.i(TAG, "onConfigurationChanged() finish")
        // Any configuration change delivered here closes the chooser instead of rebuilding its
        // list.
        finish()
    }

    public override fun onResume() {
        super.onResume()
        Log.i(TAG, "onResume()")
    }

    public override fun onPostResume() {
        super.onPostResume()
        Log.i(TAG, "onResume()")
    }

    public override fun onStart() {
        super.onStart()
    }

    public override fun onStop() {
        super.onStop()
    }

    public override fun onPause() {
        super.onPause()
        Log.i(TAG, "onPause()")
    }

    companion object {
        private val TAG: String = "SGPGlanceWidgetChooserActivity"
    }
}
