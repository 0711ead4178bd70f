/*
 * Draws an editor for four boundary lines that fan out from the middle of the left or right screen
 * edge and split a half circle into five gesture direction ranges. Each boundary is kept as a
 * slope, ordered top to bottom from steep positive to steep negative. onDraw turns those slopes
 * into line ends, handle positions and degree labels. initialize must run before the view is
 * attached, because onAttachedToWindow and onDraw read the settings object and the accent colour
 * that it sets. Edits live in angle1-4, OK copies them to savedAngle1-4, and detaching writes the
 * saved set to preferences, so edits made without OK are dropped.
 */
package com.samsung.android.tornetra.settings.angle;

import app.teltabex.TouchDispatcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.DeferredUiTask;

import com.samsung.android.tornetra.R;

import androidx.core.graphics.ColorUtils;

import app.gesture.splitscreen.FeatureFlags;
import app.gesture.splitscreen.PrivoRaUtils;

import tornetra.util.AppUtils;

public class SGPAngleSettingView extends FrameLayout implements View.OnClickListener {
    public static final int defaultValue = 0;
    /**
     * Working boundary slopes (rise over run, with y pointing up), ordered from the top boundary
     * to the bottom one. Reset in onClick changes them, and onDraw reads them.
     */
    public float angle1;
    public float angle2;
    public float angle3;
    public float angle4;
    public TextView textAngle4;
    public TextView textAngle5;
    public int spareInt1;
    public int spareInt2;
    public int color;
    public ImageView circleImage;
    public Context context;
    public DeferredUiTask finishCallback;
    public ImageView handle1;
    public ImageView handle2;
    public ImageView handle3;
    public ImageView handle4;
    /**
     * True when the fan sits on the left screen edge. It picks the origin x and mirrors every x
     * offset in onDraw.
     */
    public boolean leftSide;
    public boolean longGesture;
    public Paint linePaint;
    public TextView textAngle1;
    public TextView textAngle2;
    public TextView textAngle3;
    public int screenWidth;
    public int screenHeight;
    public ImageView switchLeft;
    public ImageView switchRight;
    public PrivoRaUtils settings;
    public float savedAngle1;
    public float savedAngle2;
    public float savedAngle3;
    public float savedAngle4;
    /**
     * Id of the handle being dragged. The end of onDraw compares it with R.id.handle1 and
     * R.id.handle4, and the initial 0 matches neither.
     */
    public int selectedHandle;

    
    /**
     * One listener serves all four handles; onAttachedToWindow attaches it.
     */
    public final TouchDispatcher touchListener = new TouchDispatcher(5, this);

    public SGPAngleSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Angle in degrees of a line with the given slope.
    public static double toDegrees(double value) {
        // atan2(value, 1) equals atan(value), so results lie strictly between -90 and 90 degrees,
        // and the constant is 180/π. Example: slope 1 gives 45 and slope -1 gives -45.
        return Math.atan2(value, 1.0d) * 57.29577951308232d;
    }

    // Horizontal distance to the point at the given radius along a line with the given slope.
    public static int offsetOnCircle(int radius, double factor) {
        // Returns r·cos(atan(factor)), the run to the point where the line meets the circle. It is
        // never negative, so callers choose the side. Example: radius 100 and factor 1 give
        // sqrt(10000 / 2) = 70.7, truncated to 70.
        return (int) Math.sqrt((radius * radius) / ((factor * factor) + 1.0d));
    }

