package util;

/**
 * Interpolation helper for MicAsrView's bar animation.
 */
public final class MathUtil {
    private MathUtil() {
    }

    /**
     * Moves from start toward end by fraction (0 gives base, 1 gives base + end - start); the
     * callers pass start as base.
     */
    public static float lerp(float end, float start, float fraction, float base) {
        return base + (end - start) * fraction;
    }
}
