/*
 * Wraps one mutable int; the no-argument constructor leaves value at 0.
 */
package app.ui.shimmer;

// Mutable int holder.
public final class IntHolder {
    public int value;

    public IntHolder(int value) {
        this.value = value;
    }

    public IntHolder() {}
}
