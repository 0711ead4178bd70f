/*
 * A lazily created singleton that gives BaseReflection the platform class it should look up, by
 * its fully qualified name.
 */
package app.union;

import util.reflect.BaseReflection;

public final class UnionManager extends BaseReflection {
    public static UnionManager instance;

    /**
     * synchronized makes concurrent first calls share one instance.
     */
    public static synchronized UnionManager getInstance() {
        if (instance == null) {
            instance = new UnionManager(0);
        }
        return instance;
    }

    @Override
    public final String getClassName() {
        return "com.samsung.android.sepunion.SemUnionManager";
    }

    public UnionManager(int i) {
        super(i);
    }
}
