/*
 * Pairs an int version with a VersionInfo and compares, hashes and prints them field by field.
 */
package app.update4;

import kotlin.jvm.internal.Intrinsics;

public final class AppVersionInfo {
    public final int version;
    public final VersionInfo versionInfo;

    public AppVersionInfo(final int version, final VersionInfo versionInfo) {
        this.version = version;
        this.versionInfo = versionInfo;
    }

    @Override
    public final boolean equals(final Object o) {
        // Identity returns true at once; otherwise both version and versionInfo must match, with
        // versionInfo compared through Intrinsics.areEqual.
        if (this != o) {
            if (!(o instanceof AppVersionInfo)) {
                return false;
            }
            final AppVersionInfo appVersionInfo = (AppVersionInfo)o;
            if (this.version != appVersionInfo.version || !Intrinsics.areEqual((Object)this.versionInfo, (Object)appVersionInfo.versionInfo)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is versionInfo's hash plus version times 31; for version 2 that adds 62.
        return this.versionInfo.hashCode() + this.version * 31;
    }

    @Override
    public final String toString() {
        final int version = this.version;
        final VersionInfo versionInfo = this.versionInfo;
        final StringBuilder sb = new StringBuilder("AppVersionInfo(version=");
        sb.append(version);
        sb.append(", versionInfo=");
        sb.append(versionInfo);
        sb.append(")");
        return sb.toString();
    }
}
