/*
 * Moves a screen-capture image by an accumulated, clamped offset and shows a help view holding a
 * crop of that capture around a given point. initViews binds the child views first; startMove then
 * zeroes the offset and starts a timer, and each moveImage call adds a scaled, clamped delta to
 * that offset. The offset fields are shared by moveImage, updateHelpBitmap, containsPoint and the
 * getters. resetPosition and clearAnimation move the view back to the origin and hide the help
 * view, but leave the offset fields as they are.
 */
package com.samsung.android.sidegesturepad.screenmove;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.samsung.android.sidegesturepad.R;
import com.samsung.android.sidegesturepad.utils.ScreenInfo;
import com.samsung.android.sidegesturepad.ui.MenuLayout;

public class SGPScreenMoveView extends FrameLayout implements View.OnTouchListener {

    private float mImagePosX;
    private float mImagePosY;
    private ImageView mTouchHelpArea;
    private ScreenInfo mSettings;
    private long mLastUpdateTime;
    private ImageView mScreenCapture;
    /**
     * Zero until startMove sets the screen size, so containsPoint returns false before then
     * because its rectangle is empty.
     */
    private int mAreaWidth;
    private int mAreaHeight;
    private long mStartTime;
    private MenuLayout.MenuPosition mPosition;

    public SGPScreenMoveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SGPScreenMoveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void clearAnimation() {
        mTouchHelpArea.setVisibility(View.INVISIBLE);
        mScreenCapture.setX(0);
        mScreenCapture.setY(0);
    }

    public boolean containsPoint(int x, int y) {
        Rect r = new Rect((int) mImagePosX, (int) mImagePosY, (int) (mImagePosX + mAreaWidth),
                (int) (mImagePosY + mAreaHeight));
        return r.contains(x, y);
    }

    String getLabel(int x, int y) {
        return "";
    }

    public void initViews(Context context) {
        mSettings = ScreenInfo.getInstance();
        mScreenCapture = findViewById(R.id.screencapture);
        mTouchHelpArea = findViewById(R.id.touch_help_area);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        setOnTouchListener(this);
    }

    boolean isHelpVisible() {
        return (mTouchHelpArea.getVisibility() == View.VISIBLE);
    }

    /**
     * Only x and y move the image; tx and ty are the point passed on to updateHelpBitmap, and
     * prevX and prevY only choose the scale.
     */
    void moveImage(float x, float y, float tx, float ty, float prevX, float prevY) {
        long currentTime = SystemClock.uptimeMillis();

        // Scale the movement by the drag speed, clamped to [1, 5]
        float log = (float) (Math.log(Math.max(prevX, prevY)) / 3);
        // E.g. a larger value of 1000 gives ln(1000)/3 ≈ 2.30, so a 10 px step moves 23 px; values
        // up to about 20 keep the factor at 1.
        float scale = Math.min(Math.max(log, 1), 5);
        x *= scale;
        y *= scale;
        int ny = mSettings.getScreenHeight();
        int nx = mSettings.getScreenWidth();
        int side = mSettings.getSideMargin();
        mImagePosX += x;
        mImagePosY += y;

        float tempX;
        float tempY;

        // On the left side the offset stays in [-width/2, sideMargin], otherwise in [-sideMargin,
        // width/2]; with a 1080 px width on the left, -700 becomes -540.
        if (mPosition == MenuLayout.MenuPosition.LEFT_POSITION) {
            tempX = Math.min(mImagePosX, side);
            mImagePosX = tempX;
            tempX = Math.max(mImagePosX, -nx / 2.0f);
        } else {
            tempX = Math.min(mImagePosX, nx / 2.0f);
            mImagePosX = tempX;
            tempX = Math.max(mImagePosX, -side);
        }

        // The vertical range is [-height/4, height/2] on both sides, e.g. [-600, 1200] for a 2400
        // px height.
        tempY = Math.min(mImagePosY, ny / 2.0f);
        mImagePosY = tempY;
        tempY = Math.max(mImagePosY, -ny / 4.0f);

        mImagePosX = tempX;
        mImagePosY = tempY;

        // The help refresh runs only when more than 5 ms have passed since the last one, while the
        // offset updates on every call.
        if (currentTime - mLastUpdateTime > 5) {
            updateHelpBitmap(tx, ty);
            mLastUpdateTime = currentTime;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    public void resetPosition() {
        mTouchHelpArea.setVisibility(View.INVISIBLE);
        mScreenCapture.animate().x(0).y(0).setDuration(200).start();
    }

    void setBackgroundImage(b.h.e.l.c_2 image) {
        mScreenCapture.setImageDrawable(image);
    }

    int getImagePosX() {
        return (int) mImagePosX;
    }

    int getImagePosY() {
        return (int) mImagePosY;
    }

    void startMove(MenuLayout.MenuPosition position) {
        mPosition = position;
        mImagePosY = 0;
        mImagePosX = 0;
        mAreaWidth = mSettings.getScreenWidth();
        mAreaHeight = mSettings.getScreenHeight();
        mStartTime = SystemClock.uptimeMillis();
    }

    private void updateHelpBitmap(float x, float y) {
        mScreenCapture.setX(mImagePosX);
        mScreenCapture.setY(mImagePosY);
        b.h.e.l.c_2 image = (b.h.e.l.c_2) mScreenCapture.getDrawable();
        if (image != null) {
            int halfHelpSize = mSettings.getHelpAreaSize() / 3;
            // With help size 300 the half is 100; point (500, 800) at offset (-40, 20) gives the
            // rect (440, 680, 640, 880), a 200 px square in capture coordinates.
            Rect helpRect = new Rect((int) (x - mImagePosX - halfHelpSize), (int) (y - mImagePosY - halfHelpSize),
                    (int) (x - mImagePosX + halfHelpSize), (int) (y - mImagePosY + halfHelpSize));

            Bitmap bmp = image.b();
            Bitmap helpBmp = mSettings.cropBitmap(bmp, helpRect);
            if (helpBmp != null) {
                mTouchHelpArea.setImageBitmap(helpBmp);
            }
        }
        // A hidden help view is centred horizontally and shown once 1000 ms have passed since
        // startMove or the offset's length exceeds half the show distance.
        if (mTouchHelpArea.getVisibility() == View.INVISIBLE) {
            mTouchHelpArea.setX(mAreaWidth / 2 - mTouchHelpArea.getWidth() / 2);
            mTouchHelpArea.setY(mSettings.getHelpAreaTop());
            if (SystemClock.uptimeMillis() - mStartTime > 1000
                    || Math.hypot(mImagePosX, mImagePosY) > mSettings.getHelpShowDistance() / 2) {
                mTouchHelpArea.setVisibility(View.VISIBLE);
            }
        }
    }
}
