package app.ui.shimmer;

/**
 * Ignores every value and continuation and returns y7.h_2.a straight away. It is stateless, so one
 * shared instance is enough.
 */
public final class UnitResumer implements v8.c_2 {
    public static final UnitResumer INSTANCE = new UnitResumer();
    
    @Override
    public final Object b(Object value, c8.c_2 continuation) {
        return y7.h_2.a;
    }
}
