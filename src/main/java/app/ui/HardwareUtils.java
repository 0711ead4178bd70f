package app.ui;

import android.nfc.NfcAdapter;

/**
 * Static pass-throughs. The NFC methods call straight through on their adapter, so it must not be
 * null.
 */
public abstract class HardwareUtils {
    public static void disableNfc(NfcAdapter nfcAdapter) {
        nfcAdapter.disable();
    }

    public static void enableNfc(NfcAdapter nfcAdapter) {
        nfcAdapter.enable();
    }
}
