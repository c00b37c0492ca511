/*
 * Appends an int, then text, to the given builder, changing it, and returns its whole content.
 */
package app.update;

public final class TextFormatUtils {
    public static final String appendIntAndText(StringBuilder builder, int value, String text) {
        builder.append(value).append(text);
        return builder.toString();
    }
}
