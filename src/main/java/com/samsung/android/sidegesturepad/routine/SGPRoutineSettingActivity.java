/*
 * Hosts the routine setting screen and hands the chosen value back to its caller as a result
 * intent. A click on the off option stores "OFF" with its localized label under the
 * "intent_params" and "label_params" extras, and any click then closes the activity.
 */
package com.samsung.android.sidegesturepad.routine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.samsung.android.sidegesturepad.R;

public class SGPRoutineSettingActivity extends Activity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_routine_setting);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.oho_setting_off:
                sendResult(false);
                break;
            default:
                break;
        }
        // Any other clicked view finishes without calling setResult, so the caller receives the
        // activity's default result.
        finish();
    }

    private void sendResult(boolean state) {
        // The value sent and the label shown are picked from the same flag, so they always agree.
        String intentParams = state ? "ON" : "OFF";
        String labelParams = getResources().getString(state ? R.string.settings_string_on : R.string.settings_string_off);
        Intent resultIntent = new Intent();
        resultIntent.putExtra("label_params", labelParams);
        resultIntent.putExtra("intent_params", intentParams);
        setResult(RESULT_OK, resultIntent);
    }
}
