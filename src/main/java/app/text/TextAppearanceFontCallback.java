package app.text;

import android.graphics.Typeface;

import color.b_2;

import tornetra.util.AppUtils;

public final class TextAppearanceFontCallback extends b_2 {
   public final AppUtils callback;
   public final TextAppearance textAppearance;

   public TextAppearanceFontCallback(TextAppearance textAppearance, AppUtils callback) {
      this.textAppearance = textAppearance;
      this.callback = callback;
   }

   // Called when the font resource could not be loaded.
   @Override
   public final void g(int reason) {
      // Marks the font as resolved even on failure, so later requests report the current font at
      // once instead of loading again.
      this.textAppearance.fontResolved = true;
      this.callback.onStateChanged(reason);
   }

   // Called with the loaded font resource.
   @Override
   public final void h(Typeface font) {
      // The loaded font is re-created with the appearance's textStyle before being stored and
      // forwarded.
      font = Typeface.create(font, this.textAppearance.textStyle);
      this.textAppearance.font = font;
      this.textAppearance.fontResolved = true;
      this.callback.onFontReady(this.textAppearance.font, false);
   }
}
