/*
 * Lets the user pick an app widget or a shortcut-configuration activity and stores the result on a
 * page of the widget popup kept by WidgetPopupDataManager. onCreate needs a non-negative "page"
 * extra. It caches launcher labels per package and reads installed providers through reflection on
 * AppWidgetManager, filtering them against the host's style, size and target-host flags. It merges
 * them with shortcut config activities into items, sorts them and builds the list. refreshAdapter
 * rebuilds the grouped list from items and searchQuery on every search change. When a creation
 * flow returns, onActivityResult stores the widget or shortcut on pageIndex, reopens the popup
 * there and finishes.
 */
package com.samsung.android.tornetra.settings.widget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.LauncherApps
import android.content.res.Configuration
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
import app.teltabex.DispatchClickListener
import app.widget.WidgetChooserAdapter
import app.widget.WidgetChooserItem
import app.widget.WidgetComparator
import app.widget.WidgetGroup
import app.view.ViewUtils
import app.gesture.controller.ViewUtils as ControllerViewUtils
import app.widget.host.HostUtils
import app.ui.LogUtils
import app.device.SystemPropertyUtils
import app.widget2.HostInfo
import app.widget2.HostTypeFlags
import app.widget2.SeslAppWidgetHost
import app.widget2.WidgetSizeFlags
import app.widget2.WidgetStyleFlags
import app.gesture.splitscreen.PrivoRaUtils
import app.gesture.splitscreen.FeatureFlags
import app.gesture.splitscreen.WidgetPopupDataManager
import tornetra.util.AppUtils
import app.gesture.splitscreen.DelayedAction
import app.widget3.WidgetAttributes
import com.samsung.android.sem.SemHidden
import java.util.Locale

class SGPSeslWidgetChooserActivity : Activity() {
    /**
     * Created in onCreate from hostInfo; used to delete widget ids that end up not stored.
     */
    @JvmField var appWidgetHost: SeslAppWidgetHost? = null
    @JvmField var appWidgetManager: AppWidgetManager? = null
    /**
     * Widget id used when a create-widget result carries no id above zero; onCreate resets it to
     * -1.
     */
    @JvmField var clickedAppWidgetId = 0
    @JvmField var context: Context? = null
    @JvmField var gridColumns = 0
    @JvmField var gridRows = 0
    @JvmField var innerPadding = 0
    /**
     * Packages whose providers and shortcuts refreshAdapter drops from the list; onCreate adds one
     * more package on releases before API 36.
     */
    val mExcludeHideTaskbarAction: ArrayList<String> =
        ArrayList(
            listOf(
                "com.samsung.android.app.smartwidget",
                "com.sec.android.app.launcher"
            )
        )
    var noResultText: TextView? = null
    /**
     * Popup page the chooser adds to, read from the "page" extra and replaced by the page that
     * addWidget returns.
     */
    @JvmField var pageIndex = 0
    /**
     * Package name mapped to the first launcher-activity label found for it, filled in onCreate
     * and read by getAppLabel.
     */
    val packageLabels = HashMap<String, String>()
    @JvmField var recyclerView: RecyclerView? = null
    @JvmField var shortcutPackage: String? = null
    @JvmField var widgetHelper: PrivoRaUtils? = null
    var hostInfo: HostInfo? = null
    /**
     * Unfiltered, sorted choices; as built in onCreate, each entry has exactly one of providerInfo
     * or launcherInfo set.
     */
    val items = ArrayList<WidgetChooserItem>()
    /**
     * An empty query means no filtering.
     */
    @JvmField var searchQuery: String = ""

    init {
        DelayedAction(1, this)
    }

