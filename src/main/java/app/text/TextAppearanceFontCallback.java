/*
 * Bridges ResourcesCompat font loading back to a TextAppearance: on success it restyles the loaded
 * font with the appearance's text style, stores it as the appearance's font and marks it resolved
 * before reporting it to the material callback as asynchronous. On failure it also marks the
 * appearance resolved, so later calls stop retrying the load, and forwards the reason unchanged.
 */
package app.text;

import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

public final class TextAppearanceFontCallback extends ResourcesCompat.FontCallback {
   public final com.google.android.material.resources.TextAppearanceFontCallback callback;
   public final TextAppearance textAppearance;

   public TextAppearanceFontCallback(TextAppearance textAppearance, com.google.android.material.resources.TextAppearanceFontCallback callback) {
      this.textAppearance = textAppearance;
      this.callback = callback;
   }

   // Called when the font resource could not be loaded.
   @Override
   public final void onFontRetrievalFailed(int reason) {
      this.textAppearance.fontResolved = true;
      this.callback.onFontRetrievalFailed(reason);
   }

   // Called with the loaded font resource.
   @Override
   public final void onFontRetrieved(Typeface font) {
      font = Typeface.create(font, this.textAppearance.textStyle);
      this.textAppearance.font = font;
      this.textAppearance.fontResolved = true;
      this.callback.onFontRetrieved(this.textAppearance.font, false);
   }
}
