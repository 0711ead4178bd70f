// Stand-in for the phone maker's com.samsung.android.view.SemWindowManager. A plain device lets no app list
// the windows on screen: the list is empty.
package com.samsung.android.view;

import java.util.ArrayList;
import java.util.List;

public class SemWindowManager {
    private static SemWindowManager instance;

    private SemWindowManager() {
    }

    public static synchronized SemWindowManager getInstance() {
        if (instance == null) {
            instance = new SemWindowManager();
        }
        return instance;
    }

    public List<VisibleWindowInfo> getVisibleWindowInfoList() {
        return new ArrayList<>();
    }

    /** One visible window: its owner package and window name. */
    public static class VisibleWindowInfo {
        public String packageName;
        public String name;
    }
}
