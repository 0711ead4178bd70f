/*
 * Reads a text appearance style into fields once at construction, then resolves and applies its
 * typeface to TextPaint objects. Resolution tries, in order, a cached font for the resource, a
 * system family named inside the font-family XML, and finally an asynchronous ResourcesCompat
 * load; until that finishes, a typeface built from the family name or generic family index stands
 * in. fontResolved is the shared flag that stops further lookups, and fontLookupAttempted keeps
 * the XML from being parsed twice. getLeakSafeCallback is the entry point that sets typeface,
 * color and shadow on a paint.
 */
package app.text;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;
import android.util.Xml;

import app.widget.host.HostUtils;

import analytics.UiUtils;

import com.google.android.material.R;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.resources.TextAppearanceFontCallback;

import org.xmlpull.v1.XmlPullParser;

public final class TextAppearance {
   /**
    * Current typeface; may be replaced by a cached font, a system fallback or the async load
    * result.
    */
   public Typeface font;
   /**
    * Set once the font XML has been inspected, whether or not a family name was found, so the
    * parse is never repeated.
    */
   public boolean fontLookupAttempted = false;
   /**
    * True once the font is final: a cached or system fallback was found, there is no font
    * resource, or a load finished or failed; updateFontRetrievalState checks it first.
    */
   public boolean fontResolved = false;
   /**
    * Generic family code, default 1; updateTypeface maps 1, 2 and 3 to sans serif, serif and
    * monospace and anything else to the default.
    */
   public final int fontFamilyIndex;
   public final String fontFamilyName;
   public final int fontResId;
   public final boolean hasLetterSpacing;
   public final float letterSpacing;
   public final String fontVariationSettings;
   public final int textStyle;
   public final ColorStateList textColor;
   public final ColorStateList shadowColor;
   public final float shadowDx;
   public final float shadowDy;
   public final float shadowRadius;
   public float textSize;

   public TextAppearance(Context context, int styleResId) {
      TypedArray attributes = context.obtainStyledAttributes(styleResId, R.styleable.TextAppearance);
      // Attributes are read by position in the TextAppearance styleable.
      this.textSize = attributes.getDimension(0, 0.0F);
      this.textColor = UiUtils.getColorStateListFromArray(context, attributes, 3);
      UiUtils.getColorStateListFromArray(context, attributes, 4);
      UiUtils.getColorStateListFromArray(context, attributes, 5);
      this.textStyle = attributes.getInt(2, 0);
      this.fontFamilyIndex = attributes.getInt(1, 1);
      int index;
      // The font resource and family name come from the fontFamily attribute when set, otherwise
      // from position 10.
      if(attributes.hasValue(R.styleable.TextAppearance_fontFamily)) {
         index = R.styleable.TextAppearance_fontFamily;
      } else {
         index = 10;
      }

      this.fontResId = attributes.getResourceId(index, 0);
      this.fontFamilyName = attributes.getString(index);
      attributes.getBoolean(14, false);
      this.shadowColor = UiUtils.getColorStateListFromArray(context, attributes, 6);
      this.shadowDx = attributes.getFloat(7, 0.0F);
      this.shadowDy = attributes.getFloat(8, 0.0F);
      this.shadowRadius = attributes.getFloat(9, 0.0F);
      attributes.recycle();
      TypedArray extraAttributes = context.obtainStyledAttributes(styleResId, new int[]{android.R.attr.letterSpacing, android.R.attr.fontVariationSettings, android.R.attr.lineHeight, R.attr.fontVariationSettings});
      // hasValue(0) records whether letter spacing was declared, so a 0 default is never written
      // over the paint's own value.
      this.hasLetterSpacing = extraAttributes.hasValue(0);
      this.letterSpacing = extraAttributes.getFloat(0, 0.0F);
      // The material fontVariationSettings at position 3 takes priority over the platform one at
      // position 1.
      if(extraAttributes.hasValue(3)) {
         index = 3;
      } else {
         index = 1;
      }

      this.fontVariationSettings = extraAttributes.getString(index);
      extraAttributes.recycle();
   }

