/*
 * Mutable pair of floats; neither constructor sets them, so both start at 0.
 */
package carousel;

public final class FloatPair {
    public float first;
    public float second;

    public FloatPair(int i) {
    }

    public FloatPair() {
    }
}
