/*
 * Sorts by one of several orderings picked by the kind given to the constructor: usage stats by
 * package name or by launch count, views by elevation or top edge, int arrays by first element, or
 * natural Comparable order. A kind with no case, such as 5 or 6, treats every pair as equal.
 */
package app.teltabex;

import android.app.usage.UsageStats;
import android.icu.text.Collator;
import android.view.View;

import androidx.core.view.ViewCompat;

import java.util.Comparator;
import java.util.Locale;

public final class TeltaBexComparator implements Comparator {
    public final int kind;

    public TeltaBexComparator(int i) {
        this.kind = i;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        int result = 0;
        switch (this.kind) {
            case 0:
                UsageStats l1 = (UsageStats) obj;
                UsageStats l2 = (UsageStats) obj2;

                // PRIMARY strength compares base letters only, and the swapped arguments sort
                // names in descending order. loadPreference relies on equal names landing next to
                // each other.
                Collator comparator = Collator.getInstance(Locale.getDefault());
                comparator.setStrength(Collator.PRIMARY);
                result = comparator.compare(l2.getPackageName(), l1.getPackageName());
                break;
            case 1:
                UsageStats l = (UsageStats) obj;
                UsageStats l3 = (UsageStats) obj2;

                // The arguments are swapped so the larger count comes first: counts 5 and 9 give
                // Long.compare(9, 5) = 1, which places the 9 ahead.
                result = Long.compare(TeltaBexDataManager.getAppLaunchCount2(l3), TeltaBexDataManager.getAppLaunchCount2(l));
                break;
            case 2:
                View view1 = (View) obj;
                View view2 = (View) obj2;

                float z1 = ViewCompat.getElevation(view1);
                float z2 = ViewCompat.getElevation(view2);
                // Higher elevation sorts first, and equal elevations return 0.
                if (z1 > z2) {
                    result = -1;
                } else if (z1 < z2) {
                    result = 1;
                }
                break;
            case 3:
                View view3 = (View) obj;
                View view4 = (View) obj2;

                result = view3.getTop() - view4.getTop();
                break;
            case 4:
                int[] iArr2 = (int[]) obj;
                int[] iArr3 = (int[]) obj2;
                result = iArr2[0] - iArr3[0];
                break;
            case 7: {
                Comparable comparable = (Comparable) obj;
                Comparable comparable2 = (Comparable) obj2;

                result = comparable.compareTo(comparable2);
                break;
            }
        }
        return result;
    }

    // Orders usage stats by launch count, most launched first
    public TeltaBexComparator(TeltaBexDataManager teltaBexDataManager) {
        this.kind = 1;
    }
}
