// Stand-in for the analytics SDK's user-consent holder (TrackerConfig.consent; read by the sender code in
// app/view/color/ViewColorUtils.kt).
package analytics;

public interface ConsentState {
    boolean isAgreed();
}
