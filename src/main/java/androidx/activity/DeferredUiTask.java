/*
 * Carries out one deferred UI job per instance, usually posted to a Handler: the constructor
 * stores a kind and a target, and run switches on kind, casts target and calls into it. The cases
 * hide or reposition overlay windows, clear busy or drag flags, show hint popups, re-enable a
 * button and re-add handle windows. WindowAttachListener posts kind 28 with itself as target, and
 * SettingsSeekBarListener posts kind 17 with itself 100 ms after a distance bar is released.
 */
package androidx.activity;

import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import androidx.fragment.app.WindowAttachListener;

import app.gesture.angle.AngleGestureTask;

import com.samsung.android.tornetra.settings.SGPColorPickerActivity;
import com.samsung.android.tornetra.settings.SGPGestureDetailActivity;
import com.samsung.android.tornetra.settings.SGPMoreSettingActivity;
import com.samsung.android.tornetra.settings.quicktools.PrefsChangeListener;

import app.teltabex.LongClickHandler;

import app.gesture.splitscreen.PrivoRaUtils;

import app.elvebex.HandlerWindow;

import hint.HintPopupController;

import app.fentedor.TaskItemDragHolder;

import cynevik.MagnifierWindow;
import cynevik.PointerClickListener;
import cynevik.CyneVikPadController;

/**
 * One Runnable serves many deferred jobs. kind picks the case and target is cast to the type that case
 * expects, so a kind paired with the wrong target fails with ClassCastException.
 */
public final class DeferredUiTask implements Runnable {
    public final int kind;
    /**
     * For kinds 12, 13, 17, 28 and the default case, target is a listener or helper whose own
     * field holds the object acted on.
     */
    public final Object target;

    public DeferredUiTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 10:
                ((MagnifierWindow) target).hideWindow();
                return;
            case 11:
                ((CyneVikPadController) target).updatePosition();
                return;
            case 12:
                CyneVikPadController cyneVikController2 = ((PointerClickListener) target).overlay;
                // Kinds 12 and 13 reach the pad controller through different listeners but reset
                // it the same way: it is expanded again and its controller is no longer busy, so
                // controller must not be null here.
                cyneVikController2.collapsed = false;
                cyneVikController2.controller.busy = false;
                return;
            case 13:
                CyneVikPadController cyneVikController22 = (CyneVikPadController) ((LongClickHandler) target).target;
                cyneVikController22.collapsed = false;
                cyneVikController22.controller.busy = false;
                return;
            case 15:
                SGPColorPickerActivity sGPColorPickerActivity = (SGPColorPickerActivity) target;
                // Re-applies the colour last kept in mLastColor.
                sGPColorPickerActivity.applyColor(sGPColorPickerActivity.mLastColor);
                return;
            // 130 is View.FOCUS_DOWN, so the container scrolls to its bottom.
            case 16:
                ((SGPGestureDetailActivity) target).scrollContainer.fullScroll(130);
                return;
            case 17:
                HintPopupController hintPopupController = ((SGPGestureDetailActivity) ((androidx.picker.widget.SettingsSeekBarListener) target).target).hintPopup;
                // The detail activity creates its popup only when a distance bar is first touched,
                // so it may still be null here.
                if (hintPopupController != null) {
                    hintPopupController.show();
                    return;
                }
                return;
            case 18:
                PrivoRaUtils.sendSettingActivityState(((SGPMoreSettingActivity) target).context, true);
                return;
            case 19:
                androidx.emoji2.text.s_2 buttonHolder = (androidx.emoji2.text.s_2) target;
                // The row holder's j must be its setting button; a null holder does nothing.
                if (buttonHolder != null) {
                    ((ImageButton) buttonHolder.j).setEnabled(true);
                    return;
                }
                return;
            case 20:
                AngleGestureTask angleGestureTask = (AngleGestureTask) target;
                View view = angleGestureTask.windowView;
                try {
                    // 8 is View.GONE. Removal failures are only logged, and showing is cleared
                    // either way, so the task is never left marked as shown after this runs.
                    view.setVisibility(View.GONE);
                    angleGestureTask.windowManager.removeViewImmediate(view);
                } catch (Exception unused) {
                    Log.d("SGPAngleSettingWindow", "Exception inside hideWindow() ");
                }
                angleGestureTask.showing = false;
                return;
            case 23:
                ((HintPopupController) target).show();
                return;
            case 26:
                ((TaskItemDragHolder) target).dragStarted = false;
                return;
            case 28:
                // WindowAttachListener posts this when a handle window's view is detached while
                // the window is still showing and not destroyed, so the window is added back.
                HandlerWindow handlerWindow = (HandlerWindow) ((WindowAttachListener) target).target;
                // showing is cleared before showHandle runs, not after.
                handlerWindow.showing = false;
                handlerWindow.addWindow();
                return;
            // Every kind from 29 up, and any negative kind, lands here.
            default:
                ((HandlerWindow) ((PrefsChangeListener) target).target).addWindow();
                return;
        }
    }
}
