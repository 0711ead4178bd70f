/*
 * Holds one chooser-list row: its type code, label and chooser entry, plus a mutable children list
 * that GroupToggleListener fills while a group is collapsed; type 1 marks child rows.
 */
package app.privora.adapter;

import java.util.ArrayList;

public final class LauncherEntry {
   public ArrayList children;
   public final ChooserEntry info;
   public final String label;
   public final int type;

   public LauncherEntry(int type, String label, ChooserEntry info) {
      this.type = type;
      this.label = label;
      this.info = info;
   }
}
