package tasks;

import android.os.Bundle;

import analytics.UiUtils;
import tornetra.util.DiagConfig;
import view.stroke.PrioritizedTask;

/**
 * Background task AppUtils.applyConfiguration submits once a diagnostics configuration is set: it
 * hands the service bundle over for the configured service. This build has no diagnostics agent
 * client, so the bundle is only logged.
 */
public final class ConfigurationTask implements PrioritizedTask {
    public final DiagConfig config;
    public final Bundle bundle;

    public ConfigurationTask(DiagConfig config, Bundle bundle) {
        this.config = config;
        this.bundle = bundle;
    }

    @Override
    public final int getPriority() {
        return 0;
    }

    @Override
    public final void run() {
        UiUtils.logInfo("setConfiguration " + this.bundle);
    }
}
