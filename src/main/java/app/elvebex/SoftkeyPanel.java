/*
 * Drives a floating panel of up to five softkey buttons inside a dialog window. The buttons come
 * from a semicolon-separated preference, their size from a size preference and the screen dpi. The
 * panel is placed vertically around the touch point and horizontally by position.
 * ButtonClickListener and TimerRunnable read and write its public fields directly. paused stops
 * the auto-hide timer, and the animating, dragging and pressed flags block taps.
 */
package app.elvebex;

import app.teltabex.LongClickHandler;
import app.teltabex.TouchDispatcher;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.samsung.android.tornetra.R;
import com.samsung.android.tornetra.settings.quicktools.PrefsChangeListener;

import java.util.ArrayList;
import java.util.Arrays;

import app.anim.SlideAnimationListener;

import app.gesture.controller.GestureController;
import app.gesture.splitscreen.PrivoRaUtils;
import tornetra.util.AppUtils;

public final class SoftkeyPanel {
    /**
     * One entry per ';'-separated item of the config preference, including empty items; its size
     * also sets the panel height.
     */
    public ArrayList buttonTags;
    public LinearLayout container;
    public GestureController actionListener;
    public Context context;
    public Dialog dialog;
    public ImageView handleImage;
    public Handler handler;
    public WindowManager.LayoutParams layoutParams;
    public Point touchPoint;
    public Window window;
    public PrefsChangeListener prefListener;
    public boolean visible;
    public TimerRunnable hideRunnable;
    /**
     * Reposted every 100 ms by TimerRunnable for as long as it keeps running.
     */
    public TimerRunnable timerRunnable;
    public LongClickHandler longClickListener;
    public ButtonClickListener clickListener;
    public TouchDispatcher touchListener;
    public boolean pressed;
    public boolean animating;
    public float startX;
    public float startY;
    public View anchorView;
    public boolean dragging;
    public boolean paused;
    /**
     * The task value that the repeating timer schedules on every tick.
     */
    public int keyAction;
    /**
     * 1 puts the panel on the left edge and 2 on the right edge; any other value centers it
     * horizontally and gives no horizontal slide.
     */
    public int position;
    public PrivoRaUtils settings;
    public static final int DEFAULT_GRAVITY = 0;

    /**
     * Removes and reposts the hide runnable so that only one hide is ever pending; it does nothing
     * while paused.
     */
    public static void updateHideTimer(SoftkeyPanel softkeyPanel, long j) {
        TimerRunnable timerRunnable = softkeyPanel.hideRunnable;
        Handler handler = softkeyPanel.handler;
        if (softkeyPanel.paused) {
            return;
        }
        Log.d("i", "updateWindowHideTimer() timeout=" + j);
        handler.removeCallbacks(timerRunnable);
        handler.postDelayed(timerRunnable, j);
    }

    /**
     * The button size is (size pref + 30) percent of dpi; the default pref of 9 on dpi 420 gives
     * 163 px. The height is one slot more than the tag count, capped at screenHeight minus the
     * status bar. Orientation 1 is vertical, and gravity 51 (top-left) makes x and y absolute.
     */
    public final void layoutPanel() {
        PrivoRaUtils privoRaUtils = this.settings;
        int prefInt = AppUtils.getPrefInt(this.context, "floating_softkey_size", 9);
        int i = (int) (((prefInt + 30) * privoRaUtils.dpi) / 100.0f);
        int min = Math.min(i * (this.buttonTags.size() + 1), privoRaUtils.screenHeight - privoRaUtils.statusBarHeight);
        this.container.setOrientation(1);
        WindowManager.LayoutParams layoutParams = this.layoutParams;
        layoutParams.gravity = 51;
        layoutParams.height = min;
        layoutParams.width = i;
        int i2 = privoRaUtils.navBarHeight;
        int i3 = privoRaUtils.screenHeight;
        // The panel is centered on the touch y, then clamped between navBarHeight from the top and
        // the same margin from the bottom. Example: screenHeight 2400, margin 120, height 815 and
        // touch y 2200 give 1793; 1793 + 815 exceeds 2280, so y becomes 1465.
        int i4 = this.touchPoint.y - (min / 2);
        if (i4 < i2) {
            i4 = i2;
        }
        // Keep the panel between the top margin and the same margin above the bottom edge
        int i5 = i3 - i2;
        layoutParams.y = i4 + min > i5 ? i5 - min : i4;
        int i6 = privoRaUtils.screenWidth;
        int i7 = this.position;
        // 1 puts x at 0, 2 puts it at screenWidth minus the width, and any other value centers it.
        layoutParams.x = i7 == 1 ? 0 : i7 == 2 ? i6 - i : (i6 - i) / 2;
        try {
            this.window.setAttributes(layoutParams);
        } catch (Exception e) {
            // A failed setAttributes is only logged and the old layout stays.
            Log.d("i", "exception on adjustWindowLayout() e=" + e);
        }
    }

