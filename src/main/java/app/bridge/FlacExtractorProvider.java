package app.bridge;

import fc.Extractor;
import fc.g_2;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import ud.r_2;

import zb.b_2;

/**
 * Supplies the FLAC extractor constructor when the FLAC extension library is available, and
 * forwards an event to a listener by calling its v() and G() callbacks.
 */
public final class FlacExtractorProvider implements g_2.a_2.a_3, r_2.a_2 {
    /**
     * Appends the text to an empty builder, so the result starts with the given text and can be
     * extended.
     */
    public static StringBuilder newBuilder(String text) {
        return new StringBuilder().append(text);
    }

    @Override
    public Constructor a() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Returns null when FlacLibrary.isAvailable() is not TRUE. If either class is absent,
        // ClassNotFoundException propagates instead. The returned constructor takes one int
        // argument.
        return Boolean.TRUE.equals(Class.forName("com.google.android.exoplayer2.ext.flac.FlacLibrary").getMethod("isAvailable").invoke(null))
                ? Class.forName("com.google.android.exoplayer2.ext.flac.FlacExtractor").asSubclass(Extractor.class).getConstructor(Integer.TYPE)
                : null;
    }

    /**
     * v() always runs before G(). The target must be a b_2, or the cast throws.
     */
    @Override
    public void invoke(Object target) {
        ((b_2) target).v();
        ((b_2) target).G();
    }

    public FlacExtractorProvider() {}

    // The event arguments are accepted but not kept.
    public FlacExtractorProvider(b_2.a_2 eventTime, String name, long timestamp, long duration) {}
}
