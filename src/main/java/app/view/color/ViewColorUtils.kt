/*
 * Provides static helpers for reading theme colors, calling platform methods that are looked up by
 * reflection, and recoloring a whole view tree, and leaves a set of layout and scroll queries for
 * subclasses to supply. The recolor pass starts in logAndApplyViewColors, which logs and then
 * hands off to traverseViewColors. That method recurses through ViewGroup children and changes
 * backgrounds, text, images and progress tints by type, calling applyMaxFontScale for text views
 * whose tag asks for it. The theme helpers all build on resolveThemeAttribute. The reflection
 * helpers look up a method through ReflectionUtils.findMethod and invoke it only when one is
 * found; otherwise they do nothing or return a fallback value.
 */
package app.view.color

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.TypedArray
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
import android.os.UserHandle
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
import androidx.core.content.res.ResourcesCompat

import app.ui.LogUtils
import app.widget.host.HostUtils
import reflect.ReflectionUtils
import tornetra.util.AppUtils

import java.io.FileInputStream
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Subclasses supply every abstract measurement and scroll decision below, while the companion's
 * helpers need no instance.
 */
abstract class ViewColorUtils {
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

    abstract fun setProgressValue(target: Any, progress: Float)

    abstract fun shouldSnapView(view: View?, velocityY: Float): Boolean

