// A stand-in for the SYU/FYT head unit's vendor SDK (com.syu.remote), not the real thing:
// the connection event the SDK posts on the EventBus.
package com.syu.remote;

public class ConnEvent {
    public String type;
    public boolean success;

    public ConnEvent(String type, boolean success) {
        this.type = type;
        this.success = success;
    }
}
