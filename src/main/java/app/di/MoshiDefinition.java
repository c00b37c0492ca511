/*
 * Koin factory function that builds a Moshi with KotlinJsonAdapterFactory added, so Kotlin classes
 * are read and written through reflection over their constructors and properties.
 */
package app.di;

import com.squareup.moshi.Moshi;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/** Koin: 'factory' Moshi instance with Kotlin reflection support. */
public final class MoshiDefinition extends Lambda implements Function2 {
    public static final MoshiDefinition INSTANCE = new MoshiDefinition();

    public MoshiDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Scope factoryScope = (Scope) p1;
        ParametersHolder params = (ParametersHolder) p2;
        Intrinsics.checkNotNullParameter(factoryScope, "$this$factory");
        Intrinsics.checkNotNullParameter(params, "it");
        // Each call builds a distinct Moshi instance, so separate lookups that run this receive
        // different objects.
        return new Moshi.Builder()
                .add(new KotlinJsonAdapterFactory())
                .build();
    }
}
