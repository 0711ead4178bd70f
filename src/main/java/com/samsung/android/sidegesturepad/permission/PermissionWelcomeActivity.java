/*
 * Shows a welcome screen whose title and description are formatted with the app's name; its one
 * button sets the "permission_check_completed" preference to true and closes the screen.
 */
package com.samsung.android.sidegesturepad.permission;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.samsung.android.sidegesturepad.R;
import com.samsung.android.sidegesturepad.settings.PrefHelper;

public class PermissionWelcomeActivity extends AppCompatActivity {

    private void initViews() {
        setContentView(R.layout.activity_permission);

        Button button = (Button) findViewById(R.id.start_permission);

        Context applicationContext = getApplicationContext();
        String appName = applicationContext.getResources().getString(R.string.app_name);

        String permissionTitle = applicationContext.getResources().getString(R.string.welcome_permission_title, appName);
        TextView textViewTitle = (TextView) findViewById(R.id.permission_title);
        textViewTitle.setText(permissionTitle);

        String permissionDesc = applicationContext.getResources().getString(R.string.welcome_permission_description, appName);
        TextView textViewDesc = (TextView) findViewById(R.id.permission_desc);
        textViewDesc.setText(permissionDesc);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored before finishing, so the flag is set whenever the screen closes through
                // the button.
                PrefHelper.putBoolean(PermissionWelcomeActivity.this, "permission_check_completed", true);
                finish();
            }
        });
    }

    /**
     * Left empty without calling super, so the back key does not close this screen; the button is
     * the only way out shown here.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }
}
