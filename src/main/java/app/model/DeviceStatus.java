/*
 * Two-state device connection status, each state a shared singleton, so states can be compared by
 * identity.
 */
package app.model;

public abstract class DeviceStatus {

    public static final class DisconnectedStatus extends DeviceStatus {
        public static final DisconnectedStatus INSTANCE = new DisconnectedStatus();
    }

    public static final class ConnectedStatus extends DeviceStatus {
        public static final ConnectedStatus INSTANCE = new ConnectedStatus();
    }
}