   public final void updateTypeface() {
      // Fills font only when nothing is set yet: first from the family name with textStyle, then
      // from the generic family index, e.g. no name and index 2 gives Typeface.create(SERIF,
      // textStyle).
      if(this.font == null) {
         String familyName = this.fontFamilyName;
         if(familyName != null) {
            this.font = Typeface.create(familyName, this.textStyle);
         }
      }

      if(this.font == null) {
         switch(this.fontFamilyIndex) {
         case 1:
            this.font = Typeface.SANS_SERIF;
            break;
         case 2:
            this.font = Typeface.SERIF;
            break;
         case 3:
            this.font = Typeface.MONOSPACE;
            break;
         default:
            this.font = Typeface.DEFAULT;
         }

         // The generic family is restyled too, so textStyle applies on either path.
         this.font = Typeface.create(this.font, this.textStyle);
      }

   }

   public final void applyTypefaceToPaint(Context context, TextPaint paint, Typeface typeface) {
      Configuration configuration = context.getResources().getConfiguration();
      // A localized variant replaces the typeface when HostUtils returns one.
      Typeface localized = HostUtils.getLocalizedTypeface(configuration, typeface);
      if(localized != null) {
         typeface = localized;
      }

      paint.setTypeface(typeface);
      // fakeStyle holds style bits requested but missing from the typeface, which are then
      // synthesized: textStyle 3 (bold italic) on a bold-only typeface (style 1) leaves bit 2,
      // giving a -0.25 skew and no fake bold.
      int fakeStyle = ~typeface.getStyle() & this.textStyle;
      boolean fakeBold;
      if((fakeStyle & 1) != 0) {
         fakeBold = true;
      } else {
         fakeBold = false;
      }

      paint.setFakeBoldText(fakeBold);
      float skewX;
      if((fakeStyle & 2) != 0) {
         skewX = -0.25F;
      } else {
         skewX = 0.0F;
      }

      paint.setTextSkewX(skewX);
      paint.setTextSize(this.textSize);
      paint.setFontVariationSettings(this.fontVariationSettings);
      // Letter spacing is set only when the style declared it.
      if(this.hasLetterSpacing) {
         paint.setLetterSpacing(this.letterSpacing);
      }

   }

   public final void createTypefaceAsync(Context context, TextAppearanceFontCallback callback) {
      // A cached or system fallback makes the interim typeface unnecessary; otherwise
      // updateTypeface fills one.
      if(!this.updateFontRetrievalState(context)) {
         this.updateTypeface();
      }

      // With no font resource there is nothing to load, so the current typeface is final.
      if(this.fontResId == 0) {
         this.fontResolved = true;
      }

      // A resolved font is reported synchronously; otherwise a ResourcesCompat load starts whose
      // callback stores the result on this object.
      if(this.fontResolved) {
         callback.onFontRetrieved(this.font, true);
      } else {
         try {
            ResourcesCompat.FontCallback fontCallback = new app.text.TextAppearanceFontCallback(this, callback);
            // Restricted contexts cannot load font resources.
            if(context.isRestricted()) {
               // Code -4 is delivered through callbackFailAsync, which ends in
               // onFontRetrievalFailed and marks the font resolved.
               fontCallback.callbackFailAsync(-4, null);
               return;
            }

            ResourcesCompat.getFont(context, this.fontResId, fontCallback, null);
         } catch (Resources.NotFoundException e) {
            // Both failure paths mark the font resolved so later calls stop retrying and keep the
            // interim typeface; a missing resource reports 1, any other error -3.
            this.fontResolved = true;
            callback.onFontRetrievalFailed(1);
         } catch (Exception e) {
            Log.d("TextAppearance", "Error loading font " + this.fontFamilyName, e);
            this.fontResolved = true;
            callback.onFontRetrievalFailed(-3);
         }

      }
   }

