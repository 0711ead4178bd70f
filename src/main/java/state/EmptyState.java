package state;

/**
 * The super state of a view that saves none. It holds no super state itself (the no-arg
 * constructor), so it writes null and reads back as BaseSavedState.emptyState.
 */
public final class EmptyState extends BaseSavedState {
}
