/*
 * About screen: builds a collapsing app-bar header themed for light or dark mode, underlined link
 * texts, an animated developer entry, and license dialogs read from raw resources. Settings come
 * from the PrivoRaUtils singleton, which onCreate initialises before any query. Taps on the
 * developer image are counted in tapCount, and every third tap toggles a preference when a debug
 * marker file exists. onCreate reads the test-mode preference to choose the developer comment
 * text.
 */
package com.samsung.android.tornetra.about;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.color.MaterialColors;
import com.samsung.android.tornetra.R;

import app.gesture.splitscreen.PrivoRaUtils;

import androidx.appcompat.app.AppCompatActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import listeners.AboutClickListener;
import listeners.AppBarOffsetListener;

import tornetra.util.AppUtils;

import com.samsung.android.sem.SemHidden;

public class AboutActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Each row holds a drawable, a name string and a message string; onCreate uses row 0 only.
     */
    public static final int[][] developers = {new int[]{R.drawable.koh2, R.string.developer_name, R.string.developer_message}};
    public View collapsedTitleFrame;
    public PrivoRaUtils settings;
    public View titleFrame;
    /**
     * One counter shared by app_icon and dev_image clicks; onCreate resets it to 0.
     */
    public int tapCount;
    /**
     * Attached to the app bar only in onCreate's expanded-header branch.
     */
    public final AppBarOffsetListener offsetListener = new AppBarOffsetListener(this);

    /**
     * j is the item index and i an extra offset in ms; delay = j*300 + i, so j=0, i=200 starts
     * after 200 ms and j=1, i=100 after 400 ms. The text slides 100 px in from the right while
     * fading in, both over 300 ms.
     */
    public static void animateEntrance(long j, TextView view, int i) {
        // Set at once so the view stays hidden during the start delay instead of showing and then
        // snapping to transparent.
        view.setAlpha(0.0f);
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(view, "translationX", 100.0f, 0.0f);
        ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ofFloat, ofFloat2);
        animatorSet.setDuration(300);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.setStartDelay((j * 300) + i);
        animatorSet.start();
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        int id = view.getId();
        int disabledRes = R.string.test_mode_disabled;
        // Clicks on any other view are ignored.
        if (id != R.id.app_icon) {
            if (id != R.id.dev_image) {
                return;
            }
            // Only taps 3, 6, 9 and so on go further. Because the counter is shared, two icon taps
            // followed by one image tap also reach this point.
            if (++this.tapCount % 3 != 0) {
                return;
            }
            PrivoRaUtils privoRaUtils = this.settings;
            // Without the marker file the tap is counted but nothing changes.
            if (PrivoRaUtils.hasDebugMarkerFile()) {
                boolean isDeveloperMode = privoRaUtils.isDeveloperMode();
                // Flips developer_mode_enabled from isDeveloperMode(); the toast uses the
                // test-mode enabled and disabled strings.
                AppUtils.putPrefBoolean(privoRaUtils.context, "developer_mode_enabled", !isDeveloperMode);
                privoRaUtils.showToastResource(!isDeveloperMode ? R.string.test_mode_enabled : disabledRes, true, false);
                return;
            }
            return;
        }
        int i = this.tapCount + 1;
        this.tapCount = i;
        // The app_icon path follows the same every-third-tap rule.
        if (i % 3 != 0) {
            return;
        }
        PrivoRaUtils privoRaUtils2 = this.settings;
        if (PrivoRaUtils.hasDebugMarkerFile()) {
            boolean z = false;
            // A null context reads as false, so the toggle then writes true.
            if (privoRaUtils2.context != null) {
                z = AppUtils.getPrefBoolean(privoRaUtils2.context, "test_mode_enabled", false);
            }
            boolean z2 = !z;
            AppUtils.putPrefBoolean(privoRaUtils2.context, "test_mode_enabled", z2);
            privoRaUtils2.showToastResource(!z ? R.string.test_mode_enabled : disabledRes, true, false);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.tapCount = 0;
        PrivoRaUtils privoRaUtils = PrivoRaUtils.instance;
        this.settings = privoRaUtils;
        // Initialised here before isDarkMode() and the other setting queries below.
        privoRaUtils.init6(getApplicationContext());
        // Called before setContentView so the layout is inflated with the chosen theme.
        setTheme(this.settings.isDarkMode() ? R.style.Theme_QuickToolsSettingActivityDark : R.style.Theme_QuickToolsSettingActivity);
        // 1024 is SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN, OR-ed in so existing flags are kept. 8192,
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, is added only in light mode.
        getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() | 1024);
        if (!this.settings.isDarkMode()) {
            getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() | 8192);
        }
        Log.i("SGPAboutActivity", "initLayout()");
        setContentView(R.layout.activity_about);
        this.titleFrame = findViewById(R.id.title_frame);
        this.collapsedTitleFrame = findViewById(R.id.collapsed_title_frame);
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE.
        boolean z = getResources().getConfiguration().orientation == 2;
        // In landscape on phone mode or a cover display, the header stays collapsed with the
        // collapsed title showing. Otherwise it is expanded, the full title frame is visible and
        // offsetListener is attached.
        if (z && (this.settings.isPhoneMode() || this.settings.isCoverDisplay())) {
            appBarLayout.setExpanded(false);
            appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) null);
            this.collapsedTitleFrame.setAlpha(1.0f);
            this.titleFrame.setAlpha(0.0f);
            // The maker's app bar also refuses nested scrolls here; material's AppBarLayout has
            // no such switch.
        } else {
            appBarLayout.setExpanded(true);
            appBarLayout.addOnOffsetChangedListener(this.offsetListener);
            this.collapsedTitleFrame.setAlpha(0.0f);
            this.titleFrame.setAlpha(1.0f);
        }
        if (!this.settings.isDarkMode()) {
            // In light mode one theme colour from MaterialColors paints the background, app bar,
            // toolbar, status bar and navigation bar; in dark mode the theme's own colours are
            // kept.
            int themeColor = MaterialColors.getColor(getApplicationContext(), 16842801, "AboutActivity");
            findViewById(R.id.main_background).setBackgroundColor(themeColor);
            findViewById(R.id.app_bar).setBackgroundColor(themeColor);
            findViewById(R.id.toolbar).setBackgroundColor(themeColor);
            getWindow().setStatusBarColor(themeColor);
            getWindow().setNavigationBarColor(themeColor);
        }
        ((ImageView) findViewById(R.id.collapsed_app_icon)).setImageResource(R.drawable.ic_launcher_new);
        ((TextView) findViewById(R.id.title)).setText(R.string.app_name);
        ((TextView) findViewById(R.id.collapsed_title)).setText(R.string.app_name);
        ((TextView) findViewById(R.id.version)).setText("9.4.23.0");
        TextView textView = (TextView) findViewById(R.id.context_menu);
        // The second argument, 0, 1 or 2, tells the listener which of the three links was tapped.
        textView.setOnClickListener(new AboutClickListener(this, 0));
        SpannableString spannableString = new SpannableString(textView.getText());
        // Flags 0; the underline covers the whole text.
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
        textView.setText(spannableString);
        TextView textView2 = (TextView) findViewById(R.id.osl);
        textView2.setOnClickListener(new AboutClickListener(this, 1));
        SpannableString spannableString2 = new SpannableString(textView2.getText());
        spannableString2.setSpan(new UnderlineSpan(), 0, spannableString2.length(), 0);
        textView2.setText(spannableString2);
        // The terms link is made visible and wired up only when the default locale's language is
        // Korean.
        if (Locale.getDefault().getLanguage().equals("ko")) {
            TextView textView3 = (TextView) findViewById(R.id.terms);
            textView3.setVisibility(View.VISIBLE);
            textView3.setOnClickListener(new AboutClickListener(this, 2));
            SpannableString spannableString3 = new SpannableString(textView3.getText());
            spannableString3.setSpan(new UnderlineSpan(), 0, spannableString3.length(), 0);
            textView3.setText(spannableString3);
        }
        ((TextView) findViewById(R.id.thanks_to)).setText(R.string.special_thanks_to);
        findViewById(R.id.thanks_to).setVisibility(View.VISIBLE);
        ViewGroup viewGroup = (ViewGroup) findViewById(R.id.dev_members_frame);
        // The loop bound 1 matches the single row in developers, so the i == 0 branch always runs.
        for (int i = 0; i < 1; i++) {
            View inflate = getLayoutInflater().inflate(R.layout.layout_about_item, viewGroup, false);
            ImageView imageView = (ImageView) inflate.findViewById(R.id.dev_image);
            imageView.setImageResource(developers[i][0]);
            imageView.setClipToOutline(true);
            TextView textView4 = (TextView) inflate.findViewById(R.id.dev_name);
            textView4.setText(developers[i][1]);
            TextView textView5 = (TextView) inflate.findViewById(R.id.dev_comment);
            if (i == 0) {
                // Only the first entry's image feeds the tap counting in onClick.
                imageView.setOnClickListener(this);
                String string = getApplicationContext().getString(R.string.developer_message, getApplicationContext().getString(R.string.app_name_short));
                PrivoRaUtils privoRaUtils2 = this.settings;
                // When test_mode_enabled is on (toggled by app_icon taps), family_message replaces
                // the formatted developer message; a null context counts as off.
                if (privoRaUtils2.context == null ? false : AppUtils.getPrefBoolean(privoRaUtils2.context, "test_mode_enabled", false)) {
                    textView5.setText(R.string.family_message);
                } else {
                    textView5.setText(string);
                }
            } else {
                textView5.setText(developers[i][2]);
            }
            viewGroup.addView(inflate);
            long j = i;
            // For entry 0, the name starts at 100 ms, the comment at 200 ms and the image at 0 ms;
            // each later index would add 300 ms.
            animateEntrance(j, textView4, 100);
            animateEntrance(j, textView5, 200);
            imageView.setAlpha(0.0f);
            // A ViewPropertyAnimator starts by itself, so no start() call is needed.
            imageView.animate().alpha(1.0f).setDuration(300L).setStartDelay(j * 300).setInterpolator(new AccelerateInterpolator());
        }
        TextView textView6 = (TextView) findViewById(R.id.thanks_to);
        // Removing and re-adding the view moves thanks_to to the end of dev_members_frame, after
        // the inflated entries.
        viewGroup.removeView(textView6);
        viewGroup.addView(textView6);
        this.settings.setupInsetsListener(this, R.id.main_background);
        Log.i("SGPAboutActivity", "onCreate()");
    }

    @Override
    public final void onDestroy() {
        // The lifecycle overrides only log after calling super.
        super.onDestroy();
        Log.i("SGPAboutActivity", "onDestroy()");
    }

    @Override
    public final void onPause() {
        super.onPause();
        Log.i("SGPAboutActivity", "onPause()");
    }

    @Override
    public final void onPostResume() {
        super.onPostResume();
        Log.i("SGPAboutActivity", "onPostResume()");
    }

    /**
     * i is a raw resource id. The whole resource is read one byte at a time into memory, decoded
     * as MS949, and shown at 80% size in a cancelable full-screen dialog.
     */
    public final void showLicense(int i) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        InputStream openRawResource = getResources().openRawResource(i);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        String str = null;
        try {
            int read = openRawResource.read();
            while (read != -1) {
                byteArrayOutputStream.write(read);
                read = openRawResource.read();
            }
            // UnsupportedEncodingException is an IOException, so an unavailable charset is also
            // caught and leaves str null.
            str = new String(byteArrayOutputStream.toByteArray(), "MS949");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Both streams are closed whether or not the read succeeded; close failures are ignored.
        try {
            openRawResource.close();
        } catch (IOException e2) {
        }
        try {
            byteArrayOutputStream.close();
        } catch (IOException e3) {
        }
        // If the read failed, no dialog is shown.
        if (str == null) {
            return;
        }
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.8f);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
        // 33 is SPAN_EXCLUSIVE_EXCLUSIVE; the span covers the whole text.
        spannableStringBuilder.setSpan(relativeSizeSpan, 0, str.length(), 33);
        AlertDialog create = builder.setMessage(spannableStringBuilder).setCancelable(true).create();
        // -1 is MATCH_PARENT for width and height. Direction 0, LAYOUT_DIRECTION_LTR, keeps the
        // text left to right under right-to-left locales.
        create.getWindow().setLayout(-1, -1);
        create.getWindow().getDecorView().setLayoutDirection(0);
        // Background blur is turned off only on API 36 and later.
        if (PrivoRaUtils.isApi36OrLater()) {
            SemHidden.semSetBackgroundBlurEnabled(create, false);
        }
        create.show();
    }
}
