package ai.zalo.kiki.auto.utils;

/**
 * Small string-building helpers.
 */
public final class StringUtils {

    /** Concatenates three strings. */
    public static String concat3(String part1, String part2, String part3) {
        // A null part1 throws here, while a null part2 or part3 appends "null".
        return new StringBuilder(part1).append(part2).append(part3).toString();
    }

    /** Returns a new [StringBuilder] holding both strings. */
    public static StringBuilder newBuilderWith(String start, String rest) {
        // Null arguments are appended as the text "null".
        return new StringBuilder().append(start).append(rest);
    }
}
