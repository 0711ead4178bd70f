/*
 * Moves a view vertically and turns an arrow image on each frame of a DynamicAnimation, treating
 * the animated value as a pixel offset from the stored start Y. The constructor fixes all six
 * inputs. Each frame maps the mode through StringFormat.arrowStateOf, picks one of two mirrored
 * layouts, and branches on the arrow's pressed flag.
 */
package app.arrow;

import android.view.View;

import com.samsung.android.tornetra.animation.SGPArrowOneUIStyleView;

import androidx.dynamicanimation.animation.DynamicAnimation;

import util.StringFormat;

/**
 * Updates arrow rotation and view position during animation.
 */
public final class ArrowFrameUpdater implements DynamicAnimation.OnAnimationUpdateListener {

  public final SGPArrowOneUIStyleView mArrowView;
  public final int mMode;
  public final float mStartY;
  public final int mArrowSize;
  public final int mTotalHeight;
  public final View mMovedView;

  public ArrowFrameUpdater(
      SGPArrowOneUIStyleView arrow,
      int mode,
      float startY,
      int size,
      int height,
      View moved) {
    this.mArrowView = arrow;
    this.mMode = mode;
    this.mStartY = startY;
    this.mArrowSize = size;
    this.mTotalHeight = height;
    this.mMovedView = moved;
  }

  @Override
  public final void onAnimationUpdate(DynamicAnimation animator, float value, float velocity) {
    SGPArrowOneUIStyleView arrow = this.mArrowView;
    int mode = StringFormat.arrowStateOf(this.mMode);
    View view = this.mMovedView;
    int height = this.mTotalHeight;
    float startY = this.mStartY;
    int arrowSize = this.mArrowSize;

    // Modes other than 2, 3, 5 and 6 leave both the view and the arrow untouched.
    if (mode != 2 && mode != 5) {
      if (mode != 3 && mode != 6) {
        return;
      }
      // Set arrowView rotation
      float rotation;
      if (arrow.pressed) {
        rotation = 45f;
      } else {
        rotation = 135f;
      }
      arrow.arrowImage.setRotation(rotation);

      // Set arrowView Y position
      float yOffset;
      if (arrow.pressed) {
        yOffset = (arrowSize / 2f) + value;
      } else {
        yOffset = (height - value) - (arrowSize / 2f);
      }
      // With startY 100, arrowSize 40, height 200 and value 10, pressed gives 100 + 20 + 10 = 130
      // and unpressed gives 100 + 200 - 10 - 20 = 270, so the two move in opposite directions as
      // value grows.
      float targetY = startY + yOffset;

      view.setY(targetY);
      return;
    }

    // Modes 2 and 5: mirrored rotation and position
    float rotation;
    if (arrow.pressed) {
      rotation = -45f;
    } else {
      rotation = 225f;
    }
    arrow.arrowImage.setRotation(rotation);

    float yOffset;
    if (arrow.pressed) {
      yOffset = (arrowSize / 2f) + -value;
    } else {
      float size = arrowSize;
      yOffset = value - height + size + size / 2f;
    }

    // arrowSize / 2 is integer division. With the same numbers the unpressed case gives 100 + (10
    // - 200 + 60) - 20 = -50. An odd size leaves the pressed case half a pixel below startY -
    // value.
    view.setY(startY + yOffset - arrowSize / 2);
  }
}
