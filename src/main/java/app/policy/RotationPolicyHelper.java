/*
 * Lazily creates one shared reflection helper, built with mode 0, whose target class name is the
 * platform RotationPolicy class; getInstance is synchronized so concurrent first calls create a
 * single instance.
 */
package app.policy;

import util.reflect.BaseReflection;

public final class RotationPolicyHelper extends BaseReflection {
   public static RotationPolicyHelper instance;

   public RotationPolicyHelper(int mode) {
      super(mode);
   }

   @Override
   public final String getClassName() {
      return "com.android.internal.view.RotationPolicy";
   }

   public static synchronized RotationPolicyHelper getInstance() {
      if(instance == null) {
         instance = new RotationPolicyHelper(0);
      }

      return instance;
   }
}
