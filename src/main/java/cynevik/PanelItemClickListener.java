package cynevik;

import android.view.View;

public final class PanelItemClickListener implements View.OnClickListener {

    public final WidgetChooserAdapter owner;

    public PanelItemClickListener(WidgetChooserAdapter owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        OverlayWindow overlayWindow = (OverlayWindow)owner.owner;

        if( v == null || v.getTag() == null )
            return;

        // The tag is an index into timeouts; its value becomes the screen timeout before the
        // panel hides.
        int tag = (Integer)v.getTag();
        int period = overlayWindow.timeouts[tag];
        overlayWindow.utils.setScreenTimeout(period);
        overlayWindow.hideWindowAnim();
    }
}
