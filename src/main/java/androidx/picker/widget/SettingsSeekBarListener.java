/*
 * Routes SeekBar events from several settings screens through one listener. Each callback casts
 * the stored target to the screen chosen by kind, then compares the SeekBar reference with that
 * screen's seek bar fields to decide which preference or handle setting to write. Progress changes
 * are written while the user drags, except on the animation style screen, whose value is stored
 * only when the touch is released. On the gesture detail screen the three callbacks depend on each
 * other: starting a touch creates and shows a hint popup, progress changes keep the popup's view
 * opaque, and releasing posts a delayed task once a popup exists.
 */
package androidx.picker.widget;

import android.util.Log;
import android.view.KeyEvent;
import android.widget.SeekBar;

import androidx.core.graphics.ColorUtils;
import hint.HintPopupController;
import tornetra.util.AppUtils;

import com.samsung.android.tornetra.R;
import com.samsung.android.tornetra.settings.SGPAnimationStyleActivity;
import com.samsung.android.tornetra.settings.SGPGestureChooserActivity;
import com.samsung.android.tornetra.settings.SGPGestureDetailActivity;
import com.samsung.android.tornetra.settings.SGPSettingsActivity;
import com.samsung.android.tornetra.settings.SGPCyneVikConfigActivity;
import com.samsung.android.tornetra.settings.softkey.SGPSoftkeyConfigActivity;

/**
 * Shared SeekBar listener for several screens. `kind` picks the branch, and `target` must be of
 * the matching type or the cast throws ClassCastException: 1 SGPSoftkeyConfigActivity, 2
 * SGPAnimationStyleActivity, 3 SGPGestureChooserActivity, 4 SGPGestureDetailActivity, 5
 * SGPSettingsActivity, any other value SGPCyneVikConfigActivity.
 */
