/*
 * Forwards a font result to an ApplyFont consumer unless the public cancelled flag has been set: a
 * retrieved font is passed straight through, and on failure the fallback typeface given at
 * construction is applied instead. Once cancelled, both callbacks do nothing, so a late result
 * cannot overwrite a newer font.
 */
package app.text;

import android.graphics.Typeface;

import com.google.android.material.resources.CancelableFontCallback.ApplyFont;

import com.google.android.material.resources.TextAppearanceFontCallback;

public final class CancellableFontCallback extends TextAppearanceFontCallback {
   public boolean cancelled;
   public final Typeface typeface;
   public final ApplyFont consumer;

   public CancellableFontCallback(ApplyFont consumer, Typeface typeface) {
      this.typeface = typeface;
      this.consumer = consumer;
   }

   @Override
   public final void onFontRetrieved(Typeface font, boolean synchronous) {
      if(!this.cancelled) {
         this.consumer.apply(font);
      }

   }

   @Override
   public final void onFontRetrievalFailed(int reason) {
      if(!this.cancelled) {
         this.consumer.apply(this.typeface);
      }

   }
}
