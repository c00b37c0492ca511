/*
 * Caches a versioned device list in preferences. updateDevices flattens the list into one
 * delimited string and writes it with its version and backup type, and getDeviceList parses that
 * string back into Device objects. A repeated update with an unchanged version writes nothing.
 */
package ai.zalo.kiki.auto.device;

import android.content.Context;

import ai.zalo.kiki.auto.prefs.BasePrefs;

import java.util.ArrayList;
import java.util.List;

public class DevicePrefs extends BasePrefs {
    private static DevicePrefs instance;

    public void updateDevices(DeviceInfo info) {
        String version = this.getString("KIKI_DEVICE_VERSION");
        // The version is saved with Double.toString, the same text String.valueOf gives, so
        // version 2.0 matches a stored "2.0". Before the first update the stored value is "",
        // which never matches.
        if (String.valueOf(info.getVersion()).equals(version))
            return;

        // Stored as "name~type~fullSupport" entries separated by "|"
        StringBuilder devices = new StringBuilder();
        for (Device device : info.getDeviceList()) {
            devices.append(device.getName());
            devices.append("~");
            devices.append(device.getDeviceType());
            devices.append("~");
            devices.append(device.getFullSupport());
            devices.append("|");
        }

        // Drops the trailing "|" left by the loop, so "A~x~true|B~y~false|" becomes
        // "A~x~true|B~y~false"; an empty device list stores "".
        String deviceString = devices.length() > 0 ? devices.substring(0, devices.length() - 1) : "";

        this.setString("KIKI_DEVICE_VERSION", Double.toString(info.getVersion()));
        this.setString("KIKI_DEVICE_BACKUP", info.getBackupType());
        this.setString("KIKI_DEVICE_LIST", deviceString);
    }

    public boolean hasDeviceList() {
        return this.hasPreference("KIKI_DEVICE_LIST");
    }

    /**
     * Returns "" when no backup type has been stored.
     */
    public String getDeviceBackup() {
        return this.getString("KIKI_DEVICE_BACKUP");
    }

    public List<Device> getDeviceList() {
        String[] tempArr = this.getString("KIKI_DEVICE_LIST").split("\\|");
        List<Device> devices = new ArrayList<>();
        for (String deviceStr : tempArr) {
            String[] attrs = deviceStr.split("~");
            Device device = null;

            // Two fields give fullSupport false. Three fields parse the third, and only "true" in
            // any case gives true. Any other field count is skipped, including the single empty
            // field from a stored or missing "", so an empty store yields an empty list.
            if (attrs.length == 2)
                device = new Device(attrs[0], attrs[1], false);
            else if (attrs.length == 3)
                device = new Device(attrs[0], attrs[1], Boolean.parseBoolean(attrs[2]));

            if (device != null)
                devices.add(device);
        }

        return devices;
    }

    private DevicePrefs(Context context) {
        super(context);
    }

    public static synchronized DevicePrefs getInstance(Context context) {
        if (DevicePrefs.instance == null)
            DevicePrefs.instance = new DevicePrefs(context);

        return DevicePrefs.instance;
    }
}
