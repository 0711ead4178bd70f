/*
 * Routes several unrelated callbacks through one class. An integer kind picks the branch, and the
 * untyped host is cast to whatever type that branch needs. Search-text events refresh one of two
 * widget chooser activities, and construct() either calls a no-argument constructor or builds an
 * empty EnumSet from a parameterized type. The remaining methods rebuild a handle window's touch
 * region, react to foreground and dead-zone app changes by updating static SharedState flags and
 * posting window tasks, and turn a size bit mask into a list of size flags. Every method assumes
 * host has the type its branch casts to, and a wrong pairing fails at the cast.
 */
package app.privora.adapter

import android.content.ComponentName
import android.graphics.Rect
import android.graphics.Region
import android.util.Log
import android.view.View
import androidx.appcompat.widget.SearchView
import app.gesture.controller.ControllerTask
import app.gesture.controller.SharedState
import app.gesture.controller.WindowStateTask
import app.gesture.splitscreen.PrivoRaUtils
import app.elvebex.DispatchRunnable
import app.elvebex.HandlerWindow
import app.recents.ForegroundAppMonitor
import app.ui.outline.GlanceFlagSet
import app.widget2.WidgetSizeFlags
import widget.attributes.AttributeSpec
import widget.attributes.WidgetAttributes
import com.google.gson.JsonIOException
import com.google.gson.internal.ObjectConstructor
import com.samsung.android.tornetra.SGPService
import com.samsung.android.tornetra.settings.widgetpopup.SGPGlanceWidgetChooserActivity
import com.samsung.android.tornetra.settings.widgets.SGPWidgetChooserActivity
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.EnumSet
import java.util.LinkedHashMap

/**
 * Shared callback object; [kind] selects which behaviour a method runs and [host] is the object it works on.
 */
