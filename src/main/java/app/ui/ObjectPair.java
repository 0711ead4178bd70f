package app.ui;

import java.util.Objects;

public final class ObjectPair {
    public final Object first;
    public final Object second;

    public ObjectPair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    /**
     * Objects.equals lets a null field match only a null field.
     */
    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof ObjectPair)) {
            return false;
        }
        ObjectPair pair = (ObjectPair) other;
        return Objects.equals(pair.first, this.first) && Objects.equals(pair.second, this.second);
    }

    @Override
    public final int hashCode() {
        Object first = this.first;
        // Null fields hash as 0. XOR makes (a, b) and (b, a) hash alike, and (x, x) always hashes
        // to 0.
        int hashCode = first == null ? 0 : first.hashCode();
        Object second = this.second;
        return hashCode ^ (second != null ? second.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "Pair{" + this.first + " " + this.second + "}";
    }
}
