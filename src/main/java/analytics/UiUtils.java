/*
 * Static helpers for Android UI code: resolving colors, color lists, drawables and motion
 * interpolators from themes and resources, and probing hidden platform members by reflection, with
 * fixed fallback values when a member is absent. Debug logging is gated by the static bit mask
 * debugMask. loadDebugFlags builds the mask from a system property, and isDebugEnabled and
 * logDebugLazy test one bit per ApiLevelFlags constant. The four log methods write under one tag
 * until initDiagnostics installs diagLogger, and after that they add the logger's suffix to the
 * tag. Other helpers search a view tree, compare colors in Lab space, hash text and create one
 * shared EventTracker lazily.
 */
package analytics;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;

import app.widget.host.HostUtils;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.IBinder;
import android.os.Trace;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AnimationUtils;
import android.view.animation.PathInterpolator;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.TintTypedArray;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;

import com.samsung.android.gtscell.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import app.logging.LogHost;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;

import com.google.android.material.shape.MaterialShapeDrawable;


import androidx.appcompat.widget.ResourceManagerInternal;

import r0.ApiLevelFlags;


import app.gesture.splitscreen.FeatureFlags;
import app.gesture.splitscreen.TaskRecord;

import tornetra.util.AppUtils;

import androidx.core.provider.FontRequest;

import reflect.ReflectionUtils;

import tracking.TrackerConfig;

import app.view.color.ViewColorUtils;

import diagnostics.DiagLogger;

import androidx.core.content.res.ResourcesCompat;

import androidx.core.graphics.PathParser;

/**
 * Holds only static state and helpers, apart from the two abstract members that subclasses
 * implement.
 */
public abstract class UiUtils {
   /**
    * Shared tracker created by getInstance; it is volatile so that the unsynchronized first check
    * in that method sees a fully published object.
    */
   public static volatile EventTracker instance;
   /**
    * Bit n is set when the ApiLevelFlags constant with ordinal n may log; loadDebugFlags writes it
    * and isDebugEnabled reads it, and volatile makes a reload visible to other threads.
    */
   public static volatile long debugMask;
   /**
    * Service id passed to diagLogger on every log call; initDiagnostics sets it together with
    * diagLogger.
    */
   public static String debugTag = "";
   public static DiagLogger diagLogger;

   /**
    * Reads the pointer icon type through a hidden static member found by reflection, and returns
    * 17 when the member is missing or does not yield an Integer; the other stylus type getters
    * follow the same pattern with their own fallbacks.
    */
   public static int getStylusScrollLeftType() {
      Object result = null;
      Method method = ReflectionUtils.getMethod("android.view.PointerIcon", "hidden_SEM_TYPE_STYLUS_SCROLL_LEFT");
      if (method != null) {
         result = ReflectionUtils.invoke(null, method);
      }

      return result instanceof Integer ? (Integer)result : 17;
   }

   public static int getStylusScrollRightType() {
      Object result = null;
      Method method = ReflectionUtils.getMethod("android.view.PointerIcon", "hidden_SEM_TYPE_STYLUS_SCROLL_RIGHT");
      if (method != null) {
         result = ReflectionUtils.invoke(null, method);
      }

      return result instanceof Integer ? (Integer)result : 13;
   }

   public static int getStylusScrollUpType() {
      Object result = null;
      Method method = ReflectionUtils.getMethod("android.view.PointerIcon", "hidden_SEM_TYPE_STYLUS_SCROLL_UP");
      if (method != null) {
         result = ReflectionUtils.invoke(null, method);
      }

      return result instanceof Integer ? (Integer)result : 11;
   }

   public abstract boolean isReady();

   public abstract View getChildView(int index);

   /**
    * Parses one bezier control point; Float.parseFloat ignores surrounding whitespace, so " 0.4"
    * gives 0.4, while 1.2 or -0.1 throw and a non-number throws NumberFormatException.
    */
   public static float parseEasingPoint(String[] points, int index) {
      float value = Float.parseFloat(points[index]);
      if (value >= 0.0F && value <= 1.0F) {
         return value;
      } else {
         throw new IllegalArgumentException(
                 "Motion easing control point value must be between 0 and 1; instead got: " + value);
      }
   }

   /**
    * A theme attribute that points to a color resource gives a nonzero resourceId and is looked up
    * with getColor; an inline color sits in value.data, which also stays 0 when the attribute is
    * not found.
    */
   public static final int getPrimaryDarkColor(Context context) {
      TypedValue value = new TypedValue();
      context.getTheme().resolveAttribute(R.attr.colorPrimaryDark, value, true);
      int resourceId = value.resourceId;
      return resourceId != 0 ? context.getColor(resourceId) : value.data;
   }

   /**
    * Falls back in three steps: the resource the attribute points to, then the attribute's inline
    * data, then a fixed color resource when the attribute does not resolve.
    */
   public static final int getRoundedCornerColor(Context context) {
      Intrinsics.checkNotNullParameter(context, "<this>");

      TypedValue value = new TypedValue();
      boolean resolved = context.getTheme().
              resolveAttribute(com.samsung.android.tornetra.R.attr.roundedCornerColor, value, true);
      if (resolved) {
         int resourceId = value.resourceId;
         if (resourceId != 0) {
            return context.getColor(resourceId);
         }
      }

      if (resolved) {
         return value.data;
      }

      return context.getColor(com.samsung.android.tornetra.R.color.picker_app_list_subheader_background_color);
   }

