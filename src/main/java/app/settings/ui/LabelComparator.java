/*
 * Orders AppItem rows by label with a locale-aware ICU collator at primary strength (0), so case
 * and accents are ignored.
 */
package app.settings.ui;

import android.icu.text.Collator;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Locale;

/** Alphabetical comparator for app list labels. */
public final class LabelComparator implements Comparator<AppItem>, Serializable {

    @Override
    public int compare(AppItem obj1, AppItem obj2) {
        // A new collator is built for every comparison.
        Collator collator = Collator.getInstance(Locale.getDefault());
        collator.setStrength(0);
        return collator.compare(obj1.label, obj2.label);
    }
}
