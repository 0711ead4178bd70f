/*
 * Click handler for the gesture chooser rows. Each tap locks the row for 500 ms. The handle colour
 * row opens the colour picker for the current handle. Every other row opens a FunctionTypeDialog
 * set up with that row's id and the handle index.
 */
package app.settings.ui;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.samsung.android.tornetra.R;
import com.samsung.android.tornetra.settings.SGPColorPickerActivity;
import com.samsung.android.tornetra.settings.SGPGestureChooserActivity;

public final class GestureChooserClickListener implements View.OnClickListener {
    public final SGPGestureChooserActivity activity;

    public GestureChooserClickListener(SGPGestureChooserActivity ac) {
        activity = ac;
    }

    @Override
    public void onClick(View view) {
        // Clicks come back through ClickableResetRunnable mode 0 after 500 ms, so a double tap
        // can't open two pickers or two dialogs.
        view.setClickable(false);


        new Handler().postDelayed(new ClickableResetRunnable(view, 0), 500);
        if (view.getId() == R.id.handler_color) {
            final Intent intent = new Intent(this.activity.context, SGPColorPickerActivity.class);
            intent.setFlags(268435456);
            intent.putExtra("type", "handle_color");
            intent.putExtra("index", this.activity.handleIndex);
            this.activity.context.startActivity(intent);
            return;
        }
        // The row id passed to init tells the dialog which gesture it is choosing a function for.
        final FunctionTypeDialog dialog = new FunctionTypeDialog(0);
        dialog.init(view.getId(), this.activity.handleIndex);
        dialog.show(this.activity.getFragmentManager(), "Thumbs Up");
    }
}