   /**
    * Looks up a color by name in the system UI package's resources; getIdentifier returns 0 for an
    * unknown name, so 0 is returned both then and when the package cannot be loaded.
    */
   public static int getSystemUiColor(Context context, String name) {
      int color = 0;

      try {
         Resources resources = context.getPackageManager().getResourcesForApplication("com.android.systemui");
         int identifier = resources.getIdentifier(name, "color", "com.android.systemui");
         if (identifier > 0) {
            color = resources.getColor(identifier);
         }
      } catch (Exception e) {
         StringBuilder builder = new StringBuilder();
         builder.append("exception e=");
         builder.append(e);
         Log.i("ColorUtil", builder.toString());
      }

      return color;
   }

   /**
    * The message supplier runs only when the flag's bit is set, so a costly message is never built
    * while logging is off; output looks like "[category.tag] text".
    */
   public static final void logDebugLazy(ApiLevelFlags flag, Function0 message) {
      if (isDebugEnabled(flag)) {
         String category = flag.category;
         StringBuilder tagBuilder = new StringBuilder();
         tagBuilder.append(category);
         tagBuilder.append('.');
         tagBuilder.append(flag.tag);
         String tag = tagBuilder.toString();
         StringBuilder builder = new StringBuilder();
         builder.append('[');
         builder.append(tag);
         builder.append("] ");
         builder.append((String)message.invoke());
         Log.d("AppBarLayout", builder.toString());
      }
   }

   /**
    * Acts as minusKey for a context holding one element: the result is the empty context when the
    * keys match, and otherwise the element itself.
    */
   public static CoroutineContext filterByKey(CoroutineContext.Element element, CoroutineContext.Key key) {
      Intrinsics.checkNotNullParameter(key, "key");
      return !Intrinsics.areEqual(element.getKey(), key) ? element : EmptyCoroutineContext.INSTANCE;
   }

   /**
    * Maps a single-bit value 1<<n, for n from 0 to 9, to n; for example 64 gives 6, and 0, 3 or
    * 1024 throw.
    */
   public static int toTypeIndex(int type) {
      if (type != 1) {
         if (type != 2) {
            if (type != 4) {
               if (type != 8) {
                  if (type != 16) {
                     if (type != 32) {
                        if (type != 64) {
                           if (type != 128) {
                              if (type != 256) {
                                 if (type != 512) {
                                    StringBuilder builder = new StringBuilder();
                                    builder.append("type needs to be >= FIRST and <= LAST, type=");
                                    builder.append(type);
                                    throw new IllegalArgumentException(builder.toString());
                                 } else {
                                    return 9;
                                 }
                              } else {
                                 return 8;
                              }
                           } else {
                              return 7;
                           }
                        } else {
                           return 6;
                        }
                     } else {
                        return 5;
                     }
                  } else {
                     return 4;
                  }
               } else {
                  return 3;
               }
            } else {
               return 2;
            }
         } else {
            return 1;
         }
      } else {
         return 0;
      }
   }

   /**
    * Only the first call with a non-null context and a non-empty tag takes effect, because a later
    * call sees diagLogger set and returns; the context itself is not kept.
    */
   public static void initDiagnostics(Context context, String tag) {
      try {
         if (diagLogger == null && context != null && !TextUtils.isEmpty(tag)) {
            debugTag = tag;
            diagLogger = new DiagLogger();
         }
      } catch (Exception e) {
         Log.e("DIAGMON_SDK", e.getMessage());
      }
   }

   /**
    * Returns 0 when the method is not present on this InputMethodManager or the call does not give
    * an Integer.
    */
   public static int getAccessoryKeyboardState(InputMethodManager manager) {
      Method method = null;

      try {
         method = InputMethodManager.class.getMethod("isAccessoryKeyboardState");
      } catch (NoSuchMethodException e) {
         // not available on this platform
      }

      if (method != null) {
         Object result = ReflectionUtils.invoke(manager, method);
         if (result instanceof Integer) {
            return ((Integer)result).intValue();
         }
      }

      return 0;
   }

   /**
    * A color counts as dark only when its HSV value is below 0.1: gray 0x19 gives 25/255 ≈ 0.098
    * and is dark, while 0x1A gives ≈ 0.102 and is not. Each call writes a debug log line.
    */
   public static boolean isDarkColor(int color) {
      float[] hsv = new float[3];
      Color.colorToHSV(color, hsv);
      StringBuilder builder = new StringBuilder();
      builder.append("isDarkColor() hsv[2]=");
      builder.append(hsv[2]);
      Log.d("ColorUtil", builder.toString());
      boolean dark;
      if (hsv[2] < 0.1F) {
         dark = true;
      } else {
         dark = false;
      }

      return dark;
   }

   /**
    * Returns true only when the hidden method exists and returns Boolean true; a missing method or
    * any other result gives false.
    */
   public static boolean isEdgeEffectStretchType() {
      Object result = null;
      Method method = ReflectionUtils.getDeclaredMethod("com.samsung.android.rune.ViewRune", "hidden_isEdgeEffectStretchType");
      if (method != null) {
         result = ReflectionUtils.invoke("com.samsung.android.rune.ViewRune", method);
      }

      return result instanceof Boolean && ((Boolean)result).booleanValue();
   }

