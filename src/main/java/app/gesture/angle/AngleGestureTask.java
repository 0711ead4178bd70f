package app.gesture.angle;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.activity.DeferredUiTask;

import com.samsung.android.tornetra.R;
import com.samsung.android.tornetra.settings.angle.SGPAngleSettingView;

/**
 * The full-screen window in which the user drags the boundary lines of the long or the short
 * gesture zones. Its OK and cancel buttons close it through the view's finish callback.
 */
public final class AngleGestureTask {
    public final WindowManager windowManager;
    public final View windowView;
    public boolean showing;

    public AngleGestureTask(Context context, boolean isLongGesture) {
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.windowView = LayoutInflater.from(context).inflate(R.layout.angle_setting_window, null);
        ((SGPAngleSettingView) this.windowView).initialize(context, new DeferredUiTask(20, this), isLongGesture);
    }

    public final void show() {
        Log.d("SGPAngleSettingWindow", "showWindow() showing=" + this.showing);
        if (this.showing) {
            return;
        }
        // 2038 is TYPE_APPLICATION_OVERLAY, 256 FLAG_LAYOUT_IN_SCREEN and -3 TRANSLUCENT.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(-1, -1, 2038, 256, -3);
        params.setTitle("SGPAngleSettingWindow");
        this.windowManager.addView(this.windowView, params);
        this.showing = true;
    }
}
