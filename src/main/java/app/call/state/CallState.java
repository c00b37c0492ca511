/*
 * Names seven states a phone call can be in, from Init through Talking.
 */
package app.call.state;

public enum CallState {
    Init,
    Idle,
    Connecting,
    Connected,
    CallOut,
    CallIn,
    Talking;

}
