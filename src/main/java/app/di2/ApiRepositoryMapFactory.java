/*
 * Koin factory lambda that builds the Map single in NetworkModuleDefinition. It resolves three
 * singles from the scope at the moment invoke runs and pairs each with a named qualifier used as
 * its key. The YoutubeSearchParser class name maps to the search parser, the YOUTUBE api type
 * value to YoutubeParserRepository, and the KIKI api type value to YoutubeRepository.
 */
package app.di2;

import org.koin.core.qualifier.QualifierKt;

import ai.zalo.kiki.core.app.youtube.IYoutubeParserRepository;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;


import org.koin.core.scope.Scope;

import org.koin.core.parameter.ParametersHolder;

import kotlin.Pair;

import kotlin.collections.MapsKt;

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
        // Each of the three values is fetched through the scope, so resolving this map also
        // creates any of those singles not yet built.
        return MapsKt.mapOf(new Pair<>(QualifierKt.named(YoutubeSearchParser.class.getName()), receiver.get(Reflection.getOrCreateKotlinClass(YoutubeSearchParser.class), null, null)), new Pair<>(QualifierKt.named(IYoutubeParserRepository.ApiType.YOUTUBE.getValue()), receiver.get(Reflection.getOrCreateKotlinClass(YoutubeParserRepository.class), null, null)), new Pair<>(QualifierKt.named(IYoutubeParserRepository.ApiType.KIKI.getValue()), receiver.get(Reflection.getOrCreateKotlinClass(YoutubeRepository.class), null, null)));
    }
}
