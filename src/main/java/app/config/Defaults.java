package app.config;

import androidx.lifecycle.j1_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the fallback NLU config once, through NluRetryConfig.defaultConfig.
 */
public final class Defaults extends Lambda implements Function0 {
    public static final Defaults INSTANCE = new Defaults();

    public Defaults() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Disabled, with a single 4.0 timeout.
        return new NluRetryConfig(j1_2.d(Double.valueOf(4.0d)), false);
    }
}
