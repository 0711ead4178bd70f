package app.startup;

import android.content.Context;

import java.util.List;

/**
 * A component StartupInitializer creates once: dependencies() lists the component classes to create
 * before it, and create() builds it from the application context.
 */
public interface StartupComponent {

    Object create(Context context);

    List dependencies();
}
