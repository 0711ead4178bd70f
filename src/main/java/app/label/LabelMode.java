/*
 * Two label display modes, each carrying whether a text label is shown.
 */
package app.label;

public enum LabelMode {
    Default(true), IconOnly(false);

    public final boolean showLabel;
    LabelMode(boolean showLabel) {
        this.showLabel = showLabel;
    }
}
