/*
 * Defines two subheader looks for the app picker list, each pairing a background color resource
 * with a text color resource.
 */
package settings.apps;

import android.content.Context;

import androidx.annotation.NonNull;

import analytics.UiUtils;

import com.samsung.android.tornetra.R;

public enum SubheaderStyle {
    SOLID(R.color.picker_app_list_subheader_background_color,
            R.color.picker_app_list_subheader_text_color),
    TRANSPARENT(R.color.picker_app_list_transparent_subheader_background_color,
            R.color.picker_app_list_transparent_subheader_text_color);

    public final int backgroundRes;
    public final int textRes;

    SubheaderStyle(int backgroundRes, int textRes) {
        this.backgroundRes = backgroundRes;
        this.textRes = textRes;
    }

    public final int getColor(@NonNull Context context) {
        // SOLID takes its color from UiUtils.getRoundedCornerColor and ignores its backgroundRes;
        // TRANSPARENT resolves backgroundRes from the context.
        switch (this) {
            case SOLID: return UiUtils.getRoundedCornerColor(context);
            default: return context.getColor(backgroundRes);
        }
    }//getColor
}