    /**
     * Builds two-level rows: a type-0 group for each run of adjacent items from one package,
     * labelled with the app label, holding type-1 children labelled with the widget or shortcut
     * label. An item is dropped when its package is excluded or when the query is not a
     * case-insensitive substring of the app label. For sorted items A-w1, A-w2, B-s1 the result is
     * [A(w1, w2), B(s1)]; if B-s1 sat between the two A items, A would appear as two groups.
     */
    fun refreshAdapter() {
        val list = ArrayList<Any?>()
        var widgetGroup: WidgetGroup? = null
        // Package of the last kept item; a different package starts a new group.
        var lowerCase = ""
        var pkgName = ""
        val itr = items.iterator()
        while (itr.hasNext()) {
            val item: WidgetChooserItem = itr.next()
            val providerInfo = item.providerInfo
            val launcherInfo = item.launcherInfo
            var cn: ComponentName
            if (providerInfo != null) {
                cn = providerInfo.provider
                pkgName = cn.packageName
                // The query is matched against the app label, not the widget label, so when the
                // package has a cached label all its items are kept or dropped together.
                if (searchQuery.isNotEmpty() && !getAppLabel(
                        pkgName,
                        cn
                    ).lowercase(Locale.getDefault()).contains(searchQuery.lowercase(Locale.getDefault())) ||
                    mExcludeHideTaskbarAction.contains(pkgName)
                ) {
                    continue
                }
                // The new group replaces widgetGroup; the previous group is already in list.
                if (lowerCase != pkgName) {
                    widgetGroup = WidgetGroup(0, getAppLabel(pkgName, cn), item)
                    widgetGroup.children = ArrayList<Any>()
                }
                if (widgetGroup != null) {
                    widgetGroup.children.add(
                        WidgetGroup(
                            1,
                            providerInfo.loadLabel(context!!.packageManager),
                            item
                        )
                    )
                }
            }
            if (launcherInfo != null) {
                cn = launcherInfo.componentName
                pkgName = cn.packageName
                if (searchQuery.isNotEmpty() && !getAppLabel(
                        pkgName,
                        cn
                    ).lowercase(Locale.getDefault()).contains(searchQuery.lowercase(Locale.getDefault())) ||
                    mExcludeHideTaskbarAction.contains(pkgName)
                ) {
                    continue
                }
                if (lowerCase != pkgName) {
                    widgetGroup = WidgetGroup(0, getAppLabel(pkgName, cn), item)
                    widgetGroup.children = ArrayList<Any>()
                }
                if (widgetGroup != null) {
                    widgetGroup.children.add(
                        WidgetGroup(
                            1,
                            "" + launcherInfo.label,
                            item
                        )
                    )
                }
            }
            // The header is added once, after its first child; later children still reach it
            // through the shared widgetGroup reference.
            if (lowerCase != pkgName) {
                list.add(widgetGroup)
            }
            lowerCase = pkgName
        }
        // A new adapter is set on each call rather than updating the old one.
        recyclerView!!.adapter = WidgetChooserAdapter(this, list)
    }

    /**
     * Prefers the cached launcher label for the package; when that is null or empty, asks
     * widgetHelper using the component, and turns a null answer into an empty string.
     */
    fun getAppLabel(packageName: String?, componentName: ComponentName): String {
        val label = packageLabels[packageName]
        val appLabel = if (TextUtils.isEmpty(label)) widgetHelper!!.getAppLabel(
            componentName
        ) else label
        return appLabel ?: ""
    }

