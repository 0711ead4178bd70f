/*
 * Predicate over permission names whose mode selects the test. Mode 0 matches names for which the
 * dialog activity would not show a rationale. Any other mode matches names already in the
 * receiver's request list, which PermissionResultReceiver uses with removeIf.
 */
package permission;

import com.samsung.android.tornetra.settings.permission.PermissionDialogActivity;

import java.util.function.Predicate;

public final class PermissionRejectionFilter implements Predicate {
   // 0: target is a PermissionDialogActivity, otherwise a PermissionResultReceiver
   public final int mode;
   public final Object target;

   public PermissionRejectionFilter(int mode, Object target) {
      this.mode = mode;
      this.target = target;
   }

   @Override
   public final boolean test(Object value) {
      int mode = this.mode;
      Object target = this.target;
      // A target that does not match the mode's expected type fails the cast and throws.
      if(mode != 0) {
         PermissionResultReceiver receiver = (PermissionResultReceiver)target;
         return receiver.request.permissions.contains((String)value);
      } else {
         PermissionDialogActivity activity = (PermissionDialogActivity)target;
         return !activity.shouldShowRequestPermissionRationale((String)value);
      }
   }
}
