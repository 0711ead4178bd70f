package app.text;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import tornetra.util.AppUtils;

/**
 * Wraps another callback. Failures are forwarded unchanged without touching the paint.
 */
public final class PaintFontCallback extends AppUtils {
   public final AppUtils callback;
   public final Context context;
   public final TextAppearance appearance;
   public final TextPaint paint;

   public PaintFontCallback(TextAppearance appearance, Context context, TextPaint paint, AppUtils callback) {
      this.appearance = appearance;
      this.context = context;
      this.paint = paint;
      this.callback = callback;
   }

   /**
    * The font is applied to the paint before forwarding, so the wrapped callback sees the paint
    * already updated.
    */
   @Override
   public final void onFontReady(Typeface font, boolean synchronous) {
      this.appearance.applyTypefaceToPaint(this.context, this.paint, font);
      this.callback.onFontReady(font, synchronous);
   }

   @Override
   public final void onStateChanged(int reason) {
      this.callback.onStateChanged(reason);
   }
}