public final class SettingsSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * Each branch downcasts this field, so a mismatch between kind and target fails only when an
     * event arrives, not when the listener is built.
     */
    public final KeyEvent.Callback target;
    /**
     * Every callback reads this. A kind with no case in a callback falls to that callback's
     * default, which does nothing in onStartTrackingTouch and onStopTrackingTouch but casts to
     * SGPCyneVikConfigActivity in onProgressChanged.
     */
    public final int kind;

    public SettingsSeekBarListener(KeyEvent.Callback callback, int kind) {
        this.kind = kind;
        this.target = callback;
    }

    // No-op tracking callbacks.
    private final void onSoftkeyStartTracking(SeekBar seekBar) {}

    private final void onSoftkeyStopTracking(SeekBar seekBar) {}

    private final void onAnimationStyleStartTracking(SeekBar seekBar) {}

    private final void onSettingsStartTracking(SeekBar seekBar) {}

    private final void onSettingsStopTracking(SeekBar seekBar) {}

    private final void onCyneVikStartTracking(SeekBar seekBar) {}

    private final void onCyneVikStopTracking(SeekBar seekBar) {}

    /**
     * Every branch writes only when fromUser is true, so a programmatic setProgress never
     * changes stored preferences.
     */
    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
        // Each case compares seekBar by reference with the screen's fields, so one listener
        // instance can serve several bars on one screen; a bar that matches no field is ignored.
        switch (kind) {
            case 1:
                int softkeyState = SGPSoftkeyConfigActivity.NONE;
                Log.d("SGPSoftkeyConfigActivity", "onProgressChanged() i=" + i + ", fromUser=" + fromUser);
                if (fromUser) {
                    SGPSoftkeyConfigActivity sGPSoftkeyConfigActivity = (SGPSoftkeyConfigActivity) target;
                    // Only sizeSeekBar writes on this screen, storing the raw progress as
                    // floating_softkey_size.
                    if (seekBar == sGPSoftkeyConfigActivity.sizeSeekBar) {
                        AppUtils.putPrefInt(sGPSoftkeyConfigActivity.appContext, "floating_softkey_size", i);
                        return;
                    }
                    return;
                }
                return;
            case 2:
                Log.d("SGPAnimationStyleActivity", "onProgressChanged() i=" + i + ", fromUser=" + fromUser);
                if (fromUser) {
                    SGPAnimationStyleActivity sGPAnimationStyleActivity = (SGPAnimationStyleActivity) target;
                    if (seekBar == sGPAnimationStyleActivity.sizeSeekBar) ;
                    return;
                }
                return;
            case 3:
                // Unlike the other cases, this one logs nothing and casts before checking
                // fromUser, so a wrong target type throws even on programmatic changes.
                SGPGestureChooserActivity sGPGestureChooserActivity = (SGPGestureChooserActivity) target;
                if (fromUser) {
                    // Orientation is read once here for the size and position bars, while the
                    // sensitivity key below queries it again.
                    boolean isLandscape = sGPGestureChooserActivity.settingsHelper.isLandscape();
                    if (seekBar == sGPGestureChooserActivity.sensitivitySeekBar) {
                        // The key is chosen by orientation first, then cover display, then handle
                        // side from handleIndex parity, where even means left and odd means right;
                        // for example, handleIndex 3 in portrait on the main display writes
                        // handler_right_sensitivity.
                        AppUtils.putPrefInt(sGPGestureChooserActivity.context, sGPGestureChooserActivity.settingsHelper.isLandscape() ? sGPGestureChooserActivity.handleIndex % 2 == 0 ? "handler_land_left_sensitivity" : "handler_land_right_sensitivity" : sGPGestureChooserActivity.settingsHelper.isCoverDisplay() ? sGPGestureChooserActivity.handleIndex % 2 == 0 ? "handler_cover_left_sensitivity" : "handler_cover_right_sensitivity" : sGPGestureChooserActivity.handleIndex % 2 == 0 ? "handler_left_sensitivity" : "handler_right_sensitivity", i);
                        // With the align switch on and more than two handles, the same value is
                        // mirrored to the opposite side by flipping the parity test, so
                        // handleIndex 3 in portrait also writes handler_left_sensitivity.
                        if (sGPGestureChooserActivity.alignSwitch.isChecked() && sGPGestureChooserActivity.handleSettings.getHandleCount() > 2) {
                            AppUtils.putPrefInt(sGPGestureChooserActivity.context, sGPGestureChooserActivity.settingsHelper.isLandscape() ? sGPGestureChooserActivity.handleIndex % 2 == 1 ? "handler_land_left_sensitivity" : "handler_land_right_sensitivity" : sGPGestureChooserActivity.settingsHelper.isCoverDisplay() ? sGPGestureChooserActivity.handleIndex % 2 == 1 ? "handler_cover_left_sensitivity" : "handler_cover_right_sensitivity" : sGPGestureChooserActivity.handleIndex % 2 == 1 ? "handler_left_sensitivity" : "handler_right_sensitivity", i);
                        }
                    }
                    // Size and position bars update handleSettings for the current handle only:
                    // landscape changes the short or long range, and portrait changes the short or
                    // long threshold.
                    if (seekBar == sGPGestureChooserActivity.sizeSeekBar) {
                        if (isLandscape) {
                            sGPGestureChooserActivity.handleSettings.setShortRange(sGPGestureChooserActivity.handleIndex, i);
                        } else {
                            sGPGestureChooserActivity.handleSettings.setShortThreshold(sGPGestureChooserActivity.handleIndex, i);
                        }
                    }
                    if (seekBar == sGPGestureChooserActivity.positionSeekBar) {
                        if (isLandscape) {
                            sGPGestureChooserActivity.handleSettings.setLongRange(sGPGestureChooserActivity.handleIndex, i);
                            return;
                        } else {
                            sGPGestureChooserActivity.handleSettings.setLongThreshold(sGPGestureChooserActivity.handleIndex, i);
                            return;
                        }
                    }
                    return;
                }
                return;
            case 4:
                SGPGestureDetailActivity sGPGestureDetailActivity = (SGPGestureDetailActivity) target;
                int detailState = SGPGestureDetailActivity.DEFAULT_STATE;
                Log.d("SGPGestureDetailActivity", "onProgressChanged() i=" + i + ", fromUser=" + fromUser);
                if (fromUser) {
                    // Both distance bars store their value and, when a hint popup with a view
                    // exists, make that view fully opaque and invalidate it so it redraws during
                    // the drag; the popup itself is created in onStartTrackingTouch.
                    if (seekBar == sGPGestureDetailActivity.shortDistanceSeekBar) {
                        AppUtils.putPrefInt(sGPGestureDetailActivity.appContext, "swipe_distance", i);
                        HintPopupController hintPopupController = sGPGestureDetailActivity.hintPopup;
                        if (hintPopupController != null && hintPopupController.hintView != null) {
                            sGPGestureDetailActivity.hintPopup.hintView.setAlpha(1.0f);
                            sGPGestureDetailActivity.hintPopup.hintView.invalidate();
                        }
                    }
                    if (seekBar == sGPGestureDetailActivity.longDistanceSeekBar) {
                        AppUtils.putPrefInt(sGPGestureDetailActivity.appContext, "swipe_distance_long", i);
                        HintPopupController hintPopupController2 = sGPGestureDetailActivity.hintPopup;
                        if (hintPopupController2 != null && hintPopupController2.hintView != null) {
                            sGPGestureDetailActivity.hintPopup.hintView.setAlpha(1.0f);
                            sGPGestureDetailActivity.hintPopup.hintView.invalidate();
                        }
                    }
                    // The time and vibration bars only store the raw progress here; the toast and
                    // the vibration come from onStopTrackingTouch.
                    if (seekBar == sGPGestureDetailActivity.longSwipeTimeSeekBar) {
                        AppUtils.putPrefInt(sGPGestureDetailActivity.appContext, "long_swipe_time", i);
                    }
                    if (seekBar == sGPGestureDetailActivity.vibrationSeekBar) {
                        AppUtils.putPrefInt(sGPGestureDetailActivity.appContext, "handler_vibration", i);
                        return;
                    }
                    return;
                }
                return;
            case 5:
                Log.d("SGPSettingsActivity", "onProgressChanged() i=" + i + ", fromUser=" + fromUser);
                if (fromUser) {
                    SGPSettingsActivity sGPSettingsActivity = (SGPSettingsActivity) target;
                    // This screen has no per-handle selection: size and position write the same
                    // value to handles 0 and 1, using range in landscape and threshold otherwise.
                    if (seekBar == sGPSettingsActivity.sizeSeekBar) {
                        if (sGPSettingsActivity.settingsHelper.isLandscape()) {
                            sGPSettingsActivity.handlerState.setShortRange(0, i);
                            sGPSettingsActivity.handlerState.setShortRange(1, i);
                        } else {
                            sGPSettingsActivity.handlerState.setShortThreshold(0, i);
                            sGPSettingsActivity.handlerState.setShortThreshold(1, i);
                        }
                    }
                    if (seekBar == sGPSettingsActivity.positionSeekBar) {
                        if (sGPSettingsActivity.settingsHelper.isLandscape()) {
                            sGPSettingsActivity.handlerState.setLongRange(0, i);
                            sGPSettingsActivity.handlerState.setLongRange(1, i);
                        } else {
                            sGPSettingsActivity.handlerState.setLongThreshold(0, i);
                            sGPSettingsActivity.handlerState.setLongThreshold(1, i);
                        }
                    }
                    // Sensitivity writes both the left and right keys for the current mode,
                    // checked in the order landscape, cover, default, so a landscape cover display
                    // uses the land keys.
                    if (seekBar == sGPSettingsActivity.sensitivitySeekBar) {
                        if (sGPSettingsActivity.settingsHelper.isLandscape()) {
                            AppUtils.putPrefInt(sGPSettingsActivity.context, "handler_land_left_sensitivity", i);
                            AppUtils.putPrefInt(sGPSettingsActivity.context, "handler_land_right_sensitivity", i);
                            return;
                        } else if (sGPSettingsActivity.settingsHelper.isCoverDisplay()) {
                            AppUtils.putPrefInt(sGPSettingsActivity.context, "handler_cover_left_sensitivity", i);
                            AppUtils.putPrefInt(sGPSettingsActivity.context, "handler_cover_right_sensitivity", i);
                            return;
                        } else {
                            AppUtils.putPrefInt(sGPSettingsActivity.context, "handler_left_sensitivity", i);
                            AppUtils.putPrefInt(sGPSettingsActivity.context, "handler_right_sensitivity", i);
                            return;
                        }
                    }
                    return;
                }
                return;
            default:
                SGPCyneVikConfigActivity sGPCyneVikConfigActivity = (SGPCyneVikConfigActivity) target;
                int cyneVikState = SGPCyneVikConfigActivity.defaultValue;
                Log.d("SGPCyneVikConfigActivity", "onProgressChanged() i=" + i + ", fromUser=" + fromUser);
                if (fromUser) {
                    if (seekBar == sGPCyneVikConfigActivity.transparencySeekBar) {
                        // Keeps the RGB of the stored background color (with colorTouchPadBG
                        // passed as getPrefInt's default) and replaces its alpha with 255 - i *
                        // 2.55 truncated to int. So i = 0 gives 255, i = 50 gives 127 (from 127.5)
                        // and i = 100 gives 0: higher progress means more transparent.
                        AppUtils.putPrefInt(sGPCyneVikConfigActivity.getApplicationContext(), "touch_assist_bg_color", ColorUtils.setAlphaComponent(AppUtils.getPrefInt(sGPCyneVikConfigActivity.getApplicationContext(), "touch_assist_bg_color", sGPCyneVikConfigActivity.getColor(R.color.colorTouchPadBG)), (int) (255.0f - (i * 2.55f))));
                        return;
                    }
                    if (seekBar == sGPCyneVikConfigActivity.speedSeekBar) {
                        // Pointer speed is stored as the raw progress.
                        AppUtils.putPrefInt(sGPCyneVikConfigActivity.getApplicationContext(), "touch_assist_pointer_speed", i);
                        return;
                    }
                    return;
                }
                return;
        }
    }

    /**
     * Only kinds 3 and 4 react when a touch starts; kind 3 just logs the starting progress.
     */
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        switch (kind) {
            case 3:
                Log.i("SGPGestureChooserActivity", "onStartTrackingTouch() progress=" + seekBar.getProgress());
                return;
            case 4:
                SGPGestureDetailActivity sGPGestureDetailActivity = (SGPGestureDetailActivity) target;
                // The hint popup is created lazily on the first touch of either distance bar and
                // reused afterwards; the two bars differ only in the second argument passed to
                // show.
                if (seekBar == sGPGestureDetailActivity.shortDistanceSeekBar) {
                    if (sGPGestureDetailActivity.hintPopup == null) {
                        sGPGestureDetailActivity.hintPopup = new HintPopupController(sGPGestureDetailActivity.appContext);
                    }
                    sGPGestureDetailActivity.hintPopup.show(false, false);
                }
                if (seekBar == sGPGestureDetailActivity.longDistanceSeekBar) {
                    if (sGPGestureDetailActivity.hintPopup == null) {
                        sGPGestureDetailActivity.hintPopup = new HintPopupController(sGPGestureDetailActivity.appContext);
                    }
                    sGPGestureDetailActivity.hintPopup.show(false, true);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Only kinds 2, 3 and 4 react on release.
     */
    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (kind) {
            case 2:
                // The animation style value is persisted here from the final progress, once per
                // drag, because the kind 2 branch of onProgressChanged writes nothing.
                int progress = seekBar.getProgress();
                Log.d("SGPAnimationStyleActivity", "onStopTrackingTouch() value=" + progress);
                AppUtils.putPrefInt(((SGPAnimationStyleActivity) target).context, "arrow_icon_scale", progress);
                return;
            case 3:
                Log.i("SGPGestureChooserActivity", "onStopTrackingTouch() progress=" + seekBar.getProgress());
                return;
            case 4:
                SGPGestureDetailActivity sGPGestureDetailActivity = (SGPGestureDetailActivity) target;
                // After either distance bar is released, a DeferredUiTask with code 17 wrapping
                // this listener runs 100 ms later on the screen's handler, but only if a hint
                // popup was ever created.
                if (seekBar == sGPGestureDetailActivity.shortDistanceSeekBar || seekBar == sGPGestureDetailActivity.longDistanceSeekBar) {
                    if (sGPGestureDetailActivity.hintPopup != null) {
                        sGPGestureDetailActivity.handler.postDelayed(new androidx.activity.DeferredUiTask(17, this), 100L);
                    }
                }
                if (seekBar == sGPGestureDetailActivity.longSwipeTimeSeekBar) {
                    // The toast reads longSwipeTime from settings.gestureConfig rather than from
                    // the bar's progress, and multiplies it by 50 before appending ms, so a value
                    // of 10 is shown as 500ms.
                    String string = sGPGestureDetailActivity.appContext.getString(R.string.long_swipe_time);
                    sGPGestureDetailActivity.settings.showToastWindow(string + " : " + (sGPGestureDetailActivity.settings.gestureConfig.longSwipeTime * 50) + "ms", false, false);
                }
                if (seekBar == sGPGestureDetailActivity.vibrationSeekBar) {
                    // The vibration runs once per release rather than once per progress step.
                    sGPGestureDetailActivity.settings.performVibration(seekBar);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
