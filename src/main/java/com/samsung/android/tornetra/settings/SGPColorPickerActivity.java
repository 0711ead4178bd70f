/*
 * Lets the user pick one color, named by the intent's "type" extra, and stores the picked colors.
 * onCreate checks the extras and loads the starting color. showColorPickerDialog then snapshots
 * the stored colors, builds the dialog and hides parts of its layout. applyColor stores a color: a
 * handle's color goes to HandlerManager, and every other type goes to preferences, with a fluid
 * fill also deriving its stroke and arrow colors. onPause writes the snapshots back unless
 * isCancel is set, then dismisses the dialog and finishes, so the activity never outlives a pause.
 */
package com.samsung.android.tornetra.settings;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.DeferredUiTask;
import androidx.picker3.widget.SeslColorPicker;

import com.samsung.android.tornetra.R;

import app.settings.ui.ColorPickerListener;
import app.settings.ui.DismissListener;

import androidx.appcompat.app.AppCompatActivity;

import app.gesture.splitscreen.HandlerManager;
import app.gesture.splitscreen.PrivoRaUtils;

import app.colorpicker.ColorPickerDialog;

import tornetra.util.AppUtils;

public class SGPColorPickerActivity extends AppCompatActivity {

    public final ColorPickerListener onColorChangedListener = new ColorPickerListener(this);
    public final DeferredUiTask mPreviewColorRunnable = new DeferredUiTask(15, this);
    /**
     * Six-entry int array handed to the ColorPickerDialog constructor together with the starting
     * color.
     */
    public final int[] defaultColorSet = {-16777216, -15066598, -11711155,
                                            -8224126, -5000269, -1};
    /**
     * Arrow color snapshot taken when the dialog opens; onPause restores it for the
     * fluid_fill_color type.
     */
    public int mArrowColor;
    public SeslColorPicker mColorPicker;
    public ColorPickerDialog mColorPickerDialog;
    public final ColorPickerListener onDialogClickListener = new ColorPickerListener(this);
    /**
     * Reset to false each time the dialog is built; while it stays false, onPause writes the
     * snapshot values back over whatever applyColor stored.
     */
    public boolean isCancel;
    public Handler mHandler;
    /**
     * Value stored under the mType key when the dialog opened; onPause restores it for every type
     * other than handle_color and fluid_fill_color.
     */
    public int mLastColor;
    /**
     * Handle color read from HandlerManager in onCreate; onPause puts it back for the handle_color
     * type.
     */
    public Integer mHandleColor;
    public Integer mHandleIndex;
    public Integer mSelectedColor;
    public PrivoRaUtils mPrivoRaUtils;
    public HandlerManager mHandlerManager;
    /**
     * Fill color snapshot, read with mStrokeColor and mArrowColor so the three fluid keys can be
     * restored together; each reads 0 when nothing is stored.
     */
    public int mFillColor;
    /**
     * Starting color for the dialog: the handle's color for handle_color, the "color" extra for
     * types beginning with "fluid" or "arrow"; any other type leaves it null.
     */
    public Integer mCurrentColor;
    public String mType;
    public int mStrokeColor;
    public static final int DEFAULT_INDEX = 0;
    private static final String KEY_HANDLE_INDEX = "index";

    /**
     * Stores n by mType, which onCreate has already checked is non-empty before any dialog exists.
     */
    public final void applyColor(int n) {
        if (mType.equals("handle_color")) {
            final HandlerManager mHandlerManager = this.mHandlerManager;
            final Integer mHandleIndex = this.mHandleIndex;
            mHandlerManager.setColor(mHandleIndex, n);
        } else if (mType.equals("fluid_fill_color")) {
            // A fluid fill also rewrites its stroke, taken from getIconTint of the fill, and its
            // arrow: a fill that isLightColor reports as light gets Color.DKGRAY arrows, any other
            // fill gets Color.LTGRAY.
            int iconTint = PrivoRaUtils.getIconTint(n);

            AppUtils.putPrefInt(getApplicationContext(), "fluid_stroke_color", iconTint);
            AppUtils.putPrefInt(getApplicationContext(), "fluid_arrow_color",
                    PrivoRaUtils.isLightColor(n) ? Color.DKGRAY : Color.LTGRAY);
            AppUtils.putPrefInt(getApplicationContext(), this.mType, n);
        } else {
            AppUtils.putPrefInt(getApplicationContext(), this.mType, n);
        }
    }

