// Stand-in for the diagnostics SDK's logger (analytics.UiUtils.diagLogger; the tree named it
// androidx.emoji2.text.q_2): setServiceId sets the suffix UiUtils appends to the DIAGMON_SDK log tag.
package diagnostics;

public final class DiagLogger {
    public String suffix = "";

    public void setServiceId(String serviceId) {
        suffix = "[" + serviceId + "]";
    }
}
