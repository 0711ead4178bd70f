package app.view

import android.appwidget.AppWidgetProviderInfo
import android.content.Context
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.Selection
import android.view.View
import androidx.emoji2.text.EmojiSpan
import androidx.fragment.app.SpecialEffectsController
import androidx.fragment.app.VisibilityFlag
import app.dispatch.RunnableDispatcher
import app.motion.MotionUtils
import app.ui.LogUtils
import app.ui.outline.GlanceAppWidgetHostView
import app.ui.outline.GlanceFlagSet
import app.ui.outline.GlanceHostListener
import app.ui.outline.WidgetHost
import app.widget.host.HostUtils
import app.widget2.AppWidgetContentView
import app.widget2.HostInfo
import app.widget2.HostTypeFlags
import app.widget2.SeslAppWidgetHost
import app.widget2.WidgetSizeFlags
import analytics.UiUtils
import scroll.ScrollProgressListener
import scroll.ViewHolder
import com.google.android.material.tabs.TabLayout
import input.BatchEditor
import density.DensityUtils
import glance.GlanceFlag
import scrollstate.ScrollPosition
import scrollstate.ScrollStateListener
import tabs.ContentAwareTabView
import tornetra.util.AppUtils
import calendar.CalendarStyleAttrs
import view.stroke.PrioritizedTask
import view.stroke.PriorityThreadFactory
import collections.CollectionUtils
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class ViewUtils() : ScrollProgressListener,
    ScrollStateListener,
    GlanceHostListener {

    constructor(view: View) : this() {
        ViewHolder(view).view = view
    }

    override fun onScrollStateChanged(position: ScrollPosition, isScrolling: Boolean) {
    }

    /**
     * Always returns false; the other scroll callbacks are empty.
     */
    override fun onScrollAttempt(position: ScrollPosition): Boolean {
        return false
    }

    override fun onScrollLimit(value1: Int, value2: Int, value3: Int, flag: Boolean) {
    }

    override fun onScrollProgress(value1: Int, value2: Int, value3: Int, value4: Int) {
    }

    fun updateIndicatorBounds(
        tabLayout: TabLayout,
        startTab: View?,
        endTab: View?,
        indicator: Drawable
    ) {
        val startBounds = getIndicatorBounds(tabLayout, startTab)
        val endBounds = getIndicatorBounds(tabLayout, endTab)

        val leftBound = MotionUtils.lerp(
            startBounds.left.toInt(),
            0.0f,
            endBounds.left.toInt()
        )
        val rightBound = MotionUtils.lerp(
            startBounds.right.toInt(),
            0.0f,
            endBounds.right.toInt()
        )
        // Only the horizontal bounds move; top and bottom keep their current values.
        indicator.setBounds(
            leftBound,
            indicator.bounds.top,
            rightBound,
            indicator.bounds.bottom
        )
    }

    companion object {
        @JvmField
        var instance: ViewUtils? = null
        @JvmField
        var firstInstance: ViewUtils? = null
        @JvmField
        var secondInstance: ViewUtils? = null
        lateinit var executor: ExecutorService
        fun isLexicographicallyLess(x1: Int, y1: Int, x2: Int, y2: Int): Boolean {
            // Row-major order: y decides, x breaks ties. (3,1) is less than (2,2) because 1 < 2.
            return (y1 < y2) || ((y1 == y2) && (x1 < x2))
        }

        fun createLinePath(x1: Float, y1: Float, x2: Float, y2: Float): Path {
            val path = Path()
            path.moveTo(x1, y1)
            path.lineTo(x2, y2)
            return path
        }

        fun createCalendarItemStyle(context: Context, styleResId: Int): ViewUtils {
            // A styleResId of 0 is rejected before any attributes are read.
            HostUtils.requireCondition(
                "Cannot create a CalendarItemStyle with a styleResId of 0",
                styleResId != 0
            )

            val itemTypeAttrs = context.obtainStyledAttributes(styleResId, CalendarStyleAttrs.calendarItem)

            // Attribute indices 0, 2, 1, 3 give left, top, right and bottom, not index order.
            val left = itemTypeAttrs.getDimensionPixelOffset(0, 0)
            val top = itemTypeAttrs.getDimensionPixelOffset(2, 0)
            val right = itemTypeAttrs.getDimensionPixelOffset(1, 0)
            val bottom = itemTypeAttrs.getDimensionPixelOffset(3, 0)
            val rect = Rect(left, top, right, bottom)
            UiUtils.getColorStateListFromArray(context, itemTypeAttrs, 4)
            UiUtils.getColorStateListFromArray(context, itemTypeAttrs, 9)
            UiUtils.getColorStateListFromArray(context, itemTypeAttrs, 7)

            itemTypeAttrs.getDimensionPixelSize(8, 0)

            val textAppearanceButton = itemTypeAttrs.getResourceId(6, 0)
            val iconButton = itemTypeAttrs.getResourceId(5, 0)

            val teltaBexItem = TeltaBexItem.builder(context, iconButton, textAppearanceButton)
            teltaBexItem.build()

            // No attribute is read after recycle, so every read stays above this line.
            itemTypeAttrs.recycle()

            val calendarItemStyle = ViewUtils()
            // Each offset must be non-negative. Missing attributes default to 0 and pass.
            HostUtils.requireNonNegative(rect.left)
            HostUtils.requireNonNegative(rect.top)
            HostUtils.requireNonNegative(rect.right)
            HostUtils.requireNonNegative(rect.bottom)

            return calendarItemStyle
        }

        fun resolveVisibility(view: View): SpecialEffectsController.Operation.State {
            // A VISIBLE view with alpha 0 is reported as INVISIBLE.
            return if (view.alpha == 0.0f && view.getVisibility() == 0) {
                SpecialEffectsController.Operation.State.INVISIBLE
            } else toVisibilityState(view.getVisibility())
        }

        /**
         * 0, 4 and 8 are View.VISIBLE, INVISIBLE and GONE; any other value throws.
         */
        fun toVisibilityState(visibility: Int): SpecialEffectsController.Operation.State {
			return when(visibility) {
           		0 -> SpecialEffectsController.Operation.State.VISIBLE
            	4 -> SpecialEffectsController.Operation.State.INVISIBLE
            	8 -> SpecialEffectsController.Operation.State.GONE
            	else -> throw IllegalArgumentException(LogUtils.concat("Unknown visibility ", visibility))
            }
        }

        fun getInstance() : ViewUtils?{
            // Executor and instance are created together on the first call only.
            if (instance == null) {
                instance = ViewUtils()
                executor = Executors.newSingleThreadExecutor(PriorityThreadFactory(0))
            }
            return instance
        }

        fun submitBackgroundTask(task: PrioritizedTask) {
            // executor is only set by getInstance, so calling this first throws
            // UninitializedPropertyAccessException. The single thread runs tasks one at a time in
            // submission order.
            executor.submit(RunnableDispatcher(19, task))
        }


        fun getIndicatorBounds(tabLayout: TabLayout, view: View?): RectF {
            // A null tab yields an empty rect at the origin.
            if (view == null) {
                return RectF()
            }
            if (!tabLayout.isTabIndicatorFullWidth && view is ContentAwareTabView) {
                val v = view
                val contentWidth = v.contentWidth
                val contentHeight = v.contentHeight
                // The indicator is at least 24dp wide and centred on the tab. With left 100, right
                // 200 and content width 30 it spans 135..165. Integer halving drops an odd pixel.
                val minWidth = DensityUtils.dpToPx(v.context, 24).toInt()
                val width =
                    if (contentWidth < minWidth) minWidth else contentWidth
                val centerX = (v.left + v.right) / 2
                val centerY = (v.top + v.bottom) / 2
                val contentTop = centerY - (contentHeight / 2)
                val contentLeftPos = centerX - (width / 2)
                val contentRightPos = centerX + (width / 2)
                return RectF(
                    contentLeftPos.toFloat(),
                    contentTop.toFloat(),
                    contentRightPos.toFloat(),
                    (centerY + (contentHeight / 2)).toFloat()
                )
            }

            return RectF(view.left.toFloat(), view.top.toFloat(), view.right.toFloat(), view.bottom.toFloat())
        }


        fun combineWidgetFlags(): HostInfo {
            var combinedFlags = 0
            // The OR of 2..64 is 126. Flag 1 is not included.
            val flags = arrayOf<WidgetSizeFlags>(
                WidgetSizeFlags(2),
                WidgetSizeFlags(4),
                WidgetSizeFlags(8),
                WidgetSizeFlags(16),
                WidgetSizeFlags(32),
                WidgetSizeFlags(64),
            )
            for (i in CollectionUtils.listOf(flags)) {
                combinedFlags = combinedFlags or i.value
            }
            return HostInfo(combinedFlags)
        }

        fun deleteEmojiRange(
            batchEditor: BatchEditor,
            editable: Editable?, beforeLength: Int,
            afterLength: Int,
            removeExisting: Boolean
        ): Boolean {
            var start : Int
            var end : Int
            // Null text or a negative length returns false with no edit.
            if (editable != null && beforeLength >= 0 && afterLength >= 0) {
                start = Selection.getSelectionStart(editable)
                end = Selection.getSelectionEnd(editable)
                // Only a collapsed cursor is handled: no selection (-1) or a non-empty range
                // returns false without editing.
                if (start == -1 || end == -1 || start != end) {
                    return false
                }

                if (removeExisting) {
                    // Step back over beforeLength code points; a broken surrogate pair gives -1
                    var startPositions = Math.max(beforeLength, 0)
                    val startLength = editable.length
                    run backward@{
                        if (start >= 0 && startLength >= start && startPositions >= 0) {
                            var prevDeletion = false
                            // Walks left one code point at a time. prevDeletion means a low
                            // surrogate was just passed and the char before it must be a high
                            // surrogate. A lone high surrogate, or a pending low surrogate at
                            // index 0, breaks to start = -1.
                            while (true) {
                                if (startPositions == 0) {
                                    return@backward
                                }
                                start--
                                if (start < 0) {
                                    if (prevDeletion) {
                                        break
                                    }
                                    // Reaching the start of text with no pending half pair ends
                                    // the walk at 0, even if code points remain to count.
                                    start = 0
                                    return@backward
                                }

                                val previousChar = editable.get(start)
                                if (prevDeletion) {
                                    if (!Character.isHighSurrogate(previousChar)) {
                                        break
                                    }
                                    startPositions--
                                    prevDeletion = false
                                } else if (!Character.isSurrogate(previousChar)) {
                                    startPositions--
                                } else if (Character.isHighSurrogate(previousChar)) {
                                    break
                                } else {
                                    prevDeletion = true
                                }
                            }
                        }
                        start = -1
                    }

                    // Step forward over afterLength code points; a broken surrogate pair gives -1
                    var endPositions = Math.max(afterLength, 0)
                    val length = editable.length
                    run forward@{
                        if (end >= 0 && length >= end && endPositions >= 0) {
                            var paired = false
                            // Walks right. paired means a high surrogate was consumed and the next
                            // char must be a low surrogate. A lone low surrogate, or text ending
                            // after a high surrogate, breaks to end = -1.
                            while (true) {
                                if (endPositions == 0) {
                                    return@forward
                                }
                                if (end >= length) {
                                    if (paired) {
                                        break
                                    }
                                    // Running out of text cleanly leaves end at length, so
                                    // afterLength larger than what remains is accepted.
                                    return@forward
                                }

                                val checkedChar = editable.get(end)
                                if (paired) {
                                    if (!Character.isLowSurrogate(checkedChar)) {
                                        break
                                    }
                                    endPositions--
                                    end++
                                    paired = false
                                } else if (!Character.isSurrogate(checkedChar)) {
                                    endPositions--
                                    end++
                                } else if (Character.isLowSurrogate(checkedChar)) {
                                    break
                                } else {
                                    end++
                                    paired = true
                                }
                            }
                        }
                        end = -1
                    }

                    if (start == -1 || end == -1) {
                        return false
                    }

                } else {
                    // Counts chars, not code points, clamped to [0, length]. With the cursor at 3
                    // and beforeLength 5, start becomes 0.
                    start = Math.max(start - beforeLength, 0)
                    end = Math.min(end + afterLength, editable.length)
                }

                val spans: Array<EmojiSpan>? = editable.getSpans(
                    start,
                    end,
                    EmojiSpan::class.java
                )
                // The range is widened to the full extent of every EmojiSpan it touches, so an
                // emoji is never partly deleted. With no span in range nothing is deleted and
                // false is returned.
                if (spans != null && spans.size > 0) {
                    for (span in spans) {
                        val spanStart = editable.getSpanStart(span)
                        val spanEnd = editable.getSpanEnd(span)
                        start = Math.min(spanStart, start)
                        end = Math.max(spanEnd, end)
                    }

                    // Clamped again because span bounds widen the range beyond the checks above.
                    start = Math.max(start, 0)
                    end = Math.min(end, editable.length)
                    // The single delete sits between beginBatchEdit and endBatchEdit.
                    batchEditor.beginBatchEdit()
                    editable.delete(start, end)
                    batchEditor.endBatchEdit()
                    return true
                } else {
                    return false
                }
            } else {
                return false
            }
        }

        fun combineGlanceFlags(): GlanceFlagSet {
            var combinedFlags = 0
            // The OR of 2..64 is 126, as in combineWidgetFlags. Flag 1 is not included.
            val flags = arrayOf<GlanceFlag>(
                GlanceFlag(2),
                GlanceFlag(4),
                GlanceFlag(8),
                GlanceFlag(16),
                GlanceFlag(32),
                GlanceFlag(64)
            )

            var i=0
            val resolvedFlags = CollectionUtils.listOf(flags)
            while (i < resolvedFlags.size) {
                combinedFlags = combinedFlags or resolvedFlags[i].value
                i++
            }

            return GlanceFlagSet(combinedFlags)
        }

        fun isKnownVisibilityFlag(visibility: Int): Boolean {
            for (constant in VisibilityFlag.entries) {
                // A value matches if it equals any of the four codes of any entry.
                if ((constant.primaryCode == visibility) || (constant.secondaryCode == visibility) ||
                    (constant.tertiaryCode == visibility) || (constant.quaternaryCode == visibility)) {
                    return true
                }
            }
            return false
        }

        // Maps a cell span to the first size bucket it is smaller than
        fun getWidgetSizeFlag(width: Int, height: Int): Int {
            // 64 is used when the span is not below 4x6, e.g. 4x6 or 1x7.
            var resolvedWidgetFlag = 64
            // The order matters: each test only catches spans that passed the smaller ones. Height
            // is compared first, so 3x1 gives 2, 5x1 gives 4, 2x2 gives 8 and 4x4 gives 32.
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
            // The bucket for this id is stored before createView is called. It stays stored even
            // when the result is not an AppWidgetContentView.
            SeslAppWidgetHost.sizesByWidgetId.put(key, resolvedWidgetFlags)

            val appWidgetHostView = appWidgetHost.createView(context, appWidgetId, view)
            // Any other host view type makes this method return null and skips setting the size.
            val appWidgetHostView2 = (appWidgetHostView as? AppWidgetContentView)
            appWidgetHostView2?.setAppWidgetSize_UZy_ViE(widgetSize)

            val debugPrefix = HostTypeFlags.hostTypeName(hostType)
            AppUtils.setLogPrefix(debugPrefix)

            val hostTypeName = HostTypeFlags.hostTypeName(hostType)
            val hostId = appWidgetHost.hostId

            val componentName = view.provider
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
            val debugString = GlanceFlag.sizeName(1)
            AppUtils.logTaggedMessage(
                "GWT:GlanceAppWidgetHost",
                "createView / $appWidgetId / $creationWidgetName / $debugString"
            )
            val key = appWidgetId
            // Glance views are always registered and laid out with size flag 1, whatever the
            // widget's cells.
            val value = GlanceFlag(1)
            WidgetHost.sizesByGlanceId.put(key, value)
            val hostView = widgetHost.createView(context, appWidgetId, view)
            // Throws ClassCastException if createView returns any other view type.
            var or = hostView as GlanceAppWidgetHostView
            or.setInitialLayoutSize_L2j3NV4(1)
            return or
        }
    }
}
