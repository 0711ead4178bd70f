/*
 * Single-method contract for objects that report which label mode applies.
 */
package app.label;

public interface LabelModeProvider {
    LabelMode getLabelMode();
}
