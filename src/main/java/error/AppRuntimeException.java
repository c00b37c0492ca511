/*
 * Unchecked base exception built from a message, from a wrapped IOException, or from a message
 * plus an int that the third constructor does not use.
 */
package error;

import java.io.IOException;

public class AppRuntimeException extends RuntimeException {
    public AppRuntimeException(String str) {
        super(str);
    }

    public AppRuntimeException(IOException iOException) {
        super(iOException);
    }

    public AppRuntimeException(String str, int i) {
        super(str, null);
    }
}
