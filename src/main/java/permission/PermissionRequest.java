/*
 * Per-request holder of a listener and a permission list; the static counter, guarded by lock,
 * hands out request codes.
 */
package permission;

import java.util.ArrayList;

import app.view.ViewUtils;

public final class PermissionRequest {
   public static final Object lock = new Object();
   public static Integer requestCounter = 0;
   public ViewUtils listener;
   public ArrayList permissions;
}
