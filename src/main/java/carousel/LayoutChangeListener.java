/*
 * Reacts to view layout changes only when the view's width or height actually changed, with kind
 * choosing the target. Kind 0 treats target as a CarouselLayoutManager and posts a deferred task
 * for it. Any other kind treats target as a PopupDialog and repositions it against its anchor's
 * located position.
 */
package carousel;

import android.view.View;

import androidx.activity.DeferredUiTask;

import com.google.android.material.carousel.CarouselLayoutManager;

import popup.PopupDialog;
import popup.RankedItem;

import analytics.UiUtils;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final int kind;
    public final Object target;

    public LayoutChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Object obj;
        switch (this.kind) {
            case 0:
                CarouselLayoutManager carouselLayoutManager = (CarouselLayoutManager) this.target;
                // Moving a view without resizing it, e.g. left 0 to 10 and right 100 to 110, keeps
                // the width at 100 and does nothing.
                if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                    view.post(new DeferredUiTask(9, carouselLayoutManager));
                }
                return;
            default:
                obj = this.target;
                PopupDialog popupDialog = (PopupDialog) obj;
                RankedItem rankedItem = popupDialog.popupWindow;
                // The popup is skipped while it is dismissing, or when the changed view is not its
                // content view.
                if (view == rankedItem.getContentView() && !rankedItem.dismissing && (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop)) {
                    popupDialog.reposition(view, UiUtils.locate(popupDialog.anchor));
                }
                return;
        }
    }
}
