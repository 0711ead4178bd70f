/*
 * Reacts to cover switch changes: it hides every controller window when the switch reads false
 * (closed) and shows them when it reads true (open), clearing settings.isInitialized in both
 * cases. A null state is ignored.
 */
package app.gesture.controller;

import android.util.Log;

import com.samsung.android.sdk.cover.ScoverManager;
import com.samsung.android.sdk.cover.ScoverState;
import com.samsung.android.tornetra.SGPService;

public final class CoverStateListener extends ScoverManager.StateListener {

    public CoverStateListener(SGPService sGPService) {
        super();
        this.service = sGPService;
    }

    @Override
    public final void onCoverStateChanged(ScoverState scoverState) {
        if (scoverState != null) {
            SGPService sGPService = this.service;
            // A false switch state is treated as the cover being closed.
            if (!scoverState.getSwitchState()) {
                PrivoRaController controller = sGPService.controller;
                Log.i("SGPController", "onCoverClosed()");
                controller.hideAllWindow();
                // Cleared after hiding, so settings stay marked uninitialized until something sets
                // the flag again.
                controller.settings.isInitialized = false;
            }
            if (scoverState.getSwitchState()) {
                PrivoRaController controller2 = sGPService.controller;
                Log.i("SGPController", "onCoverOpened()");
                // On open, the flag is cleared before showing, so showAllWindow starts from an
                // uninitialized state.
                controller2.settings.isInitialized = false;
                controller2.showAllWindow();
            }
        }
    }

    /** Service wrapper notified when the cover switch state changes. */
    public final SGPService service;
}
