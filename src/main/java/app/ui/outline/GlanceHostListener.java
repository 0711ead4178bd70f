package app.ui.outline;

/**
 * Listener set on a GlanceAppWidgetHostView for changes of its background state (label, corner
 * radii, transparency, opacity); the host view logs the change when one is set.
 */
public interface GlanceHostListener {
}
