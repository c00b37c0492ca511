package app.di2;

import functions.Function1;

import app.response.Intrinsics;
import app.response.Lambda;
import app.response.Reflection;

import app.di.DefinitionFactory;

import di.scope.SingleInstance;

import definitions.BeanDefinition;

import io.Module;

import qualifiers.Qualifier;

import registry.RootQualifier;

import base.Unit;

import app.lazy.YoutubeApiSearchParser;
import app.lazy.YoutubeParserRepository;
import app.lazy.YoutubeRepository;
import app.lazy.YoutubeSearchParser;

import java.util.HashSet;
import java.util.Map;

/**
 * Declares five singles under the root qualifier: YoutubeApiSearchParser, YoutubeParserRepository,
 * YoutubeRepository, YoutubeSearchParser and the Map keyed by api type.
 */
public final class NetworkModuleDefinition extends Lambda implements Function1 {
    public static final NetworkModuleDefinition INSTANCE = new NetworkModuleDefinition();

    public NetworkModuleDefinition() {
        super(1);
    }

    @Override // functions.Function1
    public final Object invoke(Object $this$module) {
        Module module = (Module) $this$module;
        Intrinsics.checkNotNullParameter(module, "$this$module");
        OkHttpClientFactory okHttpClientFactory = OkHttpClientFactory.INSTANCE;
        Qualifier qualifier = RootQualifier.INSTANCE;
        // The last argument is the definition kind of a "single" definition
        SingleInstance instanceFactory = DefinitionFactory.create(new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(YoutubeApiSearchParser.class), null, okHttpClientFactory, 1), module);
        HashSet eagerInstances = module.eagerInstances;
        // The flag is read only once, so every definition below follows the module's setting at
        // this point. When it is set, each definition is also added to eagerInstances.
        boolean createdAtStart = module._createdAtStart;
        if (createdAtStart) {
            eagerInstances.add(instanceFactory);
        }
        // YoutubeParserRepository needs the YoutubeApiSearchParser registered just above. Its
        // OkHttpClient has to come from another module loaded alongside this one.
        YoutubeRepositoryFactory youtubeRepositoryFactory = YoutubeRepositoryFactory.INSTANCE;
        SingleInstance instanceFactory2 = DefinitionFactory.create(new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(YoutubeParserRepository.class), null, youtubeRepositoryFactory, 1), module);
        if (createdAtStart) {
            eagerInstances.add(instanceFactory2);
        }
        KikiRepositoryFactory kikiRepositoryFactory = KikiRepositoryFactory.INSTANCE;
        SingleInstance instanceFactory3 = DefinitionFactory.create(new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(YoutubeRepository.class), null, kikiRepositoryFactory, 1), module);
        if (createdAtStart) {
            eagerInstances.add(instanceFactory3);
        }
        ApiRepositoryFactory apiRepositoryFactory = ApiRepositoryFactory.INSTANCE;
        SingleInstance instanceFactory4 = DefinitionFactory.create(new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(YoutubeSearchParser.class), null, apiRepositoryFactory, 1), module);
        if (createdAtStart) {
            eagerInstances.add(instanceFactory4);
        }
        ApiRepositoryMapFactory apiRepositoryMapFactory = ApiRepositoryMapFactory.INSTANCE;
        // Bound to the raw Map class, so a Map lookup with the root qualifier returns the api-type
        // map. Its factory depends on the three singles registered above.
        SingleInstance instanceFactory5 = DefinitionFactory.create(new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(Map.class), null, apiRepositoryMapFactory, 1), module);
        if (createdAtStart) {
            eagerInstances.add(instanceFactory5);
        }
        return Unit.INSTANCE;
    }
}
