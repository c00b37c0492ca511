package app.di;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;
import vad.VADListener;

/** Closure: the lazy lookup of the VAD settings that the VAD factory shares among its parts. */
public final class VadListenerInit extends Lambda implements Function0 {
    public final Scope scope;

    public VadListenerInit(Scope scope) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        return this.scope.get(Reflection.getOrCreateKotlinClass(VADListener.class), null, null);
    }
}