   /**
    * Tests the bit at the flag's ordinal; ordinal 2, for example, checks mask & 4.
    */
   public static final boolean isDebugEnabled(ApiLevelFlags flag) {
      long mask = debugMask;
      boolean enabled;
      if ((mask & 1L << flag.ordinal()) != 0L) {
         enabled = true;
      } else {
         enabled = false;
      }

      return enabled;
   }

   /**
    * Font scales of 1.3 or more count as large, so 1.3 is large and 1.15 is not.
    */
   public static boolean isLargeFontScale(Context context) {
      boolean large;
      if (context.getResources().getConfiguration().fontScale >= 1.3F) {
         large = true;
      } else {
         large = false;
      }

      return large;
   }

   /**
    * True when text looks like a call of function, for example "path(M0,0 L1,1)" for "path"; the
    * arguments are not checked, so "path()" also matches.
    */
   public static boolean isCallSyntax(String text, String function) {
      String prefix = function.concat("(");
      boolean matches;
      if (text.startsWith(prefix) && text.endsWith(")")) {
         matches = true;
      } else {
         matches = false;
      }

      return matches;
   }

   /**
    * An unresolved attribute leaves data at 0, so such a theme is reported as not light.
    */
   public static boolean isLightTheme(Context context) {
      TypedValue value = new TypedValue();
      context.getTheme().resolveAttribute(R.attr.isLightTheme, value, true);
      boolean light;
      if (value.data != 0) {
         light = true;
      } else {
         light = false;
      }

      return light;
   }

   public static boolean isThemePackageSet(Context context) {
      boolean set;
      // A missing or empty system setting means no theme package is active.
      if (!TextUtils.isEmpty(Settings.System.getString(context.getContentResolver(), "current_sec_active_themepackage"))) {
         set = true;
      } else {
         set = false;
      }

      return set;
   }

   /**
    * Reads the theme overlay list through a hidden AssetManager method, first as a public method
    * and then through the reflection helper, and keeps only String entries.
    */
   public static boolean hasThemeOverlays(Context context) {
      Resources resources = context.getResources();
      Intrinsics.checkNotNullParameter(resources, "resources");
      AssetManager assets = resources.getAssets();
      Intrinsics.checkNotNullExpressionValue(assets, "getAssets(...)");
      ArrayList overlays = null;
      Method method = null;

      try {
         method = AssetManager.class.getMethod("getSamsungThemeOverlays");
      } catch (NoSuchMethodException e) {
         // falls back to the reflection helper below
      }

      if (method == null) {
         method = ReflectionUtils.getClassMethod(AssetManager.class, "getSamsungThemeOverlays");
      }

      if (method != null) {
         Object result = ReflectionUtils.invoke(assets, method);
         if (result instanceof ArrayList) {
            ArrayList items = (ArrayList)result;
            overlays = new ArrayList<>(items.size());
            Iterator iterator = items.iterator();
            Intrinsics.checkNotNullExpressionValue(iterator, "iterator(...)");

            while(iterator.hasNext()) {
               Object item = iterator.next();
               if (item instanceof String) {
                  overlays.add(item);
               }
            }
         }
      }

      // True only when a theme package is set and either the overlay list could not be read
      // (overlays stays null) or it holds at least one String; a readable list with no strings
      // gives false.
      return (overlays == null || !overlays.isEmpty()) && isThemePackageSet(context);
   }

   /**
    * Before initDiagnostics the tag is the plain prefix; afterwards the service id is set again on
    * each call and the logger's suffix is added to the tag. An exception from the logger is logged
    * as an error rather than thrown; logDebug, logError and logWarning follow the same steps at
    * other log levels.
    */
   public static void logInfo(String message) {
      DiagLogger logger = diagLogger;
      if (logger == null) {
         Log.i("DIAGMON_SDK", message);
      } else {
         String tag = debugTag;

         try {
            logger.setServiceId(tag);
            String suffix = logger.suffix;
            StringBuilder builder = new StringBuilder();
            builder.append("DIAGMON_SDK");
            builder.append(suffix);
            Log.i(builder.toString(), message);
         } catch (Exception e) {
            Log.e("DIAGMON_SDK", e.getMessage());
         }
      }

   }

   public static void logDebug(String message) {
      DiagLogger logger = diagLogger;
      if (logger == null) {
         Log.d("DIAGMON_SDK", message);
      } else {
         String tag = debugTag;

         try {
            logger.setServiceId(tag);
            String suffix = logger.suffix;
            StringBuilder builder = new StringBuilder();
            builder.append("DIAGMON_SDK");
            builder.append(suffix);
            Log.d(builder.toString(), message);
         } catch (Exception e) {
            Log.e("DIAGMON_SDK", e.getMessage());
         }
      }

   }

   public static void logError(String message) {
      DiagLogger logger = diagLogger;
      if (logger == null) {
         Log.e("DIAGMON_SDK", message);
      } else {
         String tag = debugTag;

         try {
            logger.setServiceId(tag);
            String suffix = logger.suffix;
            StringBuilder builder = new StringBuilder();
            builder.append("DIAGMON_SDK");
            builder.append(suffix);
            Log.e(builder.toString(), message);
         } catch (Exception e) {
            Log.e("DIAGMON_SDK", e.getMessage());
         }
      }

   }

