/*
 * A single shared function that returns its argument cast to String. FakeLoginSendLogJob passes it
 * to joinToString, so each eventLog entry is written unchanged. A null passes through, and a
 * non-String argument throws ClassCastException.
 */
package app.directive3;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class IdentityStringMapper extends Lambda implements Function1 {
    public static final IdentityStringMapper INSTANCE;

    static {
        INSTANCE = new IdentityStringMapper();
    }

    public IdentityStringMapper() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        String str = (String) obj;
        return str;
    }
}
