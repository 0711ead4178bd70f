/*
 * Closes popups and confirm dialogs when the user touches outside them. Each mode casts the target
 * to an overlay or menu, reaches the popup that owns it, and calls its exit or hide method only on
 * ACTION_OUTSIDE. Every other action passes through untouched. Mode 0 hides the TeltaBex delete
 * confirmation, modes 4 to 6 exit the widget popup menu, modes 7 to 9 exit the glance popup menu,
 * and mode 10, mode 11 and the default exit the menu from the popup2 package.
 */
package app.teltabex;

import android.view.MotionEvent;
import android.view.View;

import app.glance.GlanceMenuPopup;
import app.glance.GlanceWidgetPopup;
import app.widget.popup.WidgetMenuPopup;
import app.widget.popup.WidgetPopupWindow;
import app.widget.popup2.WidgetMenuWindow;

/**
 * One touch listener shared by many overlays. Mode selects the action and target type. It returns
 * false so the view still receives the event.
 */
public final class DispatchTouchListener implements View.OnTouchListener {

    /**
     * Chosen at construction; decides both the cast applied to target and which popup is closed.
     */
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
                // ACTION_OUTSIDE reports a touch that fell outside this window's bounds;
                // getActionMasked strips the pointer index bits, so the comparison also holds for
                // multi-touch events.
                if (event.getActionMasked() == MotionEvent.ACTION_OUTSIDE) {
                    // The overlay's owner must be a TeltaBexPresenter here; its window holds the
                    // delete confirmation.
                    TeltaBexWindow teltaBexWindow = ((TeltaBexPresenter) window.owner).window;
                    teltaBexWindow.hideDeleteConfirm();
                }
                return false;
            }

            case 4: {
                OverlayWindow overlay = (OverlayWindow) target;
                if (event.getActionMasked() == MotionEvent.ACTION_OUTSIDE)
                    ((WidgetPopupWindow) overlay.owner).onWidgetMenuExitClicked();
                return false;
            }

            case 5: {
                // Here target is the menu itself, not its overlay, and the popup is reached
                // through its host field.
                WidgetMenuPopup menu = (WidgetMenuPopup) target;
                if (event.getActionMasked() == MotionEvent.ACTION_OUTSIDE)
                    ((WidgetPopupWindow) menu.host).onWidgetMenuExitClicked();
                return false;
            }

            case 6: {
                // Same body as mode 4.
                OverlayWindow overlay = (OverlayWindow) target;
                if (event.getActionMasked() == MotionEvent.ACTION_OUTSIDE)
                    ((WidgetPopupWindow) overlay.owner).onWidgetMenuExitClicked();
                return false;
            }

            case 7: {
                OverlayWindow overlay = (OverlayWindow) target;
                if (event.getActionMasked() == MotionEvent.ACTION_OUTSIDE) {
                    GlanceWidgetPopup listener = (GlanceWidgetPopup) overlay.owner;
                    listener.onWidgetMenuExitClicked();
                }
                return false;
            }

            case 8: {
                // As in mode 5, the menu's host is the glance popup to exit.
                GlanceMenuPopup menu = (GlanceMenuPopup) target;
                if (event.getActionMasked() == MotionEvent.ACTION_OUTSIDE)
                    ((GlanceWidgetPopup) menu.host).onWidgetMenuExitClicked();
                return false;
            }

            case 9: {
                OverlayWindow overlay = (OverlayWindow) target;
                if (event.getActionMasked() == MotionEvent.ACTION_OUTSIDE) {
                    GlanceWidgetPopup listener = (GlanceWidgetPopup) overlay.owner;
                    listener.onWidgetMenuExitClicked();
                }
                return false;
            }

            case 10: {
                OverlayWindow overlay = (OverlayWindow) target;
                if (event.getActionMasked() == MotionEvent.ACTION_OUTSIDE) {
                    // This popup type comes from the popup2 package, not the one used by modes 4
                    // to 6.
                    app.widget.popup2.WidgetPopupWindow callbackListener = ((app.widget.popup2.WidgetPopupWindow) overlay.owner);
                    app.widget.popup2.WidgetPopupWindow widgetPopupWindow = (app.widget.popup2.WidgetPopupWindow) callbackListener;
                    widgetPopupWindow.onWidgetMenuExitClicked();
                }
                return false;
            }

            case 11: {
                // The menu keeps a direct popupWindow field, so no owner cast is needed.
                WidgetMenuWindow menu = (WidgetMenuWindow) target;
                if (event.getActionMasked() == MotionEvent.ACTION_OUTSIDE)
                    menu.popupWindow.onWidgetMenuExitClicked();
                return false;
            }

            default: {
                // Same body as mode 10.
                OverlayWindow overlay = (OverlayWindow) target;
                if (event.getActionMasked() == MotionEvent.ACTION_OUTSIDE) {
                    app.widget.popup2.WidgetPopupWindow callbackListener = ((app.widget.popup2.WidgetPopupWindow) overlay.owner);
                    app.widget.popup2.WidgetPopupWindow widgetPopupWindow = (app.widget.popup2.WidgetPopupWindow) callbackListener;
                    widgetPopupWindow.onWidgetMenuExitClicked();
                }
                return false;
            }
        }
    }
}
