/*
 * Value type with no fields: every instance equals every other, all share one fixed hash, and
 * toString reports both resources as 0.
 */
package theme;

public final class ThemeResourceColor {
   public ThemeResourceColor() {
      super();
   }

   @Override
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      } else {
         return !(other instanceof ThemeResourceColor) ? false : true;
      }
   }

   @Override
   public final int hashCode() {
      // Evaluates to 0·31 + 0 = 0 for every instance, which matches equals treating all instances
      // as equal.
      return Integer.hashCode(0) * 31 + Integer.hashCode(0);
   }

   @Override
   public final String toString() {
      return "ThemeResourceColor(resourceLight=0, resourceDark=0)";
   }
}