   public static void logWarning(String message) {
      DiagLogger logger = diagLogger;
      if (logger == null) {
         Log.w("DIAGMON_SDK", message);
      } else {
         String tag = debugTag;

         try {
            logger.setServiceId(tag);
            String suffix = logger.suffix;
            StringBuilder builder = new StringBuilder();
            builder.append("DIAGMON_SDK");
            builder.append(suffix);
            Log.w(builder.toString(), message);
         } catch (Exception e) {
            Log.e("DIAGMON_SDK", e.getMessage());
         }
      }

   }

   /**
    * Rebuilds debugMask from the comma-separated property "sesl.debug.log". On "user" builds the
    * property is not read and value stays empty, which yields mask 0 and turns all flags off.
    */
   public static final void loadDebugFlags() {
      String value = "";
      if (!Intrinsics.areEqual(Build.TYPE, "user")) {
         try {
            String property = AppUtils.getSystemProperty("sesl.debug.log");
            if (property != null) {
               value = property;
            }
         } catch (Exception e) {
            StringBuilder builder = new StringBuilder();
            builder.append("sesl.debug.log");
            builder.append("Can't check debug condition ");
            builder.append(e);
            Log.w("SeslDebug", builder.toString());
         }
      }

      ApiLevelFlags[] flags = ApiLevelFlags.values();
      long mask = 0L;

      // Splitting empty text yields a single empty entry, which is trimmed to nothing and skipped
      // below.
      Iterator iterator = kotlin.text.StringsKt.split(value, new String[]{String.valueOf(',')}, false, 0).iterator();
      while (iterator.hasNext()) {
         String entry = (String)iterator.next();
         Intrinsics.checkNotNullParameter(entry, "<this>");

         // trim whitespace and space characters from both ends
         int end = entry.length() - 1;
         int start = 0;
         boolean startFound = false;
         // The loop first moves start past leading blanks and then moves end back past trailing
         // blanks, so "  ui.Scroll " becomes "ui.Scroll" before lowercasing.
         while (start <= end) {
            char c = entry.charAt(!startFound ? start : end);
            boolean isSpace = Character.isWhitespace(c) || Character.isSpaceChar(c);
            if (!startFound) {
               if (!isSpace) {
                  startFound = true;
                  continue;
               }
               start++;
               continue;
            }
            if (!isSpace) {
               break;
            }
            end--;
         }

         String token = entry.subSequence(start, end + 1).toString().toLowerCase(Locale.ROOT);
         Intrinsics.checkNotNullExpressionValue(token, "toLowerCase(...)");
         if (token.length() == 0) {
            continue;
         }

         if (token.equals("all")) {
            // Sets the lowest flags.length bits: with 3 flags the shift is 61 and the mask is
            // 0b111. Later entries are ignored once "all" is seen.
            mask = -1L >>> 64 - flags.length;
            break;
         }

         for (ApiLevelFlags flag : flags) {
            // A token selects one flag by "category.tag" or every flag of a category by the
            // category alone; "ui" enables every flag whose category is "ui", and an unknown token
            // changes nothing.
            if (Intrinsics.areEqual(flag.category + "." + flag.tag, token) || flag.category.equals(token)) {
               mask |= 1L << flag.ordinal();
            }
         }
      }

      // The mask is written and logged only when it differs, so repeated loads of the same
      // property stay quiet.
      if (mask != debugMask) {
         debugMask = mask;
         StringBuilder builder = new StringBuilder();
         builder.append("sesl.debug.log");
         builder.append('=');
         builder.append(value);
         builder.append(" mask=0x");
         builder.append(Long.toHexString(mask));
         Log.i("SeslPropLog", builder.toString());
      }
   }

   /**
    * Uses data only when the resolved value has type 16; an unresolved attribute or any other type
    * returns defaultValue.
    */
   public static int getThemeIntOrDefault(Context context, int attr, int defaultValue) {
      TypedValue value = ViewColorUtils.Companion.resolveThemeAttribute(context, attr);
      int result;
      if (value != null && value.type == 16) {
         result = value.data;
      } else {
         result = defaultValue;
      }

      return result;
   }

