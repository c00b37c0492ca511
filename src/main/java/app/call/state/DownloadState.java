/*
 * Names six download states, from Idle and Downloading to NotSupport and UserStop.
 */
package app.call.state;

public enum DownloadState {
    Idle,
    UserRequest,
    Request,
    Downloading,
    NotSupport,
    UserStop;

}
