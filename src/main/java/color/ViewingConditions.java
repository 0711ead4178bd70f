/*
 * Computes a single default set of colour-appearance viewing parameters in a static initializer,
 * using the white point, the background luminance and a conversion matrix. The values are stored
 * in an immutable-field holder. Each intermediate result feeds the next: adaptation degree,
 * per-channel discount factors, luminance adaptation, then achromatic response.
 */
package color;

public final class ViewingConditions {
    public static final ViewingConditions DEFAULT_CONDITIONS;

    public final float achromaticResponse;

    public final float backgroundRatio;

    public final float baseZ;

    public final float colorfulnessFactor;

    public final float[] discountFactors;

    public final float luminanceAdaptation;

    public final float luminanceAdaptationRoot;

    public final float nonlinearBrightness;

    public final float nonlinearChroma;

    public final float surroundImpact;

    static {
        // Derives the default parameters from the white point and the background luminance.
        float adaptingLuminance = (float) (CamMatrices.backgroundY() * 63.66197723675813 / 100.0);
        float[] whitePoint = CamMatrices.WHITE_POINT;
        float whiteX = whitePoint[0];
        float whiteY = whitePoint[1];
        float whiteZ = whitePoint[2];
        float[][] matrix = CamMatrices.XYZ_TO_CAM16RGB;
        float[] row0 = matrix[0];
        float[] row1 = matrix[1];
        float[] row2 = matrix[2];
        // Projects the white point through the three matrix rows to get its per-channel responses.
        float rW = row0[0] * whiteX + row0[1] * whiteY + row0[2] * whiteZ;
        float gW = row1[0] * whiteX + row1[1] * whiteY + row1[2] * whiteZ;
        float bW = row2[0] * whiteX + row2[1] * whiteY + row2[2] * whiteZ;
        // The literal comparison is always true, so surround is always 0.69.
        float surround = 1.0F >= 0.9 ? 0.69F : 0.655F;
        // degree comes from adaptingLuminance through an exponential and is clamped below into [0,
        // 1].
        float degree = (1.0F - (float) Math.exp((-adaptingLuminance - 42.0F) / 92.0F) * 0.2777778F) * 1.0F;
        double degreeValue = degree;
        if (degreeValue > 1.0) {
            degree = 1.0F;
        } else if (degreeValue < 0.0) {
            degree = 0.0F;
        }
        // Each factor blends full adaptation with none. With degree 1, the red factor is 100/rW;
        // with degree 0, every factor is 1.
        float[] rgbD = {
                100.0F / rW * degree + 1.0F - degree,
                100.0F / gW * degree + 1.0F - degree,
                100.0F / bW * degree + 1.0F - degree};
        // k shrinks as luminance grows, so k4 weights a cube-root term against a linear luminance
        // term in fl.
        float k = 1.0F / (5.0F * adaptingLuminance + 1.0F);
        float k4 = k * k * k * k;
        float k4F = 1.0F - k4;
        float fl = 0.1F * k4F * k4F * (float) Math.cbrt(adaptingLuminance * 5.0) + k4 * adaptingLuminance;
        // n is the background Y divided by the white Y. Both z and nbb are derived from it.
        float n = CamMatrices.backgroundY() / whitePoint[1];
        double nValue = n;
        float z = (float) Math.sqrt(nValue) + 1.48F;
        float nbb = 0.725F / (float) Math.pow(nValue, 0.2);
        float[] rgbAFactors = {
                (float) Math.pow(rgbD[0] * fl * rW / 100.0, 0.42),
                (float) Math.pow(rgbD[1] * fl * gW / 100.0, 0.42),
                (float) Math.pow(rgbD[2] * fl * bW / 100.0, 0.42)};
        float rAF = rgbAFactors[0];
        float gAF = rgbAFactors[1];
        float bAF = rgbAFactors[2];
        // Each channel is compressed by x*400/(x+27.13), so the response stays below 400 for any
        // positive x.
        float[] rgbA = {
                rAF * 400.0F / (rAF + 27.13F),
                gAF * 400.0F / (gAF + 27.13F),
                400.0F * bAF / (bAF + 27.13F)};
        // The achromatic response weights red by 2, green by 1 and blue by 0.05, then scales the
        // sum by nbb.
        float aw = (rgbA[2] * 0.05F + (rgbA[0] * 2.0F + rgbA[1])) * nbb;
        // Argument order follows the constructor. nbb fills both nonlinear slots,
        // colorfulnessFactor is fixed at 1, and the root slot gets fl to the power 0.25.
        DEFAULT_CONDITIONS =
                new ViewingConditions(
                        n,
                        aw,
                        nbb,
                        nbb,
                        surround,
                        1.0f,
                        rgbD,
                        fl,
                        (float) Math.pow(fl, 0.25),
                        z);
    }

    /**
     * Stores the discountFactors array reference directly, so later writes to that array are
     * visible through this object.
     */
    public ViewingConditions(
            float backgroundRatio,
            float achromaticResponse,
            float nonlinearBrightness,
            float nonlinearChroma,
            float surroundImpact,
            float colorfulnessFactor,
            float[] discountFactors,
            float luminanceAdaptation,
            float luminanceAdaptationRoot,
            float baseZ) {
        this.backgroundRatio = backgroundRatio;
        this.achromaticResponse = achromaticResponse;
        this.nonlinearBrightness = nonlinearBrightness;
        this.nonlinearChroma = nonlinearChroma;
        this.surroundImpact = surroundImpact;
        this.colorfulnessFactor = colorfulnessFactor;
        this.discountFactors = discountFactors;
        this.luminanceAdaptation = luminanceAdaptation;
        this.luminanceAdaptationRoot = luminanceAdaptationRoot;
        this.baseZ = baseZ;
    }
}
