/*
 * Pairs an AuthenInfo with a device token, an integer user id and a type string, with equals,
 * hashCode and toString over all four fields. Because plain AuthenInfo compares by identity, two
 * DeviceAuthenInfo objects are equal only when they share one AuthenInfo instance. The exception
 * is a subclass such as AuthenErrorLimitDevice, whose equals compares values.
 */
package auth;

import app.auto.HashCodeUtils;
import app.compound.media.StringAppender;
import kotlin.jvm.internal.Intrinsics;

public final class DeviceAuthenInfo {
    public final AuthenInfo authenInfo;
    public final String deviceToken;
    /**
     * An int, separate from the String userId inside authenInfo; nothing here keeps the two in
     * agreement.
     */
    public final int userId;
    public final String type;

    public DeviceAuthenInfo(AuthenInfo authenInfo, String deviceToken, int userId, String type) {
        Intrinsics.checkNotNullParameter(authenInfo, "authenInfo");
        Intrinsics.checkNotNullParameter(deviceToken, "deviceToken");
        Intrinsics.checkNotNullParameter(type, "type");
        this.authenInfo = authenInfo;
        this.deviceToken = deviceToken;
        this.userId = userId;
        this.type = type;
    }

    @Override
    public final int hashCode() {
        int combineHash;
        int hashCode = this.authenInfo.hashCode() * 31;
        combineHash = HashCodeUtils.combineHash(this.deviceToken, hashCode, 31);
        // The base hash times 31 goes through combineHash with the device token, userId is added
        // and the sum is multiplied by 31 before the type hash is added. If combineHash yields
        // 100, userId is 2 and type hashes to 3, the result is (2+100)*31+3 = 3165.
        return this.type.hashCode() + ((this.userId + combineHash) * 31);
    }

    @Override
    public final String toString() {
        return StringAppender.append(new StringBuilder("DeviceAuthenInfo(authenInfo=").append(this.authenInfo)
                .append(", deviceToken=").append(this.deviceToken).append(", userId=").append(this.userId)
                .append(", type="), this.type, ')');
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeviceAuthenInfo)) {
            return false;
        }
        DeviceAuthenInfo deviceAuthenInfo = (DeviceAuthenInfo) obj;
        // Delegates to authenInfo's own equals, which for a plain AuthenInfo is an identity check.
        if (!Intrinsics.areEqual(this.authenInfo, deviceAuthenInfo.authenInfo)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.deviceToken, deviceAuthenInfo.deviceToken)) {
            return false;
        }
        if (this.userId != deviceAuthenInfo.userId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.type, deviceAuthenInfo.type)) {
            return false;
        }
        return true;
    }
}
