// Stand-in for the phone maker's com.samsung.android.app.SemExecutableManager (the "execute" system service,
// reached only by reflection). A plain device has no such service; getSystemService("execute") gives null.
package com.samsung.android.app;

public class SemExecutableManager {
    private SemExecutableManager() {
    }
}
