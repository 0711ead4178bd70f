// Stand-in for the phone maker's cover SDK com.samsung.android.sdk.cover.ScoverState: the cover switch
// (true: open).
package com.samsung.android.sdk.cover;

public class ScoverState {
    private final boolean switchState;

    public ScoverState(boolean switchState) {
        this.switchState = switchState;
    }

    public boolean getSwitchState() {
        return this.switchState;
    }
}
