/*
 * Koin definition function that turns the scope's Moshi into a Retrofit MoshiConverterFactory, so
 * any Retrofit instance given this factory parses JSON with that Moshi's adapters.
 */
package app.di;

import retrofit2.converter.moshi.MoshiConverterFactory;

import com.squareup.moshi.Moshi;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/** Koin: 'single' that wraps the scope's Moshi instance, rejecting a null Moshi. */
public final class LpAdapterDefinition extends Lambda implements Function2 {
    public static final LpAdapterDefinition INSTANCE = new LpAdapterDefinition();

    public LpAdapterDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Scope single = (Scope) p1;
        ParametersHolder parametersHolder = (ParametersHolder) p2;
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        Moshi moshi = (Moshi) single.get(Reflection.getOrCreateKotlinClass(Moshi.class), null, null);
        // Explicit guard that throws a NullPointerException naming the missing Moshi before the
        // factory is created, so a null lookup result fails here and not later inside the
        // converter.
        if (moshi == null) {
            throw new NullPointerException("moshi == null");
        }
        return MoshiConverterFactory.create(moshi);
    }
}
