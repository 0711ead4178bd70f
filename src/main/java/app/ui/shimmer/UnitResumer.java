package app.ui.shimmer;

/**
 * Ignores every value and continuation and returns Unit straight away. It is stateless, so one
 * shared instance is enough.
 */
public final class UnitResumer implements kotlinx.coroutines.flow.FlowCollector {
    public static final UnitResumer INSTANCE = new UnitResumer();
    
    @Override
    public final Object emit(Object value, kotlin.coroutines.Continuation continuation) {
        return kotlin.Unit.INSTANCE;
    }
}