    public final void initialize(Context context, DeferredUiTask finishCallback, boolean isLongGesture) {
        boolean isLeft = false;
        this.context = context;
        this.finishCallback = finishCallback;
        this.longGesture = isLongGesture;
        // Screen size is copied into int fields once here, so later layout and drawing use these
        // values.
        this.settings = PrivoRaUtils.instance;
        this.screenWidth = this.settings.screenWidth;
        this.screenHeight = this.settings.screenHeight;
        // Only a stored 0 selects the left edge; the -1 default or any other value leaves the fan
        // on the right.
        if (AppUtils.getPrefInt(context, "gesture_angle_pos", -1) == 0) {
            isLeft = true;
        }
        this.leftSide = isLeft;
        this.linePaint = new Paint();
        this.linePaint.setAntiAlias(true);
        this.linePaint.setStyle(Paint.Style.STROKE);
        this.linePaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.setting_gesture_angle_circle_bar_width));
        this.color = this.settings.getAccentColor(this.context);
        this.linePaint.setColor(this.color);
        // Long and short gestures keep separate preference keys and defaults, and only the second
        // and third slopes differ between the two sets. The reset branch in onClick repeats the
        // same numbers, so both places have to change together.
        if (this.longGesture) {
            this.savedAngle1 = AppUtils.getPrefFloat(this.settings.context, "long_gesture_angle_1", 3.732f);
            this.angle1 = this.savedAngle1;
            this.savedAngle2 = AppUtils.getPrefFloat(this.settings.context, "long_gesture_angle_2", 0.364f);
            this.angle2 = this.savedAngle2;
            this.savedAngle3 = AppUtils.getPrefFloat(this.settings.context, "long_gesture_angle_3", -0.577f);
            this.angle3 = this.savedAngle3;
            this.savedAngle4 = AppUtils.getPrefFloat(this.settings.context, "long_gesture_angle_4", -3.732f);
            this.angle4 = this.savedAngle4;
            return;
        }
        this.savedAngle1 = AppUtils.getPrefFloat(this.settings.context, "short_gesture_angle_1", 3.732f);
        this.angle1 = this.savedAngle1;
        this.savedAngle2 = AppUtils.getPrefFloat(this.settings.context, "short_gesture_angle_2", 0.466f);
        this.angle2 = this.savedAngle2;
        this.savedAngle3 = AppUtils.getPrefFloat(this.settings.context, "short_gesture_angle_3", -1.0f);
        this.angle3 = this.savedAngle3;
        this.savedAngle4 = AppUtils.getPrefFloat(this.settings.context, "short_gesture_angle_4", -3.732f);
        this.angle4 = this.savedAngle4;
    }

    /**
     * Writes the working slopes, not the saved ones, under the key set chosen by longGesture.
     */
    public final void saveAngles() {
        if (this.longGesture) {
            AppUtils.putPrefFloat(this.context, "long_gesture_angle_1", this.angle1);
            AppUtils.putPrefFloat(this.context, "long_gesture_angle_2", this.angle2);
            AppUtils.putPrefFloat(this.context, "long_gesture_angle_3", this.angle3);
            AppUtils.putPrefFloat(this.context, "long_gesture_angle_4", this.angle4);
            return;
        }
        AppUtils.putPrefFloat(this.context, "short_gesture_angle_1", this.angle1);
        AppUtils.putPrefFloat(this.context, "short_gesture_angle_2", this.angle2);
        AppUtils.putPrefFloat(this.context, "short_gesture_angle_3", this.angle3);
        AppUtils.putPrefFloat(this.context, "short_gesture_angle_4", this.angle4);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Sizes the circle as a square. On a landscape non-phone layout it takes 3/5 of
        // screenHeight (1600 gives 960); otherwise, on a foldable, it takes half of screenHeight;
        // in any other case the size from the layout stays.
        this.circleImage = (ImageView) findViewById(R.id.angle_circle);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.circleImage.getLayoutParams();
        if (this.settings.isLandscape() && !this.settings.isPhoneMode()) {
            layoutParams.width = (this.screenHeight * 3) / 5;
            layoutParams.height = (this.screenHeight * 3) / 5;
        } else if (FeatureFlags.isFoldable) {
            layoutParams.height = this.screenHeight / 2;
            layoutParams.width = this.screenHeight / 2;
        }
        this.circleImage.setLayoutParams(layoutParams);
        this.switchLeft = (ImageView) findViewById(R.id.switch_left);
        this.switchRight = (ImageView) findViewById(R.id.switch_right);
        this.switchLeft.setOnClickListener(this);
        this.switchRight.setOnClickListener(this);
        this.handle1 = (ImageView) findViewById(R.id.handle1);
        this.handle2 = (ImageView) findViewById(R.id.handle2);
        this.handle3 = (ImageView) findViewById(R.id.handle3);
        this.handle4 = (ImageView) findViewById(R.id.handle4);
        this.handle1.setOnTouchListener(this.touchListener);
        this.handle2.setOnTouchListener(this.touchListener);
        this.handle3.setOnTouchListener(this.touchListener);
        this.handle4.setOnTouchListener(this.touchListener);
        this.textAngle1 = (TextView) findViewById(R.id.text_angle1);
        this.textAngle2 = (TextView) findViewById(R.id.text_angle2);
        this.textAngle3 = (TextView) findViewById(R.id.text_angle3);
        this.textAngle4 = (TextView) findViewById(R.id.text_angle4);
        this.textAngle5 = (TextView) findViewById(R.id.text_angle5);
        // All three buttons and both side switches share onClick, which tells them apart by view
        // id.
        findViewById(R.id.reset_button).setOnClickListener(this);
        findViewById(R.id.ok_button).setOnClickListener(this);
        findViewById(R.id.cancel_button).setOnClickListener(this);
        // With the accent colour on, the handles, the switches and the circle are recoloured, and
        // the casts need those drawables to be GradientDrawable shapes. The circle fill uses alpha
        // 50 of 255 so the lines drawn over it stay visible.
        if (this.settings.isAccentEnabled()) {
            ((GradientDrawable) this.handle1.getDrawable()).setColor(this.color);
            ((GradientDrawable) this.handle2.getDrawable()).setColor(this.color);
            ((GradientDrawable) this.handle3.getDrawable()).setColor(this.color);
            ((GradientDrawable) this.handle4.getDrawable()).setColor(this.color);
            ((GradientDrawable) this.switchLeft.getBackground()).setColor(this.color);
            ((GradientDrawable) this.switchRight.getBackground()).setColor(this.color);
            GradientDrawable gradientDrawable = (GradientDrawable) this.circleImage.getDrawable();
            gradientDrawable.setStroke(getResources().getDimensionPixelSize(R.dimen.setting_gesture_angle_circle_stroke_width), this.color);
            gradientDrawable.setColor(ColorUtils.setAlphaComponent(this.color, 50));
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Restoring the saved slopes before saving discards unconfirmed changes, so preferences
        // end up holding the last values confirmed with OK, or else the loaded ones.
        this.angle1 = this.savedAngle1;
        this.angle2 = this.savedAngle2;
        this.angle3 = this.savedAngle3;
        this.angle4 = this.savedAngle4;
        saveAngles();
    }

    @Override
    public void onClick(View view) {
        if (view != null) {
            switch (view.getId()) {
                case R.id.cancel_button:
                    // Cancel leaves savedAngle1-4 untouched, so the detach step writes the old
                    // values back.
                    this.finishCallback.run();
                    return;
                case R.id.ok_button:
                    // Only OK promotes the working slopes to the saved set that detaching
                    // persists.
                    this.savedAngle1 = this.angle1;
                    this.savedAngle2 = this.angle2;
                    this.savedAngle3 = this.angle3;
                    this.savedAngle4 = this.angle4;
                    this.finishCallback.run();
                    return;
                case R.id.reset_button:
                    if (this.longGesture) {
                        this.angle1 = 3.732f;
                        this.angle2 = 0.364f;
                        this.angle3 = -0.577f;
                        this.angle4 = -3.732f;
                    } else {
                        this.angle1 = 3.732f;
                        this.angle2 = 0.466f;
                        this.angle3 = -1.0f;
                        this.angle4 = -3.732f;
                    }
                    // Reset stores the defaults at once and redraws. savedAngle1-4 keep their old
                    // values, though, so unless OK follows, detaching writes the earlier angles
                    // back.
                    saveAngles();
                    invalidate();
                    return;
                case R.id.switch_left:
                case R.id.switch_right:
                    // Either switch flips the side. The stored 0 for left and 1 for right matches
                    // what initialize reads.
                    this.leftSide = !this.leftSide;
                    invalidate();
                    AppUtils.putPrefInt(this.context, "gesture_angle_pos", this.leftSide ? 0 : 1);
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = this.circleImage.getWidth();
        int height = this.circleImage.getHeight();
        int handleSize = this.handle1.getWidth();
        // Visibility 0 is VISIBLE and 8 is GONE. Only switchRight shows while the fan is on the
        // left, and only switchLeft shows while it is on the right.
        this.switchRight.setVisibility(this.leftSide ? 0 : 8);
        this.switchLeft.setVisibility(this.leftSide ? 8 : 0);
        // The circle is centred on the edge origin with half of it off-screen, so only a half disc
        // shows.
        this.circleImage.setX(this.leftSide ? (-width) / 2.0f : this.screenWidth - (width / 2.0f));
        this.circleImage.setY((this.screenHeight - height) / 2.0f);
        // The origin is the vertical middle of the chosen edge. x offsets are added on the left
        // and subtracted on the right, and the rise is subtracted from y because screen y grows
        // downwards.
        int originX = this.leftSide ? 0 : this.screenWidth;
        int originY = this.screenHeight / 2;
        int radius = width / 2;
        // Worked example on the right edge with radius 400 and slope 3.732: the offset is (int)
        // sqrt(160000 / 14.93) = 103 and the rise is (int) (103 × 3.732) = 384, so the end point
        // lies 103 px in from the edge and 384 px above the middle.
        int offset1 = offsetOnCircle(radius, this.angle1);
        int endX1 = this.leftSide ? originX + offset1 : originX - offset1;
        int rise1 = (int) (offset1 * this.angle1);
        int endY1 = originY - rise1;
        canvas.drawLine(originX, originY, endX1, endY1, this.linePaint);
        // Handles are centred on the line ends by subtracting half the handle width on both axes.
        this.handle1.setX(endX1 - (handleSize / 2.0f));
        this.handle1.setY(endY1 - (handleSize / 2.0f));
        int offset2 = offsetOnCircle(radius, this.angle2);
        int endX2 = this.leftSide ? originX + offset2 : originX - offset2;
        int rise2 = (int) (offset2 * this.angle2);
        int endY2 = originY - rise2;
        canvas.drawLine(originX, originY, endX2, endY2, this.linePaint);
        this.handle2.setX(endX2 - (handleSize / 2.0f));
        this.handle2.setY(endY2 - (handleSize / 2.0f));
        int offset3 = offsetOnCircle(radius, this.angle3);
        int endX3 = this.leftSide ? originX + offset3 : originX - offset3;
        int rise3 = (int) (offset3 * this.angle3);
        int endY3 = originY - rise3;
        canvas.drawLine(originX, originY, endX3, endY3, this.linePaint);
        this.handle3.setX(endX3 - (handleSize / 2.0f));
        this.handle3.setY(endY3 - (handleSize / 2.0f));
        int offset4 = offsetOnCircle(radius, this.angle4);
        int endX4 = this.leftSide ? originX + offset4 : originX - offset4;
        int rise4 = (int) (offset4 * this.angle4);
        int endY4 = originY - rise4;
        canvas.drawLine(originX, originY, endX4, endY4, this.linePaint);
        this.handle4.setX(endX4 - (handleSize / 2.0f));
        this.handle4.setY(endY4 - (handleSize / 2.0f));
        // Labels sit on a circle of radius labelRadius, which is half the circle height plus half
        // a handle, so they land just outside the drawn circle.
        int labelOriginX = this.leftSide ? 0 : this.screenWidth;
        int labelOriginY = this.screenHeight / 2;
        int circleHeight = this.circleImage.getHeight();
        int handleWidth = this.handle1.getWidth();
        int textHeight = this.textAngle1.getHeight();
        int halfCircleHeight = circleHeight / 2;
        int halfHandleWidth = handleWidth / 2;
        int labelRadius = halfCircleHeight + halfHandleWidth;
        String scrollUpLabel = this.context.getResources().getString(R.string.gesture_direction_scroll_up);
        // Scroll up covers the span from the top boundary to vertical. With the default slope
        // 3.732 (about 75 degrees) it reads 15.
        long scrollUpDegrees = Math.round(90.0d - toDegrees(this.angle1));
        String scrollUpText = scrollUpLabel + " : " + scrollUpDegrees;
        this.textAngle1.setText(scrollUpText);
        float text1X = this.leftSide ? handleWidth / 3.0f : (this.screenWidth - (handleWidth / 3.0f)) - this.textAngle1.getWidth();
        float centerY = this.screenHeight / 2.0f;
        float halfCircle = circleHeight / 2.0f;
        float handleMargin = 1.5f * handleWidth;
        this.textAngle1.setX(text1X);
        this.textAngle1.setY((centerY - halfCircle) - handleMargin);
        String swipeUpLabel = this.context.getResources().getString(R.string.gesture_action_swipe_up);
        // Each middle range is the difference between the degrees of its two boundaries. The short
        // defaults give 75 - 25 = 50 for swipe up.
        long swipeUpDegrees = Math.round(toDegrees(this.angle1) - toDegrees(this.angle2));
        String swipeUpText = swipeUpLabel + " : " + swipeUpDegrees;
        this.textAngle2.setText(swipeUpText);
        double halfAngle1 = toDegrees(this.angle1) / 2.0d;
        // The label is placed on the bisector of its range: the average of the two boundary angles
        // is turned back into a slope and projected onto labelRadius. On the right edge the text
        // width is subtracted so that the text ends at that point.
        double swipeUpSlope = Math.tan(Math.toRadians(halfAngle1 + (toDegrees(this.angle2) / 2.0d)));
        int swipeUpOffset = offsetOnCircle(labelRadius, swipeUpSlope);
        int text2X = this.leftSide ? labelOriginX + swipeUpOffset : (labelOriginX - swipeUpOffset) - this.textAngle2.getWidth();
        int text2Y = labelOriginY - ((int) (swipeUpOffset * swipeUpSlope));
        this.textAngle2.setX(text2X);
        this.textAngle2.setY(text2Y - textHeight);
        String horizontalLabel = this.context.getResources().getString(this.leftSide ? R.string.gesture_action_swipe_horizon_right : R.string.gesture_action_swipe_horizon);
        // The horizontal range spans from boundary 2 down to boundary 3. Negating the lower slope
        // makes its angle positive, so the short defaults give 25 + 45 = 70.
        long horizontalDegrees = Math.round(toDegrees(this.angle2) + toDegrees(-this.angle3));
        String horizontalText = horizontalLabel + " : " + horizontalDegrees;
        // The horizontal label is widened to the screen width minus half the circle height and
        // half a handle. It is aligned to text start (2) on the left edge and to text end (3) on
        // the right edge.
        this.textAngle3.setWidth((this.screenWidth - halfCircleHeight) - halfHandleWidth);
        this.textAngle3.setTextAlignment(this.leftSide ? 2 : 3);
        this.textAngle3.setText(horizontalText);
        this.textAngle3.setX(this.leftSide ? (handleWidth / 3.0f) + halfCircle : ((this.screenWidth - halfCircle) - (handleWidth / 3.0f)) - this.textAngle3.getWidth());
        this.textAngle3.setY(labelOriginY - (textHeight / 2.0f));
        String swipeDownLabel = this.context.getResources().getString(R.string.gesture_action_swipe_down);
        // Swipe down uses the negated slopes so that both angles are positive below the middle.
        // The short defaults give 75 - 45 = 30.
        long swipeDownDegrees = Math.round(toDegrees(-this.angle4) - toDegrees(-this.angle3));
        String swipeDownText = swipeDownLabel + " : " + swipeDownDegrees;
        this.textAngle4.setText(swipeDownText);
        double halfAngle4 = toDegrees(-this.angle4) / 2.0d;
        double swipeDownSlope = Math.tan(Math.toRadians(halfAngle4 + (toDegrees(-this.angle3) / 2.0d)));
        int swipeDownOffset = offsetOnCircle(labelRadius, swipeDownSlope);
        int text4X = this.leftSide ? labelOriginX + swipeDownOffset : (labelOriginX - swipeDownOffset) - this.textAngle4.getWidth();
        // Labels in the lower half add the rise to y instead of subtracting it, and textAngle4 is
        // not raised by its own height the way textAngle2 is.
        int text4Y = labelOriginY + ((int) (swipeDownOffset * swipeDownSlope));
        this.textAngle4.setX(text4X);
        this.textAngle4.setY(text4Y);
        String scrollDownLabel = this.context.getResources().getString(R.string.gesture_direction_scroll_down);
        // Scroll down mirrors scroll up, and the short defaults give 90 - 75 = 15. With those
        // defaults the five labels read 15, 50, 70, 30 and 15, which sum to 180.
        long scrollDownDegrees = Math.round(90.0d - toDegrees(-this.angle4));
        String scrollDownText = scrollDownLabel + " : " + scrollDownDegrees;
        this.textAngle5.setText(scrollDownText);
        float text5X = this.leftSide ? handleWidth / 3.0f : (this.screenWidth - (handleWidth / 3.0f)) - this.textAngle5.getWidth();
        float text5Bottom = centerY + halfCircle + handleMargin;
        this.textAngle5.setX(text5X);
        this.textAngle5.setY(text5Bottom - textHeight);
        // The range next to the dragged handle takes whatever is left of 180 degrees.
        if (this.selectedHandle == R.id.handle1) {
            String upLabel = this.context.getResources().getString(R.string.gesture_action_swipe_up);
            // Rounding each range separately can make the five labels total 179 or 181. Replacing
            // the range next to the dragged handle with the remainder keeps the shown total at
            // exactly 180. With the short defaults the swipe up remainder is 180 - 15 - 15 - 30 -
            // 70 = 50.
            long upRemainder = 180 - scrollUpDegrees - scrollDownDegrees - swipeDownDegrees - horizontalDegrees;
            String upText = upLabel + " : " + upRemainder;
            this.textAngle2.setText(upText);
            return;
        }
        // Dragging handle4 puts the remainder into the swipe down label. Any other selectedHandle,
        // including the initial 0, puts it into the horizontal label.
        if (this.selectedHandle == R.id.handle4) {
            String downLabel = this.context.getResources().getString(R.string.gesture_action_swipe_down);
            long downRemainder = 180 - scrollDownDegrees - scrollUpDegrees - swipeUpDegrees - horizontalDegrees;
            String downText = downLabel + " : " + downRemainder;
            this.textAngle4.setText(downText);
        } else {
            String sideLabel = this.context.getResources().getString(this.leftSide ? R.string.gesture_action_swipe_horizon_right : R.string.gesture_action_swipe_horizon);
            long sideRemainder = 180 - scrollUpDegrees - scrollDownDegrees - swipeDownDegrees - swipeUpDegrees;
            String sideText = sideLabel + " : " + sideRemainder;
            this.textAngle3.setText(sideText);
        }
    }
}
