/*
 * Builds a saved-state Bundle, choosing its behaviour by the kind fixed at construction. Kind 0
 * snapshots the target activity's result registry, kind 1 stops the target host and returns an
 * empty bundle, and any other kind delegates to the target's V().
 */
package androidx.activity;

import android.os.Bundle;

import androidx.fragment.app.n0_2;

import config.ConfigHost;

import java.util.ArrayList;
import java.util.HashMap;

public final class f_2 implements j3.c_2 {
    public final int a;
    public final Object b;

    public f_2(int kind, Object target) {
        this.a = kind;
        this.b = target;
    }

    @Override // j3.c_2
    public final Bundle a() {
        int kind = this.a;
        Object target = this.b;
        switch (kind) {
            case 0:
                l_2 activity = (l_2) target;
                Bundle bundle = new Bundle();
                h_2 registry = activity.p;
                HashMap map = registry.b;
                // Codes and keys come from the same unchanged HashMap, so values() and keySet()
                // iterate in matching order and index i of each list forms one key/code pair.
                bundle.putIntegerArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_RCS", new ArrayList<>(map.values()));
                bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS", new ArrayList<>(map.keySet()));
                bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_LAUNCHED_KEYS", new ArrayList<>(registry.d));
                // A copy is saved so later puts or removes on the registry's pending bundle do not
                // alter the snapshot.
                bundle.putBundle("KEY_COMPONENT_ACTIVITY_PENDING_RESULT", (Bundle) registry.g.clone());
                return bundle;
            case 1:
                ConfigHost configHost = (ConfigHost) target;
                // Empty body: the call is repeated until it returns false, and only then is
                // ON_STOP dispatched.
                while (ConfigHost.moveToStopped(configHost.manager())) {
                }
                configHost.lifecycleRegistry.d(androidx.lifecycle.l_2.ON_STOP);
                return new Bundle();
            default:
                return ((n0_2) target).V();
        }
    }
}
