/*
 * Blank activity with a dialog layout. On each resume it reopens the widget popup and closes if
 * currentPage holds a page index, and closes when there is no launch intent. Otherwise it posts a
 * DispatchTask carrying the intent to a Handler, so that task runs after onResume returns.
 */
package com.samsung.android.tornetra.settings.widgets;

import app.ui.LogUtils;

import app.teltabex.DispatchTask;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.samsung.android.tornetra.R;

import app.gesture.splitscreen.PrivoRaUtils;

public class SGPWidgetSettingBlankActivity extends Activity {
    public static final int DEFAULT_PAGE = 0;
    public int currentPage = -1;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_dialog);
    }

    @Override
    public final void onResume() {
        super.onResume();
        LogUtils.appendAndLog(new StringBuilder("onResume() mCurrentPage="), this.currentPage, "SGPWidgetSettingBlankActivity");
        int page = this.currentPage;
        // currentPage starts at -1, so a fresh instance takes the intent path.
        if (page >= 0) {
            PrivoRaUtils.showWidgetPopup(this, page);
            finish();
            return;
        }
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        } else {
            new Handler().post(new DispatchTask(this, 9, intent));
        }
    }
}
