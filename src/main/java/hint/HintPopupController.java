package hint;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.samsung.android.tornetra.R;
import com.samsung.android.tornetra.settings.guide.SGPHelpGuideView;

/**
 * The settings screens' guide over the whole screen: an arrow (SGPHelpGuideView) next to the
 * enabled handle showing how far a swipe must go. showGuide and show(fixedOffset, percentBased)
 * put it on screen configured as SGPHelpGuideView.configure takes it; show() fades it out and
 * takes it away; dismiss() takes it away at once.
 */
public final class HintPopupController {
    public final Context context;
    public final Handler handler = new Handler();
    public final WindowManager windowManager;
    public SGPHelpGuideView guideView;
    // The view on screen while the guide shows, null otherwise.
    public View hintView;

    public HintPopupController(Context context) {
        this.context = context;
        this.windowManager = (WindowManager) context.getSystemService("window");
    }

    public final void showGuide(boolean fixedOffset, boolean percentBased) {
        show(fixedOffset, percentBased);
    }

    public final void show(boolean fixedOffset, boolean percentBased) {
        if (this.guideView == null) {
            SGPHelpGuideView view = new SGPHelpGuideView(this.context, null);
            ImageView arrow = new ImageView(this.context);
            arrow.setId(R.id.short_arrow);
            arrow.setImageResource(R.drawable.arrow_icon_left);
            view.addView(arrow, new FrameLayout.LayoutParams(-2, -2));
            // onDraw places the arrow, so the frame has to draw.
            view.setWillNotDraw(false);
            this.guideView = view;
        }
        SGPHelpGuideView view = this.guideView;
        view.animate().cancel();
        view.setAlpha(1.0f);
        view.configure(fixedOffset, percentBased);
        if (this.hintView == null) {
            // A full-screen overlay that takes no touches and no focus (flags 8 | 16 | 256).
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(-1, -1, 2038, 280, -3);
            params.setTitle("ThumbsUpHelpGuide");
            try {
                this.windowManager.addView(view, params);
                this.hintView = view;
            } catch (Exception e) {
                Log.d("SGPHelpGuide", "Exception inside addView() e=" + e);
            }
        }
        view.invalidate();
    }

    /** Fades the guide out over 500 ms, then takes it away. */
    public final void show() {
        View view = this.hintView;
        if (view != null) {
            view.animate().alpha(0.0f).setDuration(500L).withEndAction(this::dismiss).start();
        }
    }

    public final void dismiss() {
        this.handler.removeCallbacksAndMessages(null);
        View view = this.hintView;
        if (view == null) {
            return;
        }
        view.animate().cancel();
        try {
            this.windowManager.removeViewImmediate(view);
        } catch (Exception e) {
            Log.d("SGPHelpGuide", "Exception inside removeView() e=" + e);
        }
        this.hintView = null;
    }
}
