/*
 * One comparator type serves three chooser screens, each with its own entry class. For each
 * comparison it takes a component for both entries, asks the owning activity for a label, and
 * compares label-plus-package keys with a locale collator.
 */
package app.widget;

import android.app.Activity;
import android.content.ComponentName;
import android.icu.text.Collator;

import app.gesture.controller.ViewUtils;
import app.privora.adapter.ChooserEntry;
import widget.chooser.WidgetEntry;

import com.samsung.android.tornetra.settings.widget.SGPSeslWidgetChooserActivity;
import com.samsung.android.tornetra.settings.widgetpopup.SGPGlanceWidgetChooserActivity;
import com.samsung.android.tornetra.settings.widgets.SGPWidgetChooserActivity;

import java.util.Comparator;
import java.util.Locale;

// Orders chooser entries by app label followed by package name; kind selects the chooser activity.
public final class WidgetComparator implements java.util.Comparator {
    /**
     * 0 pairs WidgetChooserItem with SGPSeslWidgetChooserActivity, 1 pairs ChooserEntry with
     * SGPGlanceWidgetChooserActivity, and any other value pairs WidgetEntry with
     * SGPWidgetChooserActivity. The activity passed in must match, or the cast throws.
     */
    public final int kind;
    public final Activity activity;

    public WidgetComparator(Activity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                WidgetChooserItem widgetChooserItem = (WidgetChooserItem) obj;
                WidgetChooserItem widgetChooserItem2 = (WidgetChooserItem) obj2;
                final SGPSeslWidgetChooserActivity sGPSeslWidgetChooserActivity = (SGPSeslWidgetChooserActivity) this.activity;
                // A new collator is made on every comparison, using the current default locale.
                final Collator collator = Collator.getInstance(Locale.getDefault());
                // Strength 0 is primary strength, so differences of case and accent alone compare
                // as equal, for example "a" and "Á".
                collator.setStrength(0);
                // The widget provider's component is used when provider info is present, else the
                // launcher activity's component, so widget and shortcut entries sort in one order.
                final ComponentName componentName = widgetChooserItem.providerInfo != null ? widgetChooserItem.providerInfo.provider : widgetChooserItem.launcherInfo.getComponentName();
                final ComponentName componentName2 = widgetChooserItem2.providerInfo != null ? widgetChooserItem2.providerInfo.provider : widgetChooserItem2.launcherInfo.getComponentName();
                String packageName = componentName.getPackageName();
                // The key is the label with the package name appended directly, for example label
                // "Clock" and package "com.x" give "Clockcom.x".
                return collator.compare(ViewUtils.startBuilder(sGPSeslWidgetChooserActivity.getAppLabel(packageName, componentName)).append(componentName.getPackageName()).toString(), ViewUtils.startBuilder(sGPSeslWidgetChooserActivity.getAppLabel(componentName2.getPackageName(), componentName2)).append(componentName2.getPackageName()).toString());
            }
            case 1: {
                ChooserEntry chooserEntry = (ChooserEntry) obj;
                ChooserEntry chooserEntry2 = (ChooserEntry) obj2;
                final SGPGlanceWidgetChooserActivity sGPGlanceWidgetChooserActivity = (SGPGlanceWidgetChooserActivity) this.activity;
                final Collator collator = Collator.getInstance(Locale.getDefault());
                collator.setStrength(0);
                // Same choice of component as kind 0, using the glance chooser's entry fields.
                final ComponentName componentName = chooserEntry.widgetProviderInfo != null ? chooserEntry.widgetProviderInfo.provider : chooserEntry.launcherInfo.getComponentName();
                final ComponentName componentName2 = chooserEntry2.widgetProviderInfo != null ? chooserEntry2.widgetProviderInfo.provider : chooserEntry2.launcherInfo.getComponentName();
                String packageName = componentName.getPackageName();
                // Labels come from getPackageLabel on the glance activity; the key is built as in
                // kind 0.
                return collator.compare(ViewUtils.startBuilder(sGPGlanceWidgetChooserActivity.getPackageLabel(packageName, componentName)).append(componentName.getPackageName()).toString(), ViewUtils.startBuilder(sGPGlanceWidgetChooserActivity.getPackageLabel(componentName2.getPackageName(), componentName2)).append(componentName2.getPackageName()).toString());
            }
            default: {
                WidgetEntry widgetEntry = (WidgetEntry) obj;
                WidgetEntry widgetEntry2 = (WidgetEntry) obj2;
                final SGPWidgetChooserActivity sGPWidgetChooserActivity = (SGPWidgetChooserActivity) this.activity;
                final Collator collator = Collator.getInstance(Locale.getDefault());
                collator.setStrength(0);
                // Same choice of component, using appWidgetInfo when present.
                final ComponentName componentName = widgetEntry.appWidgetInfo != null ? widgetEntry.appWidgetInfo.provider : widgetEntry.launcherInfo.getComponentName();
                final ComponentName componentName2 = widgetEntry2.appWidgetInfo != null ? widgetEntry2.appWidgetInfo.provider : widgetEntry2.launcherInfo.getComponentName();
                String packageName = componentName.getPackageName();
                // Labels come from the widget chooser activity's getPackageLabel; the comparison
                // matches the other two kinds.
                return collator.compare(ViewUtils.startBuilder(sGPWidgetChooserActivity.getPackageLabel(packageName, componentName)).append(componentName.getPackageName()).toString(), ViewUtils.startBuilder(sGPWidgetChooserActivity.getPackageLabel(componentName2.getPackageName(), componentName2)).append(componentName2.getPackageName()).toString());
            }
        }
    }
}
