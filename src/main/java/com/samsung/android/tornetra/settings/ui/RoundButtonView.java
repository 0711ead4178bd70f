/*
 * Button that applies a fixed style when built, scales its text with the system font scale up to a
 * cap, and recolors the fill layer of its ripple background with the accent color when the accent
 * setting is on.
 */
package com.samsung.android.tornetra.settings.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.TextView;

import com.samsung.android.tornetra.R;

import app.gesture.splitscreen.PrivoRaUtils;

public class RoundButtonView extends Button {
    public RoundButtonView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, R.style.RoundButtonStyle, R.style.RoundButtonStyle);
        PrivoRaUtils settingsManager = PrivoRaUtils.instance;
        float fontScale = context.getResources().getConfiguration().fontScale;
        // Text size follows the font scale, capped at 1.2
        setTextSize(1, (getTextSize() / context.getResources().getDisplayMetrics().scaledDensity) * (fontScale > 1.2f ? 1.2f : fontScale));
        if (settingsManager.isAccentEnabled()) {
            // Requires the style's background to be a RippleDrawable whose layer 0 is a
            // GradientDrawable; any other background throws ClassCastException here.
            RippleDrawable rippleDrawable = (RippleDrawable) getBackground();
            GradientDrawable gradientDrawable = (GradientDrawable) rippleDrawable.getDrawable(0);
            gradientDrawable.setColor(settingsManager.getAccentColor(context));
            rippleDrawable.setDrawableByLayerId(R.id.rec_shape, gradientDrawable);
            setBackground(rippleDrawable);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (enabled) {
            setAlpha(1.0f);
        } else {
            setAlpha(0.4f);
        }
        super.setEnabled(enabled);
    }

    @Override
    public final void setText(CharSequence charSequence, TextView.BufferType bufferType) {
        // toString() drops any spans, and a null text throws here.
        super.setText(charSequence.toString(), bufferType);
    }
}
