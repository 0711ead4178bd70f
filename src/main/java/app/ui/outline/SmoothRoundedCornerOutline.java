package app.ui.outline;

import android.graphics.Outline;
import android.graphics.Path;
import android.util.Log;
import android.view.View;
import android.view.ViewOutlineProvider;

import app.view.color.ViewColorUtils;
import app.widget.host.HostUtils;

/**
 * Outline provider that traces each corner as three cubic curves joined by straight edges, with
 * each radius clamped to fit the view.
 */
public final class SmoothRoundedCornerOutline extends ViewOutlineProvider {
    public final float topLeftRadius;
    public final float topRightRadius;
    public final float bottomRightRadius;
    public final float bottomLeftRadius;

    /**
     * Creates a new instance with the given radii for each corner.
     * The actual radius applied to each corner will be adjusted to fit the view's size.
     *
     * @param topLeftRadius    The radius for the top-left corner.
     * @param topRightRadius   The radius for the top-right corner.
     * @param bottomRightRadius The radius for the bottom-right corner.
     * @param bottomLeftRadius The radius for the bottom-left corner.
     */
    public SmoothRoundedCornerOutline(float topLeftRadius, float topRightRadius, float bottomRightRadius, float bottomLeftRadius) {
        this.topLeftRadius = topLeftRadius;
        this.topRightRadius = topRightRadius;
        this.bottomRightRadius = bottomRightRadius;
        this.bottomLeftRadius = bottomLeftRadius;
    }

