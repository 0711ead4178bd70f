package app.view.color

import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.TypedArray
import android.content.res.XmlResourceParser
import android.graphics.BlendMode
import android.graphics.Color
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.VectorDrawable
import android.net.Uri
import android.os.Build
import android.os.Trace
import android.os.UserHandle
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.HapticFeedbackConstants
import android.view.PointerIcon
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import android.widget.CompoundButton
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.b0_2
import androidx.core.widget.d0_2
import androidx.core.widget.g0_2
import androidx.core.widget.z_2
import androidx.fragment.app.u_2
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import analytics.CacheListener
import analytics.ConsentState
import tornetra.util.AppUtils
import base.SharedUtils
import color.ColorStateListCompat
import colormath.ColorMath
import com.samsung.android.tornetra.R
import common.CommonUtils
import continuations.BaseContinuation
import coroutines.ContextInterceptor
import coroutines.ContinuationHandle
import coroutines.EmptyExecutionContext
import coroutines.ExecutionContext
import app.coroutines.FoldOperation
import app.coroutines.InterceptorKey
import decoration.ItemPosition
import dispatch.InterceptedContinuation
import exceptions.ExceptionUtils
import features.FeatureFlags
import app.view.FlingState
import fontscale.FontScaleConfig
import hostview.WidgetHostView
import items.GroupTitleItem
import iteration.ViewChildIterator
import analytics.UiUtils
import pooling.PoolingContainerHolder
import recycler.ViewHolderBase
import reflect.JavaClassRef
import scheduling.Dispatcher
import sections.ItemSections
import state.SavedStateOwner
import support.CollectionHelpers
import support.ListUtils
import support.ReflectionUtils
import text.StringUtils
import theme.ThemeConfig
import types.ClassHandle
import viewtree.ColorPolicy
import viewtree.ViewChildSequence
import widgets.HoverPopupHolder
import widgets.StringFormat

import java.io.FileInputStream
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.util.TimeZone
import java.util.TreeMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit

abstract class ViewColorUtils : ColorPolicy {
    abstract fun getAppBarOffset(coordinatorLayout: CoordinatorLayout): Int

    abstract fun getCollapsedHeight(): Int

    abstract fun getExpandedHeight(): Int

    abstract fun getHeaderHeight(appBarLayout: View): Int

    abstract fun getMarginSpacing(marginLayoutParams: ViewGroup.MarginLayoutParams): Int

    abstract fun getMinOffset(): Int

    abstract fun getProgressFraction(item: Any): Float

    abstract fun getScaleAtLevel(level: Int): Float

    abstract fun getStatusBarHeight(): Int

    abstract fun getStickyHeight(): Int

    abstract fun isAtEdge(animatedValue: Float): Boolean

    abstract fun isFlingEnough(yVelocity: Float, touchSlop: Float): Boolean

    abstract fun isViewScrollable(view: View): Boolean

    abstract fun applyMarginOffset(marginLayoutParams: ViewGroup.MarginLayoutParams, newHeight: Int, newTop: Int)

    abstract fun onFlingVelocity(flingState: FlingState, velocityX: Float, velocityY: Float)

    abstract fun setProgressValue(target: Any, progress: Float)

    abstract fun shouldSnapView(view: View?, velocityY: Float): Boolean

