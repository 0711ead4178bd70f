/*
 * Loads app icons for the picker as single-value flows backed by a shared cache, and drives
 * animated values from coroutines. loadAppIcon checks the map held by the ColorPickerState before
 * asking a package manager, then stores its result so later collections reuse it. forwardChannel
 * pipes a ChannelFlow's produced values into a collector. animateValue suspends until a
 * ValueAnimator's listener resumes it, or returns at once when the value already equals the
 * target.
 */
package app.picker.icon

import android.animation.ValueAnimator
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.animation.PathInterpolator
import androidx.core.graphics.drawable.toBitmap
import animation.AnimatedValue
import animation.AnimationSpec
import animation.FloatAnimationCancelHandler
import animation.IntAnimationCancelHandler
import com.samsung.android.tornetra.R
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import listener.AnimatorResumeListener
import reflection.ReflectionUtils
import settings.apps.AppInfo
import app.gesture.window.ColorPickerState
import widget.AnimatorDispatchListener

@Suppress("UNCHECKED_CAST")
fun loadAppIcon(iconCache: ColorPickerState, appInfo: AppInfo): Flow<Drawable> = flow {
    // The cache map belongs to the state object and is changed in place; a hit emits the stored
    // drawable with no package manager work.
    val releaseIconCache = iconCache.content as HashMap<AppInfo, Drawable>
    val cached = releaseIconCache[appInfo]
    if (cached != null) {
        emit(cached)
    } else {
        val state = (iconCache.loader as Delimiters).state
        val userId = appInfo.userId
        val packageName: String = appInfo.packageName
        val className: String = appInfo.activityName
        var drawable: Drawable?
        if (!className.isBlank() && !className.isBlank()) {
            // With an activity name, the icon-tray variant is tried by reflection first; a missing
            // method or a non-Drawable result falls through to the standard activity icon.
            val componentName = ComponentName(packageName, className)
            var packageManager: PackageManager = state.getPackageManagerForUser(packageName, userId)
            val method = ReflectionUtils.findMethod("android.app.ApplicationPackageManager", "semGetActivityIconForIconTray", ComponentName::class.java, Integer.TYPE)
            drawable = if (method != null) ReflectionUtils.invokeMethod(packageManager, method, componentName, 1) as? Drawable else null
            if (drawable == null) {
                packageManager = state.getPackageManagerForUser(packageName, userId)
                drawable = try {
                    packageManager.getActivityIcon(ComponentName(packageName, className))
                } catch (e: PackageManager.NameNotFoundException) {
                    // An unknown component gives null, so the bundled default drawable is used
                    // below.
                    null
                }
            }
        } else {
            // Without an activity name the application-level icon is used, in the same
            // reflective-then-standard order.
            var packageManager: PackageManager = state.getPackageManagerForUser(packageName, userId)
            val method = ReflectionUtils.findMethod("android.app.ApplicationPackageManager", "semGetApplicationIconForIconTray", String::class.java, Integer.TYPE)
            drawable = if (method != null) ReflectionUtils.invokeMethod(packageManager, method, packageName, 1) as? Drawable else null

            if (drawable == null) {
                packageManager = state.getPackageManagerForUser(packageName, userId)
                drawable = try {
                    packageManager.getApplicationIcon(packageName)
                } catch (e: PackageManager.NameNotFoundException) {
                    null
                }
            }
        }
        val context = state.content as Context
        // When every lookup failed, a bundled drawable stands in, so a cache entry is always
        // written.
        var icon: Drawable = drawable ?: context.getDrawable(R.drawable.sesl_search_icon_background_borderless)!!
        val size: Int = context.getResources().getDimensionPixelSize(R.dimen.picker_app_grid_icon_size)
        try {
            // Scaling gives a size-by-size square, e.g. a 192px icon with a 48px dimension becomes
            // 48x48. If this throws IllegalArgumentException, the unscaled drawable is cached and
            // emitted instead.
            val buf = icon.toBitmap()
            icon = BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(buf, size, size, true))
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
        // Storing before emitting keeps the cache filled even if the collector stops after
        // receiving the icon.
        releaseIconCache[appInfo] = icon
        emit(icon)
    }
}

/**
 * coroutineScope returns only after the producer coroutine finishes, so this call suspends for the
 * whole life of the channel flow.
 */
@OptIn(InternalCoroutinesApi::class)
suspend fun <T> forwardChannel(collector: FlowCollector<T>, channelFlow: ChannelFlow<T>): Unit = coroutineScope {
    // Produce the flow's values into a channel within this scope and forward them to the collector
    collector.emitAll(channelFlow.produceImpl(this))
}

suspend fun animateValue(animatedValue: AnimatedValue, target: Number, spec: AnimationSpec) {
    // Kind 0 animates ints with ARGB interpolation; every other kind animates plain floats.
    when (animatedValue.kind) {
        0 -> {
            // A fractional target is truncated here, e.g. 2.9 becomes 2.
            val targetColor = target.toInt()
            suspendCancellableCoroutine<Unit> { continuation ->
                continuation.invokeOnCancellation(IntAnimationCancelHandler(animatedValue, 0))
                // dispose runs before the current value is read, and any new animator starts from
                // that value.
                animatedValue.dispose()
                // Equal values resume at once without an animator, so the caller never waits on an
                // empty change.
                if ((animatedValue.currentValue() as Number).toInt() != targetColor) {
                    val animator = ValueAnimator.ofArgb((animatedValue.currentValue() as Number).toInt(), targetColor)
                    animator.setDuration(spec.duration)
                    // The spec's interpolator must be a PathInterpolator; any other type throws
                    // ClassCastException here.
                    animator.setInterpolator(spec.interpolator as PathInterpolator)
                    animator.addUpdateListener(AnimatorDispatchListener(6, animatedValue))
                    // The caller stays suspended until this listener resumes the continuation; the
                    // animator is also kept on the value.
                    animator.addListener(AnimatorResumeListener(continuation, 1, animatedValue))
                    animatedValue.animator = animator
                    animator.start()
                } else {
                    continuation.resume(Unit)
                }
            }
        }
        else -> {
            val targetValue = target.toFloat()
            suspendCancellableCoroutine<Unit> { continuation ->
                continuation.invokeOnCancellation(FloatAnimationCancelHandler(animatedValue, 0))
                animatedValue.dispose()
                // Floats are compared exactly, so a value differing only by rounding still starts
                // an animator.
                if ((animatedValue.currentValue() as Number).toFloat() != targetValue) {
                    val animator = ValueAnimator.ofFloat((animatedValue.currentValue() as Number).toFloat(), targetValue)
                    animator.setDuration(spec.duration)
                    animator.setInterpolator(spec.interpolator as PathInterpolator)
                    animator.addUpdateListener(AnimatorDispatchListener(7, animatedValue))
                    animator.addListener(AnimatorResumeListener(continuation, 2, animatedValue))
                    animatedValue.animator = animator
                    animator.start()
                } else {
                    continuation.resume(Unit)
                }
            }
        }
    }
}
