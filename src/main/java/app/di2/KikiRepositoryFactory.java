/*
 * Koin factory lambda for a single definition. invoke checks that Koin passed a non-null scope and
 * parameters, ignores the parameters, and resolves an unqualified OkHttpClient from the scope. It
 * builds the YoutubeRepository that the repository map lists under the KIKI key.
 */
package app.di2;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

import org.koin.core.parameter.ParametersHolder;

import okhttp3.OkHttpClient;

import app.lazy.YoutubeRepository;

public final class KikiRepositoryFactory extends Lambda implements Function2 {
    public static final KikiRepositoryFactory INSTANCE = new KikiRepositoryFactory();

    public KikiRepositoryFactory() {
        super(2);
    }

    @Override // functions.Function2
    public final Object invoke(Object scope, Object params) {
        Scope receiver = (Scope) scope;
        ParametersHolder parameters = (ParametersHolder) params;
        Intrinsics.checkNotNullParameter(receiver, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new YoutubeRepository((OkHttpClient) receiver.get(Reflection.getOrCreateKotlinClass(OkHttpClient.class), null, null));
    }
}
