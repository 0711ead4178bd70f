package grid;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.samsung.android.tornetra.controlpanel.SGPControlPanelView;

import app.controlpanel.ControlPanelWindow;

/**
 * type 1 runs the quick tool whose key the tapped control panel tile carries in its tag. Toggles
 * keep the panel open and redraw its tiles; any other action hides the panel first.
 */
public final class GridItemClickListener implements AdapterView.OnItemClickListener {
    public final int type;
    public final SGPControlPanelView panelView;

    public GridItemClickListener(SGPControlPanelView view, int clickType) {
        this.type = clickType;
        this.panelView = view;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View v, int position, long id) {
        SGPControlPanelView view = panelView;
        ControlPanelWindow window = view.panelCallback;
        String action = (String) v.getTag();
        Log.i("SGPControlPanelView", "onItemClick() action=" + action + ", mAnimationRunning=" + window.animationRunning);
        // Ignored while the window animates or when the view carries no tile key.
        if (window.animationRunning || TextUtils.isEmpty(action)) {
            return;
        }
        window.onUserInteraction();
        view.deviceSettings.performVibration(v);
        boolean toggle = action.startsWith("quick_") || action.startsWith("toggle_") || action.startsWith("user_rotation")
                || "color_inversion".equals(action);
        if (!toggle) {
            window.hide();
        }
        window.callback.onActionClicked(action, window.position, window.beginPoint, window.endPoint);
        if (toggle) {
            view.taskGroupAdapter.notifyDataSetChanged();
        }
    }
}
