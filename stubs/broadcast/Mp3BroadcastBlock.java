// A stand-in for the head-unit vendor SDK's broadcast channel, not the real thing: there is no
// vendor head unit here, so open() always reports that no device was found.
package broadcast;

import android.content.Context;

import app.device.DeviceNotFoundException;

public final class Mp3BroadcastBlock {
    private Mp3BroadcastBlock() {
    }

    public static Mp3BroadcastBlock open(Context context) throws DeviceNotFoundException {
        throw new DeviceNotFoundException();
    }
}