   /**
    * An attribute that does not resolve returns defaultInterpolator; any value that is not of type
    * 3 throws.
    */
   public static TimeInterpolator resolveMotionInterpolator(Context context, int attr, TimeInterpolator defaultInterpolator) {
      TypedValue value = new TypedValue();
      if (!context.getTheme().resolveAttribute(attr, value, true)) {
         return defaultInterpolator;
      } else if (value.type == 3) {
         String text = String.valueOf(value.string);
         // A string in neither call form is treated as an interpolator resource and loaded through
         // its resourceId.
         if (!isCallSyntax(text, "cubic-bezier") && !isCallSyntax(text, "path")) {
            return AnimationUtils.loadInterpolator(context, value.resourceId);
         } else {
            StringBuilder builder;
            if (isCallSyntax(text, "cubic-bezier")) {
               // 13 is the length of "cubic-bezier(", so "cubic-bezier(0.2, 0, 0, 1)" leaves "0.2,
               // 0, 0, 1", which splits into four points.
               String arguments = text.substring(13, text.length() - 1);
               String[] points = arguments.split(",");
               if (points.length != 4) {
                  StringBuilder countBuilder = new StringBuilder();
                  countBuilder.append("Motion easing theme attribute must have 4 control points if using bezier curve format; instead got: ");
                  countBuilder.append(points.length);
                  throw new IllegalArgumentException(countBuilder.toString());
               } else {
                  float x1 = parseEasingPoint(points, 0);
                  float y1 = parseEasingPoint(points, 1);
                  float x2 = parseEasingPoint(points, 2);
                  float y2 = parseEasingPoint(points, 3);
                  return new PathInterpolator(x1, y1, x2, y2);
               }
            } else if (isCallSyntax(text, "path")) {
               // 5 is the length of "path(", so only the path data between the parentheses is
               // parsed.
               text = text.substring(5, text.length() - 1);
               Path path = new Path();
               PathParser.PathDataNode[] segments = PathParser.createNodesFromPathData(text);

               try {
                  PathParser.PathDataNode.nodesToPath(segments, path);
               } catch (RuntimeException e) {
                  builder = new StringBuilder();
                  builder.append("Error in parsing ");
                  builder.append(text);
                  throw new RuntimeException(builder.toString(), e);
               }

               return new PathInterpolator(path);
            } else {
               builder = new StringBuilder();
               builder.append("Invalid motion easing type: ");
               builder.append(text);
               throw new IllegalArgumentException(builder.toString());
            }
         }
      } else {
         throw new IllegalArgumentException("Motion easing theme attribute must be an @interpolator resource for ?attr/motionEasing*Interpolator attributes or a string for ?attr/motionEasing* attributes.");
      }
   }

   /**
    * Double-checked locking creates the tracker once: type 0 gives LogHost and types 2 or 3 give
    * AsyncCache, with the context and listener of that first call. Any other type leaves instance
    * null, so null is returned and a later call can still create it.
    */
   public static EventTracker getInstance(Context context, int type, TrackerConfig listener) {
      if (instance == null) {
         synchronized (UiUtils.class) {
            if (instance == null) {
               if (type == 0) {
                  instance = new LogHost(context, listener);
               } else if (type == 2 || type == 3) {
                  instance = new AsyncCache(context, listener);
               }
            }
         }
      }

      return instance;
   }

   public static int getThemeColor(Context context, int attr) {
      TypedArray array = context.obtainStyledAttributes(new int[]{attr});
      int color = array.getColor(0, 0);
      // The styled array must be recycled after its value is read; a missing attribute gives color
      // 0.
      array.recycle();
      return color;
   }

   /**
    * Euclidean distance between the two colors in the integer Lab scale of rgbToLab: black against
    * white gives Lab (0,0,0) and (255,0,0), so the distance is 255.
    */
   public static double colorDifference(int color1, int color2) {
      int red1 = Color.red(color1);
      int green1 = Color.green(color1);
      int blue1 = Color.blue(color1);
      int red2 = Color.red(color2);
      int green2 = Color.green(color2);
      int blue2 = Color.blue(color2);
      int[] lab1 = rgbToLab(red1, green1, blue1);
      int[] lab2 = rgbToLab(red2, green2, blue2);
      double sum = Math.pow(lab2[0] - lab1[0], 2.0);
      sum = Math.pow(lab2[1] - lab1[1], 2.0) + sum;
      return Math.sqrt(Math.pow(lab2[2] - lab1[2], 2.0) + sum);
   }

   // sRGB -> linear RGB -> XYZ (D50) -> CIELAB, scaled to integers
   public static int[] rgbToLab(int red, int green, int blue) {
      float r = red / 255.0F;
      float g = green / 255.0F;
      float b = blue / 255.0F;
      // sRGB decoding: values up to 0.04045 are divided by 12.92, and larger ones use the 2.4
      // power curve; 128/255 ≈ 0.502 becomes about 0.216.
      double rd = r;
      float linearR;
      if (rd <= 0.04045) {
         linearR = r / 12.92F;
      } else {
         linearR = (float)Math.pow((rd + 0.055) / 1.055, 2.4);
      }

      double gd = g;
      float linearG;
      if (gd <= 0.04045) {
         linearG = g / 12.92F;
      } else {
         linearG = (float)Math.pow((gd + 0.055) / 1.055, 2.4);
      }

      double bd = b;
      float linearB;
      if (bd <= 0.04045) {
         linearB = b / 12.92F;
      } else {
         linearB = (float)Math.pow((bd + 0.055) / 1.055, 2.4);
      }

      // Dividing by the white point values makes white come out as x, y and z close to 1, so fx =
      // fy = fz = 1 for white.
      float x = (0.14308742F * linearB + (0.3850816F * linearG + 0.43605202F * linearR)) / 0.964221F;
      float y = (0.060621485F * linearB + (0.71688604F * linearG + 0.22249159F * linearR)) / 1.0F;
      float z = (linearB * 0.7141855F + (linearG * 0.097097F + linearR * 0.013929122F)) / 0.825211F;
      // Below the 0.008856 threshold a linear segment replaces the cube root; for black it gives
      // 16/116, which makes L exactly 0.
      float fx = (float)(x > 0.008856452F ? Math.pow(x, 0.3333333333333333) : (x * 903.2963F + 16.0) / 116.0);
      float fy = (float)(y > 0.008856452F ? Math.pow(y, 0.3333333333333333) : (y * 903.2963F + 16.0) / 116.0);
      float fz = z > 0.008856452F ? (float)Math.pow(z, 0.3333333333333333)
              : (float)((z * 903.2963F + 16.0) / 116.0);

      // L is scaled by 2.55 to the range 0 to 255 (white gives 255), and adding 0.5 before the int
      // cast rounds values that are not negative.
      return new int[]{(int)((116.0F * fy - 16.0F) * 2.55 + 0.5), (int)((fx - fy) * 500.0F + 0.5),
              (int)((fy - fz) * 200.0F + 0.5)};
   }