    /**
     * true runs the slide-out animation. false cancels the hide, dismisses the dialog and clears
     * visible at once. Either way the preference listener is unregistered.
     */
    public final void dismiss(boolean z) {
        if (z) {
            startSlideAnimation(false);
        } else {
            this.handler.removeCallbacks(this.hideRunnable);
            this.dialog.dismiss();
            this.visible = false;
        }
        AppUtils.getPrefs(this.context).unregisterOnSharedPreferenceChangeListener(this.prefListener);
    }

    /**
     * Binds a button only when the view exists and the tag is non-empty, and returns the view even
     * when it is null. All buttons share the same click, touch and long-click listeners, which
     * tell them apart by tag.
     */
    public final View bindButton(String str, int i) {
        View findViewById = this.container.findViewById(i);
        if (findViewById != null && !TextUtils.isEmpty(str)) {
            findViewById.setOnClickListener(this.clickListener);
            findViewById.setOnTouchListener(this.touchListener);
            findViewById.setOnLongClickListener(this.longClickListener);
            findViewById.setTag(str);
            ((ImageView) findViewById.findViewById(R.id.button_image)).setImageResource(PrivoRaUtils.getKeyIconRes(str));
            findViewById.setVisibility(View.VISIBLE);
        }
        return findViewById;
    }

    public final void loadPreference() {
        String prefString = AppUtils.getPrefString(this.context, "floating_softkey_config", "");
        // An empty preference splits into one empty string, so size is 1 and bindButton skips it.
        this.buttonTags = new ArrayList(Arrays.asList(prefString.split(";")));
        Log.i("i", "loadPreference() size=" + this.buttonTags.size() + ", data=" + prefString);
        int size = this.buttonTags.size();
        View view = this.container;
        // Buttons 2 to 5 are reset to GONE, but button 1 is not, so a skipped first tag leaves its
        // earlier state. Tags past the fifth are not bound, yet they still count toward the height
        // in layoutPanel.
        view.findViewById(R.id.button_2).setVisibility(View.GONE);
        view.findViewById(R.id.button_3).setVisibility(View.GONE);
        view.findViewById(R.id.button_4).setVisibility(View.GONE);
        view.findViewById(R.id.button_5).setVisibility(View.GONE);
        if (size > 0) {
            bindButton((String) this.buttonTags.get(0), R.id.button_1);
        }
        if (size > 1) {
            bindButton((String) this.buttonTags.get(1), R.id.button_2);
        }
        if (size > 2) {
            bindButton((String) this.buttonTags.get(2), R.id.button_3);
        }
        if (size > 3) {
            bindButton((String) this.buttonTags.get(3), R.id.button_4);
        }
        if (size > 4) {
            bindButton((String) this.buttonTags.get(4), R.id.button_5);
        }
    }

    /**
     * Cancels any pending hide, then slides horizontally by a whole parent width. true moves from
     * off the edge (-1 left, 1 right) to 0, and false moves from 0 to off the edge. Type 2 is
     * RELATIVE_TO_PARENT.
     */
    public final void startSlideAnimation(boolean z) {
        float f;
        float f2;
        this.handler.removeCallbacks(this.hideRunnable);
        if (z) {
            f = this.position == 1 ? -1.0f : this.position != 2 ? 0.0f : 1.0f;
            f2 = 0.0f;
        } else {
            f = 0.0f;
            f2 = this.position == 1 ? -1.0f : this.position != 2 ? 0.0f : 1.0f;
        }
        TranslateAnimation translateAnimation = new TranslateAnimation(2, f, 2, f2, 2, 0.0f, 2, 0.0f);
        translateAnimation.setInterpolator(new AccelerateInterpolator());
        translateAnimation.setDuration(120L);
        translateAnimation.setAnimationListener(new SlideAnimationListener(this, z, 1));
        Log.d("i", "startViewAnimation()");
        // ButtonClickListener ignores taps while this flag is set.
        this.animating = true;
        this.container.startAnimation(translateAnimation);
    }
}
