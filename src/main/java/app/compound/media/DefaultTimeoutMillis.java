/*
 * Supplier that always returns 4000L, set once in the constructor and returned as a boxed Long.
 */
package app.compound.media;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DefaultTimeoutMillis extends Lambda<Long> implements Function0<Long> {
    public final long timeoutMillis;

    @Override
    public final Long invoke() {
        return this.timeoutMillis;
    }

    public DefaultTimeoutMillis() {
        super(0);
        this.timeoutMillis = 4000L;
    }
}
