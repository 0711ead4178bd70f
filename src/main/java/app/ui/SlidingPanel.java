package app.ui;

import android.view.View;

/**
 * The panel a TransitionController drives: panelView is redrawn on each step of the value, and
 * setColor paints it with each colour of a colour transition.
 */
public class SlidingPanel {
    public View panelView;

    public SlidingPanel(View panelView) {
        this.panelView = panelView;
    }

    // With no panel view there is nothing to paint.
    public void setColor(int color) {
        if (this.panelView != null) {
            this.panelView.setBackgroundColor(color);
        }
    }
}
