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

        // The tag is an index into positions; its value becomes the screen timeout before the
        // panel hides.
        int tag = (Integer)v.getTag();
        int period = overlayWindow.positions[tag];
        overlayWindow.service.setScreenTimeout(period);
        overlayWindow.hideWindowAnim();
    }
}