    /**
     * Handles results of the widget and shortcut creation flows, told apart by the R.id request
     * codes. Only RESULT_OK and RESULT_CANCELED are acted on; any other result code leaves the
     * activity open.
     */
    public override fun onActivityResult(requestCode: Int, result: Int, data: Intent?) {
        Log.i(
            TAG,
            "onActivityResult() requestCode=$requestCode, result=$result, data=$data"
        )
        // -1 marks that no widget id was received.
        var appWidgetId = -1
        val requestCreateAppWidget: Int = R.id.REQUEST_CREATE_APPWIDGET
        val requestCreateShortcut: Int = R.id.REQUEST_CREATE_SHORTCUT
        if (result == RESULT_OK) {
            if (requestCode == requestCreateAppWidget) {
                ControllerViewUtils.logInfo("onActivityResult() ok, create_appwidget, resultCode=", result, "SGPSeslWidgetChooserActivity")
                if (data != null && data.extras != null) {
                    appWidgetId = data.extras!!.getInt("appWidgetId", -1)
                }
                Log.i(
                    TAG,
                    "createWidget() appWidgetId=$appWidgetId, mClickedAppWidgetId=$clickedAppWidgetId, data=$data"
                )
                // An id of zero or below counts as missing and falls back to clickedAppWidgetId.
                if (appWidgetId <= 0) {
                    appWidgetId = clickedAppWidgetId
                }
                // If both ids are missing, nothing is stored, but the popup still reopens and the
                // activity finishes.
                if (appWidgetId > 0) {
                    val info = appWidgetManager!!.getAppWidgetInfo(appWidgetId)
                    if (info != null) {
                        // The two values of the cell-size pair are unboxed to Int and passed to
                        // addWidget in order.
                        val size = widgetHelper!!.getWidgetCellSize(info)
                        val page = WidgetPopupDataManager.INSTANCE.addWidget(
                            pageIndex,
                            appWidgetId,
                            size.first as Int,
                            size.second as Int
                        )
                        // A negative page means the widget could not be placed, so the allocated
                        // id is deleted from the host, leaving no id for a widget that is not
                        // stored, and a toast reports the failure.
                        if (page < 0) {
                            appWidgetHost!!.deleteAppWidgetId(appWidgetId)
                            widgetHelper!!.showToastResource(R.string.widget_can_not_add, true, false)
                        } else {
                            // Taking the returned page makes the popup reopen on the page that
                            // actually received the widget.
                            pageIndex = page
                        }
                    } else {
                        // Without provider info the widget cannot be sized, so its id is deleted.
                        appWidgetHost!!.deleteAppWidgetId(appWidgetId)
                    }
                }
                PrivoRaUtils.showWidgetPopup(context, pageIndex)
                finish()
            }
            if (requestCode == requestCreateShortcut) {
                ControllerViewUtils.logInfo("onActivityResult() ok, create_shortcut, resultCode=", result, "SGPSeslWidgetChooserActivity")
                if (data != null && data.extras != null) {
                    val extras = data.extras
                    // Reads the standard shortcut extras for the launch intent and the name; if
                    // either is missing, the shortcut is reported as unsupported and the activity
                    // stays open.
                    val intent = extras!!["android.intent.extra.shortcut.INTENT"] as Intent?
                    val label = extras["android.intent.extra.shortcut.NAME"] as String?
                    if (intent == null || label == null) {
                        Log.i(TAG, "createShortcut() unsupported shortcut")
                        widgetHelper!!.showToastResource(R.string.unsupported_servce, true, false)
                    } else {
                        // Every occurrence of FeatureFlags.fieldDelimiter in the label becomes a
                        // space, and the intent is stored as its URI string from toUri(0).
                        val realName = label.replace(FeatureFlags.fieldDelimiter, " ")
                        val action = intent.toUri(0)
                        WidgetPopupDataManager.INSTANCE.addShortcut(
                            pageIndex,
                            shortcutPackage,
                            realName,
                            action
                        )
                        Log.i(TAG, "createShortcut() name =$realName, data = $action")
                        PrivoRaUtils.showWidgetPopup(context, pageIndex)
                        finish()
                    }
                }
            }
        } else if (result == RESULT_CANCELED) {
            ControllerViewUtils.logInfo("onActivityResult() canceled, resultCode=", result, "SGPSeslWidgetChooserActivity")
            // A cancelled widget flow can still carry an allocated id; deleting it keeps the host
            // from holding an id with no stored widget.
            if (data != null) {
                appWidgetId = data.getIntExtra("appWidgetId", -1)
                if (appWidgetId != -1) {
                    appWidgetHost!!.deleteAppWidgetId(appWidgetId)
                }
            }
            finish()
            PrivoRaUtils.showWidgetPopup(context, pageIndex)
        }
    }

    /**
     * Reopens the popup on the current page after the default back handling, which finishes this
     * activity.
     */
    override fun onBackPressed() {
        Log.d(TAG, "onBackPressed()")
        super.onBackPressed()
        PrivoRaUtils.showWidgetPopup(context, pageIndex)
    }

    /**
     * Closes the chooser on any configuration change delivered here instead of rebuilding it; the
     * popup is not reopened on this path.
     */
    override fun onConfigurationChanged(config: Configuration) {
        super.onConfigurationChanged(config)
        Log.i(TAG, "onConfigurationChanged() finish")
        finish()
    }

