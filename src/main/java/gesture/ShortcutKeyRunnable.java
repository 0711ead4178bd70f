package gesture;

import app.gesture.splitscreen.PrivoRaUtils;

/**
 * Sends one key shortcut: the modifier keys go down first, each carrying the meta state already
 * held, then the key goes down and up under all of them, then the modifiers go up. 113, 57 and 59
 * are the left Ctrl, Alt and Shift key codes; 12288, 18 and 65 their ON plus LEFT_ON meta flags.
 */
public final class ShortcutKeyRunnable implements Runnable {
    public final PrivoRaUtils utils;
    public final int keyCode;
    public final boolean ctrl;
    public final boolean alt;
    public final boolean shift;

    public ShortcutKeyRunnable(PrivoRaUtils utils, int keyCode, boolean ctrl, boolean alt, boolean shift) {
        this.utils = utils;
        this.keyCode = keyCode;
        this.ctrl = ctrl;
        this.alt = alt;
        this.shift = shift;
    }

    @Override
    public final void run() {
        PrivoRaUtils utils = this.utils;
        int metaState = 0;
        if (ctrl) {
            utils.injectKeyEvent(113, 0, 0, 0);
            metaState = 12288;
        }
        if (alt) {
            utils.injectKeyEvent(57, 0, 0, metaState);
            metaState |= 18;
        }
        if (shift) {
            utils.injectKeyEvent(59, 0, 0, metaState);
            metaState |= 65;
        }
        utils.injectKeyEvent(keyCode, 0, 0, metaState);
        utils.injectKeyEvent(keyCode, 1, 0, metaState);
        if (shift) {
            utils.injectKeyEvent(59, 1, 0, 0);
        }
        if (alt) {
            utils.injectKeyEvent(57, 1, 0, 0);
        }
        if (ctrl) {
            utils.injectKeyEvent(113, 1, 0, 0);
        }
    }
}
