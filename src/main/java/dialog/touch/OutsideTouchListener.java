/*
 * Sends touches that land outside a dialog's content area to the dialog. The content view's
 * bounds, shifted by the insets from the constructor's Rect, decide inside from outside; outside
 * events are copied, a lift becomes ACTION_OUTSIDE, and the copy goes to Dialog.onTouchEvent.
 */
package dialog.touch;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class OutsideTouchListener implements View.OnTouchListener {
    public final Dialog dialog;
    public final int leftInset;
    public final int topInset;

    public OutsideTouchListener(Dialog dialog, Rect rect) {
        this.dialog = dialog;
        this.leftInset = rect.left;
        this.topInset = rect.top;
        ViewConfiguration config = ViewConfiguration.get(dialog.getContext());
        int touchSlop = config.getScaledWindowTouchSlop();
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        View contentView = view.findViewById(android.R.id.content);
        // With left inset 16, content left 8 and width 300, an x from 24 to 324 counts as inside.
        int dialogLeft = this.leftInset + contentView.getLeft();
        int dialogRight = contentView.getWidth() + dialogLeft;
        int dialogTop = this.topInset + contentView.getTop();
        int dialogBottom = contentView.getHeight() + dialogTop;

        RectF dialogRect =
                new RectF(dialogLeft, dialogTop, dialogRight, dialogBottom);
        if (dialogRect.contains(
                motionEvent.getX(), motionEvent.getY())) {
            return false;
        }
        MotionEvent clonedEvent = MotionEvent.obtain(motionEvent);
        // Only a lift is rewritten; down and move events reach the dialog with their own action.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            clonedEvent.setAction(MotionEvent.ACTION_OUTSIDE);
        }
        view.performClick();
        return dialog.onTouchEvent(clonedEvent);
    }
}
