package app.teltabex;

import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.picker.eyeDropper.SeslEyeDropperActivity;
import androidx.picker.features.composable.widget.ComposableAllAppSwitchViewHolder;
import androidx.picker3.widget.SeslColorPicker;

import app.colorpicker.ColorPickerDialog;
import app.glance.GlanceMenuPopup;
import app.glance.GlanceWidgetPopup;
import app.textfield.DropdownDelegate;
import app.ui.CallbackAdapter;
import app.widget.popup.WidgetMenuPopup;
import app.widget.popup.WidgetPopupWindow;
import app.widget.popup2.WidgetMenuWindow;
import tornetra.util.AppUtils;

/**
 * One touch listener shared by many overlays. Mode selects the action and target type. Apart from
 * the eye dropper modes, it returns false so the view still receives the event.
 */
public final class DispatchTouchListener implements View.OnTouchListener {

    public final int mode;
    public final Object target;

    public DispatchTouchListener(final int mode, final Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        switch (this.mode) {

            case 0: {
                OverlayWindow window = (OverlayWindow) target;
                // Masked action 4 is ACTION_OUTSIDE, a touch outside this window, which closes the
                // delete confirm.
                if (event.getActionMasked() == 4) {
                    TeltaBexWindow teltaBexWindow = ((TeltaBexPresenter) window.owner).window;
                    teltaBexWindow.hideDeleteConfirm();
                }
                return false;
            }

            case 1:
                return ComposableAllAppSwitchViewHolder.b((ComposableAllAppSwitchViewHolder) target, v, event);

            case 2: {
                SeslEyeDropperActivity activity = (SeslEyeDropperActivity) target;
                int _x = (int) event.getX();
                int _y = (int) event.getY();

                RectF rectf = activity.F;
                // If the rect is not empty, the point is clamped into it. Right and bottom minus 1
                // keep it inside, e.g. right 100 allows x up to 99.
                if (!rectf.isEmpty()) {
                    _x = (int) Math.max(rectf.left, Math.min(event.getX(), rectf.right - 1.0F));
                    _y = (int) Math.max(rectf.top, Math.min(event.getY(), rectf.bottom - 1.0F));
                }
                // Points outside D's width, or within half of H's height of D's top or bottom
                // edge, are consumed without sampling the color.
                if (_x < 0
                        || _x >= activity.D.getWidth()
                        || ((float) _y) <= activity.H.getHeight() / 2.0F
                        || ((float) _y) >= activity.D.getHeight() - activity.H.getHeight() / 2.0F) {
                    return true;
                }

                activity.I = activity.D.getPixel(_x, _y);

                // DOWN and MOVE pass the point and color to u. UP and CANCEL fall through to
                // deliver the color and finish. Other actions are consumed and ignored.
                int actionMasked = event.getActionMasked();
                if (actionMasked == 0) {
                    activity.u(_x, _y, activity.I);
                    return true;
                } else {
                    if (actionMasked != 1) {
                        if (actionMasked == 2) {
                            activity.u(_x, _y, activity.I);
                            return true;
                        } else if (actionMasked != 3) {
                            return true;
                        }
                    }

                    // The callback is static and may be null. The activity finishes whether or not
                    // a color was delivered.
                    CallbackAdapter doneCallback = SeslEyeDropperActivity.L;
                    if (doneCallback != null) {
                        int color = activity.I;
                        ColorPickerDialog dialog = (ColorPickerDialog) doneCallback.target;
                        AppUtils.contextRef = null;
                        dialog.show();
                        // The sampled color becomes the dialog's initial color and is also set on
                        // the picker's recent-color info.
                        Integer integer = dialog.initialColor = color;
                        SeslColorPicker picker = dialog.picker;
                        picker.getRecentColorInfo().c = integer;
                        picker.h();
                    }
                    activity.finishAfterTransition();
                    return true;
                }
            }

            case 3: {
                DropdownDelegate holder = (DropdownDelegate) target;
                // On UP, popupToggled is cleared if more than 300 ms passed since the last toggle,
                // or if the difference is negative. The dropdown is toggled either way, then the
                // flag and time are set.
                if (event.getAction() == 1) {
                    long l = SystemClock.uptimeMillis() - holder.lastToggleTime;
                    if (l < 0L || l > 300L) {
                        holder.popupToggled = false;
                    }
                    holder.toggleDropdown();
                    holder.popupToggled = true;
                    holder.lastToggleTime = SystemClock.uptimeMillis();
                }
                return false;
            }

            case 4: {
                // Modes 4 to 11 and the default close their popup on ACTION_OUTSIDE and never
                // consume the event.
                OverlayWindow overlay = (OverlayWindow) target;
                if (event.getActionMasked() == 4)
                    ((WidgetPopupWindow) overlay.owner).onWidgetMenuExitClicked();
                return false;
            }

            case 5: {
                WidgetMenuPopup menu = (WidgetMenuPopup) target;
                if (event.getActionMasked() == 4)
                    ((WidgetPopupWindow) menu.host).onWidgetMenuExitClicked();
                return false;
            }

            case 6: {
                OverlayWindow overlay = (OverlayWindow) target;
                if (event.getActionMasked() == 4)
                    ((WidgetPopupWindow) overlay.owner).onWidgetMenuExitClicked();
                return false;
            }

            case 7: {
                OverlayWindow overlay = (OverlayWindow) target;
                if (event.getActionMasked() == 4) {
                    GlanceWidgetPopup listener = (GlanceWidgetPopup) overlay.owner;
                    listener.onWidgetMenuExitClicked();
                }
                return false;
            }

            case 8: {
                GlanceMenuPopup menu = (GlanceMenuPopup) target;
                if (event.getActionMasked() == 4)
                    ((GlanceWidgetPopup) menu.host).onWidgetMenuExitClicked();
                return false;
            }

            case 9: {
                OverlayWindow overlay = (OverlayWindow) target;
                if (event.getActionMasked() == 4) {
                    GlanceWidgetPopup listener = (GlanceWidgetPopup) overlay.owner;
                    listener.onWidgetMenuExitClicked();
                }
                return false;
            }

            case 10: {
                OverlayWindow overlay = (OverlayWindow) target;
                if (event.getActionMasked() == 4) {
                    app.widget.popup2.WidgetPopupWindow callbackListener = ((app.widget.popup2.WidgetPopupWindow) overlay.owner);
                    app.widget.popup2.WidgetPopupWindow widgetPopupWindow = (app.widget.popup2.WidgetPopupWindow) callbackListener;
                    widgetPopupWindow.onWidgetMenuExitClicked();
                }
                return false;
            }

            case 11: {
                WidgetMenuWindow menu = (WidgetMenuWindow) target;
                if (event.getActionMasked() == 4)
                    menu.popupWindow.onWidgetMenuExitClicked();
                return false;
            }

            default: {
                OverlayWindow overlay = (OverlayWindow) target;
                if (event.getActionMasked() == 4) {
                    app.widget.popup2.WidgetPopupWindow callbackListener = ((app.widget.popup2.WidgetPopupWindow) overlay.owner);
                    app.widget.popup2.WidgetPopupWindow widgetPopupWindow = (app.widget.popup2.WidgetPopupWindow) callbackListener;
                    widgetPopupWindow.onWidgetMenuExitClicked();
                }
                return false;
            }
        }
    }
}
