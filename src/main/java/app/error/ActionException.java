/*
 * Unchecked exception for failed actions, with or without a message.
 */
package app.error;

public final class ActionException extends RuntimeException {

    public ActionException() {
        super();
    }

    public ActionException(String s) {
        super(s);
    }

}
