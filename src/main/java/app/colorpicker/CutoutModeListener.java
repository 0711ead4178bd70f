/*
 * Keeps the dialog window out of display-cutout areas on every inset pass and returns the insets
 * with their system window part consumed.
 */
package app.colorpicker;

import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

public final class CutoutModeListener implements View.OnApplyWindowInsetsListener {
    public final Window window;

    public CutoutModeListener(Window window) {
        this.window = window;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        WindowManager.LayoutParams attributes = this.window.getAttributes();
        // 2 is LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER.
        attributes.layoutInDisplayCutoutMode = 2;
        this.window.setAttributes(attributes);
        return windowInsets.consumeSystemWindowInsets();
    }
}
