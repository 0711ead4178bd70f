package gametools;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Checks for the game tools app, whose menu the game tools action toggles by broadcast.
 */
public final class GameToolsUtil {
    private GameToolsUtil() {
    }

    /** True when the game tools package is installed and enabled. */
    public static boolean isGameToolsAvailable(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo("com.samsung.android.game.gametools", 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
