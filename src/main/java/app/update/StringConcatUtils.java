/*
 * Appends an int's decimal text to a string; "v" and 12 give "v12".
 */
package app.update;

public final class StringConcatUtils {
    public static final String concatWithInt(String left, int right) {
        return new StringBuilder(left).append(right).toString();
    }
}
