/*
 * Reflection helper bound by class name to android.content.pm.PackageManager. It adds no methods,
 * and nothing in this class assigns its static instance field.
 */
package reflect;

import util.reflect.BaseReflection;

public final class PackageManagerReflector extends BaseReflection {
   public static PackageManagerReflector instance;

   public PackageManagerReflector(int mode) {
      super(mode);
   }

   @Override
   public final String getClassName() {
      return "android.content.pm.PackageManager";
   }
}
