/*
 * Mutable holder for a single title state reference, with no behavior.
 */
package picker;

public final class TitleStateHolder {
    public androidx.picker.features.composable.title.d titleState;
}
