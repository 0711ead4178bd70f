// Stand-in for the phone maker's cover SDK com.samsung.android.sdk.cover.ScoverManager. A plain device has
// no cover, so no cover state ever reaches a registered listener.
package com.samsung.android.sdk.cover;

import android.content.Context;

public class ScoverManager {
    public ScoverManager(Context context) {
    }

    public void registerListener(StateListener listener) {
    }

    public void unregisterListener(StateListener listener) {
    }

    /** Told when the cover opens or closes. */
    public abstract static class StateListener {
        public void onCoverStateChanged(ScoverState state) {
        }
    }
}
