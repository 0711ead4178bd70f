/*
 * Reflection helper, kept as a lazily created singleton, that calls Context.getDisplayId through
 * BaseReflection.invokeMethod.
 */
package reflect;

import util.reflect.BaseReflection;

public final class DisplayIdReflector extends BaseReflection {
   public static DisplayIdReflector instance;

   public DisplayIdReflector(int mode) {
      super(mode);
   }

   /**
    * Synchronized so concurrent first calls create only one instance.
    */
   public static synchronized DisplayIdReflector getInstance() {
      if (instance == null) {
         instance = new DisplayIdReflector(0);
      }

      return instance;
   }

   @Override
   public final String getClassName() {
      return "android.content.Context";
   }

   // Returns 0 when the display id could not be read.
   public final int getDisplayId(Object context) {
      // A null result maps to 0; any other result is cast to Integer, which throws if it is not
      // one.
      Object result = this.invokeMethod(context, "getDisplayId");
      if (result == null) {
         return 0;
      } else {
         return (Integer)result;
      }
   }
}
