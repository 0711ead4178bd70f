/*
 * Creates widget host views for two kinds of host. Before each view is created, a size flag is
 * recorded under the widget id in a shared map, and the creation is logged. The companion also
 * holds a lazily created singleton whose first creation starts a single-thread executor; that
 * executor is lateinit, so getInstance must run before submitBackgroundTask. The two combine
 * helpers OR the fixed bits 2 through 64 into one mask.
 */
package app.view

import android.appwidget.AppWidgetProviderInfo
import android.content.Context
import android.graphics.Path
import app.ui.outline.GlanceAppWidgetHostView
import app.ui.outline.GlanceFlagSet
import app.ui.outline.GlanceHostListener
import app.ui.outline.WidgetHost
import app.widget2.AppWidgetContentView
import app.widget2.HostInfo
import app.widget2.HostTypeFlags
import app.widget2.SeslAppWidgetHost
import app.widget2.WidgetSizeFlags
import tornetra.util.AppUtils
import view.stroke.PrioritizedTask
import view.stroke.PriorityThreadFactory
import app.dispatch.RunnableDispatcher
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class ViewUtils() : GlanceHostListener {

    companion object {
        @JvmField
        var instance: ViewUtils? = null
        @JvmField
        var firstInstance: ViewUtils? = null
        @JvmField
        var secondInstance: ViewUtils? = null
        lateinit var executor: ExecutorService
        /**
         * Compares (x, y) pairs by row first, then column. For example, (3,1) against (2,2) is
         * true because 1 < 2, even though 3 > 2.
         */
        fun isLexicographicallyLess(x1: Int, y1: Int, x2: Int, y2: Int): Boolean {
            return (y1 < y2) || ((y1 == y2) && (x1 < x2))
        }

        fun createLinePath(x1: Float, y1: Float, x2: Float, y2: Float): Path {
            val path = Path()
            path.moveTo(x1, y1)
            path.lineTo(x2, y2)
            return path
        }

        @JvmStatic
        fun getInstance() : ViewUtils?{
            // The executor is created only with the first instance, so a later call to getInstance
            // reuses the same thread.
            if (instance == null) {
                instance = ViewUtils()
                executor = Executors.newSingleThreadExecutor(PriorityThreadFactory(0))
            }
            return instance
        }

        @JvmStatic
        fun submitBackgroundTask(task: PrioritizedTask) {
            // Each task is wrapped and queued on the one worker thread, so tasks start in the
            // order they were submitted.
            executor.submit(RunnableDispatcher(19, task))
        }


        @JvmStatic
        fun combineWidgetFlags(): HostInfo {
            // ORing 2, 4, 8, 16, 32 and 64 gives 126. Bit 1 is left out, and the result never
            // changes between calls.
            var combinedFlags = 0
            val flags = arrayOf<WidgetSizeFlags>(
                WidgetSizeFlags(2),
                WidgetSizeFlags(4),
                WidgetSizeFlags(8),
                WidgetSizeFlags(16),
                WidgetSizeFlags(32),
                WidgetSizeFlags(64),
            )
            for (i in flags.asList()) {
                combinedFlags = combinedFlags or i.value
            }
            return HostInfo(combinedFlags)
        }

        @JvmStatic
        fun combineGlanceFlags(): GlanceFlagSet {
            var combinedFlags = 0
            val flags = arrayOf<WidgetSizeFlags>(
                WidgetSizeFlags(2),
                WidgetSizeFlags(4),
                WidgetSizeFlags(8),
                WidgetSizeFlags(16),
                WidgetSizeFlags(32),
                WidgetSizeFlags(64)
            )

            // This builds the same 126 mask as combineWidgetFlags, using an index loop instead of
            // a for-each.
            var i=0
            val resolvedFlags = flags.asList()
            while (i < resolvedFlags.size) {
                combinedFlags = combinedFlags or resolvedFlags[i].value
                i++
            }

            return GlanceFlagSet(combinedFlags)
        }

        // Maps a cell span to the first size bucket it is smaller than
        @JvmStatic
        fun getWidgetSizeFlag(width: Int, height: Int): Int {
            // Spans that are not below (4,6) keep the top bucket, 64. Because height is compared
            // first, a wide one-row span such as 5x1 is not below (4,1) but is below (2,2), so it
            // maps to 4. A 3x1 span maps to 2.
            var resolvedWidgetFlag = 64
            if (isLexicographicallyLess(width, height, 2, 1)) {
                resolvedWidgetFlag = 1
            } else if (isLexicographicallyLess(width, height, 4, 1)) {
                resolvedWidgetFlag = 2
            } else if (isLexicographicallyLess(width, height, 2, 2)) {
                resolvedWidgetFlag = 4
            } else if (isLexicographicallyLess(width, height, 4, 2)) {
                resolvedWidgetFlag = 8
            } else if (isLexicographicallyLess(width, height, 4, 4)) {
                resolvedWidgetFlag = 16
            } else if (isLexicographicallyLess(width, height, 4, 6)) {
                resolvedWidgetFlag = 32
            }
            return resolvedWidgetFlag
        }

        fun createWidgetHostView(
            context: Context,
            appWidgetHost: SeslAppWidgetHost,
            appWidgetId: Int,
            view: AppWidgetProviderInfo,
            width: Int,
            height: Int
        ): AppWidgetContentView? {
            val widgetSize: Int = getWidgetSizeFlag(width, height)
            val hostType = appWidgetHost.hostType
            val key = appWidgetId
            val resolvedWidgetFlags = WidgetSizeFlags(widgetSize)
            // The size entry is written under the widget id before createView is called.
            SeslAppWidgetHost.sizesByWidgetId.put(key, resolvedWidgetFlags)

            val appWidgetHostView = appWidgetHost.createView(context, appWidgetId, view)
            // A safe cast is used here. If the host returns another view type, the size is not
            // applied and the method returns null.
            val appWidgetHostView2 = (appWidgetHostView as? AppWidgetContentView)
            appWidgetHostView2?.setAppWidgetSize(widgetSize)

            val debugPrefix = HostTypeFlags.hostTypeName(hostType)
            // The log prefix is set to the host type name before the creation message is logged.
            AppUtils.setLogPrefix(debugPrefix)

            val hostTypeName = HostTypeFlags.hostTypeName(hostType)
            val hostId = appWidgetHost.hostId

            val componentName = view.provider
            // A null provider gives a null class name in the log line rather than failing.
            val creationWidgetName = componentName?.getClassName()
            val widgetSizeName = WidgetSizeFlags.sizeName(widgetSize)
            AppUtils.logGwtMessage(
                "AppWidgetHost",
                "host-" + hostTypeName + "-" + hostId + "-" + appWidgetHost + " onCreateView / appWidgetId=" + appWidgetId
                        + ", hostView=" + appWidgetHostView2 + ", appWidget=" + creationWidgetName + ", appWidgetSize=" + widgetSizeName
            )

            return appWidgetHostView2
        }

        fun createGlanceHostView(
            context: Context,
            widgetHost: WidgetHost,
            appWidgetId: Int,
            view: AppWidgetProviderInfo
        ): GlanceAppWidgetHostView {

            val packageName: String = context.getPackageName()
            AppUtils.setDebugPrefix(packageName)
            val creationWidgetName = view.provider.getClassName()
            // The glance path has no span parameters, so it always logs and records size flag 1.
            val debugString = WidgetSizeFlags.sizeName(1)
            AppUtils.logTaggedMessage(
                "GWT:GlanceAppWidgetHost",
                "createView / $appWidgetId / $creationWidgetName / $debugString"
            )
            val key = appWidgetId
            val value = WidgetSizeFlags(1)
            WidgetHost.sizesByGlanceId.put(key, value)
            val hostView = widgetHost.createView(context, appWidgetId, view)
            // This is a hard cast, which throws ClassCastException if the host returns any other
            // view type.
            var or = hostView as GlanceAppWidgetHostView
            // The value passed here is 1, the same flag stored in sizesByGlanceId above.
            or.setInitialLayoutSize_L2j3NV4(1)
            return or
        }
    }
}
