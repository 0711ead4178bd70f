package app.ui;

/**
 * Hands a target to the object that keeps it. The tree builds it only with variant 9, where the
 * target is the PrivoRaController that SwipeElveBex asks for active windows.
 */
public final class CallbackAdapter {
    public final int variant;
    public final Object target;

    public CallbackAdapter(int variant, Object target) {
        this.variant = variant;
        this.target = target;
    }
}
