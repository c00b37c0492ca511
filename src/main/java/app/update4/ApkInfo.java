package app.update4;

import kotlin.jvm.internal.Intrinsics;

import app.auto.HashUtils2;

/**
 * Value object for one downloadable build. deviceType, url and md5 must be non-null and are
 * checked in the constructor. apiInfo may be null.
 */
public final class ApkInfo {
    public final VersionInfo apiInfo;
    public final String url;
    public final String md5;
    public final int versionCode;
    public final String deviceType;

    public ApkInfo(final int versionCode, final String deviceType, final String url, final String md5, final VersionInfo apiInfo) {
        Intrinsics.checkNotNullParameter((Object)deviceType, "deviceType");
        Intrinsics.checkNotNullParameter((Object)url, "url");
        Intrinsics.checkNotNullParameter((Object)md5, "md5");
        this.versionCode = versionCode;
        this.deviceType = deviceType;
        this.url = url;
        this.md5 = md5;
        this.apiInfo = apiInfo;
    }

    @Override
    public final int hashCode() {
        // Mixes the same five fields that equals compares. A null apiInfo adds 0, so a null and a
        // non-null apiInfo can still collide.
        return HashUtils2.combineHash(this.md5, HashUtils2.combineHash(this.url, HashUtils2.combineHash(this.deviceType, this.versionCode * 31, 31), 31), 31) + ((this.apiInfo == null) ? 0 : this.apiInfo.hashCode());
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
        return this.versionCode == apkInfo.versionCode && Intrinsics.areEqual((Object)this.deviceType, (Object)apkInfo.deviceType) && Intrinsics.areEqual((Object)this.url, (Object)apkInfo.url) && Intrinsics.areEqual((Object)this.md5, (Object)apkInfo.md5) && Intrinsics.areEqual((Object)this.apiInfo, (Object)apkInfo.apiInfo);
    }

    @Override
    public final String toString() {
        int versionCode = this.versionCode;
        String deviceType = this.deviceType;
        String url = this.url;
        String md5 = this.md5;
        VersionInfo apiInfo = this.apiInfo;
        // Log labels differ from field names: versionCode prints as "version" and apiInfo as
        // "versionVersionInfo".
        final StringBuilder sb = new StringBuilder("ApkInfo(version=");
        sb.append(versionCode);
        sb.append(", deviceType=");
        sb.append(deviceType);
        sb.append(", url=");
        sb.append(url);
        sb.append(", md5=");
        sb.append(md5);
        sb.append(", versionVersionInfo=");
        sb.append(apiInfo);
        sb.append(")");
        return sb.toString();
    }
}
