package app.gesture.splitscreen;

import android.net.Uri;
import android.os.Build;
import android.os.SemSystemProperties;
import android.text.TextUtils;

import com.samsung.android.feature.SemFloatingFeature;

public abstract class Delimiters {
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

    static {
        int platformVersion = Build.VERSION.SEM_PLATFORM_INT;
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
        cornerRadius = Float.parseFloat(string4);
        if (platformVersion >= 140500) {
            z = true;
        }
        isPlatformSupportedFlag = z;
        recordDelimiter = ";\u0007";
        fieldDelimiter = "|\u0007";
        recordSplitRegex = "[;][\u0007]";
        fieldSplitRegex = "[\\|][\u0007]";
        edgeSettingsUri = Uri.parse("content://com.samsung.app.honeyspace.edge.settings.EdgeSettingProvider");
    }

    public static boolean isTablet() {
        String str = SemSystemProperties.get("ro.build.characteristics");
        return str != null && str.contains("tablet");
    }
}
