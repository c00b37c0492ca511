/*
 * Checked Throwable for recorder failures that carries a numeric error code next to its message
 * and cause. It has two subtypes, each with a fixed message and no cause: zero data from the
 * recorder uses code -2010, and an init failure uses code 110.
 */
package recorder;

public class RecorderException extends Throwable {
    public final int errorCode;

    public static final class RecorderZeroDataException extends RecorderException {
        public final Throwable cause;
        public final String message = "Recorder return data zero";

        /**
         * mask is ignored, so both constructors build the same exception.
         */
        public RecorderZeroDataException(int mask) {
            super("Recorder return data zero", -2010, null);
            this.cause = null;
        }

        public RecorderZeroDataException() {
            this(0);
        }

        /**
         * getCause and getMessage return the subclass's own fields, which hold the same values
         * that were passed to super.
         */
        @Override
        public Throwable getCause() {
            return this.cause;
        }

        @Override
        public String getMessage() {
            return this.message;
        }
    }

    public static final class RecorderInitException extends RecorderException {
        public final Throwable cause;
        public final String message = "Recorder init failed";

        public RecorderInitException() {
            super("Recorder init failed", 110, null);
            this.cause = null;
        }

        @Override
        public Throwable getCause() {
            return this.cause;
        }

        @Override
        public String getMessage() {
            return this.message;
        }
    }

    public RecorderException(String message, int errorCode, Throwable cause) {
        super(message, cause);
        // errorCode is stored as given; the two subtypes supply fixed codes.
        this.errorCode = errorCode;
    }
}
