/*
 * Final exception carrying only a message, passed unchanged to AppRuntimeException.
 */
package app.support;

import error.AppRuntimeException;

public final class MessageException extends AppRuntimeException {
    public MessageException(String message) {
        super(message);
    }
}
