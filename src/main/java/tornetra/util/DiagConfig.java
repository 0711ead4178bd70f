package tornetra.util;

import android.content.Context;

import app.dispatch.AgreementInfo;

/**
 * The diagnostics configuration SGPApplication sets up when the device's diagnostics agent is
 * installed: service id and version, the agreement ("D", "S" or "Y") and whether it counts as
 * agreed, or, in service mode 1, the agreement info.
 */
public final class DiagConfig {
    public Context context;
    public String serviceId;
    public String versionName;
    public String agreement;
    public boolean agreed;
    public AgreementInfo agreementInfo;
}