    /**
     * Snapshots run before the dialog is shown, so onPause always has the pre-picker values to
     * restore.
     */
    public void showColorPickerDialog(View view) {
        this.isCancel = false;
        this.mFillColor = AppUtils.getPrefInt(getApplicationContext(), "fluid_fill_color", DEFAULT_INDEX);
        this.mStrokeColor = AppUtils.getPrefInt(getApplicationContext(), "fluid_stroke_color", DEFAULT_INDEX);
        this.mArrowColor = AppUtils.getPrefInt(getApplicationContext(), "fluid_arrow_color", DEFAULT_INDEX);
        this.mLastColor = AppUtils.getPrefInt(getApplicationContext(), this.mType, DEFAULT_INDEX);
        this.mColorPickerDialog = new ColorPickerDialog(this, this.onDialogClickListener,
                this.mCurrentColor, this.defaultColorSet);
        // Only the handle_color dialog can be closed by back or an outside touch;
        // setCancelable(false) blocks both for every other type.
        this.mColorPickerDialog.setCancelable(this.mType.equals("handle_color"));
        this.mColorPickerDialog.setOnDismissListener(new DismissListener(this, 0));
        this.mColorPickerDialog.picker.setOpacityBarEnabled(true);
        this.mColorPicker = this.mColorPickerDialog.picker;
        this.mColorPicker.setOnColorChangedListener(this.onColorChangedListener);

        try {
            // Hides parts of the picker layout, addressed by their position in the view tree
            final ViewGroup viewGroup = (ViewGroup) this.mColorPicker.getChildAt(0);
            // In landscape phone mode, three children of a deeper group become INVISIBLE, which
            // keeps their space in the layout; otherwise children 5 to 7 of a shallower group are
            // removed from the layout with GONE.
            if (this.mPrivoRaUtils.isLandscape() && this.mPrivoRaUtils.isPhoneMode()) {
                ((ViewGroup) ((ViewGroup) ((ViewGroup) ((ViewGroup) viewGroup.getChildAt(0))
                        .getChildAt(0)).getChildAt(1)).getChildAt(2)).getChildAt(2)
                        .setVisibility(View.INVISIBLE);
                ((ViewGroup) ((ViewGroup) ((ViewGroup) ((ViewGroup) viewGroup.getChildAt(0))
                        .getChildAt(0)).getChildAt(1)).getChildAt(2)).getChildAt(3)
                        .setVisibility(View.INVISIBLE);
                ((ViewGroup) ((ViewGroup) ((ViewGroup) ((ViewGroup) viewGroup.getChildAt(0))
                        .getChildAt(0)).getChildAt(1)).getChildAt(2)).getChildAt(4)
                        .setVisibility(View.INVISIBLE);
            } else {
                ((ViewGroup) ((ViewGroup) viewGroup.getChildAt(0)).getChildAt(0))
                        .getChildAt(5).setVisibility(View.GONE);
                ((ViewGroup) ((ViewGroup) viewGroup.getChildAt(0)).getChildAt(0))
                        .getChildAt(6).setVisibility(View.GONE);
                ((ViewGroup) ((ViewGroup) viewGroup.getChildAt(0)).getChildAt(0))
                        .getChildAt(7).setVisibility(View.GONE);
            }
            // getIdentifier resolves the opacity field by name at run time and returns 0 when
            // there is no such id, so no view is found and the null check skips it; an unfocusable
            // field cannot take input focus.
            final View viewById = viewGroup.findViewById(this.getResources().getIdentifier(
                    "sesl_color_seek_bar_opacity_value_edit_view", "id", this.getPackageName()));
            if (viewById != null) {
                viewById.setFocusable(false);
            }
        } catch (Exception ex) {
            // A bad cast or a missing child in the positional walk ends up here; it is only
            // logged, and the dialog is still shown with whatever was hidden before the failure.
            Log.i("SGPColorPickerActivity", "exception in showColorPickerDialog() e=" + ex);
        }
        this.mColorPickerDialog.show();
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // Without extras there is no type, so the activity closes before any field is set; the
        // return keeps the rest of onCreate from running.
        if (this.getIntent() == null || this.getIntent().getExtras() == null) {
            this.finish();
            return;
        }
        final Intent intent = this.getIntent();
        this.mType = intent.getExtras().getString("type");
        if (TextUtils.isEmpty(this.mType)) {
            this.finish();
            return;
        }
        this.mHandler = new Handler();
        this.mPrivoRaUtils = PrivoRaUtils.instance;
        final PrivoRaUtils mPrivoRaUtils = this.mPrivoRaUtils;
        this.setTheme(mPrivoRaUtils.isDarkMode() ? R.style.Theme_ColorPickerActivityDark : R.style.Theme_ColorPickerActivity);
        if ("handle_color".equals(this.mType)) {
            // getInt yields 0 when the "index" extra is absent, so the first handle is edited by
            // default.
            this.mHandleIndex = intent.getExtras().getInt(KEY_HANDLE_INDEX);
            this.mHandlerManager = HandlerManager.instance;
            final HandlerManager mHandlerManager = this.mHandlerManager;
            final Integer mHandleIndex = this.mHandleIndex;
            this.mHandleColor = mHandlerManager.getColor(mHandleIndex);
            this.mCurrentColor = this.mHandleColor;
        }

        // The "color" extra reads 0 if it is absent.
        if (this.mType.startsWith("fluid") || this.mType.startsWith("arrow")) {
            this.mCurrentColor = intent.getExtras().getInt("color");
        }
        Log.d("SGPColorPickerActivity", "mType=" + this.mType + ", mHandleIndex=" + this.mHandleIndex + ", mCurrentColor=" + this.mCurrentColor);
        this.showColorPickerDialog(null);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Unless isCancel is true, the values captured when the dialog opened are written back;
        // for example, with fluid_fill_color, all three fluid keys return to their snapshots.
        if (!this.isCancel && !TextUtils.isEmpty(this.mType)) {
            if (this.mType.equals("handle_color")) {
                mHandlerManager.setColor(this.mHandleIndex, this.mHandleColor);
            } else if (this.mType.equals("fluid_fill_color")) {
                AppUtils.putPrefInt(getApplicationContext(), "fluid_fill_color", this.mFillColor);
                AppUtils.putPrefInt(getApplicationContext(), "fluid_stroke_color", this.mStrokeColor);
                AppUtils.putPrefInt(getApplicationContext(), "fluid_arrow_color", this.mArrowColor);
            } else {
                AppUtils.putPrefInt(getApplicationContext(), this.mType, this.mLastColor);
            }
        }
        if (this.mColorPickerDialog != null && this.mColorPickerDialog.isShowing()) {
            this.mColorPickerDialog.dismiss();
        }
        // Because the activity finishes on every pause, it never resumes; a new launch starts over
        // from onCreate.
        this.finish();
    }
}
