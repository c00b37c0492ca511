/*
 * Pairs a message string with its argument array, storing both references as passed.
 */
package app.log2;

public final class MessageArgs {
    public final Object[] argArray;
    public final String message;

    public MessageArgs(String str, Object[] objArr) {
        this.message = str;
        this.argArray = objArr;
    }
}
