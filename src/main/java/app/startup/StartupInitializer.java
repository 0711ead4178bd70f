/*
 * Runs startup components in dependency order and caches each one's created value per class.
 * discoverInitializers reads metadata keys whose value matches a resource string and collects
 * those classes. It then calls initialize for each one. initialize builds each dependency first,
 * recursively, and uses a per-run set of in-progress classes to detect cycles.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import analytics.UiUtils;

import com.samsung.android.tornetra.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class StartupInitializer {
    public static volatile StartupInitializer instance;
    public static final Object lock = new Object();
    public final Context appContext;
    public final HashSet discoveredInitializers;
    public final HashMap initializedComponents;

    public StartupInitializer(Context context) {
        this.appContext = context.getApplicationContext();
        this.discoveredInitializers = new HashSet();
        this.initializedComponents = new HashMap();
    }

    /**
     * Double-checked lazy creation: the volatile field lets the unlocked first check see a fully
     * built instance. Later calls ignore their context argument.
     */
    public static StartupInitializer getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new StartupInitializer(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns the cached value for cls, or builds it after its dependencies. hashSet holds the
     * classes currently being built on this call path.
     */
    public final Object initialize(Class cls, HashSet hashSet) {
        HashMap hashMap = this.initializedComponents;
        boolean traceEnabled = androidx.tracing.Trace.isEnabled();
        try {
            if (traceEnabled) {
                UiUtils.beginTrace(cls.getSimpleName());
            }
            // Finding cls already in progress means a dependency chain led back to it. Example: A
            // depends on B, and B depends on A.
            if (hashSet.contains(cls)) {
                throw new IllegalStateException("Cannot initialize " + cls.getName() + ". Cycle detected.");
            }
            if (!hashMap.containsKey(cls)) {
                hashSet.add(cls);
                Object obj;
                try {
                    // Needs a no-argument constructor. Any failure here, including a cycle found
                    // deeper in the dependencies, is rethrown wrapped in a RuntimeException.
                    StartupComponent component = (StartupComponent) cls.getDeclaredConstructor(null).newInstance(null);
                    List dependencies = component.dependencies();
                    if (!dependencies.isEmpty()) {
                        Iterator it = dependencies.iterator();
                        while (it.hasNext()) {
                            Class cls2 = (Class) it.next();
                            // Dependencies that are already cached are skipped, so shared
                            // dependencies are created only once.
                            if (!hashMap.containsKey(cls2)) {
                                initialize(cls2, hashSet);
                            }
                        }
                    }
                    obj = component.create(this.appContext);
                    // Removal happens only after a successful create. A class reached again
                    // through a different, non-cyclic path is therefore not reported as a cycle.
                    hashSet.remove(cls);
                    hashMap.put(cls, obj);
                    return obj;
                } catch (Throwable th) {
                    throw new RuntimeException(th);
                }
            }
            // Already-initialized classes return the stored value without a new instance or a
            // cycle check of their dependencies.
            return hashMap.get(cls);
        } finally {
            Trace.endSection();
        }
    }

    /**
     * A null bundle does nothing. An unknown class name aborts discovery (RuntimeException).
     */
    public final void discoverInitializers(Bundle bundle) {
        // Only bundle entries whose value equals this resource string are treated as startup
        // components.
        String string = this.appContext.getString(R.string.androidx_startup);
        if (bundle != null) {
            try {
                HashSet hashSet = new HashSet();
                for (String str : bundle.keySet()) {
                    if (string.equals(bundle.getString(str, null))) {
                        Class<?> cls = Class.forName(str);
                        // Classes that do not implement StartupComponent are silently ignored.
                        if (StartupComponent.class.isAssignableFrom(cls)) {
                            this.discoveredInitializers.add(cls);
                        }
                    }
                }
                // One in-progress set is shared by every initialize call in this pass.
                // discoveredInitializers keeps entries from earlier calls, and those classes are
                // returned from the cache.
                Iterator it = this.discoveredInitializers.iterator();
                while (it.hasNext()) {
                    initialize((Class) it.next(), hashSet);
                }
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
