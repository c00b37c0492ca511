package app.update4;

import kotlin.jvm.internal.Intrinsics;

import app.auto.HashCodeUtils;

/**
 * Value object for one downloadable build. deviceType, url and md5 must be non-null and are
 * checked in the constructor. apkVersionInfo may be null.
 */
public final class ApkInfo {
    public final VersionInfo apkVersionInfo;
    public final String url;
    public final String md5;
    public final int version;
    public final String deviceType;

    public ApkInfo(final int version, final String deviceType, final String url, final String md5, final VersionInfo apkVersionInfo) {
        Intrinsics.checkNotNullParameter((Object)deviceType, "deviceType");
        Intrinsics.checkNotNullParameter((Object)url, "url");
        Intrinsics.checkNotNullParameter((Object)md5, "md5");
        this.version = version;
        this.deviceType = deviceType;
        this.url = url;
        this.md5 = md5;
        this.apkVersionInfo = apkVersionInfo;
    }

    @Override
    public final int hashCode() {
        // Mixes the same five fields that equals compares. A null apkVersionInfo adds 0, so a null and a
        // non-null apkVersionInfo can still collide.
        return HashCodeUtils.combineHash(this.md5, HashCodeUtils.combineHash(this.url, HashCodeUtils.combineHash(this.deviceType, this.version * 31, 31), 31), 31) + ((this.apkVersionInfo == null) ? 0 : this.apkVersionInfo.hashCode());
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ApkInfo)) {
            return false;
        }
        final ApkInfo apkInfo = (ApkInfo)o;
        return this.version == apkInfo.version && Intrinsics.areEqual((Object)this.deviceType, (Object)apkInfo.deviceType) && Intrinsics.areEqual((Object)this.url, (Object)apkInfo.url) && Intrinsics.areEqual((Object)this.md5, (Object)apkInfo.md5) && Intrinsics.areEqual((Object)this.apkVersionInfo, (Object)apkInfo.apkVersionInfo);
    }

    @Override
    public final String toString() {
        int version = this.version;
        String deviceType = this.deviceType;
        String url = this.url;
        String md5 = this.md5;
        VersionInfo apkVersionInfo = this.apkVersionInfo;
        // Log labels are the field names.
        final StringBuilder sb = new StringBuilder("ApkInfo(version=");
        sb.append(version);
        sb.append(", deviceType=");
        sb.append(deviceType);
        sb.append(", url=");
        sb.append(url);
        sb.append(", md5=");
        sb.append(md5);
        sb.append(", versionVersionInfo=");
        sb.append(apkVersionInfo);
        sb.append(")");
        return sb.toString();
    }
}
