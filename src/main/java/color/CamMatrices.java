package color;

/**
 * The CAM16 constants and helpers that ColorAppearance and ViewingConditions share: the sRGB and
 * CAM16 matrices, the D65 white point and the background luminance for L* 50.
 */
public final class CamMatrices {
    public static final float[][] SRGB_TO_XYZ = {
            {0.41233895F, 0.35762064F, 0.18051042F},
            {0.2126F, 0.7152F, 0.0722F},
            {0.01932141F, 0.11916382F, 0.95034478F}};

    public static final float[][] XYZ_TO_CAM16RGB = {
            {0.401288F, 0.650173F, -0.051461F},
            {-0.250268F, 1.204414F, 0.045854F},
            {-0.002079F, 0.048952F, 0.953127F}};

    public static final float[][] CAM16RGB_TO_XYZ = {
            {1.8620678F, -1.0112547F, 0.14918678F},
            {0.38752654F, 0.62144744F, -0.00897398F},
            {-0.0158415F, -0.03412294F, 1.0499644F}};

    // D65 in XYZ, Y scaled to 100.
    public static final float[] WHITE_POINT = {95.047F, 100.0F, 108.883F};

    private CamMatrices() {
    }

    // An sRGB channel (0 to 255) as linear light from 0 to 100.
    public static float linearized(int component) {
        float normalized = component / 255.0F;
        if (normalized <= 0.04045F) {
            return normalized / 12.92F * 100.0F;
        }
        return (float) Math.pow((normalized + 0.055F) / 1.055F, 2.4) * 100.0F;
    }

    // Relative luminance Y (0 to 100) of the mid-grey background, L* 50.
    public static float backgroundY() {
        float lstar = 50.0F;
        // Above L* 8 the CIE curve is the cube; below it, the linear part (kappa = 24389 / 27).
        if (lstar > 8.0F) {
            float f = (lstar + 16.0F) / 116.0F;
            return f * f * f * 100.0F;
        }
        return lstar / (24389.0F / 27.0F) * 100.0F;
    }
}
