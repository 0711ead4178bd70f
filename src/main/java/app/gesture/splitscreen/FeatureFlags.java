package app.gesture.splitscreen;

import android.net.Uri;
import android.os.Build;
import android.os.SemSystemProperties;
import android.text.TextUtils;

import com.samsung.android.feature.SemFloatingFeature;
import com.samsung.android.sem.SemHidden;

public abstract class FeatureFlags {
    public static final boolean has3dSurfaceTransition;
    public static final boolean hasAiFeature;
    public static final boolean hasDcMotorHaptic;
    public static final boolean hasEdgePanel;
    public static final boolean hasKnoxDesktop;
    public static final boolean hasPrivacyDisplay;
    public static final boolean hasScreenRecorder;
    public static final boolean hasTaskbar;
    public static final boolean isFoldable;
    public static final boolean isLandscapeFold;
    public static final boolean isMultiFold;
    public static final boolean isPlatformSupported;
    public static final boolean isPlatformSupportedFlag;
    public static final float cornerRadius;
    public static final String fieldDelimiter;
    public static final String fieldSplitRegex;
    public static final String recordDelimiter;
    public static final String recordSplitRegex;
    public static final Uri edgeSettingsUri;
    // Other names the callers use for the flags above.
    public static final boolean supported;
    public static final boolean enabled;
    public static final boolean IS_ENABLED;
    public static final boolean edgeBackSupported;
    public static final boolean useSecureEdgeSettings;
    public static final boolean taskbarSupported;
    public static final boolean blurSupported;
    public static final String itemDelimiter;
    public static final String ITEM_SEPARATOR;

    static {
        int platformVersion = SemHidden.SEM_PLATFORM_INT;
        boolean z = false;
        boolean z2 = platformVersion >= 140500;
        isPlatformSupported = z2;
        boolean z3 = SemFloatingFeature.getInstance().getBoolean("SEC_FLOATING_FEATURE_AUDIO_SUPPORT_DC_MOTOR_HAPTIC_FEEDBACK");
        hasDcMotorHaptic = z3;
        boolean z4 = SemFloatingFeature.getInstance().getBoolean("SEC_FLOATING_FEATURE_LAUNCHER_SUPPORT_TASKBAR");
        hasTaskbar = z4;
        boolean z5 = SemFloatingFeature.getInstance().getInt("SEC_FLOATING_FEATURE_LCD_CONFIG_PRIVACY_DISPLAY") == 1;
        hasPrivacyDisplay = z5;
        SemFloatingFeature.getInstance().getString("SEC_FLOATING_FEATURE_AUDIO_CONFIG_VOLUME_PANEL_POSITION");
        boolean z6 = SemFloatingFeature.getInstance().getBoolean("SEC_FLOATING_FEATURE_FRAMEWORK_SUPPORT_SCREEN_RECORDER");
        hasScreenRecorder = z6;
        String string = SemFloatingFeature.getInstance().getString("SEC_FLOATING_FEATURE_COMMON_CONFIG_EDGE");
        boolean z7 = TextUtils.isEmpty(string) ? false : !string.contains("-edge_panel");
        hasEdgePanel = z7;
        boolean z8 = SemFloatingFeature.getInstance().getBoolean("SEC_FLOATING_FEATURE_GRAPHICS_SUPPORT_3D_SURFACE_TRANSITION_FLAG");
        has3dSurfaceTransition = z8;
        String string2 = SemFloatingFeature.getInstance().getString("SEC_FLOATING_FEATURE_COMMON_CONFIG_AI_VERSION");
        String string3 = SemFloatingFeature.getInstance().getString("SEC_FLOATING_FEATURE_COMMON_CONFIG_AWESOME_INTELLIGENCE");
        boolean z9 = !TextUtils.isEmpty(string2) || !TextUtils.isEmpty(string3);
        hasAiFeature = z9;
        boolean z10 = SemFloatingFeature.getInstance().getBoolean("SEC_FLOATING_FEATURE_FRAMEWORK_SUPPORT_FOLDABLE_TYPE_FOLD");
        isFoldable = z10;
        boolean z11 = SemFloatingFeature.getInstance().getBoolean("SEC_FLOATING_FEATURE_FRAMEWORK_SUPPORT_MULTI_FOLD");
        isMultiFold = z11;
        boolean z12 = !z11 && SemFloatingFeature.getInstance().getBoolean("SEC_FLOATING_FEATURE_FRAMEWORK_SUPPORT_FOLDABLE_TYPE_LANDSCAPE_FOLD");
        isLandscapeFold = z12;
        boolean z13 = SemFloatingFeature.getInstance().getBoolean("SEC_FLOATING_FEATURE_COMMON_SUPPORT_KNOX_DESKTOP");
        hasKnoxDesktop = z13;
        String string4 = SemFloatingFeature.getInstance().getString("SEC_FLOATING_FEATURE_SYSTEMUI_CONFIG_CORNER_ROUND");
        // A device without the corner-round feature leaves it 0, so the system or default radius
        // is used.
        cornerRadius = TextUtils.isEmpty(string4) ? 0.0f : Float.parseFloat(string4);
        if (platformVersion >= 140500) {
            z = true;
        }
        isPlatformSupportedFlag = z;
        recordDelimiter = ";\u0007";
        fieldDelimiter = "|\u0007";
        recordSplitRegex = "[;][\u0007]";
        fieldSplitRegex = "[\\|][\u0007]";
        supported = z2;
        enabled = z2;
        IS_ENABLED = z2;
        edgeBackSupported = z2;
        useSecureEdgeSettings = z2;
        taskbarSupported = z4;
        blurSupported = z8;
        itemDelimiter = recordSplitRegex;
        ITEM_SEPARATOR = recordDelimiter;
        edgeSettingsUri = Uri.parse("content://com.samsung.app.honeyspace.edge.settings.EdgeSettingProvider");
    }

    public static boolean isTablet() {
        String str = SemSystemProperties.get("ro.build.characteristics");
        return str != null && str.contains("tablet");
    }
}
