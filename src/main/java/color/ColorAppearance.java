package color;

import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

public final class ColorAppearance {
   public final float hue;
   public final float chroma;
   public final float lightness;
   public final float brightness;
   public final float colorfulness;
   public final float saturation;

   public ColorAppearance(float hue, float chroma, float lightness, float brightness, float colorfulness, float saturation) {
      this.hue = hue;
      this.chroma = chroma;
      this.lightness = lightness;
      this.brightness = brightness;
      this.colorfulness = colorfulness;
      this.saturation = saturation;
   }

   // Converts an ARGB color into appearance values under the default viewing conditions.
   public static ColorAppearance fromInt(int color) {
      ViewingConditions conditions = ViewingConditions.DEFAULT_CONDITIONS;
      // Each channel is linearized before the sRGB-to-XYZ matrix, which is written out below as
      // three row dot products.
      float red = CamMatrices.linearized(Color.red(color));
      float green = CamMatrices.linearized(Color.green(color));
      float blue = CamMatrices.linearized(Color.blue(color));
      float[][] toXyz = CamMatrices.SRGB_TO_XYZ;
      float[] xRow = toXyz[0];
      float xRed = xRow[0] * red;
      float xRedGreen = xRow[1] * green + xRed;
      float x = xRow[2] * blue + xRedGreen;
      float[] yRow = toXyz[1];
      float yRed = yRow[0] * red;
      float yRedGreen = yRow[1] * green + yRed;
      float y = yRow[2] * blue + yRedGreen;
      float[] zRow = toXyz[2];
      float zRed = red * zRow[0];
      float zRedGreen = green * zRow[1] + zRed;
      float z = blue * zRow[2] + zRedGreen;
      float[][] toCam = CamMatrices.XYZ_TO_CAM16RGB;
      float[] rRow = toCam[0];
      float rX = rRow[0] * x;
      float rXY = rRow[1] * y + rX;
      float rC = rRow[2] * z + rXY;
      float[] gRow = toCam[1];
      float gX = gRow[0] * x;
      float gXY = gRow[1] * y + gX;
      float gC = gRow[2] * z + gXY;
      float[] bRow = toCam[2];
      float bX = x * bRow[0];
      float bXY = y * bRow[1] + bX;
      float bC = z * bRow[2] + bXY;
      // Multiplying by the discount factors applies chromatic adaptation to the cone responses
      // before compression.
      float[] rgbD = conditions.discountFactors;
      float flRoot = conditions.luminanceAdaptationRoot;
      float surround = conditions.surroundImpact;
      float aw = conditions.achromaticResponse;
      float rD = rgbD[0] * rC;
      float gD = rgbD[1] * gC;
      float bD = rgbD[2] * bC;
      float fl = conditions.luminanceAdaptation;
      // Compression is F = (|x|·FL/100)^0.42, then 400·F/(F+27.13) with the sign restored, so each
      // response stays below 400 in magnitude; for example, F = 27.13 gives 200.
      float rAF = (float) Math.pow(Math.abs(rD) * fl / 100.0, 0.42);
      float gAF = (float) Math.pow(Math.abs(gD) * fl / 100.0, 0.42);
      float bAF = (float) Math.pow(Math.abs(bD) * fl / 100.0, 0.42);
      float rA = Math.signum(rD) * 400.0F * rAF / (rAF + 27.13F);
      float gA = Math.signum(gD) * 400.0F * gAF / (gAF + 27.13F);
      float bA = Math.signum(bD) * 400.0F * bAF / (bAF + 27.13F);
      double bADouble = bA;
      // redGreen and yellowBlue are the opponent axes; u feeds the chroma denominator, and p2 is
      // the achromatic signal before scaling.
      float redGreen = (float) (gA * -12.0 + rA * 11.0 + bADouble) / 11.0F;
      float yellowBlue = (float) (rA + gA - bADouble * 2.0) / 9.0F;
      float gA20 = gA * 20.0F;
      float u = (21.0F * bA + (rA * 20.0F + gA20)) / 20.0F;
      float p2 = (rA * 40.0F + gA20 + bA) / 20.0F;
      // atan2 yields degrees in (-180, 180], and negative values are wrapped, so -90 becomes 270.
      float hue = (float) Math.atan2(yellowBlue, redGreen) * 180.0F / 3.1415927F;
      if (hue < 0.0F) {
         hue += 360.0F;
      } else if (hue >= 360.0F) {
         hue -= 360.0F;
      }
      float hueRadians = 3.1415927F * hue / 180.0F;
      // Lightness J = 100·(A/Aw)^(c·z), where A is p2 times the nonlinear brightness factor.
      float j = (float) Math.pow(p2 * conditions.nonlinearBrightness / aw, conditions.baseZ * surround) * 100.0F;
      Math.sqrt(j / 100.0F);
      float awPlus4 = aw + 4.0F;
      // t multiplies the eccentricity 0.25·(cos(h+2)+3.8), about 0.846 at hue 0, by the opponent
      // magnitude divided by u+0.305.
      float t = (float) (Math.cos((hue < 20.14 ? 360.0F + hue : hue) * 3.141592653589793 / 180.0 + 2.0) + 3.8)
              * 0.25F * 3846.1538F * conditions.colorfulnessFactor * conditions.nonlinearChroma * (float) Math.sqrt(yellowBlue * yellowBlue + redGreen * redGreen) / (u + 0.305F);
      float alpha = (float) Math.pow(1.64 - Math.pow(0.29, conditions.backgroundRatio), 0.73) * (float) Math.pow(t, 0.9);
      float chroma = alpha * (float) Math.sqrt(j / 100.0);
      Math.sqrt(alpha * surround / awPlus4);
      // M* = ln(1+0.0228·M)/0.0228 with M = chroma·FL^0.25; a* and b* are M* projected along the
      // hue angle.
      float mstar = (float) Math.log(flRoot * chroma * 0.0228F + 1.0F) * 43.85965F;
      double hueRad = hueRadians;
      float astar = mstar * (float) Math.cos(hueRad);
      float bstar = mstar * (float) Math.sin(hueRad);
      // J* example: J = 50 gives 1.7·50/1.35 ≈ 62.96.
      return new ColorAppearance(hue, chroma, j, 1.7F * j / (0.007F * j + 1.0F), astar, bstar);
   }

