/*
 * Checked exception with the fixed message "User not login".
 */
package app.effect;

public final class UserNotLoginException extends Exception {
    public UserNotLoginException() {
        super("User not login");
    }
}
