/*
 * Converts a packed long duration into whole milliseconds. The low bit picks the unit and the
 * other bits hold the magnitude. Two odd sentinel values stand for positive and negative infinity.
 * Work is done on raw longs, so instances carry no value of their own.
 */
package duration;

import kotlin.jvm.internal.Intrinsics;

public final class Duration implements Comparable<Duration> {
    public static final int ZERO;
    /**
     * Sentinel for positive infinity. Its low bit is set, so without the sentinel checks below it
     * would read as an ordinary millisecond value.
     */
    public static final long INFINITE;
    public static final long NEG_INFINITE;

    static {
        ZERO = 0;
        int initial = Mp3BroadcastBlock.INITIAL;
        INFINITE = Long.MAX_VALUE;
        NEG_INFINITE = -9223372036854775805L;
    }

    // The low bit of the raw value marks a millisecond value; otherwise the value is in nanoseconds.
    public static final long getInWholeMilliseconds(long rawValue) {
        int unitBit = (int) rawValue & 1;
        boolean inMillis = unitBit == 1;
        long negInfinite = NEG_INFINITE;
        long infinite = INFINITE;
        long result;
        // Both sentinels have the low bit set, so they must be ruled out here or they would be
        // shifted into ordinary millisecond counts.
        if (inMillis && !(rawValue == infinite || rawValue == negInfinite)) {
            // For example, raw 2001 has the low bit set and gives 2001 >> 1 = 1000 ms.
            result = rawValue >> 1;
        } else {
            DurationUnit unit = DurationUnit.MILLISECONDS;
            Intrinsics.checkNotNullParameter(unit, "unit");
            if (rawValue == infinite) {
                result = Long.MAX_VALUE;
            } else if (rawValue == negInfinite) {
                result = Long.MIN_VALUE;
            } else {
                // For example, raw 6000000 has the low bit clear, holds 3000000 ns and converts to
                // 3 ms.
                long value = rawValue >> 1;
                DurationUnit sourceUnit;
                if (unitBit == 0) {
                    sourceUnit = DurationUnit.NANOSECONDS;
                } else {
                    sourceUnit = unit;
                }
                Intrinsics.checkNotNullParameter(sourceUnit, "sourceUnit");
                result = unit.timeUnit.convert(value, sourceUnit.timeUnit);
            }
        }
        return result;
    }

    // Instances hold no value of their own, so they cannot be ordered.
    @Override
    public int compareTo(Duration other) {
        throw new UnsupportedOperationException();
    }
}
