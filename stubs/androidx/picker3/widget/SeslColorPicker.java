// Stand-in for the device maker's colour picker view androidx.picker3.widget.SeslColorPicker (not
// served): a colour swatch grid, an opacity bar, a preview of the starting and the picked colour and a
// row of recent colours. Each pick is reported through setOnColorChangedListener; the dialog that holds
// it reads the picked colour on Done. This stand-in has no eye dropper (a plain device has none).
package androidx.picker3.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.picker.widget.k_2;

import app.teltabex.DelegateAdapter;

import java.util.ArrayList;

public class SeslColorPicker extends LinearLayout {
    /** The most recent colours the picker shows. */
    public static final int RECENT_COLOR_LIMIT = 6;

    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }

    /** Told when the eye dropper is used; this stand-in has none, so it is only kept. */
    public interface OnEyeDropperListener {
    }

    /** The picker's colours: the recent ones, the starting one, the chosen one and an eye-dropper sample. */
    public static final class RecentColorInfo {
        public final ArrayList<Integer> recentColors = new ArrayList<>();
        public Integer currentColor;
        public Integer selectedColor;
        public Integer eyeDropperColor;
    }

    /** The picked colour, or null before any pick. */
    public static final class PickedColor {
        Integer color;

        public void setColor(int color) {
            this.color = color;
        }
    }

    private final RecentColorInfo recentColorInfo = new RecentColorInfo();
    /** The recent colours, in the order of their swatches in u (androidx.picker.widget.k_2 reads both). */
    public final ArrayList<Integer> y = recentColorInfo.recentColors;
    /** The row of recent-colour swatches. */
    public final LinearLayout u;
    /** The picked colour; a(int) or c() then shows and reports it. */
    public final PickedColor i = new PickedColor();
    private final SeslColorSwatchView swatchView;
    private SeekBar opacityBar;
    private final View currentColorView;
    private final View pickedColorView;
    private final LinearLayout recentColorLayout;
    private OnColorChangedListener onColorChangedListener;
    private OnEyeDropperListener onEyeDropperListener;
    private boolean eyeDropperDisabled;
    private boolean colorChanged;

    public SeslColorPicker(Context context) {
        this(context, null);
    }

    public SeslColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int pad = dp(12);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(VERTICAL);
        content.setPadding(pad, pad, pad, pad);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout preview = new LinearLayout(context);
        preview.setOrientation(HORIZONTAL);
        currentColorView = new View(context);
        pickedColorView = new View(context);
        preview.addView(currentColorView, new LayoutParams(0, dp(32), 1f));
        preview.addView(pickedColorView, new LayoutParams(0, dp(32), 1f));
        content.addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        swatchView = new SeslColorSwatchView(context);
        // The swatches set i to a cell's colour, then call c(); the adapter only carries this picker
        // as its target (kind 16: no role of DelegateAdapter reads that kind).
        swatchView.g = new DelegateAdapter(16, this);
        LayoutParams swatchParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        swatchParams.topMargin = pad;
        content.addView(swatchView, swatchParams);

        opacityBar = new SeekBar(context);
        opacityBar.setMax(255);
        opacityBar.setProgress(255);
        opacityBar.setVisibility(GONE);
        opacityBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    int color = i.color != null ? i.color : Color.WHITE;
                    pickColor((color & 0xFFFFFF) | (progress << 24));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        LayoutParams barParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        barParams.topMargin = pad;
        content.addView(opacityBar, barParams);

        recentColorLayout = new LinearLayout(context);
        recentColorLayout.setOrientation(HORIZONTAL);
        LayoutParams recentParams = new LayoutParams(LayoutParams.MATCH_PARENT, dp(32));
        recentParams.topMargin = pad;
        content.addView(recentColorLayout, recentParams);
        u = recentColorLayout;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public RecentColorInfo getRecentColorInfo() {
        return recentColorInfo;
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        onColorChangedListener = listener;
    }

    public void setOnEyeDropperListener(OnEyeDropperListener listener) {
        onEyeDropperListener = listener;
    }

    public void setEyeDropperDisable(boolean disable) {
        eyeDropperDisabled = disable;
    }

    public void setOpacityBarEnabled(boolean enabled) {
        opacityBar.setVisibility(enabled ? VISIBLE : GONE);
    }

    /** The colour the user picked, or null before any pick. */
    public Integer getPickedColor() {
        return i.color;
    }

    /** True once the user has picked a colour. */
    public boolean isColorChanged() {
        return colorChanged;
    }

    /**
     * Shows the recent colours and the starting colour of the info; an eye-dropper sample, when set,
     * becomes the picked colour.
     */
    public void updateRecentColorLayout() {
        recentColorLayout.removeAllViews();
        for (final Integer recent : recentColorInfo.recentColors) {
            if (recentColorLayout.getChildCount() >= RECENT_COLOR_LIMIT) {
                break;
            }
            View swatch = new View(getContext());
            swatch.setBackground(colorDrawable(recent));
            swatch.setOnClickListener(new k_2(this));
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
            params.setMarginEnd(dp(6));
            recentColorLayout.addView(swatch, params);
        }
        Integer current = recentColorInfo.currentColor;
        if (current != null) {
            currentColorView.setBackground(colorDrawable(current));
            if (i.color == null) {
                showColor(current);
            }
        }
        Integer sampled = recentColorInfo.eyeDropperColor;
        if (sampled != null) {
            recentColorInfo.eyeDropperColor = null;
            pickColor(sampled);
        }
    }

    /** Shows the colour as the picked one and reports it to the listener. */
    public void a(int color) {
        pickColor(color);
    }

    /** Picks the colour a swatch set in i, at the opacity of the opacity bar. */
    public void c() {
        pickColor((i.color & 0xFFFFFF) | (opacityBar.getProgress() << 24));
    }

    private void pickColor(int color) {
        colorChanged = true;
        showColor(color);
        if (onColorChangedListener != null) {
            onColorChangedListener.onColorChanged(color);
        }
    }

    private void showColor(int color) {
        i.setColor(color);
        pickedColorView.setBackground(colorDrawable(color));
        swatchView.setSelectedColor(color);
        opacityBar.setProgress(Color.alpha(color));
    }

    private GradientDrawable colorDrawable(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(dp(6));
        drawable.setStroke(1, 0x33000000);
        return drawable;
    }
}
