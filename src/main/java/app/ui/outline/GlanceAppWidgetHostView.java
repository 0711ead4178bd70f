/*
 * Hosts one app widget and keeps the host's rounded clipping and background state in step with
 * whatever content the widget applies. setAppWidget builds the GlanceAppWidgetInfo and settles
 * widgetSize, which then picks size-specific layouts for initialLayout and getDefaultView.
 * updateAppWidget may add a fallback child and records the last RemoteViews and measured size.
 * applyContent and every onLayout pass feed the content's background view into setBackgroundView,
 * which derives cornerRadii, label, transparency and opacity. onLayout then builds the clip
 * outline from cornerRadii, or from cornerRadius when no radii were found. showFallback and
 * fallbackView are shared by updateAppWidget, onLayout, onSizeChanged and setFallback, which hide
 * and restore the other children.
 */
package app.ui.outline;

import app.teltabex.DispatchClickListener;
import app.ui.LogUtils;
import app.view.color.ViewColorUtils;
import app.widget.host.HostUtils;
import analytics.UiUtils;
import tornetra.util.AppUtils;
import widget.attributes.WidgetAttributes;

import app.device.SignatureUtils;
import app.widget2.WidgetSizeFlags;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;

public final class GlanceAppWidgetHostView extends AppWidgetHostView {
    /**
     * Set by applyContent and cleared at the end of every onLayout, so while false a layout pass
     * was not preceded by applied content and onLayout logs its callers.
     */
    public boolean contentApplied;
    public float cornerRadius;
    /**
     * Per-corner radii in the order [0] left-top, [1] right-top, [2] left-bottom, [3]
     * right-bottom, as onLayout reads them; null means onLayout uses the uniform cornerRadius for
     * all four corners.
     */
    public float[] cornerRadii;
    public final GlanceFlagSet hostInfo;
    public GlanceAppWidgetInfo glanceAppWidgetInfo;
    public View backgroundView;
    /**
     * Fixed at 1 by the constructor; passed to getDimension for layout lookup and to the color
     * helper in traverseViews.
     */
    public final int hostType;
    /**
     * Written after each updateAppWidget; onSizeChanged posts a resized update only once this is
     * non-null.
     */
    public RemoteViews lastRemoteViews;
    public Size lastSize;
    public String backgroundLabel;
    /**
     * Starts at -1, outside the 0..255 range setBackgroundView computes, so the first computed
     * opacity always differs and marks the state as changed.
     */
    public int opacity;
    public boolean shapeAllowed;
    public boolean showFallback;
    public View fallbackView;
    /**
     * A WidgetSizeFlags value, or 0 while no size has been chosen; setAppWidget only looks up a
     * pending size while it is still 0.
     */
    public int widgetSize;
    public boolean transparentBackground;
    public GlanceHostListener onStateUpdateListener;
    /**
     * Registered with the content-applied listeners on attach and replaced by null on detach.
     */
    public final DispatchClickListener attachCallback;

