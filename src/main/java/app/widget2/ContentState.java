/*
 * A value object made of an observation string, counts of leaves (total, visible, hidden,
 * zero-size, clipped) and a limited flag. equals, hashCode and toString cover all seven fields, so
 * two states with the same fields compare equal.
 */
package app.widget2;

public final class ContentState {
    public final String observation;
    public final int leaves;
    public final int visibleLeaves;
    public final int hiddenLeaves;
    public final int zeroSizeLeaves;
    public final int clippedLeaves;
    public final boolean limited;

    public ContentState(String observation, int leaves, int visibleLeaves, int hiddenLeaves,
            int zeroSizeLeaves, int clippedLeaves, boolean limited) {
        this.observation = observation;
        this.leaves = leaves;
        this.visibleLeaves = visibleLeaves;
        this.hiddenLeaves = hiddenLeaves;
        this.zeroSizeLeaves = zeroSizeLeaves;
        this.clippedLeaves = clippedLeaves;
        this.limited = limited;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ContentState)) return false;
        ContentState other = (ContentState) o;
        // observation is dereferenced without a null check, so a state built with a null
        // observation throws NullPointerException here and in hashCode.
        return observation.equals(other.observation)
                && leaves == other.leaves
                && visibleLeaves == other.visibleLeaves
                && hiddenLeaves == other.hiddenLeaves
                && zeroSizeLeaves == other.zeroSizeLeaves
                && clippedLeaves == other.clippedLeaves
                && limited == other.limited;
    }

    @Override
    public int hashCode() {
        int h = observation.hashCode();
        h = h * 31 + leaves;
        h = h * 31 + visibleLeaves;
        h = h * 31 + hiddenLeaves;
        h = h * 31 + zeroSizeLeaves;
        h = h * 31 + clippedLeaves;
        // Uses 1231 and 1237 for true and false, the same values Boolean.hashCode uses, so the
        // hash matches the usual Java rule for each field.
        return h * 31 + (limited ? 1231 : 1237);
    }

    @Override
    public String toString() {
        return "ContentState(observation=" + observation
                + ", leaves=" + leaves
                + ", visibleLeaves=" + visibleLeaves
                + ", hiddenLeaves=" + hiddenLeaves
                + ", zeroSizeLeaves=" + zeroSizeLeaves
                + ", clippedLeaves=" + clippedLeaves
                + ", limited=" + limited + ")";
    }
}
