/*
 * Zero-argument lambda that creates a new RemoteConfigProvider on every invocation and returns its
 * boolean for the key "support_plus", passing false as the default.
 */
package app.di;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import remoteconfig.RemoteConfigProvider;

public final class TorviVikFlagDefinition extends Lambda<Object> implements Function0<Object> {
    public static final TorviVikFlagDefinition INSTANCE = new TorviVikFlagDefinition();

    public TorviVikFlagDefinition() {
        super(0);
    }

    @Override // Function0
    public final Object invoke() {
        return new RemoteConfigProvider().getBoolOfKey("support_plus", false);
    }
}
