/*
 * Holds a device id and its expiry time, which default to empty and zero, and formats both for
 * display.
 */
package sdk.settings;

import java.util.Locale;

public final class DeviceIdentity {
    public String deviceId;
    public long expireTime;

    public DeviceIdentity() {
        this.deviceId="";
        this.expireTime = 0;
    }

    public final String toString() {
        return String.format(Locale.getDefault(), "did: %s, expire: %d", this.deviceId, this.expireTime);
    }
}