class HostDispatcher(
    @JvmField val kind: Int,
    @JvmField var host: Any?
) : SearchView.OnQueryTextListener, ObjectConstructor<Any?> {

    /**
     * With host null, applyFlags only skips its masking step, while every other method fails at
     * its cast.
     */
    constructor(kind: Int) : this(kind, null)

    /**
     * The third LinkedHashMap argument, true, makes iteration follow access order instead of
     * insertion order.
     */
    constructor() : this(16, LinkedHashMap<Any, Any>(0, 0.75f, true))

    /**
     * Pairs kind 3 with the flag set that applyFlags reads as the mask of allowed size bits.
     */
    constructor(hostInfo: GlanceFlagSet) : this(3, hostInfo)

    override fun onQueryTextChange(newText: String?): Boolean {
        // Kind 0 drives the glance widget chooser, and every other kind is treated as the regular
        // widget chooser; both branches store the query, rebuild the adapter, then show or hide
        // the empty-result text.
        when (kind) {
            0 -> {
                Log.i("SGPGlanceWidgetChooserActivity", "onQueryTextChange() s=$newText")
                val activity = host as SGPGlanceWidgetChooserActivity
                // Text events that arrive before the list and its adapter exist are ignored.
                if (activity.recyclerView != null && activity.recyclerView.adapter != null) {
                    // A null text is stored as an empty query here, while the other branch stores
                    // null as it is.
                    activity.searchQuery = newText ?: ""
                    activity.updateAdapter()
                    // The count is read after updateAdapter, so it reflects the list filtered by
                    // the new query.
                    if (activity.recyclerView.adapter!!.itemCount > 0) {
                        activity.noResultText.visibility = 8
                    } else if (activity.noResultText.visibility == 8) {
                        // Alpha is reset to 0 before the view becomes VISIBLE (0), so the 500 ms
                        // animation starts from fully transparent.
                        activity.noResultText.alpha = 0.0f
                        activity.noResultText.visibility = 0
                        activity.noResultText.animate().alpha(1.0f).setDuration(500L).start()
                    }
                }
            }
            else -> {
                Log.i("SGPWidgetChooserActivity", "onQueryTextChange() s=$newText")
                val activity = host as SGPWidgetChooserActivity
                if (activity.recyclerView != null && activity.recyclerView.adapter != null) {
                    activity.searchQuery = newText
                    activity.updateAdapter()
                    if (activity.recyclerView.adapter!!.itemCount > 0) {
                        activity.noResultText.visibility = 8
                    } else if (activity.noResultText.visibility == 8) {
                        activity.noResultText.alpha = 0.0f
                        activity.noResultText.visibility = 0
                        activity.noResultText.animate().alpha(1.0f).setDuration(500L).start()
                    }
                }
            }
        }
        // The query is handled here, so the SearchView adds no suggestions of its own.
        return true
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        when (kind) {
            0 -> {
                Log.i("SGPGlanceWidgetChooserActivity", "onQueryTextSubmit() s=$query")
            }
            else -> {
                Log.i("SGPWidgetChooserActivity", "onQueryTextSubmit() s=$query")
            }
        }
        // Submitting only logs; the list already follows every change of the text.
        return false
    }

    /**
     * Kind 21 treats host as a Constructor and calls it; any other kind treats host as a Type and
     * returns a new empty EnumSet.
     */
    override fun construct(): Any? {
        when (kind) {
            21 -> {
                val constructor = host as Constructor<*>
                return try {
                    // An empty argument array means only a constructor with no parameters can
                    // succeed.
                    constructor.newInstance(*arrayOfNulls<Any>(0))
                } catch (e: InstantiationException) {
                    throw RuntimeException("Failed to invoke $constructor with no args", e)
                } catch (e: InvocationTargetException) {
                    // The cause passed on is the exception the constructor itself threw, not the
                    // reflection wrapper around it.
                    throw RuntimeException("Failed to invoke $constructor with no args", e.targetException)
                } catch (e: IllegalAccessException) {
                    // An access failure surfaces as an AssertionError, so handlers that catch
                    // RuntimeException will not see it.
                    throw AssertionError(e)
                }
            }
            else -> {
                val type = host as Type
                // A raw EnumSet type carries no element class, so it is rejected.
                if (type !is ParameterizedType) {
                    throw JsonIOException("Invalid EnumSet type: $type")
                }
                // For EnumSet<Color>, the first type argument is Color.class.
                val elementType = type.actualTypeArguments[0]
                // A wildcard or a type variable is not a Class, so such an argument is rejected
                // too.
                if (elementType !is Class<*>) {
                    throw JsonIOException("Invalid EnumSet type: $type")
                }
                // The element class is only known at runtime; the enum bound is erased.
                @Suppress("UNCHECKED_CAST")
                return EnumSet.noneOf(elementType as Class<ErasedEnum>)
            }
        }
    }

    /**
     * Each enabled handle view's visible rectangle is trimmed against the edge rectangle and the
     * hidden-state rectangle, the remaining pieces are unioned into region, and the result is
     * copied into parent.touchable. The caller's region is changed in place and is not cleared
     * first.
     */
    fun updateTouchRegion(region: Region) {
        val tempRect = Rect()
        val edgeRect = Rect()
        val unionRect = Rect()
        val parent = host as HandlerWindow

        val handleView3 = parent.handleView3
        val handleView2 = parent.handleView2
        val handleView = parent.handleView
        val handlerManager = parent.handleState
        val settings = parent.settings

        val side = parent.side
        var useEdgeRect = false
        // Picks which index of each handle pair is checked below.
        val sideInverted = if (side == 1) 1 else 0
        val portrait = settings.isPortrait()

        // The edge rectangle is considered only below the 180500 getSepVersion threshold and only
        // when the settings hold a handle rectangle of nonzero height.
        if (PrivoRaUtils.getSepVersion() < 180500 && settings.handleRect.height() != 0) {
            val leftSide = settings.isLeftSide()
            // The two side tests hold only when leftSide equals (sideInverted == 0), that is, a
            // side other than 1 on the left or side 1 on the right.
            if ((sideInverted == 0 || !leftSide) &&
                (sideInverted != 0 || leftSide) &&
                settings.settingsState.edgeEnabled &&
                (PrivoRaUtils.getSepVersion() >= 150500 || settings.ownerUser)) {
                // The result is true on tablets, on an open foldable, or in landscape at version
                // 170500 or later with useLandscapeMode on; otherwise it equals portrait.
                useEdgeRect = if (!PrivoRaUtils.isTablet() && !settings.isFoldableOpen() &&
                    (portrait || PrivoRaUtils.getSepVersion() < 170500 || !settings.gestureConfig.useLandscapeMode)) portrait else true
            }
        }

        if (useEdgeRect) {
            edgeRect.set(settings.handleRect)
        }
        if (parent.mHidden) {
            unionRect.set(parent.tmpRect)
        }

        // Handle indices come in pairs by side (0/1, 2/3, 4/5 for the three views), and the even
        // index is used when sideInverted is 1.
        if (handleView != null && handlerManager.isEnabled(sideInverted xor 1)) {
            handleView.getVisibleRect(tempRect)
            // The exclusion rectangle with the smaller top is subtracted first, so trimming runs
            // top to bottom; any piece above an exclusion is added to region by subtractOverlap.
            subtractOverlap(region, tempRect, if (edgeRect.top < unionRect.top) edgeRect else unionRect)
            subtractOverlap(region, tempRect, if (edgeRect.top < unionRect.top) unionRect else edgeRect)
            // Whatever is left of the visible rectangle after both trims is added last.
            region.union(tempRect)
        }
        if (handleView2 != null && handlerManager.isEnabled(if (sideInverted != 0) 2 else 3)) {
            handleView2.getVisibleRect(tempRect)
            subtractOverlap(region, tempRect, if (edgeRect.top < unionRect.top) edgeRect else unionRect)
            subtractOverlap(region, tempRect, if (edgeRect.top < unionRect.top) unionRect else edgeRect)
            region.union(tempRect)
        }
        if (handleView3 != null && handlerManager.isEnabled(if (sideInverted != 0) 4 else 5)) {
            handleView3.getVisibleRect(tempRect)
            subtractOverlap(region, tempRect, if (edgeRect.top < unionRect.top) edgeRect else unionRect)
            subtractOverlap(region, tempRect, if (edgeRect.top < unionRect.top) unionRect else edgeRect)
            region.union(tempRect)
        }

        // On API 36 or later in alt position mode, with a messenger present, the layout refresh is
        // moved to 10 ms from now; removing the pending callback first makes rapid region updates
        // collapse into one refresh.
        if (PrivoRaUtils.isApi36OrLater()) {
            if (settings.isAltPositionMode()) {
                val gestureController = parent.mActionHandler.service
                val messenger = gestureController.systemUIMessenger
                val callback = gestureController.layoutRefreshTask
                val handler = gestureController.mainHandler
                if (messenger != null) {
                    handler.removeCallbacks(callback)
                    handler.postDelayed(callback, 10L)
                }
            }
        }

        parent.touchable.set(region)
    }

    /**
     * Only a change in sVisible has any effect, so calls that repeat the current state are
     * ignored. Logging happens only on entering the foreground, but the window task is posted
     * either way.
     */
    fun onDeadZoneChanged(packageName: String?, isForeground: Boolean) {
        val visibleBefore = SharedState.sVisible
        SharedState.sVisible = isForeground
        if (visibleBefore != SharedState.sVisible) {
            if (isForeground) {
                Log.i("SGPProcessMonitor", "onDeadZoneAppStateChanged() pkg=$packageName, isForeground=$isForeground")
            }
            val sharedState = host as SharedState
            val holder = sharedState.settingsHolder
            // The task is posted only while the service holds a controller.
            val service = holder.host as SGPService
            if (service.controller != null) {
                // This posts WindowStateTask kind 0, while onForegroundAppChanged posts kinds 1
                // and 2.
                service.handler.post(WindowStateTask(holder, 0))
            }
        }
    }

    /**
     * Records the foreground package, recomputes sEnabled, posts window-state tasks when the state
     * flips, then asks the controller to react to the new component.
     */
    fun onForegroundAppChanged(packageName: String?, componentName: ComponentName?) {
        SharedState.sTag = packageName
        val enabledBefore = SharedState.sEnabled
        val isHome = ForegroundAppMonitor.pendingUpdate
        val sharedState = host as SharedState
        val useHomeHide = sharedState.touchHelper.useHomescreenHide

        // Example: a package not in pendingList gives true only if pendingUpdate and useHomeHide
        // are both true; with useHomeHide false it stays false.
        var enabled = sharedState.pendingList.contains(packageName)
        if (!enabled && isHome && useHomeHide) {
            enabled = true
        }
        SharedState.sEnabled = enabled
        Log.d("SGPProcessMonitor", "isForeground=true, enabled=$enabled, isHome=$isHome, useHomeHide=$useHomeHide")

        val sharedState2 = host as SharedState
        val holder = sharedState2.settingsHolder
        val service = holder.host as SGPService
        val controller = service.controller

        if (controller != null) {
            // This runs when enabled changed, or when it stays false while the controller reports
            // no active windows; only a true value schedules a refresh before task kind 1 is
            // posted.
            if (enabledBefore != enabled || !controller.hasActiveWindows() && !enabled) {
                Log.i("SGPService", "onHiddenAppStateChanged() old=$enabledBefore, new=$enabled")
                if (enabled) {
                    controller.scheduleWindowRefresh(false)
                }
                service.handler.post(WindowStateTask(holder, 1))
            } else if (!PrivoRaUtils.isApi36OrLater() && service.controller != null && !enabled && !sharedState.paused) {
                if (!service.utils.isLandscape() || service.gestureEventManager.useLandscapeMode) {
                    val gestureConfig = service.utils.gestureConfig
                    if (!(gestureConfig.lockScreenHide && service.utils.isKeyguardLocked())) {
                        val kidsMode = service.utils.kidsMode
                        Log.i("SGPService", "onHiddenAppStateChanged() abnormal case. enable it. kidsMode=$kidsMode")
                        if (!kidsMode) {
                            // Passes true here, where the branch above passes false, and then
                            // posts task kind 2.
                            controller.scheduleWindowRefresh(true)
                            service.handler.post(WindowStateTask(holder, 2))
                        }
                    }
                }
            }
        }

        // The controller is fetched again after the window-state work above, so this block runs
        // whenever the service currently has one.
        val sharedState3 = host as SharedState
        val holder2 = sharedState3.settingsHolder
        val service2 = holder2.host as SGPService
        val controller2 = service2.controller

        if (controller2 != null) {
            Log.i("SGPController", "onForegroundAppChanged() update=${controller2.recentTasksEnabled || controller2.teltaBexEnabled}, cn=$componentName, r=${controller2.started}")

            // Nothing below runs without a component name.
            if (componentName != null) {
                if (PrivoRaUtils.getSepVersion() >= 170500) {
                    // At version 170500 or later, ControllerTask kind 3 is posted for every
                    // non-null component.
                    controller2.mainHandler.post(ControllerTask(controller2, 3))
                }

                if (controller2.recentTasksEnabled || controller2.teltaBexEnabled) {
                    // The component goes to the work handler only when recentTasksEnabled or
                    // teltaBexEnabled is set.
                    controller2.workHandler.post(DispatchRunnable(6, componentName))
                }

                // While a force update is pending, moving to a package other than this app's own
                // posts ControllerTask kind 4; the component's package name is asserted non-null.
                if (controller2.forceUpdateNeeded && !componentName.getPackageName()!!.equals(controller2.context.getPackageName())) {
                    controller2.mainHandler.post(ControllerTask(controller2, 4))
                }

                if (controller2.forceUpdateNeeded && ForegroundAppMonitor.pendingUpdate) {
                    // Unlike the posted tasks, this update runs directly on the calling thread.
                    controller2.requestForceLayoutUpdate()
                }
            }
        }
    }

    /**
     * Only the six bits 1 to 32 are tested, first to clear those the host mask lacks, then to add
     * one list entry each in ascending order.
     */
    fun applyFlags(widgetAttributes: WidgetAttributes, flagBits: Int) {
        var bits = flagBits
        // A null host skips masking, so all incoming bits pass through.
        val mask = host as GlanceFlagSet?
        if (mask != null) {
            val maskBits = mask.flags
            if (!WidgetSizeFlags.includes(maskBits, 1)) {
                bits = bits and 1.inv()
            }
            if (!WidgetSizeFlags.includes(maskBits, 2)) {
                bits = bits and 2.inv()
            }
            if (!WidgetSizeFlags.includes(maskBits, 4)) {
                bits = bits and 4.inv()
            }
            if (!WidgetSizeFlags.includes(maskBits, 8)) {
                bits = bits and 8.inv()
            }
            if (!WidgetSizeFlags.includes(maskBits, 16)) {
                bits = bits and 0x10.inv()
            }
            if (!WidgetSizeFlags.includes(maskBits, 32)) {
                bits = bits and 0x20.inv()
            }
        }

        // The list is cleared even when bits is 0, which leaves it empty and stores flags of 0.
        widgetAttributes.widgetSizeList.clear()
        if (0 != bits) {
            if (WidgetSizeFlags.includes(bits, 1)) {
                widgetAttributes.widgetSizeList.add(WidgetSizeFlags(1))
            }
            if (WidgetSizeFlags.includes(bits, 2)) {
                widgetAttributes.widgetSizeList.add(WidgetSizeFlags(2))
            }
            if (WidgetSizeFlags.includes(bits, 4)) {
                widgetAttributes.widgetSizeList.add(WidgetSizeFlags(4))
            }
            if (WidgetSizeFlags.includes(bits, 8)) {
                widgetAttributes.widgetSizeList.add(WidgetSizeFlags(8))
            }
            if (WidgetSizeFlags.includes(bits, 16)) {
                widgetAttributes.widgetSizeList.add(WidgetSizeFlags(16))
            }
            // Bit 32 also brings bit 64, both in the list and in the stored flags. For example,
            // flagBits 0x21 with a mask allowing both gives entries 1, 32 and 64, and flags 0x61.
            if (WidgetSizeFlags.includes(bits, 32)) {
                widgetAttributes.widgetSizeList.add(WidgetSizeFlags(32))
                widgetAttributes.widgetSizeList.add(WidgetSizeFlags(64))
                bits = bits or 0x40
            }
        }
        // Bits outside the six tested ones are never cleared, so they reach widgetSizeFlags
        // without adding list entries.
        widgetAttributes.widgetSizeFlags = bits
    }

    companion object {
        /** Maps a layout name to its size index, or -1 if the name is not known. */
        @JvmStatic
        fun layoutSizeIndex(spec: AttributeSpec): Int {
            // Sizes Tiny through ExtraLargeLong map to 0 to 6. Monotone names exist only for Tiny,
            // Small and Medium, so a name such as monotoneInitialLayoutLarge gives -1.
            return when (spec.name) {
                "initialLayoutTiny", "monotoneInitialLayoutTiny", "previewLayoutTiny", "monotonePreviewLayoutTiny" -> 0
                "initialLayoutSmall", "monotoneInitialLayoutSmall", "previewLayoutSmall", "monotonePreviewLayoutSmall" -> 1
                "initialLayoutWideSmall", "previewLayoutWideSmall" -> 2
                "initialLayoutMedium", "monotoneInitialLayoutMedium", "previewLayoutMedium", "monotonePreviewLayoutMedium" -> 3
                "initialLayoutLarge", "previewLayoutLarge" -> 4
                "initialLayoutExtraLarge", "previewLayoutExtraLarge" -> 5
                "initialLayoutExtraLargeLong", "previewLayoutExtraLargeLong" -> 6
                else -> -1
            }
        }

        /**
         * Trims [rect1] so it no longer overlaps [rect2]; when [rect2] lies inside it,
         * the part above is added to [region] and [rect1] keeps the part below.
         */
        @JvmStatic
        fun subtractOverlap(region: Region, rect1: Rect, rect2: Rect) {
            // Both comparisons allow equality, so rectangles whose edges only touch count as
            // overlapping. Only vertical extents are compared, and left and right are ignored.
            if (rect1.bottom >= rect2.top &&
                rect1.top <= rect2.bottom) {
                // Example: rect1 spans 0 to 100 and rect2 spans 40 to 60, so 0 to 40 is added to
                // region and rect1 becomes 60 to 100.
                if (rect1.top < rect2.top &&
                    rect1.bottom > rect2.bottom) {
                    val tempRect = Rect(rect1)
                    tempRect.bottom = rect2.top
                    region.union(tempRect)
                    rect1.top = rect2.bottom
                    return
                }
                // Here rect2 covers rect1's lower part: rect1 spanning 0 to 50 against rect2
                // spanning 40 to 80 leaves rect1 at 0 to 40.
                if (rect1.top < rect2.top) {
                    rect1.bottom = rect2.top
                    return
                }
                // Here rect2 covers rect1's upper part and rect1 keeps what lies below it. When
                // rect2 covers rect1 entirely, no branch runs and rect1 is left unchanged.
                if (rect1.bottom > rect2.bottom) {
                    rect1.top = rect2.bottom
                }
            }
        }
    }

}

/** Stand-in type argument for building an EnumSet whose element class is only known at runtime. */
private enum class ErasedEnum
