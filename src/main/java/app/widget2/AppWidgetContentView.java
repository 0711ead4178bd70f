/*
 * Hosts one app widget's content and reports facts about it that are read from tags on the
 * content's target view: a label string, four corner radii and a background alpha. It also keeps a
 * reference to the current background view, tracks the widget size, and uses that size to choose
 * the layout shown before content arrives. It styles the error view and sends apply, attach,
 * detach, layout and update events to one LifecycleTracker. The constructor must finish first,
 * because it creates the tracker and the attach listener that the lifecycle callbacks use.
 * setAppWidget fills in widgetSize, and getDefaultView reads it later.
 */
package app.widget2;

import app.teltabex.DispatchClickListener;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextView;

import app.widget.host.HostUtils;
import analytics.UiUtils;
import tornetra.util.AppUtils;
import app.widget3.BundleValueExtractor;
import app.widget3.WidgetAttributes;
import app.widget3.WidgetLayoutMappings;

import com.samsung.android.tornetra.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class AppWidgetContentView extends AppWidgetHostView {
    /**
     * The view found as the content's target at the last layout or content apply; it is null until
     * one of those runs.
     */
    public View backgroundView;
    public final DispatchClickListener attachListener;
    public final HostInfo hostInfo;
    public final LifecycleTracker tracker;
    /**
     * Stays 1 for the life of the view, so getDefaultView always passes 1 as the style, and the
     * constructor always sends 1 under "semHostType".
     */
    public final int hostType = 1;
    /**
     * A WidgetSizeFlags value, where 0 means not yet known; setAppWidget replaces 0 with the size
     * registered for the widget id.
     */
    public int widgetSize = 0;

    public AppWidgetContentView(Context context, HostInfo hostInfo) {
        super(context);
        this.hostInfo = hostInfo;
        this.tracker = new LifecycleTracker(new androidx.activity.WidgetSizeProvider(3, this));
        Bundle bundle = new Bundle();
        bundle.putInt("semHostType", hostType);
        // Pass the host type to the framework's hidden_semSetOptions methods
        try {
            // getDeclaredMethods lists only the methods declared on AppWidgetHostView itself, not
            // its subclasses. Each one is made accessible before the name check, so the reflective
            // invoke below can reach a non-public method.
            Method[] methods = AppWidgetHostView.class.getDeclaredMethods();
            ArrayList optionSetters = new ArrayList();
            for (Method method : methods) {
                method.setAccessible(true);
                if (Intrinsics.areEqual(method.getName(), "hidden_semSetOptions")) {
                    optionSetters.add(method);
                }
            }
            ArrayList results = new ArrayList(CollectionsKt.collectionSizeOrDefault(optionSetters, 10));
            int size = optionSetters.size();
            for (int i = 0; i < size; i++) {
                // Calls every method found with the same bundle. The cast to List only types the
                // unused result.
                results.add((List) ((Method) optionSetters.get(i)).invoke(this, bundle));
            }
            // If no method had the name, the list is empty and first throws
            // NoSuchElementException, which is caught and ignored, so the view still works without
            // the setter. Any other reflective failure is rethrown unchanged through sneakyThrow.
            CollectionsKt.first(results);
        } catch (NoSuchElementException ignored) {
        } catch (ReflectiveOperationException e) {
            throw sneakyThrow(e);
        }

        setClipToOutline(true);
        this.attachListener = new DispatchClickListener(24, this);
    }

    /**
     * Records "applied" on the tracker even when target is null. The background view is only
     * updated when there is content to search.
     */
    public static void onApplyContent(AppWidgetContentView appWidgetContentView, View target) {
        appWidgetContentView.tracker.record(appWidgetContentView, "applied");
        String format = "onApplyContent: content=" + target;
        Log.d("GWT:".concat("AppWidgetHostView"), HostUtils.VERSION_TAG + " " + format);
        if (target != null) {
            appWidgetContentView.setBackgroundView(UiUtils.findTargetView(target));
        }
    }

    private final void setBackgroundView(View view) {
        // areEqual handles null on both sides, so setting the same view again, or null when none
        // is set, logs nothing and changes nothing.
        if (Intrinsics.areEqual(this.backgroundView, view)) {
            return;
        }
        View previousView = this.backgroundView;
        if (previousView != null) {
            // Removes the outline provider and outline clipping from the outgoing view before the
            // reference moves on, so that view keeps no clipping from this host.
            previousView.setOutlineProvider(null);
            previousView.setClipToOutline(false);
        }
        String string = "setBackgroundView: from=" + this.backgroundView + " to=" + view;
        Log.d("GWT:".concat("AppWidgetHostView"), HostUtils.VERSION_TAG + " " + string);
        this.backgroundView = view;
    }

    public final String getAppWidgetLabel() {
        View targetView = UiUtils.findTargetView(this);
        // The label is read only when the target view has the android.R.id.background id; any
        // other target gives null and a log line.
        if (targetView.getId() == android.R.id.background) {
            Object tag = targetView.getTag(-385875968);
            if (tag instanceof String) {
                return (String) tag;
            }
            return null;
        }
        Log.d("GWT:".concat("ViewTag"), HostUtils.VERSION_TAG.concat(" getAppWidgetLabel: View id is not android.R.id.background"));
        return null;
    }

    public final CornerShape getAppWidgetShape() {
        View targetView = UiUtils.findTargetView(this);
        Object tag = targetView.getTag(-318767104);
        float[] radii = null;
        // Takes the tag-driven path only when all four radius tags are non-null. If any one is
        // missing, the radii come from the views' drawables further down.
        if (tag != null && targetView.getTag(-301989888) != null && targetView.getTag(-285212672) != null && targetView.getTag(-268435456) != null) {
            float density = getResources().getDisplayMetrics().density;
            View target = UiUtils.findTargetView(this);
            if (target.getId() == android.R.id.background) {
                String radius0;
                String radius1;
                String radius2;
                String radius3;
                Object radiusTag0 = target.getTag(-318767104);
                if (radiusTag0 instanceof String) {
                    radius0 = (String) radiusTag0;
                } else {
                    radius0 = null;
                }
                // A tag that is present but not a String falls back to "0.0", so that corner is
                // square. A String that is not a number makes parseFloat throw
                // NumberFormatException.
                if (radius0 == null) {
                    radius0 = "0.0";
                }
                Object radiusTag1 = target.getTag(-301989888);
                if (radiusTag1 instanceof String) {
                    radius1 = (String) radiusTag1;
                } else {
                    radius1 = null;
                }
                if (radius1 == null) {
                    radius1 = "0.0";
                }
                Object radiusTag2 = target.getTag(-285212672);
                if (radiusTag2 instanceof String) {
                    radius2 = (String) radiusTag2;
                } else {
                    radius2 = null;
                }
                if (radius2 == null) {
                    radius2 = "0.0";
                }
                Object radiusTag3 = target.getTag(-268435456);
                if (radiusTag3 instanceof String) {
                    radius3 = (String) radiusTag3;
                } else {
                    radius3 = null;
                }
                if (radius3 == null) {
                    radius3 = "0.0";
                }
                radii = new float[]{Float.parseFloat(radius0), Float.parseFloat(radius1), Float.parseFloat(radius2), Float.parseFloat(radius3)};
            }
            // radii is still null only when the target's id is not android.R.id.background, and
            // then the shape is empty even though the tags exist.
            if (radii == null) {
                return CornerShape.EMPTY;
            }
            // Tag values are in dp and are scaled to pixels here; for example, "8" at density 2.75
            // gives 22.0. The closing 16 is passed unchanged from the code.
            return new CornerShape(radii[0] * density, radii[1] * density, radii[2] * density, radii[3] * density, 16);
        }
        View fallbackView = UiUtils.findTargetView(this);
        View childAt = getChildAt(0);
        if (childAt != null) {
            // The first child's drawable radii are tried before the target view's. Whichever array
            // is used must hold at least four entries.
            radii = HostUtils.getCornerRadii(childAt);
        }
        if (radii == null) {
            radii = HostUtils.getCornerRadii(fallbackView);
            if (radii == null) {
                return CornerShape.EMPTY;
            }
        }
        float corner0 = radii[0];
        float corner1 = radii[1];
        float corner2 = radii[2];
        float corner3 = radii[3];
        // The last two radii go to the constructor in swapped order (index 3, then index 2). On
        // the tag path they keep their tag order.
        return new CornerShape(corner0, corner1, corner3, corner2, 16);
    }

    /**
     * Returns an alpha on a 0–255 scale, as a float. The first source found wins: a child of the
     * background group tagged "true", then an alpha tag on the target itself, then the target's
     * background drawable or a tagged child's view alpha. If none applies, the result is 255.
     */
    public final float getBackgroundAlpha() {
        View targetView = UiUtils.findTargetView(this);
        View solidColorView = null;
        if (targetView.getId() == android.R.id.background && targetView instanceof ViewGroup) {
            try {
                int index = 0;
                while (index < ((ViewGroup) targetView).getChildCount()) {
                    View childAt = ((ViewGroup) targetView).getChildAt(index);
                    index++;
                    if (childAt == null) {
                        throw new IndexOutOfBoundsException();
                    }
                    // Each child's tag is cast straight to String, and a missing tag counts as
                    // "false". The catch below swallows a failed cast and the thrown
                    // IndexOutOfBoundsException, and leaves solidColorView unset.
                    String tag = (String) childAt.getTag(-352321536);
                    if (tag == null) {
                        tag = "false";
                    }
                    if (tag.equals("true")) {
                        solidColorView = childAt;
                        break;
                    }
                }
            } catch (Exception ignored) {
            }
        }
        if (solidColorView != null) {
            return HostUtils.getAlphaTag(solidColorView);
        }
        float alpha = 255.0f;
        if (targetView.getTag(-335544320) != null) {
            return HostUtils.getAlphaTag(targetView);
        }
        int appWidgetId = getAppWidgetId();
        if (targetView.getId() == android.R.id.background) {
            if (targetView.getBackground() == null) {
                if (targetView instanceof ViewGroup) {
                    View taggedView = null;
                    int index = 0;
                    while (index < ((ViewGroup) targetView).getChildCount()) {
                        View child = ((ViewGroup) targetView).getChildAt(index);
                        index++;
                        if (child == null) {
                            throw new IndexOutOfBoundsException();
                        }
                        String tag = (String) child.getTag(-352321536);
                        if (tag == null) {
                            tag = "false";
                        }
                        if (tag.equals("true")) {
                            taggedView = child;
                            break;
                        }
                    }
                    if (taggedView != null) {
                        // View alpha is 0–1 and is scaled and truncated here; for example, 0.5
                        // gives 127.
                        alpha = (int) (taggedView.getAlpha() * 255.0f);
                    }
                }
            } else {
                Drawable background = targetView.getBackground();
                if (background instanceof ColorDrawable) {
                    String format = "appWidgetId-" + appWidgetId + " getBackgroundOpacity ColorDrawable";
                    Log.d("GWT:".concat("AppWidgetHostView"), HostUtils.VERSION_TAG + " " + format);
                    // Takes the top byte of the ARGB color; for example, 0x80FF0000 gives 128.
                    alpha = (float) ((((ColorDrawable) background).getColor() >> 24) & 255);
                } else if (background instanceof GradientDrawable) {
                    GradientDrawable gradientDrawable = (GradientDrawable) background;
                    int[] colors = gradientDrawable.getColors();
                    Integer colorCount = colors != null ? Integer.valueOf(colors.length) : null;
                    ColorStateList backgroundTintList = targetView.getBackgroundTintList();
                    Object tintColor = backgroundTintList != null ? Integer.valueOf(backgroundTintList.getDefaultColor()) : null;
                    String format = "appWidgetId-" + appWidgetId + " getBackgroundOpacity GradientDrawable gradient.colors[" + colorCount + "] tint.defaultColor[" + tintColor + "]";
                    Log.d("GWT:".concat("AppWidgetHostView"), HostUtils.VERSION_TAG + " " + format);
                    int[] gradientColors = gradientDrawable.getColors();
                    if (gradientColors != null) {
                        ArrayList alphas = new ArrayList(gradientColors.length);
                        int length = gradientColors.length;
                        for (int i = 0; i < length; i++) {
                            alphas.add(Integer.valueOf(Color.alpha(gradientColors[i])));
                        }
                        // Averages the alpha of every gradient stop and truncates the result; for
                        // example, stops with alpha 255 and 0 average 127.5, which becomes 127.
                        alpha = (int) CollectionsKt.averageOfInt(alphas);
                    } else {
                        // Gradients without a color array, such as solid-color ones, fall back to
                        // the tint list's default color. With no tint, alpha stays 255.
                        ColorStateList tintList = targetView.getBackgroundTintList();
                        if (tintList != null) {
                            alpha = (float) ((tintList.getDefaultColor() >> 24) & 255);
                        }
                    }
                }
            }
        }
        return alpha;
    }

    public final View getBackgroundView() {
        View targetView = UiUtils.findTargetView(this);
        String string = "getBackgroundView: appWidgetId=" + getAppWidgetId() + ", result=" + targetView;
        Log.d("GWT:".concat("AppWidgetHostView"), HostUtils.VERSION_TAG + " " + string);
        return targetView;
    }

    @Override
    public View getDefaultView() {
        AppWidgetProviderInfo appWidgetInfo = getAppWidgetInfo();
        Context context = getContext();
        // For a provider that is not trusted, the framework default view is used with the
        // provider's own initialLayout.
        if (!WidgetAttributes.isTrustedProvider(appWidgetInfo, context)) {
            String string = "getDefaultView called at 3rd provider / preview mode : false, initialLayout:" + getAppWidgetInfo().initialLayout + ",previewLayout:" + getAppWidgetInfo().previewLayout;
            Log.d("GWT:".concat("AppWidgetHostView"), HostUtils.VERSION_TAG + " " + string);
            View defaultView = super.getDefaultView();
            return defaultView;
        }
        // Chooses a layout id for the current widgetSize. The style attribute bundle comes first,
        // then the provider attribute bundle. In each case an extractor mapped by size is used
        // when one exists and yields a value; otherwise providerInfo.initialLayout is kept.
        AppWidgetProviderInfo providerInfo = getAppWidgetInfo();
        int size = this.widgetSize;
        int style = this.hostType;
        int layoutId;
        Bundle providerExtras = WidgetAttributes.getStyleAttributes(style, providerInfo, context);
        if (providerExtras != null) {
            BundleValueExtractor extractor = (BundleValueExtractor) ((Map) WidgetLayoutMappings.initialLayoutMapping).get(new WidgetSizeFlags(size));
            Integer mappedLayout;
            if (extractor != null && (mappedLayout = (Integer) extractor.extract(providerExtras)) != null) {
                layoutId = mappedLayout.intValue();
            } else {
                layoutId = providerInfo.initialLayout;
            }
        } else {
            Bundle fallbackExtras = WidgetAttributes.getProviderAttributes(providerInfo, context);
            if (fallbackExtras == null) {
                layoutId = providerInfo.initialLayout;
            } else if (style != 1) {
                BundleValueExtractor monotoneExtractor = (BundleValueExtractor) ((Map) WidgetLayoutMappings.monotoneLayoutMapping).get(new WidgetSizeFlags(size));
                Integer mappedLayout;
                if (monotoneExtractor != null && (mappedLayout = (Integer) monotoneExtractor.extract(fallbackExtras)) != null) {
                    layoutId = mappedLayout.intValue();
                } else {
                    layoutId = providerInfo.initialLayout;
                }
            } else {
                BundleValueExtractor initialExtractor = (BundleValueExtractor) ((Map) WidgetLayoutMappings.initialLayoutMapping).get(new WidgetSizeFlags(size));
                Integer mappedLayout;
                if (initialExtractor != null && (mappedLayout = (Integer) initialExtractor.extract(fallbackExtras)) != null) {
                    layoutId = mappedLayout.intValue();
                } else {
                    layoutId = providerInfo.initialLayout;
                }
            }
        }
        String styleName = WidgetStyleFlags.styleName(this.hostType);
        String message = "getDefaultView called / preview mode : false, style : " + styleName + ", size : " + WidgetSizeFlags.sizeName(this.widgetSize) + ", defaultLayoutId : " + layoutId;
        Log.d("GWT:".concat("AppWidgetHostView"), HostUtils.VERSION_TAG + " " + message);
        // Written before super.getDefaultView, because the framework inflates the default view
        // from the info's initialLayout. The info is the copy made in setAppWidget, so the
        // caller's object is left unchanged.
        getAppWidgetInfo().initialLayout = layoutId;
        View defaultView = super.getDefaultView();
        return defaultView;
    }

    @Override
    public View getErrorView() {
        View errorView = super.getErrorView();
        if (!(errorView instanceof TextView)) {
            return errorView;
        }
        try {
            TextView textView = (TextView) errorView;
            textView.setTextAppearance(R.style.SeslAppWidgetErrorTextAppearance);
            // 17 is Gravity.CENTER, which centers the message on both axes.
            textView.setGravity(17);
            // The padding is 4dp in pixels; for example, at density 3.0 it is 12 on each side.
            int padding = AppUtils.roundToInt(textView.getResources().getDisplayMetrics().density * 4.0f);
            textView.setPadding(padding, padding, padding, padding);
            return errorView;
        } catch (Throwable e) {
            String string = "Failed to style the framework error view: " + e.getClass().getSimpleName();
            Log.w("GWT:".concat("AppWidgetHostView"), HostUtils.VERSION_TAG + " " + string);
            // If styling throws, the error view is requested from the framework again and returned
            // without the styling.
            return super.getErrorView();
        }
    }

    public final HostInfo getHostInfo() {
        return this.hostInfo;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs after super so the view is attached when the listener is handed over. On detach,
        // the same helper gets null in place of the listener.
        HostUtils.invokeContentAppliedListeners(this, this.attachListener);
        this.tracker.record(this, "attached");
    }

    @Override
    public final void onDetachedFromWindow() {
        // The tracker sees the detach while the view is still attached, before super tears it
        // down.
        this.tracker.record(this, "detached");
        HostUtils.invokeContentAppliedListeners(this, null);
        super.onDetachedFromWindow();
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Looks up the target again after each layout, so the background reference follows content
        // that updates have swapped in.
        setBackgroundView(UiUtils.findTargetView(this));
        this.tracker.record(this, "layout");
    }

    @Override
    public final void setAppWidget(int appWidgetId, AppWidgetProviderInfo info) {
        // Passes a clone so that getDefaultView's initialLayout overwrite stays inside this view.
        super.setAppWidget(appWidgetId, info != null ? info.clone() : null);
        if (info != null) {
            // A size already set through setAppWidgetSize is kept. Otherwise the size registered
            // for this id is taken once and its map entry removed, so binding the same id again
            // yields 0 unless a new size is registered.
            if (this.widgetSize == 0) {
                ConcurrentHashMap sizesByWidgetId = SeslAppWidgetHost.sizesByWidgetId;
                WidgetSizeFlags widgetSizeFlags = (WidgetSizeFlags) sizesByWidgetId.get(appWidgetId);
                this.widgetSize = widgetSizeFlags != null ? widgetSizeFlags.value : 0;
                sizesByWidgetId.remove(Integer.valueOf(appWidgetId));
            }
            // Runs on every non-null bind, even when the size is still 0, so each bind is logged.
            setAppWidgetSize(this.widgetSize);
        }
    }

    public final void setAppWidgetSize(int size) {
        this.widgetSize = size;
        String str = "setAppWidgetSize : " + WidgetSizeFlags.sizeName(size) + " " + getAppWidgetInfo();
        Log.d("GWT:".concat("AppWidgetHostView"), HostUtils.VERSION_TAG + " " + str);
    }

    @Override
    public final void updateAppWidget(RemoteViews remoteViews) {
        // Records "update" and logs the measured size before super applies the RemoteViews, so the
        // logged width and height are those of the previous content.
        this.tracker.record(this, "update");
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        int id = getId();
        AppWidgetProviderInfo appWidgetInfo = getAppWidgetInfo();
        StringBuilder sb = new StringBuilder("updateAppWidget: rv=");
        sb.append(remoteViews);
        sb.append(", width=");
        sb.append(measuredWidth);
        sb.append(" height=");
        sb.append(measuredHeight);
        sb.append(" resizing=false ");
        sb.append(id);
        sb.append(" ");
        String format = sb.append(appWidgetInfo).toString();
        Log.d("GWT:".concat("AppWidgetHostView"), HostUtils.VERSION_TAG + " " + format);
        super.updateAppWidget(remoteViews);
    }

    // Rethrows a checked exception unchanged, as Kotlin code does
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
