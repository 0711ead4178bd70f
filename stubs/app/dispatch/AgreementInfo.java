// Stand-in for the diagnostics SDK's agreement holder (DiagConfig.agreementInfo in service mode 1): the
// agreement value and whether it is valid.
package app.dispatch;

public final class AgreementInfo {
    public boolean valid;
    public Object value;
}