    /**
     * Without a "page" extra of zero or more, the activity finishes before widgetHelper, the host
     * or the list are set up.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On releases before API 36 the smart suggestions package is hidden as well.
        if (!PrivoRaUtils.isApi36OrLater()) {
            mExcludeHideTaskbarAction.add("com.samsung.android.smartsuggestions")
        }
        val intent = getIntent()
        val action = intent.getStringExtra("action")
        pageIndex = intent.getIntExtra("page", -1)
        if (pageIndex < 0) {
            finish()
            return
        }

        widgetHelper = PrivoRaUtils.sInstance
        context = applicationContext
        gridColumns = widgetHelper!!.getPopupItemWidth()
        gridRows = widgetHelper!!.getPopupHeight()
        innerPadding = widgetHelper!!.context.getResources()
            .getDimensionPixelSize(R.dimen.widget_inner_padding)
        // The theme is set before setContentView, so the inflated layout uses it.
        setTheme(if (widgetHelper!!.isDarkMode()) R.style.Theme_SettingsActivityDark else R.style.Theme_SettingsActivity)
        setContentView(R.layout.activity_settings_sesl_widget_config_setting)
        noResultText = findViewById<TextView>(R.id.no_result_text)
        AppUtils.getPrefInt(context, "widget_popup_row_count", 3)
        appWidgetManager = AppWidgetManager.getInstance(this)
        hostInfo = ViewUtils.combineWidgetFlags()
        appWidgetHost = SeslAppWidgetHost(context, hostInfo)
        val actionBar = this.actionBar
        if (actionBar != null) {
            actionBar.hide()
        }
        widgetHelper!!.setupInsetsListener(this, R.id.main_background)
        var time = SystemClock.uptimeMillis()
        val pm = getPackageManager()
        val mainIntent = Intent("android.intent.action.MAIN", null)
        mainIntent.addCategory("android.intent.category.LAUNCHER")
        val launchables = pm.queryIntentActivities(mainIntent, 131072)
        // Fills the label cache from every launcher activity; the first label seen for a package
        // wins, and entries without an activity or a package name are skipped.
        packageLabels.clear()
        if (launchables != null) {
            for (ri in launchables) {
                if (ri == null) continue
                val ai = ri.activityInfo
                if (ai == null) continue
                val pkgName = ai.packageName
                val name = ri.loadLabel(pm).toString()
                if (TextUtils.isEmpty(pkgName)) continue
                if (packageLabels[pkgName] == null) {
                    packageLabels[pkgName] = name
                }
            }
        }
        Log.d(TAG, "getApplicationList() end. elapsed=" + (SystemClock.uptimeMillis() - time))
        val searchView = findViewById<SearchView>(R.id.search_edit)
        // Each text change stores the query and rebuilds the list; submit returns false, so the
        // SearchView keeps its default handling.
        searchView!!.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                searchQuery = newText
                refreshAdapter()
                return true
            }
        })
        widgetHelper!!.applyActivityTheme(this)
        findViewById<TextView>(R.id.title)!!.text =
            PrivoRaUtils.getActionLabel(applicationContext, action)
        findViewById<View>(R.id.action_bar_back)!!
            .setOnClickListener(DispatchClickListener(15, this))

        // Installed providers for the Home host are read through the hidden getInstalledProvidersForProfile method
        val manager = AppWidgetManager.getInstance(context)
        val hostTypeAll = HostTypeFlags.ALL
        AppUtils.setLogPrefix("Home")
        AppUtils.logGwtMessage(
            "AppWidgetManager",
            "getInstalledProviders / hostInfo : $hostInfo, widgetCategory : 8705, profile : null"
        )
        var providers: List<AppWidgetProviderInfo> = emptyList()
        try {
            // Every declared method is made accessible while scanning. Each
            // getInstalledProvidersForProfile taking three parameters is invoked with category
            // 8705 and null for the other two arguments, and the last result wins.
            for (method in manager.javaClass.declaredMethods) {
                method.isAccessible = true
                if ("getInstalledProvidersForProfile" == method.name && method.parameterCount == 3) {
                    @Suppress("UNCHECKED_CAST")
                    providers = method.invoke(manager, 8705, null, null) as List<AppWidgetProviderInfo>
                }
            }
        } catch (e: Exception) {
            // A failed lookup keeps the list found so far
        }
        val appWidgetProviders: MutableList<AppWidgetProviderInfo?> = ArrayList<AppWidgetProviderInfo?>()
        // Providers that fail isTrustedProvider are accepted without further checks. A trusted
        // provider needs style bit 1, a size sharing a bit with the host's widgetSizeFlags, and
        // target-host bit 1. On desktop it is also rejected if its activity metadata sets
        // samsung.appwidget.support.desktop to false, and a missing key counts as true. Each
        // verdict is logged.
        for (info in providers) {
            var add: Boolean
            val widgetSizeFlags = hostInfo!!.widgetSizeFlags
            if (!WidgetAttributes.isTrustedProvider(info, context)) {
                add = true
            } else if ((1 and WidgetAttributes.getWidgetStyle(info, context)) == 0) {
                val type = HostUtils.VERSION_TAG
                val msg = info.provider.getClassName() + " AppWidgetStyle is not supported / colorful " + WidgetStyleFlags.styleName(
                    WidgetAttributes.getWidgetStyle(info, context)
                )
                val tag = "GWT:" + "AppWidgetHostInfo"
                LogUtils.log(type, " ", msg, tag)
                add = false
            } else {
                val sizeFlagsAll = WidgetSizeFlags.ALL
                // For example, host size flags 0b0110 and a widget size of 0b0001 share no bit, so
                // the provider is rejected.
                if ((WidgetAttributes.getWidgetSize(info, context) and widgetSizeFlags) == 0) {
                    val type = HostUtils.VERSION_TAG
                    val msg =
                        info.provider.getClassName() + " AppWidgetSize is not supported / " + WidgetSizeFlags.sizeName(
                            widgetSizeFlags
                        ) + ", " + WidgetSizeFlags.sizeName(WidgetAttributes.getWidgetSize(info, context))
                    val tag = "GWT:" + "AppWidgetHostInfo"
                    LogUtils.log(type, " ", msg, tag)
                    add = false
                } else {
                    val targetHostFlags = WidgetAttributes.getTargetHost(info, context)
                    val hostFlags = HostTypeFlags.ALL
                    // Bit 1 is required; the rejection log below names this host as Home.
                    if ((targetHostFlags and 1) == 1) {
                        if (SystemPropertyUtils.isDesktop()) {
                            val metaData =
                                info.getActivityInfo().metaData
                            if (metaData != null && !metaData.getBoolean(
                                    "samsung.appwidget.support.desktop",
                                    true
                                )
                            ) {
                                val type = HostUtils.VERSION_TAG
                                val msg = info.provider.getClassName() + " does not support desktop model"
                                val tag = "GWT:" + "AppWidgetHostInfo"
                                LogUtils.log(type, " ", msg, tag)
                                add = false
                            } else {
                                add = true
                            }
                        } else {
                            add = true
                        }
                    } else {
                        val type = HostUtils.VERSION_TAG
                        val msg =
                            info.provider.getClassName() + " TargetHost is not supported / Home, " + HostTypeFlags.hostTypeName(
                                WidgetAttributes.getTargetHost(info, context)
                            )
                        val tag = "GWT:" + "AppWidgetHostInfo"
                        LogUtils.log(type, " ", msg, tag)
                        add = false
                    }
                }
            }
            val type = HostUtils.VERSION_TAG
            val msg = "AppWidgetProviderInfo $info validation : $add"
            val tag = "GWT:" + "AppWidgetManager"
            LogUtils.log(type, " ", msg, tag)
            if (add) {
                appWidgetProviders.add(info)
            }
        }

        // Shortcut config activities of the calling user; the null package argument asks
        // LauncherApps for every package.
        val shortcuts =
            context!!.getSystemService<LauncherApps>(LauncherApps::class.java)!!.getShortcutConfigActivityList(
                null,
                UserHandle.of(SemHidden.semGetCallingUserId())
            )
        Log.i(TAG, "getShortcutConfigActivityList() lists.size=" + shortcuts.size)
        for (shortcut in shortcuts) {
            Log.d(
                TAG,
                "getShortcutConfigActivityList() name=" + shortcut.label +
                        ", cn=" + shortcut.componentName
            )
        }
        items.clear()
        // Shortcuts are added first, with only launcherInfo set.
        for (shortcut in shortcuts) {
            val item = WidgetChooserItem()
            item.providerInfo = null
            item.launcherInfo = shortcut
            items.add(item)
        }
        val widgetProviders_numOfList = appWidgetProviders.size
        for (wi in 0..<widgetProviders_numOfList) {
            val info = appWidgetProviders[wi]
            // A provider is kept unless its widgetFeatures has bit 2 set or its widget style
            // equals 2.
            if ((info!!.widgetFeatures and 2) == 0 && WidgetAttributes.getWidgetStyle(info, context) != 2) {
                val item = WidgetChooserItem()
                item.providerInfo = info
                item.launcherInfo = null
                items.add(item)
            }
        }
        // refreshAdapter groups only adjacent items of one package, so the grouping relies on this
        // order to place them together.
        items.sortWith(WidgetComparator(this, 0))

        recyclerView = findViewById<RecyclerView>(R.id.widget_chooser_recycler_view)
        // Orientation 1 is vertical; the list is not reversed.
        recyclerView!!.setLayoutManager(LinearLayoutManager(this, 1, false))
        refreshAdapter()
        // Reset after the list is built, so a create-widget result without an id above zero stores
        // nothing unless clickedAppWidgetId is assigned again.
        clickedAppWidgetId = -1
        Log.i(TAG, "onCreate() size=" + items.size)
    }

    public override fun onPause() {
        super.onPause()
        Log.i(TAG, "onPause()")
    }

    public override fun onPostResume() {
        super.onPostResume()
        Log.i(TAG, "onResume()")
    }

    public override fun onResume() {
        super.onResume()
        Log.i(TAG, "onResume()")
    }

    public override fun onStart() {
        super.onStart()
    }

    public override fun onStop() {
        super.onStop()
    }

    companion object {
        private const val TAG = "SGPSeslWidgetChooserActivity"
        const val ZERO = 0
    }
}
