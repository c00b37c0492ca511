// A stand-in for the SYU/FYT head unit's vendor SDK (com.syu.remote), not the real thing:
// a message from the unit, posted on the EventBus.
package com.syu.remote;

public class Message {
    public int module;
    public int code;
    public int[] ints;
    public String[] strs;

    public Message(int module, int code, int[] ints, String[] strs) {
        this.module = module;
        this.code = code;
        this.ints = ints;
        this.strs = strs;
    }
}
