/*
 * Keeps activity-result registrations: each string key gets a random request code stored in both
 * directions, and a callback with its contract. Results for a key with no callback, or not marked
 * launched, are parked and handed over when the key is registered again.
 */
package androidx.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.d0_2;

import app.widget.host.HostUtils;

import app.gesture.window.ColorPickerState;

import java.util.ArrayList;
import java.util.HashMap;

public final class h_2 {
    public final HashMap a = new HashMap();
    public final HashMap b = new HashMap();
    public final HashMap c = new HashMap();
    public ArrayList d = new ArrayList();
    public final transient HashMap e = new HashMap();
    public final HashMap f = new HashMap();
    public final Bundle g = new Bundle();

    /**
     * Returns false only for an unknown request code; parked and delivered results both return
     * true.
     */
    public final boolean a(int requestCode, int resultCode, Intent intent) {
        String key = (String) this.a.get(requestCode);
        if (key == null) {
            return false;
        }
        androidx.activity.result.b_2 entry = (androidx.activity.result.b_2) this.e.get(key);
        // Without a live, launched registration, the raw result is stored in g and any value held
        // in f for the key is dropped.
        if (entry == null || !this.d.contains(key)) {
            this.f.remove(key);
            this.g.putParcelable(key, new androidx.activity.result.a_2(resultCode, intent));
            return true;
        }
        // The contract turns the raw code and intent into the callback's value, and the key stops
        // counting as launched.
        entry.a.a(entry.b.onResult(resultCode, intent));
        this.d.remove(key);
        return true;
    }

    public final ColorPickerState b(String key, HostUtils contract, d0_2 callback) {
        HashMap map = this.b;
        if (((Integer) map.get(key)) == null) {
            // Request codes are drawn at random above 0xFFFF until an unused one is found.
            int requestCode = m8.e_2.g.a().nextInt(2147418112) + 65536;
            HashMap map2 = this.a;
            while (true) {
                if (!map2.containsKey(Integer.valueOf(requestCode))) {
                    break;
                }
                requestCode = m8.e_2.g.a().nextInt(2147418112) + 65536;
            }
            // A key that already has a code keeps it on later registrations.
            map2.put(Integer.valueOf(requestCode), key);
            map.put(key, Integer.valueOf(requestCode));
        }
        // Replaces any earlier callback for the key.
        this.e.put(key, new androidx.activity.result.b_2(callback, contract));
        HashMap map3 = this.f;
        if (map3.containsKey(key)) {
            Object pending = map3.get(key);
            map3.remove(key);
            // Values held in f reach the callback as they are, without the contract.
            callback.a(pending);
        }
        Bundle bundle = this.g;
        androidx.activity.result.a_2 savedResult = (androidx.activity.result.a_2) bundle.getParcelable(key);
        if (savedResult != null) {
            // Removed before delivery, so a parked result reaches the callback only once.
            bundle.remove(key);
            callback.a(contract.onResult(savedResult.g, savedResult.h));
        }
        return new ColorPickerState(this, 1, key);
    }
}
