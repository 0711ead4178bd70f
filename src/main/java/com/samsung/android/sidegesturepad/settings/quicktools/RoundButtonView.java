/*
 * A Button that dims itself to 40% opacity while disabled and hands its text to the base class as
 * a plain string, with each constructor ending in a call to SettingsHelper.apply.
 */
package com.samsung.android.sidegesturepad.settings.quicktools;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.TextView;

import com.samsung.android.sidegesturepad.R;
import com.samsung.android.sidegesturepad.util.SettingsHelper;

public class RoundButtonView extends Button {
    public RoundButtonView(Context context) {
        super(context);
        SettingsHelper.apply(context, this);
    }

    public RoundButtonView(Context context, AttributeSet attributeSet) {
        // Passes RoundButtonStyle as both default-style arguments of the four-argument Button
        // constructor.
        super(context, attributeSet, R.style.RoundButtonStyle, R.style.RoundButtonStyle);
        SettingsHelper.apply(context, this);
    }

    @Override
    public void setEnabled(boolean z) {
        // Re-enabling sets alpha back to full opacity 1.0; disabling sets it to 0.4.
        setAlpha(z ? 1.0f : 0.4f);
        super.setEnabled(z);
    }

    // Passes the text on as a plain string, dropping any spans
    @Override
    public void setText(CharSequence charSequence, TextView.BufferType bufferType) {
        super.setText(charSequence.toString(), bufferType);
    }
}
