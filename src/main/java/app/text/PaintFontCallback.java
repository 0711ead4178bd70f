/*
 * Wraps another font callback so that a font loaded later is first applied to a stored TextPaint,
 * through the TextAppearance's typeface, style and size settings, and then passed on unchanged to
 * the wrapped callback. Failures leave the paint alone and are forwarded as they are.
 * TextAppearance.testAndApplyFontMetrics creates one when the font is not yet resolved.
 */
package app.text;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.google.android.material.resources.TextAppearanceFontCallback;

public final class PaintFontCallback extends TextAppearanceFontCallback {
   public final TextAppearanceFontCallback callback;
   public final Context context;
   public final TextAppearance appearance;
   public final TextPaint paint;

   public PaintFontCallback(TextAppearance appearance, Context context, TextPaint paint, TextAppearanceFontCallback callback) {
      this.appearance = appearance;
      this.context = context;
      this.paint = paint;
      this.callback = callback;
   }

   @Override
   public final void onFontRetrieved(Typeface font, boolean synchronous) {
      this.appearance.applyTypefaceToPaint(this.context, this.paint, font);
      this.callback.onFontRetrieved(font, synchronous);
   }

   @Override
   public final void onFontRetrievalFailed(int reason) {
      this.callback.onFontRetrievalFailed(reason);
   }
}
