/*
 * Describes one frame by a resource id and a widget class.
 */
package picker.composable;

public interface FrameSpec {
    int getResourceId();

    Class getWidgetClass();
}
