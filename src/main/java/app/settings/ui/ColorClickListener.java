/*
 * Opens a color picker for whichever color button was tapped on the animation style screen.
 * onClick reads the activity's current animationStyle to choose the preference key, and passes the
 * activity's current color for that button as the picker's starting value.
 */
package app.settings.ui;

import android.view.View;

import com.samsung.android.tornetra.R;
import com.samsung.android.tornetra.settings.SGPAnimationStyleActivity;

public final class ColorClickListener implements View.OnClickListener {

    public final SGPAnimationStyleActivity activity;

    public ColorClickListener(SGPAnimationStyleActivity sGPAnimationStyleActivity) {
        this.activity = sGPAnimationStyleActivity;
    }

    @Override
    public void onClick(View view) {
        if (view != null) {
            int id = view.getId();
            SGPAnimationStyleActivity sGPAnimationStyleActivity = this.activity;
            String str = sGPAnimationStyleActivity.animationStyle;
            // animationStyle is dereferenced here, so it must be non-null before any click. Curve
            // style has three color keys and every other style has two, so a stroke_color tap
            // outside curve style does nothing.
            if (str.equals("curve_style")) {
                if (id == R.id.arrow_color) {
                    SGPAnimationStyleActivity.launchColorPicker(sGPAnimationStyleActivity, "fluid_arrow_color", sGPAnimationStyleActivity.arrowColor);
                } else if (id == R.id.fill_color) {
                    SGPAnimationStyleActivity.launchColorPicker(sGPAnimationStyleActivity, "fluid_fill_color", sGPAnimationStyleActivity.fillColor);
                } else if (id == R.id.stroke_color) {
                    SGPAnimationStyleActivity.launchColorPicker(sGPAnimationStyleActivity, "fluid_stroke_color", sGPAnimationStyleActivity.strokeColor);
                }
            } else if (id == R.id.arrow_color) {
                SGPAnimationStyleActivity.launchColorPicker(sGPAnimationStyleActivity, "arrow_icon_color", sGPAnimationStyleActivity.arrowColor);
            } else if (id == R.id.fill_color) {
                SGPAnimationStyleActivity.launchColorPicker(sGPAnimationStyleActivity, "arrow_fill_color", sGPAnimationStyleActivity.fillColor);
            }
        }
    }
}
