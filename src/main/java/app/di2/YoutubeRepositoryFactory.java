/*
 * Koin factory lambda for a single definition. invoke checks that Koin passed a non-null scope and
 * parameters, then ignores the parameters. It resolves two unqualified dependencies from the
 * scope: an OkHttpClient, and the YoutubeApiSearchParser single built by OkHttpClientFactory. Both
 * are passed to a new YoutubeParserRepository, so resolving it first creates that parser if
 * needed.
 */
package app.di2;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

import org.koin.core.parameter.ParametersHolder;

import okhttp3.OkHttpClient;

import app.lazy.YoutubeApiSearchParser;
import app.lazy.YoutubeParserRepository;

public final class YoutubeRepositoryFactory extends Lambda implements Function2 {
    public static final YoutubeRepositoryFactory INSTANCE = new YoutubeRepositoryFactory();

    public YoutubeRepositoryFactory() {
        super(2);
    }

    @Override // functions.Function2
    public final Object invoke(Object scope, Object params) {
        Scope receiver = (Scope) scope;
        ParametersHolder parameters = (ParametersHolder) params;
        Intrinsics.checkNotNullParameter(receiver, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new YoutubeParserRepository((OkHttpClient) receiver.get(Reflection.getOrCreateKotlinClass(OkHttpClient.class), null, null), (YoutubeApiSearchParser) receiver.get(Reflection.getOrCreateKotlinClass(YoutubeApiSearchParser.class), null, null));
    }
}