   /**
    * Returns -1 when the field is missing or does not hold an Integer.
    */
   public static int getSemPlatformInt() {
      Field field = ReflectionUtils.getField("SEM_PLATFORM_INT", Build.VERSION.class);
      int version = -1;
      if (field != null) {
         Object value = ReflectionUtils.getFieldValue(null, field);
         if (value instanceof Integer) {
            version = ((Integer)ReflectionUtils.getFieldValue(null, field)).intValue();
         }
      }

      return version;
   }

   public static int getStylusDefaultType() {
      Object result = null;
      Method method = ReflectionUtils.getMethod("android.view.PointerIcon", "hidden_SEM_TYPE_STYLUS_DEFAULT");
      if (method != null) {
         result = ReflectionUtils.invoke(null, method);
      }

      return result instanceof Integer ? (Integer)result : 1;
   }

   /**
    * Resolves through ResourcesCompat with the context's theme, so themed color state lists get
    * their attribute references resolved.
    */
   public static ColorStateList getColorStateList(Context context, int resId) {
      Resources resources = context.getResources();
      return ResourcesCompat.getColorStateList(resources, resId, context.getTheme());
   }

   /**
    * Prefers a resource id resolved through getColorStateList, and falls back to the array's own
    * value when there is no id or the lookup gives null.
    */
   public static ColorStateList getColorStateListFromArray(Context context, TypedArray array, int index) {
      if (array.hasValue(index)) {
         int resourceId = array.getResourceId(index, 0);
         if (resourceId != 0) {
            ColorStateList list = getColorStateList(context, resourceId);
            if (list != null) {
               return list;
            }
         }
      }

      return array.getColorStateList(index);
   }

   /**
    * Same order as getColorStateListFromArray, applied to the array inside the TintTypedArray
    * wrapper, with the wrapper itself as the fallback.
    */
   public static ColorStateList getColorStateListFromWrapper(Context context, TintTypedArray wrapper, int index) {
      TypedArray array = wrapper.getWrappedTypeArray();
      if (array.hasValue(index)) {
         int resourceId = array.getResourceId(index, 0);
         if (resourceId != 0) {
            ColorStateList list = getColorStateList(context, resourceId);
            if (list != null) {
               return list;
            }
         }
      }

      return wrapper.getColorStateList(index);
   }

   public static Drawable getDrawableFromRes(Context context, int resId) {
      return ResourceManagerInternal.get().getDrawable(context, resId);
   }

   /**
    * A resource id goes through ResourceManagerInternal first. The array's own drawable is the fallback.
    */
   public static Drawable getDrawableFromArray(Context context, TypedArray array, int index) {
      if (array.hasValue(index)) {
         int resourceId = array.getResourceId(index, 0);
         if (resourceId != 0) {
            Drawable drawable = getDrawableFromRes(context, resourceId);
            if (drawable != null) {
               return drawable;
            }
         }
      }

      return array.getDrawable(index);
   }

   public static void setDrawableTint(Drawable drawable, int color) {
      drawable.setTint(color);
   }

   public static boolean supportsPopupOutsideTaskBounds() {
      Method method = ReflectionUtils.getDeclaredMethod("com.samsung.android.rune.ViewRune", "hidden_supportPopupWindowOutsideTaskBounds");
      Object result = null;
      if (method != null) {
         result = ReflectionUtils.invoke("com.samsung.android.rune.ViewRune", method);
      }

      boolean supported;
      if (result instanceof Boolean && ((Boolean)result).booleanValue()) {
         supported = true;
      } else {
         supported = false;
      }

      return supported;
   }

   public static int getStylusScrollDownType() {
      Object result = null;
      Method method = ReflectionUtils.getMethod("android.view.PointerIcon", "hidden_SEM_TYPE_STYLUS_SCROLL_DOWN");
      if (method != null) {
         result = ReflectionUtils.invoke(null, method);
      }

      return result instanceof Integer ? (Integer)result : 15;
   }

   public static int getStylusPenSelectType() {
      Object result = null;
      Method method = ReflectionUtils.getMethod("android.view.PointerIcon", "hidden_SEM_TYPE_STYLUS_PEN_SELECT");
      if (method != null) {
         result = ReflectionUtils.invoke(null, method);
      }

      return result instanceof Integer ? (Integer)result : 21;
   }

   /**
    * Returns the name of the hidden setting constant, or "pen_hovering" when the member cannot be
    * read as a String.
    */
   public static String getPenHoveringSetting() {
      Object result = null;
      Method method = ReflectionUtils.getClassMethod(Settings.System.class, "hidden_SEM_PEN_HOVERING");
      if (method != null) {
         result = ReflectionUtils.invoke(null, method);
      }

      return result instanceof String ? (String)result : "pen_hovering";
   }

