package app.di2;

import functions.Function2;

import app.response.Intrinsics;
import app.response.Lambda;
import app.response.Reflection;

import injection.Scope;

import holders.ParametersHolder;

import okhttp3.OkHttpClient;

import app.lazy.YoutubeApiSearchParser;
import app.lazy.YoutubeParserRepository;

/**
 * Registered as the factory of the YoutubeParserRepository single.
 */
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
        // Takes both the OkHttpClient and the YoutubeApiSearchParser from the scope, so the
        // YoutubeApiSearchParser definition has to be in the same graph when this runs.
        return new YoutubeParserRepository((OkHttpClient) receiver.a(null, Reflection.getOrCreateKotlinClass(OkHttpClient.class), null), (YoutubeApiSearchParser) receiver.a(null, Reflection.getOrCreateKotlinClass(YoutubeApiSearchParser.class), null));
    }
}
