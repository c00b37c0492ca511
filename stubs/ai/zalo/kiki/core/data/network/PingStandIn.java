// A stand-in for the device's /system/bin/ping, not the real tool: NetworkTools runs `ping -c 1 HOST` to
// see whether the backend's host answers, and there is no /system/bin here. Under Robolectric it takes
// the place of NetworkTools' pingNetworkHostServer (robolectric.properties names it as NetworkTools'
// shadow) and asks the host itself: InetAddress.isReachable, an ICMP echo where the process may send one
// and a TCP probe otherwise, with ping's answer: true when the host answered within a second.
package ai.zalo.kiki.core.data.network;

import java.io.IOException;
import java.net.InetAddress;

import kotlin.coroutines.Continuation;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(NetworkTools.class)
public class PingStandIn {
    @Implementation
    protected Object pingNetworkHostServer(String host, Continuation<? super Boolean> continuation) {
        try {
            return InetAddress.getByName(host).isReachable(1000);
        } catch (IOException e) {
            return false;
        }
    }
}
