/*
 * Lazily creates one shared reflection helper whose target class is NfcAdapter; the synchronized
 * getter keeps concurrent first calls from creating two instances.
 */
package nfc;

import util.reflect.BaseReflection;

public final class NfcFeatureSupport extends BaseReflection {
    public static NfcFeatureSupport instance;

    public static synchronized NfcFeatureSupport getInstance() {
        if (instance == null) {
            instance = new NfcFeatureSupport(0);
        }
        return instance;
    }

    @Override
    public final String getClassName() {
        return "android.nfc.NfcAdapter";
    }

    public NfcFeatureSupport(int i) {
        super(i);
    }
}
