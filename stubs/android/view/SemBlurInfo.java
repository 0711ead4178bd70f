// Stand-in for the phone maker's android.view.SemBlurInfo (a view's background blur description): holds the
// values the builder is given; a plain device draws none of the blur (see SemHidden.semSetBlurInfo).
package android.view;

public class SemBlurInfo {
    private final int backgroundColor;
    private final int backgroundCornerRadius;

    SemBlurInfo(Builder builder) {
        this.backgroundColor = builder.backgroundColor;
        this.backgroundCornerRadius = builder.backgroundCornerRadius;
    }

    public int getBackgroundColor() {
        return this.backgroundColor;
    }

    public int getBackgroundCornerRadius() {
        return this.backgroundCornerRadius;
    }

    public static class Builder {
        private int backgroundColor;
        private int backgroundCornerRadius;

        public Builder(int mode) {
        }

        /** The blur radius: a plain device blurs nothing. */
        public Builder setRadius(int radius) {
            return this;
        }

        public Builder setBackgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder setBackgroundCornerRadius(int radius) {
            this.backgroundCornerRadius = radius;
            return this;
        }

        public SemBlurInfo build() {
            return new SemBlurInfo(this);
        }
    }
}