    companion object {
        var themeConfig: ThemeConfig? = null
        var stateFlag: Boolean = false
        var extraFlag: Boolean = false
        var storedTime: Long = 0L

        /**
         * Scales currentColor's own alpha by the alpha factor before compositing it over
         * baseColor. For example, alpha 200 with a factor of 0.5 becomes round(100.0) = 100, and
         * factor 0 makes the result equal to baseColor.
         */
        fun applyAlphaFactor(baseColor: Int, alpha: Float, currentColor: Int): Int {
            val currNotifColorWithAlpha = ColorMath.setAlphaComponent(currentColor, Math.round(Color.alpha(currentColor) * alpha))
            return compositeColors(baseColor, currNotifColorWithAlpha)
        }

        /**
         * Source-over compositing of srcColor onto dstColor using integer math. The result alpha
         * is 255 - (255 - sa) * (255 - da) / 255, truncated. For example, two colors at alpha 128
         * give 255 - 127 * 127 / 255 = 255 - 63 = 192, and an opaque dst always gives 255.
         */
        fun compositeColors(dstColor: Int, srcColor: Int): Int {
            val dstAlpha: Int = Color.alpha(dstColor)
            val srcAlpha: Int = Color.alpha(srcColor)
            val alpha: Int = 255 - (255 - srcAlpha) * (255 - dstAlpha) / 255
            val red: Int =
                ColorMath.blendComponent(Color.red(srcColor), srcAlpha, Color.red(dstColor), dstAlpha, alpha)
            val green: Int =
                ColorMath.blendComponent(Color.green(srcColor), srcAlpha, Color.green(dstColor), dstAlpha, alpha)
            val blue: Int = ColorMath.blendComponent(
                Color.blue(srcColor),
                srcAlpha,
                Color.blue(dstColor),
                dstAlpha,
                alpha
            )
            return Color.argb(alpha, red, green, blue)
        }

        /**
         * Joins entries as key + pair separator + value, with an entry separator between entries.
         * Each separatorType selects its own pair of control characters, so an output of one type
         * can be nested as a value inside another type without clashing. Any type other than 1, 2
         * or 3 throws NullPointerException. An empty map gives "".
         */
        fun encodeParams(params: Map<String, String?>, separatorType: Int): String {
            val builder: StringBuilder = StringBuilder()
            val iterator: Iterator<Map.Entry<String, String?>> = params.entries.iterator()
            while (iterator.hasNext()) {
                val entry: Map.Entry<String, String?> = iterator.next()
                if (builder.length > 0) {
                    val separator: String =
                        when (separatorType) {
                            1 -> "\u0002"
                            2 -> "\u0004"
                            3 -> "\u0006"
                            else -> throw NullPointerException()
                        }
                    builder.append(separator)
                }
                builder.append(entry.key)
                builder.append(
                    when (separatorType) {
                        1 -> "\u0003"
                        2 -> "\u0005"
                        3 -> "\u0007"
                        else -> throw NullPointerException()
                    }
                )
                // A null value is appended as the text "null". Entries follow the map's iteration
                // order.
                builder.append(entry.value)
            }
            return builder.toString()
        }

        /**
         * The mapping stays valid after the channel and descriptor are closed by use{}, because
         * FileChannel.map mappings do not depend on the channel. Returns null when the resolver
         * gives no descriptor or on an IOException. Other exceptions propagate.
         */
        fun mapFileToBuffer(context: Context, uri: Uri): MappedByteBuffer? {
            val contentResolver = context.getContentResolver()
            try {
                val parcelFileDescriptor = contentResolver.openFileDescriptor(uri, "r", null) ?: return null
                parcelFileDescriptor.use {
                    FileInputStream(parcelFileDescriptor.getFileDescriptor()).use { fileInputStream ->
                        val channel: FileChannel = fileInputStream.getChannel()
                        val size: Long = channel.size()
                        return channel.map(FileChannel.MapMode.READ_ONLY, 0L, size)
                    }
                }
            } catch (e: IOException) {
                return null
            }
        }

        /**
         * Folds [left] into [right], unless [right] is the empty context.
         */
        fun mergeCoroutineContext(left: ExecutionContext, right: ExecutionContext): ExecutionContext =
            if (right === EmptyExecutionContext.INSTANCE) left else
                right.fold(left, FoldOperation(1)) as ExecutionContext

        /**
         * The intercepted result is cached on the BaseContinuation, so later calls return the same
         * object. When the context has no interceptor, the base itself is cached. Any other
         * ContinuationHandle is returned unchanged.
         */
        fun interceptContinuation(continuation: ContinuationHandle): ContinuationHandle {
            val base: BaseContinuation? = continuation as? BaseContinuation
            if (base != null) {
                val intercepted: ContinuationHandle? = base.intercepted
                if (intercepted == null) {
                    // The interceptor is cast to Dispatcher, so an interceptor of another type
                    // throws ClassCastException here.
                    val interceptor: ContextInterceptor? =
                        base.getContext().get(InterceptorKey.INSTANCE) as ContextInterceptor?
                    val result: ContinuationHandle =
                        if (interceptor != null) InterceptedContinuation(interceptor as Dispatcher, base) else base
                    base.intercepted = result
                    return result
                }
                return intercepted
            }
            return continuation
        }

        fun resolveThemeAttribute(context: Context, attrRes: Int): TypedValue? {
            val outValue: TypedValue = TypedValue()
            val resolved: Boolean = context.getTheme().resolveAttribute(attrRes, outValue, true)
            return if (resolved) outValue else null
        }

        fun getThemeBoolean(context: Context, attrRes: Int, defaultValue: Boolean): Boolean {
            val value: TypedValue? = resolveThemeAttribute(context, attrRes)
            // Only a value of type 18 is read as a boolean, with any non-zero data meaning true.
            // Any other type, or an unresolved attribute, yields defaultValue.
            return if (value != null && value.type == 18) {
                value.data != 0
            } else defaultValue
        }

        /**
         * Fails fast with IllegalArgumentException naming the class and the attribute's resource
         * name. getResourceName itself throws when attrRes is not a known resource.
         */
        fun requireThemeAttribute(context: Context, className: String, attrRes: Int): TypedValue {
            val value: TypedValue? = resolveThemeAttribute(context, attrRes)
            return if (value == null) {
                throw IllegalArgumentException(
                    String.format(
                        "%1\$s requires a value for the %2\$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).",
                        className,
                        context.getResources().getResourceName(attrRes)
                    )
                )
            } else value
        }

        fun getHiddenHoverPopup(hoverPopup: HoverPopupHolder): Any? {
            val method: Method? =
                ReflectionUtils.findMethod(View::class.java, "hidden_semGetHoverPopup", *arrayOf<Class<*>>(java.lang.Boolean.TYPE))
            return if (method != null) {
                ReflectionUtils.invokeMethod(
                    hoverPopup,
                    method,
                    true
                )
            } else null
        }

        fun getThemeColor(view: View, attributeResId: Int): Int {
            val context: Context = view.getContext()
            val attributeValue: TypedValue =
                requireThemeAttribute(view.getContext(), view.javaClass.getCanonicalName(), attributeResId)

            // A non-zero resourceId means the attribute points at a color resource. Otherwise the
            // resolved data is used directly as the color.
            return if (attributeValue.resourceId != 0)
                context.getColor(attributeValue.resourceId)
            else
                attributeValue.data
        }

        fun getVibrationIndex(constant: Int): Int {
            val cls: Class<HapticFeedbackConstants> = HapticFeedbackConstants::class.java
            val i: Int = -1
            val method: Method? =
                ReflectionUtils.findMethod(cls, "hidden_semGetVibrationIndex", *arrayOf<Class<*>>(java.lang.Integer.TYPE))
            if (method != null) {
                val value: Any? = ReflectionUtils.invokeMethod(null, method, constant)

                if (value is Int)
                    return value
            }
            return i
        }

        fun getThemeColorStateList(context: Context, attributeResId: Int): ColorStateList? {
            val value: TypedValue? = resolveThemeAttribute(context, attributeResId)
            return when {
                value != null && value.resourceId != 0 ->
                    ColorStateListCompat.createColorStateList(context.getResources(), value.resourceId, context.getTheme())
                // An inline data value of 0 counts as unset, so an attribute whose color is 0
                // returns null rather than a list.
                value != null && value.data != 0 ->
                    ColorStateList.valueOf(value.data)
                else ->
                    null
            }
        }

        // Converts the color to CIE XYZ and treats it as light when its luminance (Y) is above half.
        fun isColorLight(color: Int): Boolean
        {
            // Color 0 returns false before any work. Alpha is otherwise ignored, because only the
            // RGB channels feed the conversion.
            if (color == 0)
                return false

            // One 3-element buffer is kept per thread and reused, which avoids allocating on every
            // call.
            val threadXyz = ColorMath.threadXyz
            var xyzBuffer: DoubleArray? = threadXyz.get() as DoubleArray?
            if (xyzBuffer == null) {
                xyzBuffer = DoubleArray(3)
                threadXyz.set(xyzBuffer)
            }
            val red: Int = Color.red(color)
            val green: Int = Color.green(color)
            val blue: Int = Color.blue(color)
            if (xyzBuffer.size != 3)
                throw IllegalArgumentException("outXyz must have a length of 3.")
            val sr: Double = red / 255.0
            // sRGB to linear: values below 0.04045 are scaled linearly, and the rest use the 2.4
            // power curve.
            val linearRed: Double = if (sr < 0.04045) sr / 12.92 else Math.pow((sr + 0.055) / 1.055, 2.4)
            val sg: Double = green / 255.0
            val linearGreen: Double = if (sg < 0.04045) sg / 12.92 else Math.pow((sg + 0.055) / 1.055, 2.4)
            val sb: Double = blue / 255.0
            val linearBlue: Double = if (sb < 0.04045) sb / 12.92 else Math.pow((sb + 0.055) / 1.055, 2.4)
            xyzBuffer[0] = (0.1805 * linearBlue + (0.3576 * linearGreen + 0.4124 * linearRed)) * 100.0
            xyzBuffer[1] = (0.0722 * linearBlue + (0.7152 * linearGreen + 0.2126 * linearRed)) * 100.0
            xyzBuffer[2] = (linearBlue * 0.9505 + (linearGreen * 0.1192 + linearRed * 0.0193)) * 100.0
            // Light means Y > 50. For example, mid gray (128, 128, 128) linearizes to about 0.216,
            // giving Y ≈ 21.6, so it counts as dark. White gives Y = 100.
            return xyzBuffer[1] / 100.0 > 0.5
        }

        /**
         * A missing blur-info class or hidden method makes this a silent no-op.
         */
        fun setBlurInfo(view: View, value: Any?) {
            try {
                val blurInfoClass = Class.forName("android.view.SemBlurInfo")
                val cls: Class<View> = View::class.java
                val method: Method? =
                    ReflectionUtils.findMethod(
                        cls,
                        "hidden_semSetBlurInfo",
                        *arrayOf<Class<*>>(blurInfoClass)
                    )
                if (method != null) {
                    ReflectionUtils.invokeMethod(view, method, value)
                    return
                }
            } catch (e: ClassNotFoundException) {
            }
        }

        fun setHoverPopupType(button: ImageButton, type: Int) {
            val method: Method? =
                ReflectionUtils.findMethod(View::class.java, "hidden_semSetHoverPopupType", *arrayOf<Class<*>>(java.lang.Integer.TYPE))
            if (method != null) {
                ReflectionUtils.invokeMethod(button, method, type)
            }
        }

        /**
         * The first call only stores the current version and returns false. Later calls return
         * true only when the stored and current versions differ and the current one is non-empty.
         * An empty current version never overwrites the stored one.
         */
        fun updateStoredValueIfChanged(context: Context, prefKey: String): Boolean {
            val currentVersion = AppUtils.getVersionName(context)
            val savedVersion: String? = SharedUtils.getAnalyticsPrefs(context).getString(prefKey, "")
            if (TextUtils.isEmpty(savedVersion)) {
                SharedUtils.getAnalyticsPrefs(context).edit().putString(prefKey, currentVersion).apply()
                return false
            }

            if (savedVersion != currentVersion && !TextUtils.isEmpty(currentVersion)) {
                SharedUtils.getAnalyticsPrefs(context).edit().putString(prefKey, currentVersion).apply()
                return true
            }

            return false
        }

        /**
         * Returns 1 up to a ratio of 0.5, then falls linearly to 1 - 0.13877845 at a ratio of 0.9
         * and stays there. For example, a ratio of 0.7 gives 1 - 0.1388 * 0.5 ≈ 0.9306. With
         * maxValue 0, a positive currentValue gives the clamped minimum and 0/0 gives 1.
         */
        fun computeBlendFactor(currentValue: Float, maxValue: Float): Float
        {
            val ratio: Float = currentValue / maxValue
            return if (ratio > 0.5f)
                1.0f - 0.13877845f * Math.min(1.0f, (ratio - 0.5f) / 0.4f)
            else
                1f
        }

        /**
         * Adds the zone's DST savings amount to the raw offset, using the ICU default zone for the
         * DST part. For example, a raw offset of 3,600,000 ms plus 3,600,000 ms of savings gives
         * 120 minutes.
         */
        fun getTimeZoneOffsetMinutes(): Long {
            val rawOffset: Int = TimeZone.getDefault().getRawOffset()
            val dstSavings: Int = android.icu.util.TimeZone.getDefault().getDSTSavings()
            val totalOffset: Long = rawOffset.toLong() + dstSavings
            return TimeUnit.MILLISECONDS.toMinutes(totalOffset)
        }

        /**
         * Only acts while accessibility is enabled, and then makes focusable and clickable follow
         * isEnabled. With accessibility off, or no manager, the view is left untouched.
         */
        fun updateFocusableForAccessibility(view: CompoundButton, isEnabled: Boolean) {
            var isEnabled = isEnabled
            val accessibilityManager: AccessibilityManager? =
                view.getContext().getSystemService("accessibility") as? AccessibilityManager
            if (accessibilityManager != null) {
                if (accessibilityManager.isEnabled && isEnabled) {
                    view.setFocusable(isEnabled)
                    view.setClickable(isEnabled)
                } else if (accessibilityManager.isEnabled) {

                    isEnabled = false
                    view.setFocusable(isEnabled)
                    view.setClickable(isEnabled)
                }
            }
        }

        /**
         * True only when the package's meta-data string contains "togglemenu". A missing package
         * returns false. The 128 flag is what makes metaData available on the returned info.
         */
        fun isGameToolsToggleMenu(context: Context): Boolean {
            try {
                val strDesc: String =
                    context.getPackageManager().getApplicationInfo(
                        "com.samsung.android.game.gametools",
                        128
                    ).metaData.getString("Feature.External.Action", "")
                val equals: Boolean = strDesc.contains("togglemenu")
                return equals
            } catch (nnfe: PackageManager.NameNotFoundException) {
                Log.e("SGPGameToolsUtil", "gamebooster not installed")
                return false
            }
        }

        fun isBelowMinVersion(context: Context): Boolean {
            return MIN_VERSION > AppUtils.getDiagmonVersionCode(context)
        }

        /**
         * Any build type other than "user" throws, so the log line is only reached on user builds.
         */
        fun throwIfDebug(message: String) {
            if (Build.TYPE != "user")
                throw u_2(message)
            AppUtils.logError(message)
        }

        fun getActionBarHeight(context: Context): Int
        {
            val actionBarHeight: Int = context.getResources().getDimensionPixelSize(R.dimen.sesl_action_bar_default_height)
            val topPadding: Int = getActionBarTopPadding(context)
            return actionBarHeight + topPadding
        }

        fun getActionBarTopPadding(context: Context): Int {
            return context.getResources().getDimensionPixelSize(
                if (FeatureFlags.isDesktopMode()) R.dimen.sesl_action_bar_top_padding_desktop
                else R.dimen.sesl_action_bar_top_padding
            )
        }

        fun createPackageContextAsUser(context: Context, packageName: String, user: UserHandle): Context? {
            val method: Method? =
                ReflectionUtils.findMethod(
                    Context::class.java,
                    "hidden_createPackageContextAsUser",
                    *arrayOf(
                        String::class.java,
                        java.lang.Integer.TYPE,
                        UserHandle::class.java
                    )
                )
            if (method != null) {
                val value: Any? = ReflectionUtils.invokeMethod(context, method, packageName, 0, user)
                if (value is Context)
                    return value
            }
            return null
        }

        fun setPointerIcon(view: View, flag: Int, value: PointerIcon?) {
            val method: Method? =
                ReflectionUtils.findMethod(
                    View::class.java,
                    "hidden_semSetPointerIcon",
                    *arrayOf(java.lang.Integer.TYPE, PointerIcon::class.java)
                )
            if (method != null) {
                ReflectionUtils.invokeMethod(view, method, flag, value)
            }
        }

        @Throws(IllegalAccessException::class, InvocationTargetException::class)
        fun traverseViewColors(view: View, showShadow: Boolean) {
            // A view is exempt from recoloring when its keyed tag is the string "true" or its
            // plain tag is "keepColor". Exempt groups still have their children traversed, and
            // exempt TextViews still get the font-scale options.
            val keepColor: Boolean = "true" == view.getTag(-369098752) || "keepColor" == view.getTag()
            // ListView must be tested before ViewGroup because it is one. Its children are not
            // traversed.
            if (view is ListView) {
                if (showShadow) {
                    runCatching {
                        // Takes the first declared method with this name. setAccessible runs on
                        // each method examined before the match. runCatching hides both a missing
                        // method and invoke failures.
                        view.javaClass.getDeclaredMethods().first {
                            it.setAccessible(true)
                            it.getName() == "semSetMonotoneColor"
                        }.invoke(view, 0)
                    }
                }
            } else if (view is ViewGroup) {
                if (showShadow && !keepColor) {
                    val background = view.getBackground()
                    if (background is GradientDrawable) {
                        // -1 stands in for a missing color list, so a real color value of -1 is
                        // skipped as well. Fully transparent backgrounds are also left alone.
                        val color: Int = background.getColor()?.getDefaultColor() ?: -1
                        if (color != -1 && color != Color.TRANSPARENT) {
                            // Views with this id lose their background entirely instead of being
                            // darkened.
                            if (view.getId() == 16908288) {
                                view.setBackground(null as Drawable?)
                            } else {
                                // mutate() keeps the change from reaching other views that share
                                // this drawable's constant state.
                                val mutateDrawable: GradientDrawable =
                                    background.mutate() as GradientDrawable
                                // Keep only the alpha channel, turning the color black.
                                mutateDrawable.setColor(
                                    ColorStateList.valueOf(
                                        ((color shr 24) and 0xff) shl 24
                                    )
                                )
                                view.setBackground(mutateDrawable)
                            }
                        }
                    } else if (background is ColorDrawable) {
                        val color = background.getColor()
                        if (color != -1 && color != Color.TRANSPARENT) {
                            if (view.getId() == 16908288) {
                                view.setBackground(null as Drawable?)
                            } else {
                                // Keeps only the alpha, for example 0x80FF0000 becomes 0x80000000.
                                view.setBackgroundColor(((color shr 24) and 0xff) shl 24)
                            }
                        }
                    }
                }

                // Children are processed after this group's own background, depth-first.
                val length = view.getChildCount()
                for (i in 0 until length) {
                    traverseViewColors(view.getChildAt(i) as View, showShadow)
                }
                return

            } else if (view is TextView) {
                val textView = view
                if (showShadow && !keepColor) {
                    textView.setTextColor(-16777216)
                    textView.setShadowLayer(0.0f, 0.0f, 0.0f, 218103808)
                }
                // Tag options are parsed only for unit 2 text. The tag is read as "key=value;…",
                // and only maxFontScale is honored. A value that is not a float is caught below,
                // which also stops the tokens after it.
                if (textView.getTextSizeUnit() == 2) {
                    val options: Any? = view.getTag()
                    if (options is String) {
                        try {
                            val toks: List<String> =
                                StringUtils.split(options, arrayOf(";"))
                            for (tom in toks) {
                                if (tom.length > 0) {
                                    val t: List<String> =
                                        StringUtils.split(tom, arrayOf("="))
                                    if (t.size == 2) {
                                        if ("maxFontScale" == t[0]) {
                                            applyMaxFontScale(view, t[1].toFloat())
                                        }
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            Log.e("GWT:ViewColorApplier", SharedUtils.logPrefix + " " + "traverse: ex=$e")
                        }
                    }
                }
            } else if (view is ImageView) {
                val imageView = view
                if (showShadow && !keepColor) {
                    // Tinting with BlendMode.SRC replaces the background's color with the tint,
                    // leaving only the original alpha.
                    if (view is ImageButton) {
                        val background: Drawable? = view.getBackground()
                        if (background is GradientDrawable) {
                            val color: Int = background.getColor()?.getDefaultColor() ?: -1
                            if (color != -1) {
                                background.setTint(((color shr 24) and 0xff) shl 24)
                                background.setTintBlendMode(BlendMode.SRC)
                            }
                        } else if (background is ColorDrawable) {
                            view.setBackgroundColor(((background.color shr 24) and 0xff) shl 24)
                        }
                    }
                    // An existing image tint is cleared first so it does not override the
                    // recoloring below.
                    if (imageView.imageTintList != null) {
                        imageView.imageTintList = null
                    }
                    val drawable: Drawable? = imageView.drawable
                    if (drawable is VectorDrawable) {
                        runCatching {
                            drawable.javaClass.getDeclaredMethods().first {
                                it.setAccessible(true)
                                it.getName() == "setPathColor"
                            }.invoke(drawable, "all", 0)
                        }
                        imageView.invalidate()
                    } else if (drawable is AnimatedVectorDrawable) {
                        runCatching {
                            drawable.javaClass.getDeclaredMethods().first {
                                it.setAccessible(true)
                                it.getName() == "hidden_semSetPathColor"
                            }.invoke(drawable, 0)
                        }
                        imageView.invalidate()
                    } else if (drawable is BitmapDrawable) {
                        // setColorFilter(int) uses SRC_ATOP, so the bitmap keeps its alpha shape
                        // and takes the filter color.
                        imageView.setColorFilter(-16777216)
                        imageView.invalidate()
                    } else {
                        // The current filter color is read through a hidden getter. Only
                        // NoSuchElementException is caught here, and other reflection failures
                        // propagate to the caller.
                        val filterObj: Any? = imageView.getColorFilter()
                        if (filterObj is PorterDuffColorFilter) {
                            val colorObj: Any? =
                                try {
                                    CollectionHelpers.unwrapSingle(
                                        PorterDuffColorFilter::class.java.getDeclaredMethods()
                                            .filter {
                                                it.setAccessible(true)
                                                it.getName() == "hidden_getColor"
                                            }
                                            .map { it.invoke(filterObj) as List<*> }
                                    )
                                } catch (e: NoSuchElementException) {
                                    Unit
                                }
                            // When no Int color is obtained, -1 is used, whose alpha byte is 0xFF,
                            // so the new filter is opaque.
                            val colorValue: Int? = colorObj as? Int
                            imageView.setColorFilter((((if (colorValue == null) -1 else colorValue) shr 24) and 0xff) shl 24)
                            imageView.invalidate()
                        } else if (filterObj != null) {
                            CommonUtils.logJoined(
                                SharedUtils.logPrefix,
                                " ",
                                "traverse: image colorFilter=" + filterObj,
                                "GWT:ViewColorApplier"
                            )
                        }
                    }
                }
            } else if (view is ProgressBar) {
                val progressBar: ProgressBar = view
                if (showShadow && !keepColor) {
                    val tintList: ColorStateList? = progressBar.getProgressTintList()
                    // Without a tint list, a fixed fallback is used, and only its alpha byte
                    // survives the masking below.
                    val progressTintColor: Int = tintList?.getDefaultColor() ?: 872415231
                    progressBar.setProgressTintList(
                        ColorStateList.valueOf(
                            ((progressTintColor shr 24) and 0xff) shl 24
                        )
                    )
                    val bgTintList: ColorStateList? = progressBar.getProgressBackgroundTintList()
                    val progressBgTintColor: Int = bgTintList?.getDefaultColor() ?: 452984831
                    progressBar.setProgressBackgroundTintList(
                        ColorStateList.valueOf(
                            ((progressBgTintColor shr 24) and 0xff) shl 24
                        )
                    )
                    progressBar.invalidate()
                }
            }
        }

        /**
         * A maxFontScale of 0 disables the limit. Text is only resized when the system font scale
         * exceeds the limit and the text size unit is 2.
         */
        fun applyMaxFontScale(view: TextView, maxFontScale: Float) {
            val resources: Resources = view.getContext().getResources()
            val currFontScale: Float = resources.getConfiguration().fontScale
            AppUtils.logInfoWithTag(
                "GWT:ViewColorApplier",
                "applyMaxFontScale: currFontScale=$currFontScale maxFontScale=$maxFontScale"
            )
            if (maxFontScale != 0.0f && currFontScale > maxFontScale && view.getTextSizeUnit() == 2) {
                val originTextSize: Float =
                    TypedValue.applyDimension(1, view.getTextSize(), view.getResources().getDisplayMetrics())
                AppUtils.logDetailWithTag(
                    "GWT:ViewColorApplier",
                    "applyMaxFontScale: originTextSize=$originTextSize currTextSize=${view.getTextSize()}" +
                        " scaledDensity=${resources.getDisplayMetrics().scaledDensity}"
                )
                view.setTextSize(1, originTextSize * maxFontScale)
            }
        }

        @Throws(IllegalAccessException::class, InvocationTargetException::class)
        fun logAndApplyViewColors(view: WidgetHostView, showShadow: Boolean) {
            val msg = "traverse" +
                    " view=" + view +
                    " baseWidgetColor=0" +
                    " updateColor=" + showShadow +
                    " showShadow=false"
            Log.i("GWT:ViewColorApplier", SharedUtils.logPrefix + " " + msg)
            traverseViewColors(view, showShadow)
        }

        /**
         * Always false on "user" builds. Elsewhere, only a property exactly equal to "1" is true,
         * and a missing property or lookup failure gives false.
         */
        fun isDebugFlagEnabled(flagName: String): Boolean
        {
            if (StringUtils.isEqual(Build.TYPE, "user"))
                return false

            try {
                val property = AppUtils.getSystemProperty(flagName)
                if (property != null)
                    return property == "1"
            } catch (e: Exception) {
                Log.w("SeslDebug", flagName + "Can't check debug condition " + e)
                return false
            }

            return false
        }

        /**
         * Consent or a high enough version code is sufficient on its own to send. Every return
         * path ends the trace section opened here, so begin/end stay balanced.
         */
        fun sendPropertyLog(context: Context, cacheListener: CacheListener) {
            Trace.beginSection("PropertyLogSender sendLog")
            val agreed: Int =
                if ((cacheListener.consent as ConsentState).isAgreed()) 1 else 0
            if (AppUtils.getDiagmonVersionCode(context) >= 710000000 || agreed != 0) {
                val propertyMap: MutableMap<String, *>? =
                    context.getSharedPreferences(
                        SharedUtils.getProcessPrefixedName("SAProperties"),
                        0
                    ).getAll()
                if (propertyMap != null) {
                    // "guid" is excluded from both the hash and the payload.
                    propertyMap.remove("guid")
                }
                if (propertyMap == null || propertyMap.isEmpty()) {
                    AppUtils.logDebugWithTag("PropertyLogBuildClient", "No Property log")
                    Trace.endSection()
                    return
                }
                // Keys longer than 100 characters and values longer than 1024 are cut to those
                // limits before encoding.
                val params: HashMap<String, String?> =
                    sanitizeMap(propertyMap)
                val body: String = encodeParams(params, 2)
                val hash: String = UiUtils.sha256Hex(body)
                val lastHash: String? =
                    SharedUtils.getAnalyticsPrefs(context).getString("property_data", "")
                val lastSentDate: Long =
                    SharedUtils.getAnalyticsPrefs(context).getLong("property_sent_date", 0L)
                // Identical content is sent at most once per day. Changed content is sent at once.
                // A stored date of 0 always counts as older than a day.
                val isOlderThanADay: Boolean = isOlderThanDays(1, lastSentDate)
                if (lastHash == hash && !isOlderThanADay) {
                    AppUtils.logDebug("do not send property < 1day")
                } else {
                    // The hash and date are stored before the send, so a failed send still
                    // suppresses an identical resend within the day.
                    SharedUtils.getAnalyticsPrefs(context).edit().putString("property_data", hash).apply()
                    SharedUtils.getAnalyticsPrefs(context).edit().putLong("property_sent_date", System.currentTimeMillis())
                        .apply()
                    AppUtils.logInfo("update property, send it")
                    AppUtils.logInfo("Send Property Log")
                    val result: Int
                    val entity: HashMap<String, String> =
                        HashMap<String, String>()
                    val timeStamp: String = java.lang.Long.toString(System.currentTimeMillis())
                    entity.put("ts", timeStamp)
                    entity.put("t", "pp")
                    entity.put("cp", body)
                    val dns: Int = SharedUtils.senderType
                    // Sender types 3 and above go through the content provider. Lower types use
                    // the client returned by UiUtils.getInstance.
                    if (dns >= 3) {
                        // Diagmon Agent
                        entity.put("v", "6.05.079")
                        entity.put("tz", getTimeZoneOffsetMinutes().toString())
                        val servicePropLog: ContentValues = ContentValues()

                        servicePropLog.put("tcType", 0)
                        servicePropLog.put("tid", "TRACKING_ID")
                        servicePropLog.put("logType", "uix")
                        servicePropLog.put("timeStamp", timeStamp)
                        servicePropLog.put("agree", agreed)
                        servicePropLog.put("body", encodeParams(entity, 1))
                        // Common app values and the network type are added only when the version
                        // code is at least MIN_VERSION.
                        if (!isBelowMinVersion(context))
                            addCommonLogValues(context, servicePropLog, cacheListener)
                        if (!isBelowMinVersion(context))
                            servicePropLog.put("networkType", -1)
                        val diagmonUri: Uri? =
                            try {
                                context
                                    .getContentResolver()
                                    .insert(Uri.parse("content://com.sec.android.log.diagmonagent.sa/log"), servicePropLog)
                            } catch (e: IllegalArgumentException) {
                                AppUtils.logFailure("failed to send properties" + e.message)
                                null
                            }
                        if (diagmonUri == null) {
                            AppUtils.logDebug("Property send fail")
                            Trace.endSection()
                            return
                        }
                        // The inserted URI's last segment must be numeric, otherwise
                        // NumberFormatException propagates.
                        result = Integer.parseInt(diagmonUri.lastPathSegment)
                    } else {
                        result = UiUtils.getInstance(context, dns, cacheListener).send(entity)
                    }
                    AppUtils.logInfo("Send Property Log Result = $result")
                }
            } else {
                AppUtils.logDebug("user do not agree Property")
            }
            Trace.endSection()
        }

        /**
         * Unlike the property log, this sends at most once per day regardless of content. A failed
         * send resets the stored date to 0 so the next call retries.
         */
        fun sendSettingLog(context: Context, cacheListener: CacheListener) {
            Trace.beginSection("SettingLogSender sendLog")
            val agreed: Boolean = (cacheListener.consent as ConsentState).isAgreed()
            if (AppUtils.getDiagmonVersionCode(context) >= 710000000 || agreed) {
                val isOlderThanADay: Boolean =
                    isOlderThanDays(
                        1,
                        SharedUtils.getAnalyticsPrefs(context).getLong("status_sent_date", 0L)
                    )
                if (!isOlderThanADay) {
                    AppUtils.logDebug("do not send setting < 1day")
                    Trace.endSection()
                    return
                }
                // "AppPrefs" lists preference file names. Each name is also a key in the analytics
                // prefs, holding a set of "key<sep>default" entries.
                val strSet: Set<String> =
                    SharedUtils.getAnalyticsPrefs(context).getStringSet("AppPrefs", HashSet())!!
                val bodies: ArrayList<String> = ArrayList<String>()
                if (!strSet.isEmpty()) {
                    var body: String = ""
                    val prefsIterator = strSet.iterator()
                    while (prefsIterator.hasNext()) {
                        val prefsName: String = prefsIterator.next()
                        val preferencesMap: Map<String, *> =
                            context.getSharedPreferences(prefsName, 0).getAll()
                        val settingsMap: TreeMap<String, String> =
                            TreeMap<String, String>()
                        // A TreeMap sends keys in sorted order within each file.
                        val keys: Set<String> =
                            SharedUtils.getAnalyticsPrefs(context).getStringSet(prefsName, HashSet())!!
                        val keyIterator = keys.iterator()
                        while (keyIterator.hasNext()) {
                            val key: String = keyIterator.next()
                            val splitRegex: Regex = Regex("\u0006")
                            // The limit of 2 splits only at the first separator, so a default may
                            // itself contain the separator. An entry without one gets an empty
                            // default.
                            val parts: List<String> = key.split(splitRegex, 2)
                            if (parts.size == 2)
                                settingsMap.put(parts[0], parts[1])
                            else
                                settingsMap.put(key, "")
                        }

                        val settingIterator: Iterator<Map.Entry<String, String>> =
                            settingsMap.entries.iterator()
                        while (settingIterator.hasNext()) {
                            val setting: Map.Entry<String, String> = settingIterator.next()
                            var valueText: String
                            val key: String = setting.key
                            // A stored preference value wins over the declared default. Set values
                            // are joined with the separator.
                            val value: Any? = preferencesMap[setting.key]
                            if (value == null)
                                valueText = setting.value
                            else if (value is Set<*>) {
                                val set = value
                                valueText = ""
                                val valueIterator = set.iterator()
                                while (valueIterator.hasNext()) {
                                    val valueStr: String = valueIterator.next() as String
                                    if (!TextUtils.isEmpty(valueText))
                                        valueText = valueText + "\u0006"
                                    valueText = valueText + valueStr
                                    // Joining stops once the text reaches 1024 characters, which
                                    // truncateToLimit then enforces.
                                    if (valueText.length >= 1024)
                                        break
                                }
                            } else
                                valueText = value.toString()

                            // An entry can reach 100 + 1 + 1024 characters, so a single entry may
                            // exceed the 512 chunk size on its own.
                            val entryText: String =
                                truncateToLimit(key, 100) + "\u0005" + truncateToLimit(valueText, 1024)
                            // Start a new body once the current one would exceed 512 characters.
                            if (!TextUtils.isEmpty(body)) {
                                // For example, with a 500-character body and a 20-character entry,
                                // the body is flushed and the entry starts a new one. The body
                                // carries across preference files.
                                if (body.length + entryText.length > 512) {
                                    bodies.add(body)
                                    body = ""
                                } else
                                    body = body + "\u0004"
                            }

                            body = body + entryText
                        }
                    }

                    if (!body.isEmpty())
                        bodies.add(body)
                }

                // Every chunk shares one timestamp, and "sti" is overwritten per chunk in the
                // reused map.
                if (!bodies.isEmpty()) {
                    AppUtils.logDebug("Send Setting Log")
                    var res = true
                    val statusBody: HashMap<String, String> = HashMap<String, String>()
                    val dns: Int = SharedUtils.senderType
                    val timeStamp: String
                    if (dns == 3) {
                        // Diagmon Agent
                        timeStamp = java.lang.Long.toString(System.currentTimeMillis())
                        val servicePropLog: ContentValues = ContentValues()

                        servicePropLog.put("tcType", 0)
                        servicePropLog.put("tid", "TRACKING_ID")
                        servicePropLog.put("logType", "uix")
                        servicePropLog.put("timeStamp", timeStamp)
                        servicePropLog.put("agree", if ((cacheListener.consent as ConsentState).isAgreed()) 1 else 0)
                        if (!isBelowMinVersion(context))
                            addCommonLogValues(context, servicePropLog, cacheListener)
                        if (!isBelowMinVersion(context))
                            servicePropLog.put("networkType", -1)
                        statusBody.put("ts", timeStamp)
                        statusBody.put("t", "st")
                        statusBody.put("v", "6.05.079")
                        statusBody.put("tz", getTimeZoneOffsetMinutes().toString())
                        val diagmonUri: Uri = Uri.parse("content://com.sec.android.log.diagmonagent.sa/log")
                        val bodyIterator: Iterator<String> = bodies.iterator()

                        while (true) {
                            if (!bodyIterator.hasNext())
                                break

                            val body: String = bodyIterator.next()
                            statusBody.put("sti", body)
                            servicePropLog.put("body", encodeParams(statusBody, 1))
                            val uri: Uri? =
                                try {
                                    context.getContentResolver().insert(diagmonUri, servicePropLog)
                                } catch (e: java.lang.IllegalArgumentException) {
                                    AppUtils.logWingWarning("failed to send setting log" + e.message)
                                    null
                                }
                            if (uri == null) {
                                res = false
                                break
                            }

                            val uriResult: Int = Integer.parseInt(uri.lastPathSegment)
                            // Results 0 and 2 count as success. Anything else stops sending, and
                            // the remaining chunks are not sent.
                            if (uriResult != 0 && uriResult != 2) {
                                res = false
                                break
                            }

                        }
                    } else if (dns != 2 && dns != 0) {
                        // Only sender types 0, 2 and 3 are handled here. Any other value fails the
                        // whole send.
                        AppUtils.logWingWarning("Sender type is invalid : $dns")
                        res = false
                    } else {
                        timeStamp = java.lang.Long.toString(System.currentTimeMillis())
                        statusBody.put("ts", timeStamp)
                        statusBody.put("t", "st")
                        val senderBodyIterator: Iterator<String> = bodies.iterator()
                        while (true) {
                            if (!senderBodyIterator.hasNext())
                                break
                            val body: String = senderBodyIterator.next()
                            statusBody.put("sti", body)
                            if (UiUtils.getInstance(context, SharedUtils.senderType, cacheListener)
                                    .send(statusBody) != 0
                            ) {
                                res = false
                                break
                            }
                        }
                    }

                    if (res) {
                        SharedUtils.getAnalyticsPrefs(context).edit()
                            .putLong("status_sent_date", System.currentTimeMillis()).apply()
                    } else {
                        // Resetting to 0 makes isOlderThanDays true on the next call, so the send
                        // is retried.
                        SharedUtils.getAnalyticsPrefs(context).edit().putLong("status_sent_date", 0L)
                            .apply()
                    }
                    AppUtils.logDebug("Send Setting Log Result = $res")
                } else {
                    AppUtils.logDebugWithTag("Setting Sender", "No status log")
                }
            } else {
                AppUtils.logDebug("user do not agree setting")
            }
            Trace.endSection()
        }

        fun addCommonLogValues(context: Context, servicePropLog: ContentValues, cacheListener: CacheListener) {
            val appCommon: HashMap<String, String> = HashMap()
            appCommon.put("av", AppUtils.getVersionName(context))
            appCommon.put("uv", "1.0")
            appCommon.put("v", "6.05.079")
            servicePropLog.put("appCommon_data", encodeParams(appCommon, 1))
            if (!TextUtils.isEmpty(null as String?)) {
                val appCommonDid: HashMap<String, String?> = HashMap()
                appCommonDid.put("auid", null as String?)
                appCommonDid.put("at", cacheListener.appType.toString())
                servicePropLog.put("appCommon_did", encodeParams(appCommonDid, 1))
            }
        }

        /**
         * Returns -1 on "user" builds, or when the property is missing, empty or not an integer.
         */
        fun getDebugIntProperty(flagName: String): Int
        {
            if (StringUtils.isEqual(Build.TYPE, "user"))
                return -1

            var s: String? = ""
            try {
                s = AppUtils.getSystemProperty(flagName)
                if (s != null && !s.isEmpty())
                    return s.toInt()
            } catch (nfe: java.lang.NumberFormatException) {
                Log.w("SeslDebug", flagName + "Wrong property Value " + s)
            } catch (e: java.lang.Exception) {
                Log.w("SeslDebug", flagName + "Can't check debug condition " + e)
            }

            return -1
        }

        private val MIN_VERSION: Long = 712601000L

        /**
         * True only when now is strictly later than previousTime + dayCount days. For example, a
         * previousTime of 0 with one day is always true.
         */
        fun isOlderThanDays(dayCount: Int, previousTime: Long): Boolean
        {
            val diffTime: Long = dayCount.toLong() * 86400000L + previousTime
            return System.currentTimeMillis() > diffTime
        }

        /**
         * Null passes through unchanged. A longer string is cut to its first n UTF-16 units, for
         * example ("abcdef", 3) gives "abc".
         */
        fun truncateToLimit(value: String?, n: Int): String? {
            if (value != null && value.length > n) {
                AppUtils.logDebugOnly("length over, target: $value, limit: $n")
                return value.substring(0, n)
            }
            return value
        }

        /**
         * Every key and value must be a String or null, otherwise the cast throws
         * ClassCastException. Null or empty keys are dropped. Keys that become equal after
         * truncation keep whichever is put last.
         */
        fun sanitizeMap(propertyMap: Map<*, *>): HashMap<String, String?> {
            val params: HashMap<String, String?> =
                HashMap<String, String?>()
            for (entry in propertyMap.entries) {
                val key = entry.key as String?
                val value = entry.value as String?
                if (TextUtils.isEmpty(key)) {
                    AppUtils.logDebugOnly("key is empty")
                } else {
                    params.put(truncateToLimit(key, 100)!!, truncateToLimit(value, 1024))
                }
            }
            return params
        }

        fun setSavedStateRegistryOwner(view: View, savedStateRegistryOwner: SavedStateOwner) {
            view.setTag(com.samsung.android.ixsabex.R.id.view_tree_saved_state_registry_owner, savedStateRegistryOwner)
        }

        fun attachPoolingContainerListener(rootView: View) {
            val descendants: ViewChildIterator = ViewChildIterator()
            val sequence: ViewChildSequence = ViewChildSequence(rootView, descendants)
            sequence.collector = descendants
            descendants.nextStep = sequence

            // A holder tag is created on the first visit to each descendant, so later lookups on
            // that view find the same holder.
            while (descendants.hasNext()) {
                val view: View = descendants.next() as View
                var holder: PoolingContainerHolder? =
                    view.getTag(R.id.pooling_container_listener_holder_tag) as PoolingContainerHolder?
                if (holder == null) {
                    holder = PoolingContainerHolder()
                    view.setTag(R.id.pooling_container_listener_holder_tag, holder)
                }

                val listeners = holder.listeners
                val lastIndex: Int = ListUtils.lastIndex(listeners)
                if (-1 < lastIndex) {
                    // Any stored entry fails the listener cast.
                    listeners[lastIndex]
                    throw ClassCastException()
                }
            }
        }

        fun setFrameContentVelocityCompat(view: View, value: Float) {
            val cls: Class<View> = View::class.java
            val method: Method? =
                ReflectionUtils.findMethod(cls, "setFrameContentVelocity", *arrayOf<Class<*>>(java.lang.Float.TYPE))
            if (method != null) {
                ReflectionUtils.invokeMethod(view, method, value)
            }
        }

        fun getStyledResourceId(themedContext: Context, attr: Int): Int {
            val a: TypedArray =
                themedContext.obtainStyledAttributes(android.R.style.Animation_Activity, intArrayOf(attr))
            // The value is read before recycle(), and -1 means the attribute is absent from that
            // style.
            val r: Int = a.getResourceId(0, -1)
            a.recycle()
            return r
        }

        /**
         * Returns 1 up to a ratio of 0.6, then rises linearly to 1.042454 at a ratio of 0.9 and
         * stays there. For example, a ratio of 0.75 gives 1 + 0.042454 * 0.5 ≈ 1.0212.
         */
        fun computeFontScaleFactor(currentValue: Float, maxValue: Float): Float
        {
            val factor = currentValue / maxValue
            return if (factor > 0.6) {
                1 + 0.042454004f * kotlin.math.min(1.0f, (factor - 0.6f) / 0.3f)
            } else
                1f
        }

        /**
         * The system font scale is capped at maxScale. For example, a 40 px dimension with a
         * system scale of 1.3 and a max of 1.2 gives 48 px. The size is set in the same pixel
         * units that getDimensionPixelSize returns.
         */
        fun applyScaledTextSize(view: TextView, dimenResId: Int, fontScaleConfig: FontScaleConfig) {
            val systemFontScale: Float =
                view.getResources().getConfiguration().fontScale
            val currentFontScale: Float =
                if (systemFontScale > fontScaleConfig.maxScale)
                    fontScaleConfig.maxScale
                else
                    systemFontScale
            val textSize: Int =
                view.getResources().getDimensionPixelSize(dimenResId)
            view.setTextSize(0, textSize.toFloat() * currentFontScale)
        }

        /**
         * Returns null for an unknown type or for any Throwable, including the checkNotNull
         * failures below.
         */
        fun createGoToTopController(
            typeId: Int,
            settings: z_2?,
            listener: b0_2?,
            tag: String
        ): d0_2? {
            try {
                when (StringFormat.controllerType(typeId)) {

                    1 -> {
                        checkNotNull(listener) { "host required" }
                        checkNotNull(settings) { "config required" }
                        return g0_2(listener, settings).also { it.C = false; it.e = listener }
                    }

                    0 -> {
                        checkNotNull(listener) { "host required" }
                        checkNotNull(settings) { "config required" }
                        return d0_2(listener, settings)
                    }

                    else -> {
                        // The log label is taken from typeId itself: 1 and 2 are named, and
                        // everything else prints "null".
                        val type = when (typeId) {
                            1 -> "RECYCLERVIEW"
                            2 -> "NESTEDSCROLLVIEW"
                            else -> "null"
                        }
                        Log.e(tag, "Unknown controller type: " + type)
                    }
                }
            } catch (t: Throwable) {
                // Log and return null.
                Log.e(tag, "Failed to initialize GoToTopController", t)
            }
            return null
        }

        @Throws(Exception::class)
        fun closeResource(resource: XmlResourceParser?, exception: Throwable?) {
            if (resource == null)
                return
            // With an exception already pending, a failure while closing is attached to it as
            // suppressed, so the original stays the primary error.
            if (exception != null) {
                try {
                    CommonUtils.closeQuietly(resource)
                    return
                } catch (e: Throwable) {
                    ExceptionUtils.addSuppressedCompat(exception, e)
                    return
                }
            }

            when (resource) {
                is AutoCloseable -> resource.close()
                is ExecutorService -> {
                    if (resource === ForkJoinPool.commonPool())
                        return
                    var terminated = resource.isTerminated
                    if (terminated)
                        return

                    resource.shutdown()

                    var interrupted = false
                    while (!terminated) {
                        try {
                            terminated = resource.awaitTermination(1L, TimeUnit.DAYS)
                        } catch (e: InterruptedException) {
                            if (!interrupted) {
                                resource.shutdownNow()
                                interrupted = true
                            }
                        }
                    }

                    if (interrupted) {
                        Thread.currentThread().interrupt()
                    }
                }
                else -> throw IllegalArgumentException()
            }
        }

        /**
         * Group titles win first, then the last header and the first footer, and only then edge
         * positions. For example, with 2 headers, 3 footers and an item count of 15, position 1 is
         * HEADER_LAST and position 12 is FOOTER_FIRST.
         */
        fun getItemPosition(
            recyclerView: RecyclerView,
            viewHolder: ViewHolderBase,
            position: Int,
            sections: ItemSections,
            checkEdges: Boolean
        ): ItemPosition {
            if (viewHolder is GroupTitleItem) {
                return ItemPosition.GROUP_TITLE
            }
            val headerCount: Int = sections.headers.size
            val footerCount: Int = sections.footers.size
            val firstFooterPosition: Int = sections.getItemCount() - footerCount
            if (headerCount > 0 && position == headerCount - 1) {
                return ItemPosition.HEADER_LAST
            }
            if (footerCount > 0 && position == firstFooterPosition) {
                return ItemPosition.FOOTER_FIRST
            }
            if (checkEdges) {
                val manager: LinearLayoutManager? = recyclerView.getLayoutManager() as? LinearLayoutManager
                if (manager != null) {
                    // Edge positions only apply to vertical, non-grid lists.
                    if (manager.v == 1 && manager !is GridLayoutManager) {
                        val firstPosition: Int = manager.Q0()
                        val lastPosition: Int = manager.R0()
                        val isFirst: Boolean = position == firstPosition
                        val isLast: Boolean = position == lastPosition
                        // A position that is both first and last, such as a lone item, gets the
                        // combined value rather than either single one.
                        if (isFirst && isLast) {
                            return ItemPosition.EDGE_FIRST_AND_LAST
                        }
                        if (isFirst) {
                            return ItemPosition.EDGE_FIRST
                        }
                        if (isLast) {
                            return ItemPosition.EDGE_LAST
                        }
                    }
                }
            }
            return ItemPosition.REGULAR
        }

        // Maps a primitive class to its boxed counterpart.
        fun getObjectType(classHandle: ClassHandle): Class<*> {
            // The handle must be a JavaClassRef, otherwise the cast throws. Non-primitive classes
            // are returned unchanged.
            val type: Class<*> = (classHandle as JavaClassRef).getJavaClass()
            if (type.isPrimitive()) {
                when (type.getName()) {
                    "double" -> return java.lang.Double::class.java
                    "int" -> return java.lang.Integer::class.java
                    "byte" -> return java.lang.Byte::class.java
                    "char" -> return java.lang.Character::class.java
                    "long" -> return java.lang.Long::class.java
                    "void" -> return java.lang.Void::class.java
                    "boolean" -> return java.lang.Boolean::class.java
                    "float" -> return java.lang.Float::class.java
                    "short" -> return java.lang.Short::class.java
                }
            }
            return type
        }
    }

    override fun onStart() {
    }

    override fun onStop() {
    }

}