    /**
     * Only the host flag set is required; all other state starts empty, with opacity at -1 and
     * shape clipping allowed.
     */
    public GlanceAppWidgetHostView(Context context, GlanceFlagSet glanceFlagSet) {
        super(context);
        Intrinsics.checkNotNullParameter(glanceFlagSet, "hostInfo");
        this.hostInfo = glanceFlagSet;
        this.hostType = 1;
        this.widgetSize = 0;
        this.opacity = -1;
        this.shapeAllowed = true;
        this.lastSize = new Size(0, 0);
        Bundle bundle = new Bundle();
        bundle.putInt("semHostType", 1);
        // Passes the host options to the platform's hidden setter, if this build has one
        try {
            Method[] declaredMethods = AppWidgetHostView.class.getDeclaredMethods();
            Intrinsics.checkNotNullExpressionValue(declaredMethods, "getDeclaredMethods(...)");
            ArrayList<Method> matchingMethods = new ArrayList<>();
            for (Method method : declaredMethods) {
                // Accessibility is set on every declared method before the name test, not only on
                // the matches.
                method.setAccessible(true);
                if (Intrinsics.areEqual(method.getName(), "hidden_semSetOptions")) {
                    matchingMethods.add(method);
                }
            }
            ArrayList<List> results = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(matchingMethods, 10));
            for (Method method : matchingMethods) {
                results.add((List) method.invoke(this, bundle));
            }
            // first throws NoSuchElementException when no method matched, which the catch below
            // turns into a silent no-op; with several matches each one has already been invoked by
            // the loop above.
            CollectionsKt.first(results);
        } catch (NoSuchElementException unused) {
        } catch (ReflectiveOperationException e) {
            // Any other reflective failure, including an exception thrown inside the invoked
            // setter, escapes the constructor unchecked.
            throw rethrowUnchecked(e);
        }
        // Clipping must be on for the outline provider that onLayout installs to shape what is
        // drawn.
        setClipToOutline(true);
        this.attachCallback = new DispatchClickListener(16, this);
    }

    /**
     * Called when widget content has been applied; a null view only sets the flag and logs,
     * leaving the current background view and its derived state untouched.
     */
    public static void applyContent(GlanceAppWidgetHostView glanceAppWidgetHostView, View view) {
        glanceAppWidgetHostView.contentApplied = true;
        String callStackTrace = HostUtils.getCallStackTrace(7);
        String message = "onApplyContent: content=" + view + " callers=" + callStackTrace;
        Intrinsics.checkNotNullParameter(message, "msg");
        LogUtils.log(HostUtils.logPrefix, " ", message, "GWT:HostView");
        if (view != null) {
            glanceAppWidgetHostView.setBackgroundView(AppUtils.findBackgroundView(view));
            if (glanceAppWidgetHostView.hostType == 2) {
                glanceAppWidgetHostView.traverseViews();
            }
        }
    }

    /**
     * Swaps the tracked background view, then, only when the widget info declares widget sizes,
     * recomputes label, corner radii, transparency and opacity, each compared with the stored
     * value so that changed is true if any one of them moved. onLayout calls this on every pass,
     * so the recomputation also runs when the view is the same object as before.
     */
    private final void setBackgroundView(View view) {
        View markedChild = null;
        // The old view loses its outline provider and clipping, so a replaced background does not
        // stay clipped to a stale shape.
        if (!Intrinsics.areEqual(this.backgroundView, view)) {
            View previousView = this.backgroundView;
            if (previousView != null) {
                previousView.setOutlineProvider(null);
                previousView.setClipToOutline(false);
            }
            String message = "setBackgroundView: from=" + this.backgroundView + " to=" + view;
            Intrinsics.checkNotNullParameter(message, "msg");
            LogUtils.log(HostUtils.logPrefix, " ", message, "GWT:HostView");
            this.backgroundView = view;
        }
        View bgView = this.backgroundView;
        if (bgView != null) {
            GlanceAppWidgetInfo appWidgetInfo = getGlanceAppWidgetInfo();
            if (appWidgetInfo != null && appWidgetInfo.hasWidgetSizes()) {
                String appWidgetLabel;
                // A label is read only from a view with the android.R.id.background id; any other
                // view yields null, which clears a previously stored label.
                if (bgView.getId() == android.R.id.background) {
                    Object tag = bgView.getTag(-385875968);
                    appWidgetLabel = tag instanceof String ? (String) tag : null;
                } else {
                    Log.d("GWT:HostView", HostUtils.logPrefix.concat(" getAppWidgetLabel: View id is not android.R.id.background"));
                    appWidgetLabel = null;
                }
                boolean changed;
                if (!Intrinsics.areEqual(appWidgetLabel, this.backgroundLabel)) {
                    this.backgroundLabel = appWidgetLabel;
                    changed = true;
                } else {
                    changed = false;
                }
                AppUtils.logTaggedMessage("GWT:HostView", "setBackgroundView: isShapeAllowed=" + this.shapeAllowed);
                if (this.shapeAllowed) {
                    View firstChild;
                    // Radii come from the background's first child when it has one and it yields
                    // radii; otherwise the background view itself is asked.
                    if (bgView instanceof ViewGroup && ((ViewGroup) bgView).getChildCount() > 0) {
                        firstChild = ((ViewGroup) bgView).getChildAt(0);
                    } else {
                        firstChild = null;
                    }
                    float[] newRadii;
                    if (firstChild != null) {
                        newRadii = HostUtils.getCornerRadii(firstChild);
                    } else {
                        newRadii = null;
                    }
                    if (newRadii == null) {
                        newRadii = HostUtils.getCornerRadii(bgView);
                    }
                    float[] oldRadii = this.cornerRadii;
                    // Both null counts as unchanged; one null, a length other than 4, or any
                    // differing entry counts as changed. For example old {8,8,8,8} and new
                    // {8,8,16,16} differ at index 2, so the new array is stored; when newRadii is
                    // null and old is not, cornerRadii becomes null and onLayout falls back to
                    // cornerRadius.
                    boolean radiiChanged = (newRadii != null || oldRadii != null)
                            && (newRadii == null || oldRadii == null || newRadii.length != 4 || oldRadii.length != 4
                            || newRadii[0] != oldRadii[0] || newRadii[1] != oldRadii[1]
                            || newRadii[2] != oldRadii[2] || newRadii[3] != oldRadii[3]);
                    if (radiiChanged) {
                        this.cornerRadii = newRadii;
                        changed = true;
                    } else {
                        float[] currentRadii = this.cornerRadii;
                        AppUtils.logInfoWithTag("GWT:HostView", "Corner radius is not changed / " + newRadii + " " + currentRadii);
                        float[] loggedOldRadii = this.cornerRadii;
                        if (loggedOldRadii != null) {
                            AppUtils.logInfoWithTag("GWT:HostView", "Old corner radius : " + loggedOldRadii[0] + "," + loggedOldRadii[1] + "," + loggedOldRadii[2] + "," + loggedOldRadii[3]);
                        }
                        if (newRadii != null) {
                            AppUtils.logInfoWithTag("GWT:HostView", "New corner radius : " + newRadii[0] + "," + newRadii[1] + "," + newRadii[2] + "," + newRadii[3]);
                        }
                    }
                    // mutate gives this view its own drawable state, so the corner edits below do
                    // not spread to other users of the same drawable.
                    Drawable background = bgView.getBackground();
                    Drawable drawable;
                    if (background != null) {
                        drawable = background.mutate();
                    } else {
                        drawable = null;
                    }
                    if (drawable instanceof GradientDrawable) {
                        GradientDrawable gradientDrawable = (GradientDrawable) drawable;
                        float[] drawableRadii = gradientDrawable.getCornerRadii();
                        // The stored radii hold one value per corner while GradientDrawable holds
                        // an x/y pair, so only the even indices 0, 2, 4, 6 are compared; the
                        // drawable is rewritten and invalidated only on a mismatch. For example
                        // newRadii {12,12,0,0} becomes {12,12,12,12,0,0,0,0}.
                        if ((newRadii != null || drawableRadii != null) && (newRadii == null || drawableRadii == null || newRadii.length != 4 || drawableRadii.length != 8 || newRadii[0] != drawableRadii[0] || newRadii[1] != drawableRadii[2] || newRadii[2] != drawableRadii[4] || newRadii[3] != drawableRadii[6])) {
                            // GradientDrawable takes an x/y pair per corner
                            gradientDrawable.setCornerRadii(newRadii != null ? new float[]{newRadii[0], newRadii[0], newRadii[1], newRadii[1], newRadii[2], newRadii[2], newRadii[3], newRadii[3]} : null);
                            bgView.setBackground(drawable);
                            bgView.invalidate();
                        }
                    }
                } else {
                    // With shapes disallowed the background's own corner radii are cleared so it
                    // draws square, while the stored cornerRadii are kept and still shape the host
                    // outline in onLayout.
                    Drawable background = bgView.getBackground();
                    Drawable drawable;
                    if (background != null) {
                        drawable = background.mutate();
                    } else {
                        drawable = null;
                    }
                    if (drawable instanceof GradientDrawable) {
                        ((GradientDrawable) drawable).setCornerRadii(null);
                        bgView.setBackground(drawable);
                        bgView.invalidate();
                    }
                }
                // Transparency rules for the android.R.id.background view: no drawable is
                // transparent; a tint whose default color is not -1 and has non-zero alpha is
                // opaque; a ColorDrawable, or a GradientDrawable with a color, is transparent only
                // at alpha 0; a GradientDrawable without a color is opaque; any other drawable
                // type is transparent. Any other view id is treated as opaque.
                boolean transparent;
                if (bgView.getId() == android.R.id.background) {
                    Drawable bgDrawable = bgView.getBackground();
                    if (bgDrawable == null) {
                        Log.d("GWT:HostView", HostUtils.logPrefix.concat(" hasTransBg: d=null"));
                        transparent = true;
                    } else {
                        ColorStateList backgroundTintList = bgView.getBackgroundTintList();
                        int tintColor;
                        if (backgroundTintList != null) {
                            tintColor = backgroundTintList.getDefaultColor();
                        } else {
                            tintColor = -1;
                        }
                        if (tintColor != -1 && HostUtils.alphaFromColor(tintColor) > 0) {
                            String message = "hasTransBg: tint's alpha=" + Integer.toHexString(HostUtils.alphaFromColor(tintColor));
                            Intrinsics.checkNotNullParameter(message, "msg");
                            LogUtils.log(HostUtils.logPrefix, " ", message, "GWT:HostView");
                            transparent = false;
                        } else if (bgDrawable instanceof ColorDrawable) {
                            int alpha = HostUtils.alphaFromColor(((ColorDrawable) bgDrawable).getColor());
                            String message = "hasTransBg: d=" + bgDrawable + " alpha=" + Integer.toHexString(alpha);
                            Intrinsics.checkNotNullParameter(message, "msg");
                            LogUtils.log(HostUtils.logPrefix, " ", message, "GWT:HostView");
                            transparent = alpha == 0;
                        } else if (bgDrawable instanceof GradientDrawable) {
                            GradientDrawable gradientDrawable = (GradientDrawable) bgDrawable;
                            if (gradientDrawable.getColor() == null) {
                                String message = "hasTransBg: d=" + bgDrawable + " alpha=0 default=null";
                                Intrinsics.checkNotNullParameter(message, "msg");
                                LogUtils.log(HostUtils.logPrefix, " ", message, "GWT:HostView");
                                transparent = false;
                            } else {
                                ColorStateList color = gradientDrawable.getColor();
                                Intrinsics.checkNotNull(color);
                                int alpha = HostUtils.alphaFromColor(color.getDefaultColor());
                                String message = "hasTransBg: d=" + bgDrawable + " alpha=" + Integer.toHexString(alpha);
                                Intrinsics.checkNotNullParameter(message, "msg");
                                LogUtils.log(HostUtils.logPrefix, " ", message, "GWT:HostView");
                                transparent = alpha == 0;
                            }
                        } else {
                            String message = "hasTransBg: d=" + bgDrawable;
                            Intrinsics.checkNotNullParameter(message, "msg");
                            LogUtils.log(HostUtils.logPrefix, " ", message, "GWT:HostView");
                            transparent = true;
                        }
                    }
                } else {
                    Log.d("GWT:HostView", HostUtils.logPrefix.concat(" hasTransBg: View id is not android.R.id.background"));
                    transparent = false;
                }
                if (transparent != this.transparentBackground) {
                    this.transparentBackground = transparent;
                    changed = true;
                }
                int appWidgetId = getAppWidgetId();
                // Opacity defaults to fully opaque and keeps 255 whenever no rule below applies,
                // such as a non-background id, an unrecognized drawable, or no tint.
                int backgroundOpacity = 255;
                if (bgView.getId() == android.R.id.background) {
                    if (bgView.getBackground() == null) {
                        // Without a background drawable, the first child tagged "true" carries the
                        // opacity; its view alpha is scaled and truncated, so alpha 0.5 gives 127.
                        if (bgView instanceof ViewGroup) {
                            ViewGroup viewGroup = (ViewGroup) bgView;
                            for (int index = 0; index < viewGroup.getChildCount(); index++) {
                                View childAt = viewGroup.getChildAt(index);
                                if (childAt == null) {
                                    // A null child inside the counted range is treated as an index
                                    // error and aborts the scan.
                                    throw new IndexOutOfBoundsException();
                                }
                                // Child tagged "true" carries the background opacity
                                String tag = (String) childAt.getTag(-352321536);
                                // A missing tag reads as "false"; the cast means a non-String tag
                                // throws ClassCastException.
                                if (tag == null) {
                                    tag = "false";
                                }
                                if (tag.equals("true")) {
                                    markedChild = childAt;
                                    break;
                                }
                            }
                            if (markedChild != null) {
                                backgroundOpacity = (int) (markedChild.getAlpha() * 255);
                            }
                        }
                    } else {
                        Drawable bgDrawable = bgView.getBackground();
                        if (bgDrawable instanceof ColorDrawable) {
                            String message = "appWidgetId-" + appWidgetId + " getBackgroundOpacity ColorDrawable";
                            Intrinsics.checkNotNullParameter(message, "msg");
                            LogUtils.log(HostUtils.logPrefix, " ", message, "GWT:HostView");
                            backgroundOpacity = HostUtils.alphaFromColor(((ColorDrawable) bgDrawable).getColor());
                        } else if (bgDrawable instanceof GradientDrawable) {
                            GradientDrawable gradientDrawable = (GradientDrawable) bgDrawable;
                            int[] colors = gradientDrawable.getColors();
                            Integer colorCount = colors != null ? Integer.valueOf(colors.length) : null;
                            ColorStateList tintList = bgView.getBackgroundTintList();
                            String message = "appWidgetId-" + appWidgetId + " getBackgroundOpacity GradientDrawable gradient.colors[" + colorCount + "] tint.defaultColor[" + (tintList != null ? Integer.valueOf(tintList.getDefaultColor()) : null) + "]";
                            Intrinsics.checkNotNullParameter(message, "msg");
                            Log.d("GWT:HostView", HostUtils.logPrefix + " " + message);
                            int[] gradientColors = gradientDrawable.getColors();
                            if (gradientColors != null) {
                                ArrayList<Integer> alphas = new ArrayList<>(gradientColors.length);
                                for (int gradientColor : gradientColors) {
                                    alphas.add(Integer.valueOf(Color.alpha(gradientColor)));
                                }
                                // Opacity is the integer part of the mean color alpha, so colors
                                // with alphas 255 and 0 give 127; an empty color array averages to
                                // NaN, which casts to 0.
                                backgroundOpacity = (int) CollectionsKt.averageOfInt(alphas);
                            } else {
                                ColorStateList defaultTintList = bgView.getBackgroundTintList();
                                if (defaultTintList != null) {
                                    backgroundOpacity = HostUtils.alphaFromColor(defaultTintList.getDefaultColor());
                                }
                            }
                        }
                    }
                }
                if (backgroundOpacity != this.opacity) {
                    this.opacity = backgroundOpacity;
                    changed = true;
                }
                AppUtils.logInfoWithTag("GWT:HostView", "[host-2.0.12] setBackgroundView: changed=" + changed + " opacity=" + this.opacity + " l=null");
                if (this.onStateUpdateListener != null && changed) {
                    String label = this.backgroundLabel;
                    float[] radii = this.cornerRadii;
                    boolean isTransparent = this.transparentBackground;
                    AppUtils.logTaggedMessage("GWT:HostView", "setBackgroundView: label=" + label + ", radius=" + radii + ", transparent=" + isTransparent);
                    Intrinsics.checkNotNull(this.onStateUpdateListener);
                    Log.i("SGPGlanceWidgetPopupWindow", "jdoe onAppWidgetStateUpdate()");
                }
            }
        }
    }

    /**
     * Runs on every measure pass through onMeasure; any exception from the color helper is logged
     * and swallowed so measuring continues.
     */
    public final void traverseViews() {
        try {
            ViewColorUtils.logAndApplyViewColors(this, this.hostType == 2);
        } catch (Exception e) {
            String message = "Exception " + e + " occurred during traverse";
            Intrinsics.checkNotNullParameter(message, "msg");
            Log.i("GWT:HostView", HostUtils.logPrefix + " " + message);
        }
    }

    /**
     * Reads the background drawable of the background view located within this host's current
     * content.
     */
    public final Drawable getAppWidgetBackground() {
        return AppUtils.findBackgroundView(this).getBackground();
    }

    @Override // android.appwidget.AppWidgetHostView
    public View getDefaultView() {
        // getAppWidgetInfo is dereferenced directly, so this needs setAppWidget to have run with
        // non-null provider info.
        String name = getAppWidgetInfo().provider.getClassName();
        String describe = WidgetSizeFlags.sizeName(this.widgetSize);
        int type = this.hostType;
        String message = "[host-2.0.12] getDefaultView " + name + " " + describe + " / " + UiUtils.getColorSchemeName(type);
        Intrinsics.checkNotNullParameter(message, "msg");
        Log.i("GWT:HostView", HostUtils.logPrefix + " " + message);
        GlanceAppWidgetInfo appWidgetInfo = getGlanceAppWidgetInfo();
        // A missing GlanceAppWidgetInfo does not take this early return; it reaches the lookup
        // below and ends with initialLayout.
        if (appWidgetInfo != null && !appWidgetInfo.hasWidgetSizes()) {
            View defaultView = super.getDefaultView();
            Intrinsics.checkNotNullExpressionValue(defaultView, "getDefaultView(...)");
            return defaultView;
        }
        GlanceAppWidgetInfo layoutInfo = getGlanceAppWidgetInfo();
        Integer layout = layoutInfo != null ? layoutInfo.getDimension(type, this.widgetSize) : null;
        int layoutResId = layout != null ? layout.intValue() : getAppWidgetInfo().initialLayout;
        int layoutSize = this.widgetSize;
        String packageName = getAppWidgetInfo().provider.getPackageName();
        Intrinsics.checkNotNullExpressionValue(packageName, "getPackageName(...)");
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        // The same value 1 is written for both hostType and widgetStyle in the tag map below.
        Integer styleValue = 1;
        View inflatePreview;
        // On user builds only trusted providers may have their code loaded
        boolean trusted = !Intrinsics.areEqual(Build.TYPE, "user");
        if (!trusted) {
            Signature[] apkContentsSigners;
            try {
                // Any failure to read the package's signing info leaves the signer array null, and
                // the package is then refused on user builds.
                SigningInfo signingInfo = context.getPackageManager().getPackageInfo(packageName, 134217728).signingInfo;
                if (signingInfo != null) {
                    apkContentsSigners = signingInfo.getApkContentsSigners();
                } else {
                    apkContentsSigners = null;
                }
            } catch (Exception e) {
                apkContentsSigners = null;
            }
            if (apkContentsSigners != null) {
                signerLoop:
                for (Signature signature : apkContentsSigners) {
                    // Each signer of the package is compared with every entry of the signature
                    // list; the first equal pair ends both loops.
                    List trustedSignatures = (List) SignatureUtils.lazySignatureHelper.getValue();
                    for (Object trustedSignature : trustedSignatures) {
                        if (Intrinsics.areEqual((Signature) trustedSignature, signature)) {
                            trusted = true;
                            break signerLoop;
                        }
                    }
                }
            }
        }
        if (!trusted) {
            String warning = "inflatePreview: " + packageName + " is not Acme-signed, refusing to load its code";
            Intrinsics.checkNotNullParameter(warning, "msg");
            Log.w("GWT:HostView", HostUtils.logPrefix + " " + warning);
            inflatePreview = null;
        } else {
            try {
                getHostInfo().getClass();
                Pair[] pairs = new Pair[3];
                pairs[0] = new Pair("hostType", styleValue);
                pairs[1] = new Pair("widgetSize", Integer.valueOf(layoutSize));
                getHostInfo().getClass();
                pairs[2] = new Pair("widgetStyle", styleValue);
                // The size and style map is stored as this host's tag before inflation, replacing
                // any earlier tag.
                setTag(MapsKt.mapOf(pairs));
                Context packageContext = getContext().createPackageContext(packageName, 3);
                LayoutInflater inflater = LayoutInflater.from(packageContext);
                inflater.cloneInContext(packageContext);
                // Inflating through the provider's package context resolves layoutResId against
                // the provider's resources; attachToRoot is false, so the caller adds the returned
                // view.
                inflatePreview = inflater.inflate(layoutResId, this, false);
            } catch (Exception e) {
                String error = "Inflate preview exception : " + e;
                Intrinsics.checkNotNullParameter(error, "msg");
                Log.e("GWT:HostView", HostUtils.logPrefix + " " + error);
                inflatePreview = null;
            }
        }
        if (inflatePreview == null) {
            inflatePreview = super.getDefaultView();
            Intrinsics.checkNotNullExpressionValue(inflatePreview, "getDefaultView(...)");
        }
        return inflatePreview;
    }

    public final View getFallbackView$glance_oneui_host_release() {
        return this.fallbackView;
    }

    public final GlanceAppWidgetInfo getGlanceAppWidgetInfo() {
        return this.glanceAppWidgetInfo;
    }

    public final GlanceFlagSet getHostInfo() {
        return this.hostInfo;
    }

    /**
     * Returns the value of the last entry in widgetSizeList, but only when sizes are declared and
     * the list has more than one entry; otherwise 0. For [S, M, L] this is L's value, and a
     * single-entry list gives 0.
     */
    public final int getMaxAppWidgetSize_rx25Pp4() {
        GlanceAppWidgetInfo appWidgetInfo = getGlanceAppWidgetInfo();
        if (appWidgetInfo != null) {
            WidgetAttributes attributes = appWidgetInfo.attributes;
            if (appWidgetInfo.hasWidgetSizes() && attributes.widgetSizeList.size() > 1) {
                List widgetSizeList = attributes.widgetSizeList;
                return ((WidgetSizeFlags) widgetSizeList.get(widgetSizeList.size() - 1)).value;
            }
            return 0;
        }
        return 0;
    }

    /**
     * Mirrors the maximum: returns the first entry's value under the same more-than-one-entry
     * rule, so [S, M, L] gives S's value.
     */
    public final int getMinAppWidgetSize_rx25Pp4() {
        GlanceAppWidgetInfo appWidgetInfo = getGlanceAppWidgetInfo();
        if (appWidgetInfo != null) {
            WidgetAttributes attributes = appWidgetInfo.attributes;
            if (appWidgetInfo.hasWidgetSizes() && attributes.widgetSizeList.size() > 1) {
                return ((WidgetSizeFlags) attributes.widgetSizeList.get(0)).value;
            }
            return 0;
        }
        return 0;
    }

    /**
     * Returns the preview sizes, or an empty list when there is no info or no list, so callers
     * never receive null.
     */
    public final List<WidgetSizeFlags> getPreviewSizeList() {
        GlanceAppWidgetInfo appWidgetInfo = getGlanceAppWidgetInfo();
        if (appWidgetInfo != null) {
            List previewSizeList = appWidgetInfo.attributes.previewSizeList;
            if (previewSizeList != null) {
                return previewSizeList;
            }
        }
        return (List) EmptyList.INSTANCE;
    }

    public final boolean getShowFallback$glance_oneui_host_release() {
        return this.showFallback;
    }

    /**
     * Same null handling as getPreviewSizeList, applied to the widget size list.
     */
    public final List<WidgetSizeFlags> getWidgetSizeList() {
        GlanceAppWidgetInfo appWidgetInfo = getGlanceAppWidgetInfo();
        if (appWidgetInfo != null) {
            List widgetSizeList = appWidgetInfo.attributes.widgetSizeList;
            if (widgetSizeList != null) {
                return widgetSizeList;
            }
        }
        return (List) EmptyList.INSTANCE;
    }

    @Override // android.view.View
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The callback is registered only after super has attached the view.
        HostUtils.invokeContentAppliedListeners(this, this.attachCallback);
    }

    @Override // android.view.View
    public final void onDetachedFromWindow() {
        // Listeners are cleared before super detaches, mirroring the attach order.
        HostUtils.invokeContentAppliedListeners(this, null);
        super.onDetachedFromWindow();
    }

    @Override // android.view.View
    public final void onLayout(boolean z, int i, int i2, int i3, int i4) {
        float f;
        float f2;
        float f3;
        float f4;
        super.onLayout(z, i, i2, i3, i4);
        AppUtils.logTaggedMessage("GWT:HostView", "onLayout / " + z);
        if (!this.contentApplied) {
            AppUtils.logTaggedMessage("GWT:HostView", "onLayout: callers=" + HostUtils.getCallStackTrace(20));
        }
        // Content may change between passes without applyContent being called, so the background
        // view is looked up again on every layout.
        setBackgroundView(AppUtils.findBackgroundView(this));
        View view = this.backgroundView;
        if (view != null) {
            // Radii are passed to the outline in array order [0], [1], [2], [3]. When cornerRadii
            // is null, all four corners use cornerRadius, so a radius of 24 yields (24, 24, 24,
            // 24). Without a background view no new outline is installed and the previous one
            // stays.
            if (this.cornerRadii != null) {
                float[] leftTopRadii = this.cornerRadii;
                Intrinsics.checkNotNull(leftTopRadii);
                float leftTop = leftTopRadii[0];
                float[] rightTopRadii = this.cornerRadii;
                Intrinsics.checkNotNull(rightTopRadii);
                f4 = rightTopRadii[1];
                float[] leftBottomRadii = this.cornerRadii;
                Intrinsics.checkNotNull(leftBottomRadii);
                f3 = leftBottomRadii[2];
                float[] rightBottomRadii = this.cornerRadii;
                Intrinsics.checkNotNull(rightBottomRadii);
                f2 = leftTop;
                f = rightBottomRadii[3];
            } else {
                float radius = this.cornerRadius;
                f = radius;
                f2 = radius;
                f3 = f;
                f4 = f3;
            }
            setOutlineProvider(new SmoothRoundedCornerOutline(f2, f4, f3, f));
            setClipToOutline(true);
        }
        View currentView = this.backgroundView;
        float radius = this.cornerRadius;
        float[] leftTopRadii = this.cornerRadii;
        Float leftTop = leftTopRadii != null ? Float.valueOf(leftTopRadii[0]) : null;
        float[] rightTopRadii = this.cornerRadii;
        Float rightTop = rightTopRadii != null ? Float.valueOf(rightTopRadii[1]) : null;
        float[] leftBottomRadii = this.cornerRadii;
        Float leftBottom = leftBottomRadii != null ? Float.valueOf(leftBottomRadii[2]) : null;
        float[] rightBottomRadii = this.cornerRadii;
        Float rightBottom = rightBottomRadii != null ? Float.valueOf(rightBottomRadii[3]) : null;
        String message = "updateRoundedCorners: v=" + currentView + " r=" + radius + " leftTop=" + leftTop + " rightTop=" + rightTop + " leftBottom=" + leftBottom + " rightBottom=" + rightBottom;
        Intrinsics.checkNotNullParameter(message, "msg");
        LogUtils.log(HostUtils.logPrefix, " ", message, "GWT:HostView");
        this.contentApplied = false;
        // The fallback view is skipped by reference, so only it stays visible; setFallback(false)
        // restores the others.
        if (this.showFallback) {
            View fallback = getFallbackView$glance_oneui_host_release();
            if (fallback != null) {
                LogUtils.logValues("FallbackView : ", indexOfChild(fallback), " ", getChildCount(), "GWT:FallbackLayout");
                for (int index = 0; index < getChildCount(); index++) {
                    View childAt = getChildAt(index);
                    if (childAt == null) {
                        throw new IndexOutOfBoundsException();
                    }
                    if (!childAt.equals(getFallbackView$glance_oneui_host_release())) {
                        childAt.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    @Override // android.view.View
    public final void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        // Colors are reapplied after super has measured, each time the host is measured.
        traverseViews();
    }

    @Override // android.view.View
    public final void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);
        RemoteViews remoteViews = this.lastRemoteViews;
        Size size = this.lastSize;
        this.hostInfo.getClass();
        String message = "HostView's size is changed, current size : " + i + "x" + i2 + ", old size : " + i3 + "x" + i4 + " / preview : false / lastRemoteViews : " + remoteViews + " / lastUpdatedsize : " + size + " / resize mode : true";
        Intrinsics.checkNotNullParameter(message, "msg");
        Log.i("GWT:HostView", HostUtils.logPrefix + " " + message);
        if (this.showFallback && this.fallbackView != null) {
            // Both posts can happen on one size change; each runs later on the UI thread, after
            // the current layout work.
            post(new PostedUpdate(this));
        }
        // A resized update is posted only after content has been received, carrying the new width
        // and height.
        if (this.lastRemoteViews != null) {
            post(new PostedUpdate(this, i, i2));
        }
    }

    @Override // android.appwidget.AppWidgetHostView
    public final void setAppWidget(int i, AppWidgetProviderInfo appWidgetProviderInfo) {
        super.setAppWidget(i, appWidgetProviderInfo);
        if (appWidgetProviderInfo != null) {
            Context context = getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            this.glanceAppWidgetInfo = new GlanceAppWidgetInfo(context, appWidgetProviderInfo, this.hostInfo);
            // A pending size registered for this widget id is taken once and removed, so a later
            // setAppWidget for the same id finds none; a missing entry leaves widgetSize at 0.
            if (this.widgetSize == 0) {
                ConcurrentHashMap pendingSizes = WidgetHost.sizesByGlanceId;
                WidgetSizeFlags pendingSize = (WidgetSizeFlags) pendingSizes.get(Integer.valueOf(i));
                this.widgetSize = pendingSize == null ? 0 : pendingSize.value;
                pendingSizes.remove(Integer.valueOf(i));
            }
            setInitialLayoutSize_L2j3NV4(this.widgetSize);
        }
    }

    public final void setAppWidgetStateUpdateListener(GlanceHostListener stateUpdateListener) {
    }

    /**
     * Turning the fallback on only sets the flag, and the fallback view itself is created by the
     * next updateAppWidget. Turning it off removes that view, drops the reference and makes every
     * remaining child visible again.
     */
    public final void setFallback(boolean z) {
        String message = "setFallback " + z + " " + getAppWidgetInfo();
        Intrinsics.checkNotNullParameter(message, "msg");
        LogUtils.log(HostUtils.logPrefix, " ", message, "GWT:HostView");
        this.showFallback = z;
        if (!z) {
            removeView(getFallbackView$glance_oneui_host_release());
            setFallbackView$glance_oneui_host_release(null);
            for (int i = 0; i < getChildCount(); i++) {
                View childAt = getChildAt(i);
                if (childAt != null) {
                    childAt.setVisibility(View.VISIBLE);
                } else {
                    throw new IndexOutOfBoundsException();
                }
            }
        }
    }

    public final void setFallbackView$glance_oneui_host_release(View view) {
        this.fallbackView = view;
    }

    /**
     * Stores the size and, when the info declares sizes and the size is non-zero, rewrites
     * initialLayout on the provider info so later default views and inflation use the
     * size-specific layout.
     */
    public final void setInitialLayoutSize_L2j3NV4(int i) {
        this.widgetSize = i;
        String describe = WidgetSizeFlags.sizeName(i);
        GlanceAppWidgetInfo appWidgetInfo = getGlanceAppWidgetInfo();
        GlanceAppWidgetInfo sizesInfo = getGlanceAppWidgetInfo();
        boolean multipleSizes = sizesInfo != null && sizesInfo.hasWidgetSizes();
        AppUtils.logTaggedMessage("GWT:HostView", "setInitialLayoutSize : " + describe + ", " + appWidgetInfo + ", " + multipleSizes);
        GlanceAppWidgetInfo layoutInfo = getGlanceAppWidgetInfo();
        if (layoutInfo != null) {
            GlanceAppWidgetInfo checkInfo = getGlanceAppWidgetInfo();
            if (checkInfo != null && checkInfo.hasWidgetSizes() && this.widgetSize != 0) {
                AppWidgetProviderInfo providerInfo = getAppWidgetInfo();
                int layoutSize = this.widgetSize;
                // Size 64 is looked up as 32, so a widgetSize of 64 calls getDimension(hostType,
                // 32).
                if (layoutSize == 64) {
                    layoutSize = 32;
                }
                providerInfo.initialLayout = layoutInfo.getDimension(this.hostType, layoutSize);
                AppUtils.logTaggedMessage("GWT:HostView", "set initialLayout : " + getAppWidgetInfo().initialLayout);
            }
        }
    }

    public final void setOnAppWidgetStateUpdateListener(GlanceHostListener glanceHostListener) {
        this.onStateUpdateListener = glanceHostListener;
    }

    /**
     * An equal radius returns early without logging; a new radius takes effect only at the next
     * onLayout, and only while cornerRadii is null.
     */
    public final void setRoundedCornerRadius(float f) {
        float previousRadius = this.cornerRadius;
        if (previousRadius == f) {
            return;
        }
        String message = "setRoundedCornerRadius: from=" + previousRadius + " to=" + f;
        Intrinsics.checkNotNullParameter(message, "msg");
        LogUtils.log(HostUtils.logPrefix, " ", message, "GWT:HostView");
        this.cornerRadius = f;
    }

    /**
     * Read by the next setBackgroundView, which runs at least on every layout pass.
     */
    public final void setShapeAllowed(boolean z) {
        String message = "setShapeAllowed: " + z;
        Intrinsics.checkNotNullParameter(message, "msg");
        LogUtils.log(HostUtils.logPrefix, " ", message, "GWT:HostView");
        this.shapeAllowed = z;
    }

    public final void setShowFallback$glance_oneui_host_release(boolean z) {
        this.showFallback = z;
    }

    @Override // android.appwidget.AppWidgetHostView
    public final void updateAppWidget(RemoteViews remoteViews) {
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        int id = getId();
        AppWidgetProviderInfo appWidgetInfo = getAppWidgetInfo();
        StringBuilder sb = new StringBuilder("updateAppWidget: rv=");
        sb.append(remoteViews);
        sb.append(", width=");
        sb.append(measuredWidth);
        sb.append(" height=");
        LogUtils.appendValues(sb, measuredHeight, " ", id, " ");
        String message = sb.append(appWidgetInfo).toString();
        Intrinsics.checkNotNullParameter(message, "msg");
        Log.d("GWT:HostView", HostUtils.logPrefix + " " + message);
        // Provider info must be present because the fallback view is built from it and from the
        // widget id.
        if (getAppWidgetInfo() != null && this.showFallback && this.fallbackView == null) {
            View view = getFallbackView$glance_oneui_host_release();
            AppWidgetProviderInfo loggedInfo = getAppWidgetInfo();
            int viewId = getId();
            Log.d("GWT:FallbackLayout", "Create fallback view /" + view + " " + loggedInfo + "-" + viewId + "}");
            int appWidgetId = getAppWidgetId();
            AppWidgetProviderInfo providerInfo = getAppWidgetInfo();
            Intrinsics.checkNotNullExpressionValue(providerInfo, "getAppWidgetInfo(...)");
            Context context = getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            setFallbackView$glance_oneui_host_release(new FallbackWidgetView(context, appWidgetId, providerInfo));
            addView(getFallbackView$glance_oneui_host_release());
        }
        super.updateAppWidget(remoteViews);
        int measuredWidth2 = getMeasuredWidth();
        int measuredHeight2 = getMeasuredHeight();
        // The size is read after super has applied the views, but before any new layout pass, so
        // it can still be the previous measurement.
        this.lastSize = new Size(measuredWidth2, measuredHeight2);
        this.lastRemoteViews = remoteViews;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original exception object is thrown
        // unchanged; the RuntimeException return type only lets callers write throw
        // rethrowUnchecked(e) so the compiler sees that path end.
        throw (T) thrown;
    }
}