   public final void getLeakSafeCallback(Context context, TextPaint paint, TextAppearanceFontCallback callback) {
      // Typeface setup comes first, then the text color for the paint's drawable state, falling
      // back to opaque black when no color list is set.
      this.testAndApplyFontMetrics(context, paint, callback);
      ColorStateList colors = this.textColor;
      int color;
      if(colors != null) {
         int[] state = paint.drawableState;
         color = colors.getColorForState(state, colors.getDefaultColor());
      } else {
         color = -16777216;
      }

      paint.setColor(color);
      // Shadow color follows the same rule but defaults to 0, which is transparent.
      colors = this.shadowColor;
      if(colors != null) {
         color = colors.getColorForState(paint.drawableState, colors.getDefaultColor());
      } else {
         color = 0;
      }

      paint.setShadowLayer(this.shadowRadius, this.shadowDx, this.shadowDy, color);
   }

   public final void testAndApplyFontMetrics(Context context, TextPaint paint, TextAppearanceFontCallback callback) {
      boolean resolved;
      // A final font is applied directly; otherwise an interim typeface is applied now and an
      // async load starts, whose PaintFontCallback reapplies the real font to this same paint when
      // it arrives.
      if(this.updateFontRetrievalState(context) && this.fontResolved) {
         resolved = true;
      } else {
         resolved = false;
      }

      if(resolved && this.font != null) {
         this.applyTypefaceToPaint(context, paint, this.font);
      } else {
         this.updateTypeface();
         this.applyTypefaceToPaint(context, paint, this.font);
         this.createTypefaceAsync(context, new PaintFontCallback(this, context, paint, callback));
      }

   }

   public final boolean updateFontRetrievalState(Context context) {
      // Returns true once the font is final; for an unresolved font resource it tries the cached
      // font, then, only on the first call, a system family named in the font XML.
      if(this.fontResolved) {
         return true;
      } else {
         if(this.fontResId != 0) {
            Typeface fallback = null;
            Typeface cached;
            // Restricted contexts skip the cache lookup.
            if(context.isRestricted()) {
               cached = null;
            } else {
               cached = ResourcesCompat.getCachedFont(context, this.fontResId);
            }

            if(cached != null) {
               this.font = cached;
               this.fontResolved = true;
               return true;
            }

            // Later calls skip the XML even if the first found no family, so after that only the
            // cache can resolve the font.
            if(!this.fontLookupAttempted) {
               this.fontLookupAttempted = true;
               Resources resources = context.getResources();
               String familyName;
               // Read the family name declared by the font-family resource.
               label101: {
                  int fontResId = this.fontResId;
                  // Only resources of type font are parsed; the loop walks events until
                  // END_DOCUMENT (1) and stops at the first font-family START_TAG (2), reading its
                  // system font family attribute.
                  if(fontResId != 0 && resources.getResourceTypeName(fontResId).equals("font")) {
                     try {
                        XmlPullParser parser = resources.getXml(fontResId);
                        while(parser.getEventType() != 1) {
                           if(parser.getEventType() == 2 && parser.getName().equals("font-family")) {
                              TypedArray familyAttributes = resources.obtainAttributes(Xml.asAttributeSet(parser), R.styleable.FontFamily);
                              familyName = familyAttributes.getString(R.styleable.FontFamily_fontProviderSystemFontFamily);
                              familyAttributes.recycle();
                              break label101;
                           }

                           parser.next();
                        }
                     } catch (Throwable e) {
                     }
                  }

                  // Reached when the resource is not a font, has no font-family tag, or fails to
                  // parse, so no family name is used.
                  familyName = null;
               }

               if(familyName != null) {
                  Typeface systemFont = Typeface.create(familyName, 0);
                  // A family that Typeface.create maps to DEFAULT is not used as a fallback.
                  if(systemFont != Typeface.DEFAULT) {
                     fallback = Typeface.create(systemFont, this.textStyle);
                  }
               }
            }

            if(fallback != null) {
               this.font = fallback;
               this.fontResolved = true;
               return true;
            }
         }

         // False leaves fontResolved unset, so callers use an interim typeface and may start the
         // async load.
         return false;
      }
   }
}
