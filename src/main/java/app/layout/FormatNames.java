/*
 * Holds fixed lists of format names shared by the layout code.
 */
package app.layout;

import java.util.Arrays;
import java.util.List;

public final class FormatNames {
    public static final List<String> inputFormats = Arrays.asList("WayIdToLong", "NumberToByte", "BooleanToBitArray");
    /**
     * assignOffsets sets rByteOffSet only on feature groups whose format appears in this list.
     */
    public static final List<String> supportedFormats = Arrays.asList("LongToLong", "ByteToInt", "BitArrayToMap", "BitArrayToString");

}
