/*
 * Koin module body that registers five singleton definitions in the root scope:
 * YoutubeApiSearchParser, YoutubeParserRepository, YoutubeRepository, YoutubeSearchParser and a
 * Map. Each definition pairs the target class with one of the factory lambdas in this package.
 * Koin calls that lambda lazily when the type is first resolved, and the result is then cached by
 * SingleInstanceFactory.
 */
package app.di2;

import kotlin.collections.CollectionsKt;
import org.koin.core.definition.Kind;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.registry.ScopeRegistry;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.definition.BeanDefinition;

import org.koin.core.module.Module;

import org.koin.core.qualifier.Qualifier;

import kotlin.Unit;

import app.lazy.YoutubeApiSearchParser;
import app.lazy.YoutubeParserRepository;
import app.lazy.YoutubeRepository;
import app.lazy.YoutubeSearchParser;

import java.util.HashSet;
import java.util.Map;

public final class NetworkModuleDefinition extends Lambda implements Function1 {
    public static final NetworkModuleDefinition INSTANCE = new NetworkModuleDefinition();

    public NetworkModuleDefinition() {
        super(1);
    }

    @Override // functions.Function1
    public final Object invoke(Object $this$module) {
        Module module = (Module) $this$module;
        Intrinsics.checkNotNullParameter(module, "$this$module");
        // Despite its name, this factory builds a YoutubeApiSearchParser, which matches the class
        // given in this definition.
        OkHttpClientFactory okHttpClientFactory = OkHttpClientFactory.INSTANCE;
        // The root scope qualifier is used as the scope of every definition here, so all five
        // singles live in the root scope.
        Qualifier qualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        // The last argument is the definition kind of a "single" definition
        SingleInstanceFactory instanceFactory = new SingleInstanceFactory<>(new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(YoutubeApiSearchParser.class), null, okHttpClientFactory, Kind.Singleton, CollectionsKt.emptyList()));
        // Indexes the factory by its primary class only, with no name qualifier, so lookups must
        // ask for exactly that class.
        module.indexPrimaryType(instanceFactory);
        HashSet eagerInstances = module.getEagerInstances();
        boolean createdAtStart = module.get_createdAtStart();
        // Eager creation applies only to a module built with createdAtStart; NetworkModules passes
        // false, so these branches add nothing there.
        if (createdAtStart) {
            eagerInstances.add(instanceFactory);
        }
        YoutubeRepositoryFactory youtubeRepositoryFactory = YoutubeRepositoryFactory.INSTANCE;
        SingleInstanceFactory instanceFactory2 = new SingleInstanceFactory<>(new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(YoutubeParserRepository.class), null, youtubeRepositoryFactory, Kind.Singleton, CollectionsKt.emptyList()));
        module.indexPrimaryType(instanceFactory2);
        if (createdAtStart) {
            eagerInstances.add(instanceFactory2);
        }
        KikiRepositoryFactory kikiRepositoryFactory = KikiRepositoryFactory.INSTANCE;
        SingleInstanceFactory instanceFactory3 = new SingleInstanceFactory<>(new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(YoutubeRepository.class), null, kikiRepositoryFactory, Kind.Singleton, CollectionsKt.emptyList()));
        module.indexPrimaryType(instanceFactory3);
        if (createdAtStart) {
            eagerInstances.add(instanceFactory3);
        }
        ApiRepositoryFactory apiRepositoryFactory = ApiRepositoryFactory.INSTANCE;
        SingleInstanceFactory instanceFactory4 = new SingleInstanceFactory<>(new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(YoutubeSearchParser.class), null, apiRepositoryFactory, Kind.Singleton, CollectionsKt.emptyList()));
        module.indexPrimaryType(instanceFactory4);
        if (createdAtStart) {
            eagerInstances.add(instanceFactory4);
        }
        ApiRepositoryMapFactory apiRepositoryMapFactory = ApiRepositoryMapFactory.INSTANCE;
        // Registered under the raw Map class, so any unqualified request for Map in this scope
        // yields the three-entry repository map.
        SingleInstanceFactory instanceFactory5 = new SingleInstanceFactory<>(new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(Map.class), null, apiRepositoryMapFactory, Kind.Singleton, CollectionsKt.emptyList()));
        module.indexPrimaryType(instanceFactory5);
        if (createdAtStart) {
            eagerInstances.add(instanceFactory5);
        }
        return Unit.INSTANCE;
    }
}
