/*
 * Bundles an AsrConfig, a SlowNetworkConfig and an optional NluRetryConfig into one value object;
 * equality, hash and text form are built from all three parts, and only the third may be null.
 */
package app.config;

import kotlin.jvm.internal.Intrinsics;

public final class AppConfig {
    public final AsrConfig asrConfig;
    public final SlowNetworkConfig slowNetworkConfig;
    /**
     * May be null, for example when NluRetryConfig.Parser finds no "nlu_retry" object; hashCode
     * and equals both handle that case.
     */
    public final NluRetryConfig nluConfig;

    public AppConfig(AsrConfig asrConfig, SlowNetworkConfig slowNetworkConfig, NluRetryConfig nluRetryConfig) {
        this.asrConfig = asrConfig;
        this.slowNetworkConfig = slowNetworkConfig;
        this.nluConfig = nluRetryConfig;
    }

    @Override
    public final int hashCode() {
        int i;
        // Uses the health-check count directly, which equals SlowNetworkConfig.hashCode, so this
        // hash agrees with equals on that field.
        int hashCode = ((this.asrConfig.hashCode() * 31) + this.slowNetworkConfig.maxNetworkHealthCheck) * 31;
        NluRetryConfig nluRetryConfig = this.nluConfig;
        // A null NluRetryConfig contributes 0 to the hash.
        if (nluRetryConfig == null) {
            i = 0;
        } else {
            i = nluRetryConfig.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AppConfig)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.asrConfig, ((AppConfig) obj).asrConfig)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.slowNetworkConfig, ((AppConfig) obj).slowNetworkConfig)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.nluConfig, ((AppConfig) obj).nluConfig)) {
            return false;
        }
        return true;
    }

    @Override
    public final String toString() {
        return "KikiAppConfig(asrConfig=" + this.asrConfig + ", slowNetworkConfig=" + this.slowNetworkConfig + ", nluConfig=" + this.nluConfig + ")";
    }
}
