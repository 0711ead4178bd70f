/*
 * Exposes the left, widget, icon and title frame specs of one composable layout.
 */
package picker.composable;

public interface ComposableType {
    FrameSpec getLeftFrame();

    FrameSpec getWidgetFrame();

    FrameSpec getIconFrame();

    FrameSpec getTitleFrame();
}
