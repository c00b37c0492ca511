/*
 * Lazily builds a map from negative codes, held as strings, to feedback identifier names. The Lazy
 * field runs the nested singleton factory once, on first access, and caches its map.
 */
package app.effect;

import kotlin.collections.MapsKt;
import kotlin.Lazy;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.LazyKt;
import kotlin.jvm.internal.Lambda;

public final class FeedbackCodes {
    public static final Lazy codeMap = LazyKt.lazy(FeedbackCodeMapFactory.INSTANCE);

    public static final class FeedbackCodeMapFactory extends Lambda
            implements Function0 {
        public static final FeedbackCodeMapFactory INSTANCE = new FeedbackCodeMapFactory();

        public FeedbackCodeMapFactory() {
            super(0);
        }

        @Override
        public final Object invoke() {
            // Keys are Strings, so a lookup with the Integer -6001 misses. Codes such as -6004
            // have no entry and give null.
            return MapsKt.mapOf(
                    new Pair("-6001", "fbc_report_recording_issue"),
                    new Pair("-6002", "fbc_report_connection_issue"),
                    new Pair("-6003", "fbc_report_general_issue"),
                    new Pair("-6005", "fbc_contact_recording_issue"),
                    new Pair("-6006", "fbc_contact_connection_issue"),
                    new Pair("-6007", "fbc_contact_general_issue"));
        }
    }
}
