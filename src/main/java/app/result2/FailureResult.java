/*
 * LocationResult variant carrying the Throwable that caused the failure. Its text form is just the
 * error's message.
 */
package app.result2;


public final class FailureResult extends LocationResult {
    public final Throwable error;

    public FailureResult(Throwable error) {
        this.error = error;
    }

    public String toString() {
        // Needs a non-null error; if the message is null, the literal text "null" is returned.
        String message = this.error.getMessage();
        return message == null ? "null" : message;
    }
}