    companion object {
        // Game tools state, kept by SettingsObserver: the game double-swipe gesture is on, the
        // touch screen is locked, and when the last game-tools touch was let through.
        @JvmField
        var debugMode: Boolean = false
        @JvmField
        var crashLogEnabled: Boolean = false
        @JvmField
        var lastSyncTime: Long = 0L

        @JvmStatic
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
                builder.append(entry.value)
            }
            return builder.toString()
        }

        /**
         * Maps the whole content at uri read-only from offset 0 to its current size. A null
         * descriptor or any IOException gives null, and other exceptions propagate. Both the
         * descriptor and the stream are closed by use before returning, and per java.nio a mapping
         * stays valid after its channel is closed.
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
         * Resolves the attribute through the context's theme and follows references (resolveRefs
         * is true), so a reference to another attribute yields its final value; null means the
         * theme does not define it.
         */
        @JvmStatic
        fun resolveThemeAttribute(context: Context, attrRes: Int): TypedValue? {
            val outValue: TypedValue = TypedValue()
            val resolved: Boolean = context.getTheme().resolveAttribute(attrRes, outValue, true)
            return if (resolved) outValue else null
        }

        @JvmStatic
        fun getThemeBoolean(context: Context, attrRes: Int, defaultValue: Boolean): Boolean {
            val value: TypedValue? = resolveThemeAttribute(context, attrRes)
            // The attribute is read as a boolean only when its type is 18, where any nonzero data
            // counts as true; a missing attribute or any other type returns defaultValue.
            return if (value != null && value.type == 18) {
                value.data != 0
            } else defaultValue
        }

        /**
         * Works like resolveThemeAttribute but never returns null: a missing attribute throws
         * IllegalArgumentException naming className and the attribute's resource name.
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

        @JvmStatic
        fun getThemeColor(view: View, attributeResId: Int): Int {
            val context: Context = view.getContext()
            val attributeValue: TypedValue =
                requireThemeAttribute(view.getContext(), view.javaClass.getCanonicalName(), attributeResId)

            // A nonzero resourceId means the attribute points to a color resource, which is loaded
            // through the context; otherwise the attribute held an inline color in data. A missing
            // attribute throws, with the view's canonical class name in the message.
            return if (attributeValue.resourceId != 0)
                context.getColor(attributeValue.resourceId)
            else
                attributeValue.data
        }

        /**
         * Returns -1 when the hidden method is absent or its result is not an Int; otherwise it
         * returns what the method gives for constant.
         */
        @JvmStatic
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
                    ResourcesCompat.getColorStateList(context.getResources(), value.resourceId, context.getTheme())
                // With no resource id, a nonzero inline color becomes a single-color list. Data of
                // 0, which includes a fully transparent inline color, falls through to null, as
                // does a missing attribute.
                value != null && value.data != 0 ->
                    ColorStateList.valueOf(value.data)
                else ->
                    null
            }
        }

        @JvmStatic
        fun setBlurInfo(view: View, value: Any?) {
            try {
                // The parameter class is found by name first. If it is absent,
                // ClassNotFoundException is swallowed and the view is left unchanged; value is
                // passed through as given.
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

        /**
         * Calls the hidden View method on button with type when the method exists, and does
         * nothing otherwise.
         */
        fun setHoverPopupType(button: ImageButton, type: Int) {
            val method: Method? =
                ReflectionUtils.findMethod(View::class.java, "hidden_semSetHoverPopupType", *arrayOf<Class<*>>(java.lang.Integer.TYPE))
            if (method != null) {
                ReflectionUtils.invokeMethod(button, method, type)
            }
        }

        @JvmStatic
        fun computeBlendFactor(currentValue: Float, maxValue: Float): Float
        {
            val ratio: Float = currentValue / maxValue
            // Ratios up to 0.5 give 1. Above that, the result falls linearly and reaches its floor
            // of 1 - 0.13877845 at ratio 0.9, and the min clamp holds it there. For example, 70 of
            // 100 gives (0.7 - 0.5) / 0.4 = 0.5, so the result is about 0.93061. A zero maxValue
            // with a positive currentValue gives an infinite ratio, which lands on the floor; 0/0
            // gives NaN, which fails the comparison and returns 1.
            return if (ratio > 0.5f)
                1.0f - 0.13877845f * Math.min(1.0f, (ratio - 0.5f) / 0.4f)
            else
                1f
        }

        fun getTimeZoneOffsetMinutes(): Long {
            val rawOffset: Int = TimeZone.getDefault().getRawOffset()
            // The DST amount comes from the ICU default zone and is added whether or not daylight
            // time applies at this moment. For example, a raw offset of 3,600,000 ms plus a
            // 3,600,000 ms saving gives 120 minutes, while a zone without DST adds 0.
            val dstSavings: Int = android.icu.util.TimeZone.getDefault().getDSTSavings()
            val totalOffset: Long = rawOffset.toLong() + dstSavings
            return TimeUnit.MILLISECONDS.toMinutes(totalOffset)
        }

        fun updateFocusableForAccessibility(view: CompoundButton, isEnabled: Boolean) {
            var isEnabled = isEnabled
            val accessibilityManager: AccessibilityManager? =
                view.getContext().getSystemService("accessibility") as? AccessibilityManager
            if (accessibilityManager != null) {
                // Nothing changes when the accessibility service is missing or disabled. When it
                // is enabled, both branches set focusable and clickable to the incoming isEnabled
                // value, so true enables both and false clears both.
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

        @JvmStatic
        fun isGameToolsToggleMenu(context: Context): Boolean {
            try {
                // Reads a meta-data string from the named package's application info. A missing
                // key yields the default, which does not contain "togglemenu", so the method
                // returns false. A package that is not installed is logged and also gives false.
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

        /**
         * True when the version code reported by AppUtils is lower than MIN_VERSION.
         */
        fun isBelowMinVersion(context: Context): Boolean {
            return MIN_VERSION > AppUtils.getDiagmonVersionCode(context)
        }

        /**
         * On any build whose type is not "user" the message is thrown as IllegalStateException;
         * only on "user" builds is it logged and execution continues.
         */
        @JvmStatic
        fun throwIfDebug(message: String) {
            if (Build.TYPE != "user")
                throw IllegalStateException(message)
            AppUtils.logError(message)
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
                // The hidden method is called with flags 0. The method returns null when the
                // method is missing or its result is not a Context.
                val value: Any? = ReflectionUtils.invokeMethod(context, method, packageName, 0, user)
                if (value is Context)
                    return value
            }
            return null
        }

        /**
         * Passes flag and the possibly null icon to the hidden View method when it exists, and
         * does nothing otherwise.
         */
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
            // Either the tag stored under that key equal to "true" or a plain tag of "keepColor"
            // exempts this view from recoloring. The tree walk still continues below it, and the
            // font-scale handling for text still runs.
            val keepColor: Boolean = "true" == view.getTag(-369098752) || "keepColor" == view.getTag()
            // ListView is tested before ViewGroup, so a list only gets the monotone call: its
            // background is left alone and its children are not visited.
            if (view is ListView) {
                if (showShadow) {
                    // The method is searched for among the methods declared by the view's runtime
                    // class, and setAccessible runs on each method scanned until a match is found.
                    // runCatching swallows both a missing method (first throws) and any failure
                    // during the call.
                    runCatching {
                        view.javaClass.getDeclaredMethods().first {
                            it.setAccessible(true)
                            it.getName() == "semSetMonotoneColor"
                        }.invoke(view, 0)
                    }
                }
            } else if (view is ViewGroup) {
                // For a background with a color, only the alpha channel is kept and the color
                // turns black. For example, 0x80FF0000 becomes 0x80000000. The and 0xff step
                // undoes the sign extension from shr on colors with the top bit set. A color of
                // -1, which is also what a missing color list becomes, is skipped, as is a
                // transparent one.
                if (showShadow && !keepColor) {
                    val background = view.getBackground()
                    if (background is GradientDrawable) {
                        val color: Int = background.getColor()?.getDefaultColor() ?: -1
                        if (color != -1 && color != Color.TRANSPARENT) {
                            // A view with this id loses its background entirely instead of having
                            // it darkened.
                            if (view.getId() == 16908288) {
                                view.setBackground(null as Drawable?)
                            } else {
                                // The drawable is mutated first so the color change stays on this
                                // view's copy and does not reach other views that share the
                                // drawable's constant state.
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
                                view.setBackgroundColor(((color shr 24) and 0xff) shl 24)
                            }
                        }
                    }
                }

                // Every child is visited with the same showShadow flag, whichever branch its
                // parent took; the return ends this view's handling after the recursion.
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
                // The tag is parsed as semicolon-separated key=value pairs, for example
                // "maxFontScale=1.3;x=y". Only pairs that split into exactly two parts and whose
                // key is maxFontScale are used. This runs whether or not showShadow is set.
                if (textView.getTextSizeUnit() == 2) {
                    val options: Any? = view.getTag()
                    if (options is String) {
                        try {
                            val toks: List<String> =
                                options.split(";")
                            for (tom in toks) {
                                if (tom.length > 0) {
                                    val t: List<String> =
                                        tom.split("=")
                                    if (t.size == 2) {
                                        if ("maxFontScale" == t[0]) {
                                            applyMaxFontScale(view, t[1].toFloat())
                                        }
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // A value that does not parse as a Float lands here and is logged, and
                            // any pairs after it are skipped.
                            Log.e("GWT:ViewColorApplier", HostUtils.VERSION_TAG + " " + "traverse: ex=$e")
                        }
                    }
                }
            } else if (view is ImageView) {
                val imageView = view
                if (showShadow && !keepColor) {
                    // An ImageButton's background gets the same alpha-only treatment as a
                    // ViewGroup's. The GradientDrawable case tints with SRC blending so the tint
                    // replaces the drawable's own color. The ColorDrawable case has no -1 or
                    // transparent check.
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
                    // The image tint is cleared so it cannot cover the path colors or color filter
                    // set below.
                    if (imageView.imageTintList != null) {
                        imageView.imageTintList = null
                    }
                    val drawable: Drawable? = imageView.drawable
                    // The drawable type decides how the image is recolored: path color calls by
                    // reflection for vector and animated vector drawables, a fixed color filter
                    // for bitmaps, and for other drawables an existing PorterDuff filter rebuilt
                    // with its alpha only.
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
                        imageView.setColorFilter(-16777216)
                        imageView.invalidate()
                    } else {
                        val filterObj: Any? = imageView.getColorFilter()
                        if (filterObj is PorterDuffColorFilter) {
                            val colorObj: Any? =
                                try {
                                    // The filter's color is read by reflection. single() throws
                                    // NoSuchElementException when no method matches, which is
                                    // caught and turns into Unit. A second match would throw
                                    // IllegalArgumentException, and errors from invoke propagate
                                    // to the caller as declared.
                                    PorterDuffColorFilter::class.java.getDeclaredMethods()
                                        .filter {
                                            it.setAccessible(true)
                                            it.getName() == "hidden_getColor"
                                        }
                                        .map { it.invoke(filterObj) }
                                        .single()
                                } catch (e: NoSuchElementException) {
                                    Unit
                                }
                            val colorValue: Int? = colorObj as? Int
                            // When no color was read, -1 stands in, so the filter becomes fully
                            // opaque alpha. A read color of 0x40123456 gives 0x40000000.
                            imageView.setColorFilter((((if (colorValue == null) -1 else colorValue) shr 24) and 0xff) shl 24)
                            imageView.invalidate()
                        } else if (filterObj != null) {
                            LogUtils.log(
                                HostUtils.VERSION_TAG,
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
                    // A progress bar with no tint list uses the fixed fallback color here, and the
                    // background tint below uses its own fallback; either way only the alpha is
                    // kept.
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
         * Caps text size so it does not grow past maxFontScale. A maxFontScale of 0, a current
         * font scale at or below the cap, or a text size unit other than 2 leaves the view
         * unchanged.
         */
        fun applyMaxFontScale(view: TextView, maxFontScale: Float) {
            val resources: Resources = view.getContext().getResources()
            val currFontScale: Float = resources.getConfiguration().fontScale
            AppUtils.logInfoWithTag(
                "GWT:ViewColorApplier",
                "applyMaxFontScale: currFontScale=$currFontScale maxFontScale=$maxFontScale"
            )
            if (maxFontScale != 0.0f && currFontScale > maxFontScale && view.getTextSizeUnit() == 2) {
                // Dividing the pixel size by scaledDensity strips the current density and font
                // scale, which recovers the size as set.
                val originTextSize: Float =
                    view.getTextSize() / resources.getDisplayMetrics().scaledDensity
                AppUtils.logInfoWithTag(
                    "GWT:ViewColorApplier",
                    "applyMaxFontScale: originTextSize=$originTextSize currTextSize=${view.getTextSize()}" +
                        " scaledDensity=${resources.getDisplayMetrics().scaledDensity}"
                )
                // Re-sets the size in unit 1, scaled by the cap. For example, 39 px with
                // scaledDensity 3.0 gives 13, and a cap of 1.3 sets 16.9.
                view.setTextSize(1, originTextSize * maxFontScale)
            }
        }

        @JvmStatic
        @Throws(IllegalAccessException::class, InvocationTargetException::class)
        fun logAndApplyViewColors(view: View, showShadow: Boolean) {
            // The message's "baseWidgetColor=0" and "showShadow=false" are literal text; the flag
            // actually passed appears under updateColor.
            val msg = "traverse" +
                    " view=" + view +
                    " baseWidgetColor=0" +
                    " updateColor=" + showShadow +
                    " showShadow=false"
            Log.i("GWT:ViewColorApplier", HostUtils.VERSION_TAG + " " + msg)
            traverseViewColors(view, showShadow)
        }

        /**
         * Threshold compared by isBelowMinVersion.
         */
        private val MIN_VERSION: Long = 712601000L

        /**
         * Calls setFrameContentVelocity through reflection, so the call happens only on a View
         * class that has the method and is skipped otherwise.
         */
        fun setFrameContentVelocityCompat(view: View, value: Float) {
            val cls: Class<View> = View::class.java
            val method: Method? =
                ReflectionUtils.findMethod(cls, "setFrameContentVelocity", *arrayOf<Class<*>>(java.lang.Float.TYPE))
            if (method != null) {
                ReflectionUtils.invokeMethod(view, method, value)
            }
        }

        /**
         * The attribute is read from the Animation_Activity style, not from the theme. It gives
         * the resource id stored there, or -1 when the style does not set it.
         */
        fun getStyledResourceId(themedContext: Context, attr: Int): Int {
            val a: TypedArray =
                themedContext.obtainStyledAttributes(android.R.style.Animation_Activity, intArrayOf(attr))
            val r: Int = a.getResourceId(0, -1)
            // The TypedArray is recycled before returning and must not be used after this.
            a.recycle()
            return r
        }

        @JvmStatic
        fun computeFontScaleFactor(currentValue: Float, maxValue: Float): Float
        {
            val factor = currentValue / maxValue
            // Works like computeBlendFactor with a different curve. Ratios up to 0.6 give 1; above
            // that, the result rises linearly to 1 + 0.042454004 at 0.9 and stays there. For
            // example, 0.75 gives 0.5 of the rise, about 1.021227.
            return if (factor > 0.6) {
                1 + 0.042454004f * kotlin.math.min(1.0f, (factor - 0.6f) / 0.3f)
            } else
                1f
        }

    }
}
