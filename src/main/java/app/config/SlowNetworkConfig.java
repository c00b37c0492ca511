/*
 * Wraps a single health-check limit as a value object whose equality and hash depend only on that
 * integer.
 */
package app.config;

public final class SlowNetworkConfig {
    public final int maxNetworkHealthCheck;

    public SlowNetworkConfig(int maxNetworkHealthCheck) {
        this.maxNetworkHealthCheck = maxNetworkHealthCheck;
    }

    @Override
    public String toString() {
        return "KikiSlowNetworkConfig(maxNetworkHealthCheck=" + this.maxNetworkHealthCheck + ')';
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SlowNetworkConfig)) {
            return false;
        }
        return this.maxNetworkHealthCheck == ((SlowNetworkConfig) obj).maxNetworkHealthCheck;
    }

    @Override
    public int hashCode() {
        // The hash is the value itself, so 3 hashes to 3; AppConfig.hashCode uses the field the
        // same way.
        return this.maxNetworkHealthCheck;
    }
}
