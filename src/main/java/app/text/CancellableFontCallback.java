package app.text;

import android.graphics.Typeface;

import j4.TypefaceConsumer;

import tornetra.util.AppUtils;

/**
 * Once cancelled is set, neither callback reaches the consumer. A state change hands over the
 * typeface given at construction, not a loaded font.
 */
public final class CancellableFontCallback extends AppUtils {
   public boolean cancelled;
   public final Typeface typeface;
   public final TypefaceConsumer consumer;

   public CancellableFontCallback(TypefaceConsumer consumer, Typeface typeface) {
      this.typeface = typeface;
      this.consumer = consumer;
   }

   @Override
   public final void onFontReady(Typeface font, boolean synchronous) {
      if(!this.cancelled) {
         this.consumer.apply(font);
      }

   }

   @Override
   public final void onStateChanged(int reason) {
      if(!this.cancelled) {
         this.consumer.apply(this.typeface);
      }

   }
}
