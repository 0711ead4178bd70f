/*
 * Draws a full-screen layer that clears a scaled, offset rectangle to transparent, and places
 * divider bars, a button row and a help panel around it. The owner calls updateLayout with a scale
 * and origin to recompute the rectangle and child positions. onDraw then clears that rectangle and
 * records that a frame was drawn. Child views are found once after inflation, and their clicks go
 * to an ActionCallback. The close button is the exception: it hides the help panel and saves that
 * choice so later layouts keep it hidden.
 */
package com.samsung.android.sidegesturepad.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.samsung.android.sidegesturepad.R;
import com.samsung.android.sidegesturepad.action.ActionCallback;
import com.samsung.android.sidegesturepad.util.ScreenInfo;
import com.samsung.android.sidegesturepad.settings.PrefHelper;

public class SGPBackgroundView extends FrameLayout {
	private Paint paint;
	private ScreenInfo screenInfo;

	private Rect backgroundRect;
	private boolean hasDrawn;
	private boolean windowAdded;
	private Context context;
	private View buttonContainer;
	private View helpContainer;
	private View backgroundView;
	private View closeButton;
	private View helpButton;
	private View bgDivider;
	private View bgDividerVertical;
	private View scaleButton;
	private View thumbsupButton;
	private ActionCallback actionCallback;

	boolean helpClosed = false;
	private static final String TAG = SGPBackgroundView.class.getSimpleName();

	/**
	 * Every child is first reset to the full-size layout, then one branch adjusts it. For example,
	 * scale 0.5 on a 1080x2340 screen gives a 540x1170 rectangle starting at (l, t).
	 */
	public void updateLayout(float scale, int l, int t) {
		int bgWidth = screenInfo.getScreenWidth();
		int bgHeight = screenInfo.getScreenHeight();
		int buttonContainerHeight = context.getResources().
			getDimensionPixelSize(R.dimen.button_container_height);
		int borderHeight = context.getResources().
			getDimensionPixelSize(R.dimen.bg_border_height);
		// Adding 0.5 before the cast rounds to the nearest pixel instead of truncating.
		int scaleWidth = (int) (bgWidth * scale + 0.5f);
		int scaleHeight = (int) (bgHeight * scale + 0.5f);

		backgroundRect.set(l, t, l + scaleWidth, t + scaleHeight);

		buttonContainer.setVisibility(View.VISIBLE);
		helpContainer.setVisibility(View.GONE);
		bgDivider.setVisibility(View.VISIBLE);
		bgDivider.setX(l);
		bgDivider.setY(t - borderHeight);
		FrameLayout.LayoutParams bgDividerParams = (LayoutParams) bgDivider.getLayoutParams();
		bgDividerParams.height = borderHeight;
		bgDividerParams.width = scaleWidth;
		bgDivider.setLayoutParams(bgDividerParams);
		bgDividerVertical.setVisibility(View.GONE);
		helpButton.setY(0);

		// Shrunk area: hide the buttons and draw a vertical divider beside it
		if (scale < 1.0f - 0.0001f) {
			buttonContainer.setVisibility(View.GONE);
			// When l > 0 the area sits to the right of the free space, so the bar goes just left
			// of it; otherwise it goes at the rectangle's right edge.
			bgDividerVertical.setX(l > 0 ? l - borderHeight : backgroundRect.right);
			bgDividerVertical.setY(backgroundRect.top - borderHeight);
			FrameLayout.LayoutParams bgDividerParams2 =
					(LayoutParams) bgDividerVertical.getLayoutParams();
			bgDividerParams2.height = scaleHeight;
			bgDividerParams2.width = borderHeight;
			bgDividerVertical.setLayoutParams(bgDividerParams2);
			bgDividerVertical.setVisibility(View.VISIBLE);
		} else if (t <= 0) {
			backgroundRect.set(0, 0, bgWidth, t + bgHeight);
			helpButton.setY(bgHeight - buttonContainerHeight);
			bgDivider.setY(t + bgHeight);
			buttonContainer.setVisibility(View.GONE);
		} else {
			buttonContainer.setY(t - buttonContainerHeight);
			// Once the help has been dismissed, the panel keeps the GONE state set by the reset
			// above.
			if (helpClosed) {
				return;
			}
			Log.d(TAG, "mHelpContainer height=" + helpContainer.getHeight());
			helpContainer.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// An empty or inverted rectangle is skipped.
		if (backgroundRect.width() > 0 && backgroundRect.height() > 0) {
			// A transparent colour in SRC mode replaces pixels instead of blending, so the
			// rectangle becomes a see-through hole in this layer.
			canvas.drawRect(new Rect(backgroundRect), paint);
		}

		hasDrawn = true;
	}

	public SGPBackgroundView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SGPBackgroundView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		screenInfo = ScreenInfo.getInstance();
		windowAdded = false;

		hasDrawn = false;
		backgroundRect = new Rect();

		paint = new Paint();
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
		paint.setColor(0x00000000);
		paint.setAntiAlias(true);

		// This starting rectangle spans the full width down to the screen bottom until the first
		// updateLayout call replaces it.
		backgroundRect.set(0, 1111, screenInfo.getScreenWidth(), screenInfo.getScreenHeight());
		// Restores the dismissal saved by the close button, so a new instance also hides the help
		// panel.
		this.helpClosed = PrefHelper.getBoolean(this.context, "screen_move_help_closed", false);
	}

	/**
	 * Children exist only after inflation, so lookups and listener wiring happen here and not in
	 * the constructor. Each id must be present in the layout, or the following calls throw.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		scaleButton = findViewById(R.id.button_scale);
		scaleButton.setOnClickListener(clickListener);

		thumbsupButton = findViewById(R.id.button_thumbsup);
		thumbsupButton.setOnClickListener(clickListener);

		closeButton = findViewById(R.id.button_close);
		closeButton.setOnClickListener(clickListener);

		backgroundView = findViewById(R.id.background_view);
		backgroundView.setOnClickListener(clickListener);

		buttonContainer = findViewById(R.id.button_container);
		helpContainer = findViewById(R.id.help_container);
		helpButton = findViewById(R.id.help_button);
		bgDivider = findViewById(R.id.bg_divider);
		bgDividerVertical = findViewById(R.id.bg_divider_vertical);
	}

	/**
	 * This field is initialised before onFinishInflate runs, so it is non-null when attached. The
	 * callback cases dereference actionCallback unchecked, so setActionCallback must come before
	 * any such click.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.button_scale:
				actionCallback.onScaleClicked();
				break;

			case R.id.button_thumbsup:
				actionCallback.onThumbsUpClicked();
				break;

			case R.id.button_close:
				helpContainer.setVisibility(View.GONE);
				// The flag is kept both in the field and in preferences, so this view and later
				// instances stop showing the help panel.
				helpClosed = true;
				PrefHelper.putBoolean(context, "screen_move_help_closed", helpClosed);
				break;

			case R.id.background_view:
				actionCallback.onBackgroundClicked();
				break;

			default:
				break;
			}
		}
	};

	public void setActionCallback(ActionCallback callback) {
		actionCallback = callback;
	}

	void setHasDrawn(boolean value) {
		hasDrawn = value;
	}

	void setWindowAdded(boolean value) {
		windowAdded = value;
	}
}