    /**
     * Rebuilt on every call from the current view size, so a new size needs only an outline
     * invalidation.
     */
    @Override
    public void getOutline(final View v, final Outline outline) {
        // Cache the fields in local variables.
        final float topLeftRadius = this.topLeftRadius;
        final float topRightRadius = this.topRightRadius;
        final float bottomRightRadius = this.bottomRightRadius;
        final float bottomLeftRadius = this.bottomLeftRadius;

        // If both left corners share a radius, both right corners share a radius, and each radius
        // reaches half the view's height, use a simple round rectangle with the top-left radius.
        if (topLeftRadius == bottomLeftRadius && topLeftRadius >= v.getHeight() / 2
                && topRightRadius == bottomRightRadius && topRightRadius >= v.getHeight() / 2) {
            // The height test above uses integer division, so a view 45 high already qualifies
            // with a radius of 22.
            outline.setRoundRect(
                    0, 0, v.getWidth(), v.getHeight(), this.topLeftRadius);
        } else {
            // Otherwise, compute a custom outline path for rounded corners.
            final float width = v.getWidth(), height = v.getHeight();
            // Every coordinate adds this offset; at 0.0f the path sits in the view's own
            // coordinates.
            final float arcControlOffset = 0.0f;
            // The path runs clockwise on screen: from the top edge's midpoint to the top-right
            // corner, then right, bottom, left, and back to the start.
            Path path = new Path();

            // Check if width and height are valid; if not, log a warning and return an empty path.
            if (width <= 0.0f || height <= 0.0f) {
                // A view that has not been laid out reaches here with a zero size; the caller
                // stack in the warning shows who asked for the outline.
                String msg = "IllegalArguments : width= " + width +
                        ", height= " + height + ", Callers= " + HostUtils.getCallStackTrace(15);
                Log.w("GWT:GlanceSmoothRoundedCorner", HostUtils.LOG_PREFIX + " " + msg);
                outline.setPath(new Path());
                return;
            }

            // Calculate the maximum allowed corner radius (limited by half the minimum dimension of the view)
            final float maxCornerRadius = Math.min(width / 2, height / 2);

            // --- Top edge processing ---
            // Clamp topRightRadius between 0 and maxCornerRadius.
            float topCornerRadius = Math.min(Math.max(topRightRadius, 0.0f), maxCornerRadius);
            // Compute blending factor and scaling factor based on the clamped corner radius.
            float topBlend = ViewColorUtils.computeBlendFactor(topCornerRadius, maxCornerRadius);
            float fontScale = ViewColorUtils.computeFontScaleFactor(topCornerRadius, maxCornerRadius);
            // The curve constants are per 100 units of radius, so a radius of 24 gives a scale of
            // 0.24 and curveStart becomes 30.77 before blending.
            float topScale = topCornerRadius / 100.f;

            // Start at the top edge of the view.
            path.moveTo(arcControlOffset + width / 2, arcControlOffset);

            // Offsets of the corner curve's points, per 100 units of corner radius.
            final float curveStart = 128.19f;
            final float edgeHandle = 83.62f;
            final float outerAlong = 67.45f;
            final float outerAcross = 4.64f;
            final float jointAlong = 51.16f;
            final float jointAcross = 13.36f;
            final float innerAlong = 34.86f;
            final float innerAcross = 22.07f;

            // Line from the center-top to the top-right corner arc.
            float topEdgeX = arcControlOffset + Math.max(width / 2, width - topScale * curveStart * topBlend);
            float topEdgeY = arcControlOffset;
            path.lineTo(topEdgeX, topEdgeY);

            // Draw the top-right corner arc using cubic curves.
            float topRightArcX1 = arcControlOffset + width - topScale * edgeHandle * fontScale;
            float topRightArcY1 = arcControlOffset;
            float topRightArcX2 = arcControlOffset + width - topScale * outerAlong;
            float topRightArcY2 = arcControlOffset + topScale * outerAcross;
            float topRightArcX3 = arcControlOffset + width - topScale * jointAlong;
            float topRightArcY3 = arcControlOffset + topScale * jointAcross;
            // The first cubic leaves the edge tangentially, because its first control point lies
            // on the top edge itself.
            path.cubicTo(topRightArcX1, topRightArcY1, topRightArcX2, topRightArcY2, topRightArcX3, topRightArcY3);

            // The along and across values swap between points 4 and 5, which mirrors the middle
            // curve about the corner's diagonal.
            float topRightArcX4 = arcControlOffset + width - topScale * innerAlong;
            float topRightArcY4 = arcControlOffset + topScale * innerAcross;
            float topRightArcX5 = arcControlOffset + width - topScale * innerAcross;
            float topRightArcY5 = arcControlOffset + topScale * innerAlong;
            float topRightArcX6 = arcControlOffset + width - topScale * jointAcross;
            float topRightArcY6 = arcControlOffset + topScale * jointAlong;
            path.cubicTo(topRightArcX4, topRightArcY4, topRightArcX5, topRightArcY5, topRightArcX6, topRightArcY6);

            float topRightArcX7 = arcControlOffset + width - topScale * outerAcross;
            float topRightArcY7 = arcControlOffset + topScale * outerAlong;
            float topRightArcX8 = arcControlOffset + width;
            float topRightArcY8 = arcControlOffset + topScale * edgeHandle * fontScale;
            // The end point is clamped to half the height, the same way the start point was
            // clamped to half the width.
            path.cubicTo(topRightArcX7, topRightArcY7, topRightArcX8, topRightArcY8,
                    topRightArcX8, arcControlOffset + Math.min(height / 2, topScale * curveStart * topBlend));

            // --- Right edge processing ---
            // Clamp bottomRightRadius between 0 and maxCornerRadius.
            float bottomRightCornerRadius = Math.min(Math.max(bottomRightRadius, 0.0f), maxCornerRadius);
            float bottomRightBlend = ViewColorUtils.computeBlendFactor(bottomRightCornerRadius, maxCornerRadius);
            float bottomRightFontScale = ViewColorUtils.computeFontScaleFactor(bottomRightCornerRadius, maxCornerRadius);
            float bottomRightScale = bottomRightCornerRadius / 100.f;

            // Draw line from the top-right arc end to the bottom-right corner.
            float rightEdgeX = arcControlOffset + width;
            // Same midpoint clamp as on the top edge, applied to the height, so adjacent corners
            // can meet but never overlap.
            float rightEdgeY = arcControlOffset + Math.max(height / 2, height - bottomRightScale * curveStart * bottomRightBlend);
            path.lineTo(rightEdgeX, rightEdgeY);

            // Draw the bottom-right corner arc.
            float bottomRightArcX1 = arcControlOffset + width;
            float bottomRightArcY1 = arcControlOffset + height - bottomRightScale * edgeHandle * bottomRightFontScale;
            float bottomRightArcX2 = arcControlOffset + width - bottomRightScale * outerAcross;
            float bottomRightArcY2 = arcControlOffset + height - bottomRightScale * outerAlong;
            float bottomRightArcX3 = arcControlOffset + width - bottomRightScale * jointAcross;
            float bottomRightArcY3 = arcControlOffset + height - bottomRightScale * jointAlong;
            path.cubicTo(bottomRightArcX1, bottomRightArcY1, bottomRightArcX2, bottomRightArcY2,
                    bottomRightArcX3, bottomRightArcY3);

            float bottomRightArcX4 = arcControlOffset + width - bottomRightScale * innerAcross;
            float bottomRightArcY4 = arcControlOffset + height - bottomRightScale * innerAlong;
            float bottomRightArcX5 = arcControlOffset + width - bottomRightScale * innerAlong;
            float bottomRightArcY5 = arcControlOffset + height - bottomRightScale * innerAcross;
            float bottomRightArcX6 = arcControlOffset + width - bottomRightScale * jointAlong;
            float bottomRightArcY6 = arcControlOffset + height - bottomRightScale * jointAcross;
            path.cubicTo(bottomRightArcX4, bottomRightArcY4, bottomRightArcX5, bottomRightArcY5,
                    bottomRightArcX6, bottomRightArcY6);

            float bottomRightArcX7 = arcControlOffset + width - bottomRightScale * outerAlong;
            float bottomRightArcY7 = arcControlOffset + height - bottomRightScale * outerAcross;
            float bottomRightArcX8 = arcControlOffset + width - bottomRightScale * edgeHandle * bottomRightFontScale;
            float bottomRightArcY8 = arcControlOffset + height;
            path.cubicTo(bottomRightArcX7, bottomRightArcY7, bottomRightArcX8, bottomRightArcY8,
                    arcControlOffset + Math.max(width / 2, width - bottomRightScale * curveStart * bottomRightBlend),
                    arcControlOffset + height);

            // --- Bottom edge processing ---
            // Clamp bottomLeftRadius between 0 and maxCornerRadius.
            float bottomLeftCornerRadius = Math.min(Math.max(bottomLeftRadius, 0.0f), maxCornerRadius);
            float bottomLeftBlend = ViewColorUtils.computeBlendFactor(bottomLeftCornerRadius, maxCornerRadius);
            float bottomLeftScale = bottomLeftCornerRadius / 100.f;
            // Draw line from the bottom-right corner arc end to the bottom-left corner.
            float bottomEdgeX = arcControlOffset + Math.min(width / 2, bottomLeftScale * curveStart * bottomLeftBlend);
            float bottomEdgeY = arcControlOffset + height;
            path.lineTo(bottomEdgeX, bottomEdgeY);

            // Each corner computes its own blend and scale, so the four corners can differ in
            // shape as well as size.
            float bottomLeftFontScale = ViewColorUtils.computeFontScaleFactor(bottomLeftCornerRadius, maxCornerRadius);

            // Draw the bottom-left corner arc.
            float bottomLeftArcX1 = arcControlOffset + bottomLeftScale * edgeHandle * bottomLeftFontScale;
            float bottomLeftArcY1 = arcControlOffset + height;
            float bottomLeftArcX2 = arcControlOffset + bottomLeftScale * outerAlong;
            float bottomLeftArcY2 = arcControlOffset + height - bottomLeftScale * outerAcross;
            float bottomLeftArcX3 = arcControlOffset + bottomLeftScale * jointAlong;
            float bottomLeftArcY3 = arcControlOffset + height - bottomLeftScale * jointAcross;
            path.cubicTo(bottomLeftArcX1, bottomLeftArcY1, bottomLeftArcX2, bottomLeftArcY2, bottomLeftArcX3, bottomLeftArcY3);

            float bottomLeftArcX4 = arcControlOffset + bottomLeftScale * innerAlong;
            float bottomLeftArcY4 = arcControlOffset + height - bottomLeftScale * innerAcross;
            float bottomLeftArcX5 = arcControlOffset + bottomLeftScale * innerAcross;
            float bottomLeftArcY5 = arcControlOffset + height - bottomLeftScale * innerAlong;
            float bottomLeftArcX6 = arcControlOffset + bottomLeftScale * jointAcross;
            float bottomLeftArcY6 = arcControlOffset + height - bottomLeftScale * jointAlong;
            path.cubicTo(bottomLeftArcX4, bottomLeftArcY4, bottomLeftArcX5, bottomLeftArcY5, bottomLeftArcX6, bottomLeftArcY6);

            float bottomLeftArcX7 = arcControlOffset + bottomLeftScale * outerAcross;
            float bottomLeftArcY7 = arcControlOffset + height - bottomLeftScale * outerAlong;
            float bottomLeftArcX8 = arcControlOffset;
            float bottomLeftArcY8 = arcControlOffset + height - bottomLeftScale * edgeHandle * bottomLeftFontScale;
            path.cubicTo(bottomLeftArcX7, bottomLeftArcY7, bottomLeftArcX8, bottomLeftArcY8, arcControlOffset, arcControlOffset + Math.max(height / 2, height - bottomLeftScale * curveStart * bottomLeftBlend));

            // --- Left edge processing ---
            // Clamp topLeftRadius between 0 and maxCornerRadius.
            float topLeftCornerRadius = Math.min(Math.max(topLeftRadius, 0.0f), maxCornerRadius);
            float topLeftBlend = ViewColorUtils.computeBlendFactor(topLeftCornerRadius, maxCornerRadius);
            float topLeftFontScale = ViewColorUtils.computeFontScaleFactor(topLeftCornerRadius, maxCornerRadius);
            float topLeftScale = topLeftCornerRadius / 100.f;

            // Draw line from the bottom-left corner arc end to the top-left corner.
            float leftEdgeX = arcControlOffset;
            float leftEdgeY = arcControlOffset + Math.min(height / 2, topLeftScale * curveStart * topLeftBlend);
            path.lineTo(leftEdgeX, leftEdgeY);

            // Draw the top-left corner arc.
            float topLeftArcX1 = arcControlOffset;
            float topLeftArcY1 = arcControlOffset + topLeftScale * edgeHandle * topLeftFontScale;
            float topLeftArcX2 = arcControlOffset + topLeftScale * outerAcross;
            float topLeftArcY2 = arcControlOffset + topLeftScale * outerAlong;
            float topLeftArcX3 = arcControlOffset + topLeftScale * jointAcross;
            float topLeftArcY3 = arcControlOffset + topLeftScale * jointAlong;
            path.cubicTo(topLeftArcX1, topLeftArcY1, topLeftArcX2, topLeftArcY2, topLeftArcX3, topLeftArcY3);

            float topLeftArcX4 = arcControlOffset + topLeftScale * innerAcross;
            float topLeftArcY4 = arcControlOffset + topLeftScale * innerAlong;
            float topLeftArcX5 = arcControlOffset + topLeftScale * innerAlong;
            float topLeftArcY5 = arcControlOffset + topLeftScale * innerAcross;
            float topLeftArcX6 = arcControlOffset + topLeftScale * jointAlong;
            float topLeftArcY6 = arcControlOffset + topLeftScale * jointAcross;
            path.cubicTo(topLeftArcX4, topLeftArcY4, topLeftArcX5, topLeftArcY5, topLeftArcX6, topLeftArcY6);

            float topLeftArcX7 = arcControlOffset + topLeftScale * outerAlong;
            float topLeftArcY7 = arcControlOffset + topLeftScale * outerAcross;
            float topLeftArcX8 = arcControlOffset + topLeftScale * edgeHandle * topLeftFontScale;
            float topLeftArcY8 = arcControlOffset;
            // The last curve ends on the top edge; close() then draws the straight line back to
            // the starting midpoint.
            path.cubicTo(topLeftArcX7, topLeftArcY7, topLeftArcX8, topLeftArcY8,
                    arcControlOffset + Math.min(width / 2, topLeftScale * curveStart * topLeftBlend),
                    arcControlOffset);

            // Close the path to complete the outline.
            path.close();
            outline.setPath(path);
        }
    }
}
