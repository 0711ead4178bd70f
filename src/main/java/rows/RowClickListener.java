package rows;

import android.app.Activity;
import android.view.View;
import android.widget.Switch;

import com.samsung.android.tornetra.R;

/**
 * Lets a tap on a switch row flip the switch inside that row; the switch's own listener then
 * saves the value. A null view or a row without a switch is ignored.
 */
public final class RowClickListener implements View.OnClickListener {
    public final Activity activity;

    public RowClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        Switch rowSwitch = (Switch) view.findViewById(R.id.main_switch);
        if (rowSwitch != null) {
            rowSwitch.setChecked(!rowSwitch.isChecked());
        }
    }
}
