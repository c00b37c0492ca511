package app.di2;

import functions.Function2;

import app.response.Intrinsics;
import app.response.Lambda;
import app.response.Reflection;

import injection.Scope;

import holders.ParametersHolder;

import okhttp3.OkHttpClient;

import app.lazy.YoutubeRepository;

/**
 * Registered as the factory of the YoutubeRepository single. ApiRepositoryMapFactory also exposes
 * that binding under the KIKI api type key.
 */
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
        return new YoutubeRepository((OkHttpClient) receiver.a(null, Reflection.getOrCreateKotlinClass(OkHttpClient.class), null));
    }
}
