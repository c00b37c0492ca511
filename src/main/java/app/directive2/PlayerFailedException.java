/*
 * Checked exception for failed playback, always with the same message and error code 161.
 */
package app.directive2;

public final class PlayerFailedException extends Exception {
    public final int errorCode;

    public PlayerFailedException() {
        super("Player failed to play");
        this.errorCode = 161;
    }
}