   /**
    * 2 gives "monotone", 3 gives both names joined by '|', and every other value, including 0 and
    * negative ones, gives "colorful".
    */
   public static String getColorSchemeName(int scheme) {
      String name;
      if (scheme != 2) {
         if (scheme != 3) {
            name = "colorful";
         } else {
            name = "colorful|monotone";
         }
      } else {
         name = "monotone";
      }

      return name;
   }

   /**
    * Removes one trailing record delimiter before the TaskRecord constructor parses the item; null
    * input or a constructor exception gives null, and the exception is logged.
    */
   public static TaskRecord parseWidgetItem(String data) {
      if (data == null) {
         return null;
      } else {
         String delimiter = FeatureFlags.recordDelimiter;
         String item = data;
         if (data.endsWith(delimiter)) {
            item = data.substring(0, data.length() - delimiter.length());
         }

         try {
            TaskRecord record = new TaskRecord(item);
            return record;
         } catch (Exception e) {
            StringBuilder builder = new StringBuilder();
            builder.append("parseItem() invalid item. data=");
            builder.append(item);
            builder.append(", e=");
            builder.append(e);
            Log.e("SGPWidgetPopupRestoreHelper", builder.toString());
            return null;
         }
      }
   }

   public static CoroutineContext applyAction(CoroutineContext.Element element, CoroutineContext context) {
      Intrinsics.checkNotNullParameter(context, "context");
      return element.plus(context);
   }

   public static boolean isFoldableDualDisplay() {
      Object result = null;
      Method method = ReflectionUtils.getDeclaredMethod("com.samsung.android.rune.ViewRune", "hidden_supportFoldableDualDisplay");
      if (method != null) {
         result = ReflectionUtils.invoke("com.samsung.android.rune.ViewRune", method);
      }

      return result instanceof Boolean && ((Boolean)result).booleanValue();
   }

   public static boolean isFoldableNoSubDisplay() {
      Object result = null;
      Method method = ReflectionUtils.getDeclaredMethod("com.samsung.android.rune.ViewRune", "hidden_supportFoldableNoSubDisplay");
      if (method != null) {
         result = ReflectionUtils.invoke("com.samsung.android.rune.ViewRune", method);
      }

      return result instanceof Boolean && ((Boolean)result).booleanValue();
   }

   /**
    * An empty array removes both the pending and the time preferences; a non-empty one stores its
    * JSON text under the pending key and leaves the time preference untouched.
    */
   public static void saveWidgetPopupState(Context context, JSONArray items) {
      if (items.length() == 0) {
         AppUtils.removePref(context, "widget_popup_restore_pending");
         AppUtils.removePref(context, "widget_popup_restore_time");
      } else {
         AppUtils.putPrefString(context, "widget_popup_restore_pending", items.toString());
      }

   }

   // stores the summed elevation of all parent views when the elevation overlay is enabled
   public static void updateParentElevation(View view, MaterialShapeDrawable params) {
      // The walk stops at the first parent that is not a View; for example parents with elevations
      // 4 and 2 give 6.
      if (params.isElevationOverlayEnabled()) {
         ViewParent parent = view.getParent();
         float elevation = 0.0F;
         for (; parent instanceof View; parent = parent.getParent()) {
            elevation += ((View)parent).getElevation();
         }

         // The elevation is updated only on a change, so repeated layout passes with the same
         // ancestors do no extra work.
         params.setParentAbsoluteElevation(elevation);
      }
   }

   /**
    * Depth-first search for views whose id is 16908288; the children of a matching view are not
    * searched.
    */
   public static final void collectBackgroundViews(View view, ArrayList<View> result) {
      if (view.getId() == 16908288) {
         result.add(view);
      } else if (view instanceof ViewGroup) {
         ViewGroup group = (ViewGroup)view;
         int childCount = group.getChildCount();

         for(int i = 0; i < childCount; ++i) {
            View child = group.getChildAt(i);
            Intrinsics.checkNotNullExpressionValue(child, "getChildAt(...)");
            collectBackgroundViews(child, result);
         }
      }

   }

   public static final View findTargetView(View v) {
      Intrinsics.checkNotNullParameter(v, "v");
      ArrayList<View> backgrounds = new ArrayList();
      collectBackgroundViews(v, backgrounds);
      // Exactly one match is used directly; with none or several, the drawing leaf from
      // findVisibleLeaf is used, or v itself when no descendant draws.
      if (backgrounds.size() == 1) {
         return (View)backgrounds.get(0);
      } else {
         View target = findVisibleLeaf(v);
         if (target == null) {
            target = v;
         }

         return target;
      }
   }

   // returns the view itself if it draws, otherwise its single drawing descendant (or itself if several)
   public static final View findVisibleLeaf(View view) {
      // A view draws when its visibility is 0 and it either draws itself or has a foreground or
      // background; a view that does not draw is still searched through its children.
      if (view.getVisibility() != 0
              || view.willNotDraw() && view.getForeground() == null && view.getBackground() == null) {
         View found = null;
         if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup)view;
            int childCount = group.getChildCount();

            for (int i = 0; i < childCount; ++i) {
               View child = group.getChildAt(i);
               Intrinsics.checkNotNullExpressionValue(child, "getChildAt(...)");
               View leaf = findVisibleLeaf(child);
               if (leaf != null) {
                  // A second drawing child means no single leaf exists, so the current view is
                  // returned instead.
                  if (found != null) {
                     return view;
                  }

                  found = leaf;
               }
            }
         }

