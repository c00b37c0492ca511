/*
 * Supplies the fallback NluRetryConfig, a single 4.0 timeout with retry disabled, as a no-argument
 * function that NluRetryConfig.defaultConfig calls lazily, so that config builds it at most once.
 */
package app.config;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class Defaults extends Lambda implements Function0 {
    public static final Defaults INSTANCE = new Defaults();

    public Defaults() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return new NluRetryConfig(CollectionsKt.listOf(Double.valueOf(4.0d)), false);
    }
}
