/*
 * Two small helpers for building text and flag sets.
 */
package app.tormeza;

public final class StringFlagUtil {
    /**
     * Appends to the caller's builder, so earlier contents stay in the result.
     */
    public static String joinStrings(StringBuilder sb, String first, String second, String third) {
        sb.append(first);
        sb.append(second);
        sb.append(third);
        return sb.toString();
    }

    // Combines the flags and always sets bit 0x80
    public static int combineFlags(int first, int second, int third) {
        // Example: 1, 2 and 4 give 7, and setting 128 gives 135.
        int partial = first | second;
        int combined = partial | third | 0;
        return combined | 128;
    }
}
