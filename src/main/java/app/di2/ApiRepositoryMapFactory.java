package app.di2;

import ai.zalo.kiki.core.app.youtube.IYoutubeParserRepository;

import functions.Function2;

import app.response.Intrinsics;
import app.response.Lambda;
import app.response.Reflection;

import app.settings2.TypeHelper;

import injection.Scope;

import holders.ParametersHolder;

import base.Pair;

import collections.MapsKt;

import app.lazy.YoutubeParserRepository;
import app.lazy.YoutubeRepository;
import app.lazy.YoutubeSearchParser;

public final class ApiRepositoryMapFactory extends Lambda implements Function2 {
    public static final ApiRepositoryMapFactory INSTANCE = new ApiRepositoryMapFactory();

    public ApiRepositoryMapFactory() {
        super(2);
    }

    @Override // functions.Function2
    public final Object invoke(Object scope, Object params) {
        Scope receiver = (Scope) scope;
        ParametersHolder parameters = (ParametersHolder) params;
        Intrinsics.checkNotNullParameter(receiver, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // The map has three entries. YoutubeSearchParser is keyed by its class name,
        // YoutubeParserRepository by the YOUTUBE api type value, and YoutubeRepository by the KIKI
        // value, with each key passed through TypeHelper.classIdOf. Building the map resolves all
        // three from the scope.
        return MapsKt.mapOf(new Pair<>(TypeHelper.classIdOf(YoutubeSearchParser.class.getName()), receiver.a(null, Reflection.getOrCreateKotlinClass(YoutubeSearchParser.class), null)), new Pair<>(TypeHelper.classIdOf(IYoutubeParserRepository.ApiType.YOUTUBE.getValue()), receiver.a(null, Reflection.getOrCreateKotlinClass(YoutubeParserRepository.class), null)), new Pair<>(TypeHelper.classIdOf(IYoutubeParserRepository.ApiType.KIKI.getValue()), receiver.a(null, Reflection.getOrCreateKotlinClass(YoutubeRepository.class), null)));
    }
}
