package app.compound.media;

/**
 * Appends a value and then a one-char suffix to the given builder, which is changed in place, and
 * returns the builder's whole contents.
 */
public final class StringAppender {
    public static String append(StringBuilder source, String text, char suffix) {
        source.append(text).append(suffix);
        return source.toString();
    }

    public static String append(StringBuilder source, int value, char suffix) {
        source.append(value).append(suffix);
        return source.toString();
    }
}
