/*
 * Supplies Koin definition parameters lazily: on invoke it takes the Long carried by the wrapped
 * ParametersHolder and returns a new holder containing the key kiki_asr_non_streaming_url followed
 * by that Long. VadNetworkFactory passes it to the ServiceFactory lookup.
 */
package app.di;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.parameter.ParametersHolderKt;
import org.koin.core.error.DefinitionParameterException;
import org.koin.ext.KClassExtKt;

public final class AsrUrlSupplier extends Lambda implements Function0 {
    public final ParametersHolder params;

    public AsrUrlSupplier(ParametersHolder params) {
        super(0);
        this.params = params;
    }

    @Override
    public final Object invoke() {
        // The value is matched by type; if the holder has no Long, the lookup fails with a
        // DefinitionParameterException that names the missing type.
        Object value = this.params.getOrNull(Reflection.getOrCreateKotlinClass(Long.class));
        if (value == null) {
            throw rethrow(new DefinitionParameterException("No value found for type '" + KClassExtKt.getFullName(Reflection.getOrCreateKotlinClass(Long.class)) + "'"));
        }
        // The order matters to the consumer: the URL key is element 0 and the Long is element 1 of
        // the new holder.
        return ParametersHolderKt.parametersOf(new Object[]{"kiki_asr_non_streaming_url", value});
    }

    // Throws the given exception without declaring it, as Kotlin code may.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