         return found;
      }

      return view;
   }

   /**
    * Obtains the "deviceidle" binder through the hidden ServiceManager, turns it into the
    * controller through the nested class whose name contains "Stub", and adds a fixed package name
    * to the power-save whitelist. Any reflection or permission failure is printed and ignored.
    */
   public static void addToPowerSaveWhitelist() {
      Log.d("SGPPowerSaving", "addToPowerSaveWhitelistApp()");

      try {
         IBinder binder = (IBinder)Class.forName("android.os.ServiceManager").getMethod("getService", String.class)
                 .invoke(null, "deviceidle");
         Class<?> controllerClass = Class.forName("android.os.IDeviceIdleController");
         Class[] declaredClasses = controllerClass.getDeclaredClasses();
         int length = declaredClasses.length;
         int i = 0;

         // locate the generated Stub class to obtain the interface from the binder
         Class stubClass;
         while(true) {
            if (i >= length) {
               stubClass = null;
               break;
            }

            stubClass = declaredClasses[i];
            if (stubClass.getName().contains("Stub")) {
               break;
            }

            ++i;
         }

         if (stubClass != null) {
            Object controller = stubClass.getMethod("asInterface", IBinder.class).invoke(null, binder);
            controllerClass.getMethod("addPowerSaveWhitelistApp", String.class).invoke(controller, "com.samsung.android.tornetra");
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Trace.beginSection rejects names longer than 127 characters, so a 200-character name is cut
    * to its first 127. Each call must be matched by Trace.endSection on the same thread.
    */
   public static void beginTrace(String sectionName) {
      if (sectionName.length() > 127) {
         sectionName = sectionName.substring(0, 127);
      }

      Trace.beginSection(sectionName);
   }

   /**
    * Null input gives null. BigInteger with signum 1 reads the digest as positive, and %064x pads
    * with zeros so a digest that starts with zero bytes still gives 64 hex digits.
    */
   public static String sha256Hex(String text) {
      if (text == null) {
         return null;
      } else {
         String message;
         try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            String hex = String.format(Locale.US, "%064x", new BigInteger(1, digest.digest(text.getBytes(StandardCharsets.UTF_8))));
            return hex;
         } catch (NoSuchAlgorithmException e) {
            message = e.getMessage();
            AppUtils.logError("failed to hash : " + message);
            return null;
         }
      }
   }

   /**
    * Picks the first content provider for the emoji font action whose ResolveInfo carries a
    * ProviderInfo and whose app has flag bit 1. The loop only skips unsuitable entries; once one
    * matches or the list runs out, the body below runs once and returns.
    */
   public static FontRequestEmojiCompatConfig findEmojiFontProvider(Context context) {
      PackageManager packageManager = context.getPackageManager();
      HostUtils.requireNonNull(packageManager, "Package manager required to locate emoji font provider");
      Iterator iterator = packageManager.queryIntentContentProviders(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0)
              .iterator();

      ProviderInfo providerInfo;
      while(true) {
         if (iterator.hasNext()) {
            providerInfo = ((ResolveInfo)iterator.next()).providerInfo;
            if (providerInfo == null) {
               continue;
            }

            // only providers from system apps are accepted
            ApplicationInfo applicationInfo = providerInfo.applicationInfo;
            if (applicationInfo == null || (applicationInfo.flags & 1) != 1) {
               continue;
            }
         } else {
            providerInfo = null;
         }

         FontRequest request;
         if (providerInfo != null) {
            String authority = providerInfo.authority;
            String packageName = providerInfo.packageName;

            buildRequest: {
               List certificates;
               try {
                  // Collects the provider package's signatures as byte arrays and wraps them as a
                  // single certificate set for the FontRequest.
                  Signature[] signatures = packageManager.getPackageInfo(packageName, 64).signatures;
                  ArrayList signatureBytes = new ArrayList();
                  int length = signatures.length;
                  int i = 0;

                  while(true) {
                     if (i >= length) {
                        break;
                     }

                     signatureBytes.add(signatures[i].toByteArray());
                     ++i;
                  }

                  certificates = Collections.singletonList(signatureBytes);
               } catch (PackageManager.NameNotFoundException e) {
                  // A package that has disappeared since the query is reported through Log.wtf and
                  // leads to a null config instead of an exception.
                  Log.wtf("emoji2.text.DefaultEmojiConfig", e);
                  request = null;
                  break buildRequest;
               }

               request = new FontRequest(authority, packageName, "emojicompat-emoji-font", certificates);
            }
         } else {
            request = null;
         }

         if (request != null) {
            return new FontRequestEmojiCompatConfig(context, request);
         }

         return null;
      }
   }

   /**
    * Splits text into records and keeps only the non-empty ones that contain the field delimiter,
    * without splitting them further; null or empty text gives an empty list.
    */
   public static ArrayList splitPairs(String text) {
      ArrayList<String> pairs = new ArrayList();
      if (TextUtils.isEmpty(text)) {
         return pairs;
      } else {
         String[] records = text.split(FeatureFlags.recordSplitRegex);
         int length = records.length;

         for(int i = 0; i < length; ++i) {
            String record = records[i];
            if (!TextUtils.isEmpty(record) && record.contains(FeatureFlags.fieldDelimiter)) {
               pairs.add(record);
            }
         }

         return pairs;
      }
   }
}
