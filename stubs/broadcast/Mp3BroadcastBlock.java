// A stand-in for the head-unit vendor SDK's broadcast channel, not the real thing: the channel
// opens on a car head unit (the device's UI mode is car) and on nothing else, where open()
// reports that no device was found.
package broadcast;

import android.content.Context;
import android.content.res.Configuration;

import app.device.DeviceNotFoundException;

public final class Mp3BroadcastBlock {
    private Mp3BroadcastBlock() {
    }

    public static Mp3BroadcastBlock open(Context context) throws DeviceNotFoundException {
        int uiMode = context.getResources().getConfiguration().uiMode;
        if ((uiMode & Configuration.UI_MODE_TYPE_MASK) != Configuration.UI_MODE_TYPE_CAR) {
            throw new DeviceNotFoundException();
        }
        return new Mp3BroadcastBlock();
    }
}
