// Stand-in for the analytics SDK's cached sender type (-1: not chosen yet; DispatchRunnable resets it when
// it drops the tracker).
package session;

public final class SessionState {
    public static int level = -1;

    private SessionState() {
    }
}
