/*
 * Bundles the dialog texts for a new version with the build to install and gives the pair value
 * semantics. equals and hashCode both cover the two fields, so equal instances hash alike.
 */
package app.update4;

import kotlin.jvm.internal.Intrinsics;

/**
 * Pairs dialog texts with an optional apk. apk may be null, and two null apks compare as
 * equal.
 */
public final class NewVersionInfo {
    public final VersionInfo appVersionInfo;
    public final ApkInfo apk;

    public NewVersionInfo(final VersionInfo appVersionInfo, final ApkInfo apk) {
        this.appVersionInfo = appVersionInfo;
        this.apk = apk;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this != o) {
            if (!(o instanceof NewVersionInfo)) {
                return false;
            }
            final NewVersionInfo newVersionInfo = (NewVersionInfo)o;
            // Checks appVersionInfo first and apk second; either mismatch returns false, and
            // Intrinsics.areEqual handles a null on either side.
            if (!Intrinsics.areEqual((Object)this.appVersionInfo, (Object)newVersionInfo.appVersionInfo) || !Intrinsics.areEqual((Object)this.apk, (Object)newVersionInfo.apk)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        final int hashCode = this.appVersionInfo.hashCode();
        final ApkInfo apk = this.apk;
        int hashCode2;
        if (apk == null) {
            hashCode2 = 0;
        }
        else {
            hashCode2 = apk.hashCode();
        }
        // Combines the hashes as appVersionInfo's hash times 31 plus apk's hash; a null apk
        // contributes 0, so the result is then just the first hash times 31.
        return hashCode * 31 + hashCode2;
    }

    @Override
    public final String toString() {
        final VersionInfo appVersionInfo = this.appVersionInfo;
        final ApkInfo apk = this.apk;
        final StringBuilder sb = new StringBuilder("NewVersionInfo(appVersionInfo=");
        sb.append(appVersionInfo);
        sb.append(", apk=");
        sb.append(apk);
        sb.append(")");
        return sb.toString();
    }
}