   // Builds appearance values from lightness, chroma and hue (degrees).
   public static ColorAppearance fromJch(float j, float chroma, float hue) {
      ViewingConditions conditions = ViewingConditions.DEFAULT_CONDITIONS;
      float surround = conditions.surroundImpact;
      // Only J, chroma and hue are inputs; M*, a*, b* and J* come from the same formulas as in
      // fromInt.
      double jRatio = j / 100.0;
      Math.sqrt(jRatio);
      float awPlus4 = conditions.achromaticResponse + 4.0F;
      float m = conditions.luminanceAdaptationRoot * chroma;
      Math.sqrt(chroma / (float) Math.sqrt(jRatio) * conditions.surroundImpact / awPlus4);
      float mstar = (float) Math.log(m * 0.0228 + 1.0) * 43.85965F;
      double hueRadians = 3.1415927F * hue / 180.0F;
      float astar = mstar * (float) Math.cos(hueRadians);
      float bstar = mstar * (float) Math.sin(hueRadians);
      return new ColorAppearance(hue, chroma, j, 1.7F * j / (0.007F * j + 1.0F), astar, bstar);
   }

   // Converts back to an ARGB color under the given viewing conditions.
   public final int toInt(ViewingConditions conditions) {
      float chroma = this.chroma;
      float j = this.lightness;
      double jDouble;
      float alpha;
      // alpha = C/sqrt(J/100). The guard sets it to 0 when C or J is 0, so t, gamma and both
      // opponent values become 0 and the result is a neutral gray.
      if (chroma != 0.0 && (jDouble = j) != 0.0) {
         alpha = chroma / (float) Math.sqrt(jDouble / 100.0);
      } else {
         alpha = 0.0F;
      }
      double alphaDouble = alpha;
      float n = conditions.backgroundRatio;
      float fl = conditions.luminanceAdaptation;
      // t inverts the chroma step: (alpha / (1.64-0.29^n)^0.73)^(1/0.9).
      float t = (float) Math.pow(alphaDouble / Math.pow(1.64 - Math.pow(0.29, n), 0.73), 1.1111111111111112);
      double hueRadians = hue * 3.1415927F / 180.0F;
      float eHue = (float) (Math.cos(2.0 + hueRadians) + 3.8) * 0.25F;
      // ac recovers the achromatic response from J by inverting J = 100·(A/Aw)^(c·z).
      float ac = conditions.achromaticResponse * (float) Math.pow(j / 100.0, 1.0 / conditions.surroundImpact / conditions.baseZ);
      float p1 = eHue * 3846.1538F * conditions.colorfulnessFactor * conditions.nonlinearChroma;
      float p2 = ac / conditions.nonlinearBrightness;
      float hSin = (float) Math.sin(hueRadians);
      float hCos = (float) Math.cos(hueRadians);
      // gamma is the opponent magnitude; its cosine and sine parts give the two opponent values.
      float gamma = (0.305F + p2) * 23.0F * t / (t * 108.0F * hSin + (11.0F * t * hCos + p1 * 23.0F));
      float redGreen = hCos * gamma;
      float yellowBlue = gamma * hSin;
      float p2Scaled = p2 * 460.0F;
      // These three lines invert the opponent mapping, giving adapted cone responses from p2 and
      // the two opponent values.
      float rA = (288.0F * yellowBlue + (451.0F * redGreen + p2Scaled)) / 1403.0F;
      float gA = (p2Scaled - 891.0F * redGreen - 261.0F * yellowBlue) / 1403.0F;
      float bA = (p2Scaled - redGreen * 220.0F - yellowBlue * 6300.0F) / 1403.0F;
      // Inverse compression takes |x|·27.13/(400-|x|), clamps it at 0, raises it to 1/0.42, scales
      // it by 100/FL and restores the sign.
      float rCBase = (float) Math.max(0.0, Math.abs(rA) * 27.13 / (400.0 - Math.abs(rA)));
      float signum = Math.signum(rA);
      float scale = 100.0F / fl;
      float rC = signum * scale * (float) Math.pow(rCBase, 2.380952380952381);
      float gCBase = (float) Math.max(0.0, Math.abs(gA) * 27.13 / (400.0 - Math.abs(gA)));
      float gC = Math.signum(gA) * scale * (float) Math.pow(gCBase, 2.380952380952381);
      float bCBase = (float) Math.max(0.0, Math.abs(bA) * 27.13 / (400.0 - Math.abs(bA)));
      float bC = Math.signum(bA) * scale * (float) Math.pow(bCBase, 2.380952380952381);
      float[] rgbD = conditions.discountFactors;
      // Dividing by the given conditions' discount factors undoes the chromatic adaptation.
      float rF = rC / rgbD[0];
      float gF = gC / rgbD[1];
      float bF = bC / rgbD[2];
      float[][] toXyz = CamMatrices.CAM16RGB_TO_XYZ;
      float[] xRow = toXyz[0];
      float xR = xRow[0] * rF;
      float xRG = xRow[1] * gF + xR;
      float x = xRow[2] * bF + xRG;
      float[] yRow = toXyz[1];
      float yR = yRow[0] * rF;
      float yRG = yRow[1] * gF + yR;
      float y = yRow[2] * bF + yRG;
      float[] zRow = toXyz[2];
      float zR = rF * zRow[0];
      float zRG = gF * zRow[1] + zR;
      // ColorUtils.XYZToColor turns the XYZ triple into an sRGB color int.
      return ColorUtils.XYZToColor(x, y, bF * zRow[2] + zRG);
   }
}
