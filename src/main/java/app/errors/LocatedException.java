/*
 * Exception that can carry a SourceLocation and, through getMessage, puts that location in front
 * of its message; with a null location the plain message is returned.
 */
package app.errors;

public final class LocatedException extends Exception {
    public final SourceLocation location;

    public LocatedException(String message, SourceLocation location) {
        super(message);
        this.location = location;
    }

    public final String formatMessage() {
        SourceLocation locatedException = this.location;
        if (locatedException != null) {
            return locatedException.toString() + ": " + super.getMessage();
        }
        return super.getMessage();
    }

    public LocatedException(String message, SourceLocation location, Exception cause) {
        super(message, cause);
        this.location = location;
    }

    @Override
    public String getMessage() {
        return this.formatMessage();
    }
}
