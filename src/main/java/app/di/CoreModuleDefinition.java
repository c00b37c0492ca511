/*
 * Registers networking, JSON, key-value storage, configuration, logging and service bindings into
 * the Koin module it receives, all in the root scope. Most entries are factories that run their
 * definition on every lookup. The exceptions are five singletons: the HTTP client, the converter
 * factory, the named service factory, the service provider and the directive classifier. The
 * key-value service and the action log service each get one secondary type, indexed against the
 * same factory so the extra interface resolves through it. Named qualifiers separate the two
 * ServiceFactory bindings and mark the interceptor binding.
 */
package app.di;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import okhttp3.logging.HttpLoggingInterceptor;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.BeanDefinitionKt;
import org.koin.core.definition.Kind;
import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.instance.InstanceFactory;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.registry.ScopeRegistry;
import retrofit2.Converter;

import ai.zalo.kiki.auto.specific.welcome_message.WelcomeMessageDataSource;
import ai.zalo.kiki.core.app.assistant.service.NLPAnalyzerService;
import ai.zalo.kiki.core.app.authen.service.AuthenticateService;
import ai.zalo.kiki.core.app.config.service.ConfigService;
import ai.zalo.kiki.core.app.config.service.KikiConfigService;
import ai.zalo.kiki.core.app.dao.directive_classifiers.DirectiveClassifier;
import ai.zalo.kiki.core.app.guideline.service.UIGuidelineService;
import ai.zalo.kiki.core.app.logging.base.service.ActionLogService;
import ai.zalo.kiki.core.app.logging.base.service.DailyLogService;
import ai.zalo.kiki.core.app.logging.base.service.IssueReportService;
import ai.zalo.kiki.core.app.logging.base.service.LoggingService;
import ai.zalo.kiki.core.app.setting.service.SettingService;
import ai.zalo.kiki.core.app.updater.service.VersionCodeCheckService;
import ai.zalo.kiki.core.app.voice_tts.contract.TTSRepo;
import ai.zalo.kiki.core.data.db.KeyValueDBService;
import ai.zalo.kiki.core.data.db.KeyValueObjectDB;
import ai.zalo.kiki.core.data.db.KeyValueProvider;
import ai.zalo.kiki.core.data.network.factory.ServiceFactory;
import ai.zalo.kiki.core.data.network.provider.ServiceProvider;

import com.squareup.moshi.Moshi;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Same shape as the ASR module builder: a one-argument Kotlin Lambda that module() calls with the
 * new Module.
 */
public final class CoreModuleDefinition extends Lambda implements Function1 {
    /**
     * Holds no state and is shared; CoreModule passes this instance to module().
     */
    public static final CoreModuleDefinition INSTANCE = new CoreModuleDefinition();

    public CoreModuleDefinition() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument is the Module being built, and the null check throws before any binding is
        // added.
        Module module = (Module) obj;
        Intrinsics.checkNotNullParameter(module, "$this$module");
        // The logging level is a factory bean, so its definition is evaluated again on every
        // lookup rather than cached.
        NoneResultDefinition noneResultDefinition = NoneResultDefinition.INSTANCE;
        Qualifier rootQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        module.indexPrimaryType(new FactoryInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(HttpLoggingInterceptor.Level.class), null, noneResultDefinition, Kind.Factory, CollectionsKt.emptyList())));
        MoshiDefinition moshiDefinition = MoshiDefinition.INSTANCE;
        // Moshi is a factory bean and runs its definition on each lookup, unlike the OkHttpClient
        // singleton that follows.
        module.indexPrimaryType(new FactoryInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(Moshi.class), null, moshiDefinition, Kind.Factory, CollectionsKt.emptyList())));
        HttpClientDefinition httpClientDefinition = HttpClientDefinition.INSTANCE;
        // OkHttpClient is a singleton, so every consumer in the root scope shares one client and
        // the connection pool it owns.
        SingleInstanceFactory okHttpFactory = new SingleInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(OkHttpClient.class), null, httpClientDefinition, Kind.Singleton, CollectionsKt.emptyList()));
        module.indexPrimaryType(okHttpFactory);
        // The eager set and the createdAtStart flag are read once and reused for each singleton
        // below. CoreModule passes false as that flag to module().
        HashSet eagerInstances = module.getEagerInstances();
        boolean createdAtStart = module.get_createdAtStart();
        if (createdAtStart) {
            eagerInstances.add(okHttpFactory);
        }
        LpAdapterDefinition lpAdapterDefinition = LpAdapterDefinition.INSTANCE;
        // The Retrofit converter factory is bound unqualified under Converter.Factory, so it takes
        // the only unqualified key for that type.
        SingleInstanceFactory lpAdapterFactory = new SingleInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(Converter.Factory.class), null, lpAdapterDefinition, Kind.Singleton, CollectionsKt.emptyList()));
        module.indexPrimaryType(lpAdapterFactory);
        if (createdAtStart) {
            eagerInstances.add(lpAdapterFactory);
        }
        KeyValueStoreFactory autoUtilsFactory = KeyValueStoreFactory.INSTANCE;
        // KeyValueProvider is a factory bean, built fresh on each lookup.
        BeanDefinition keyValueProviderBean = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(KeyValueProvider.class), null, autoUtilsFactory, Kind.Factory, CollectionsKt.emptyList());
        module.indexPrimaryType(new FactoryInstanceFactory<>(keyValueProviderBean));
        // ServiceFactory is bound twice: a named singleton here and an unqualified factory below.
        // Passing the name returns the cached instance; omitting it builds a new one per lookup.
        Qualifier named = QualifierKt.named("kiki_service");
        NetworkServiceFactoryProvider networkServiceFactoryProvider = NetworkServiceFactoryProvider.INSTANCE;
        SingleInstanceFactory kikiServiceFactory = new SingleInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(ServiceFactory.class), named, networkServiceFactoryProvider, Kind.Singleton, CollectionsKt.emptyList()));
        module.indexPrimaryType(kikiServiceFactory);
        if (createdAtStart) {
            eagerInstances.add(kikiServiceFactory);
        }
        NetworkServiceFactoryDefinition networkServiceFactoryDefinition = NetworkServiceFactoryDefinition.INSTANCE;
        module.indexPrimaryType(new FactoryInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(ServiceFactory.class), null, networkServiceFactoryDefinition, Kind.Factory, CollectionsKt.emptyList())));
        ServiceFactoryDefinition serviceFactoryDefinition = ServiceFactoryDefinition.INSTANCE;
        // One ServiceProvider is cached and shared.
        SingleInstanceFactory serviceProviderFactory = new SingleInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(ServiceProvider.class), null, serviceFactoryDefinition, Kind.Singleton, CollectionsKt.emptyList()));
        module.indexPrimaryType(serviceProviderFactory);
        if (createdAtStart) {
            eagerInstances.add(serviceProviderFactory);
        }
        KeyValueDBServiceDefinition keyValueDBDefinition = KeyValueDBServiceDefinition.INSTANCE;
        // This is a factory bean, so each lookup of the key-value service, under either of its
        // types, builds a new object.
        BeanDefinition keyValueDBBean = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(KeyValueDBService.class), null, keyValueDBDefinition, Kind.Factory, CollectionsKt.emptyList());
        // The wrapper is kept in keyValueDBFactory because the extra type below is indexed against
        // it. KeyValueDBService is also what NavigationAppManagerDefinition resolves to build
        // NavigationAppManager.
        InstanceFactory keyValueDBFactory = new FactoryInstanceFactory<>(keyValueDBBean);
        module.indexPrimaryType(keyValueDBFactory);
        // KeyValueDBService is also bound as KeyValueObjectDB
        KClass[] keyValueDBTypes = new KClass[1];
        // With one extra type, the new list is sized current + 1. Since the list starts empty, it
        // ends up holding only KeyValueObjectDB.
        keyValueDBTypes[0] = Reflection.getOrCreateKotlinClass(KeyValueObjectDB.class);
        BeanDefinition keyValueDBDefinitionBean = keyValueDBFactory.getBeanDefinition();
        Collection current = keyValueDBDefinitionBean.getSecondaryTypes();
        Intrinsics.checkNotNullParameter(current, "<this>");
        ArrayList updated = new ArrayList<>(current.size() + keyValueDBTypes.length);
        updated.addAll(current);
        CollectionsKt.addAll(updated, keyValueDBTypes);
        keyValueDBDefinitionBean.setSecondaryTypes(updated);
        // KeyValueObjectDB is indexed against the same factory, so a lookup of that interface
        // builds a fresh KeyValueDBService rather than reusing one.
        for (KClass keyValueDBType : keyValueDBTypes) {
            BeanDefinition bean = keyValueDBFactory.getBeanDefinition();
            module.saveMapping(BeanDefinitionKt.indexKey(keyValueDBType, bean.getQualifier(), bean.getScopeQualifier()), keyValueDBFactory);
        }
        AuthenticateDefinition authenticateDefinition = AuthenticateDefinition.INSTANCE;
        module.indexPrimaryType(new FactoryInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(AuthenticateService.class), null, authenticateDefinition, Kind.Factory, CollectionsKt.emptyList())));
        NLPAnalyzerDefinition nLPAnalyzerDefinition = NLPAnalyzerDefinition.INSTANCE;
        module.indexPrimaryType(new FactoryInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(NLPAnalyzerService.class), null, nLPAnalyzerDefinition, Kind.Factory, CollectionsKt.emptyList())));
        ActionLogServiceDefinition actionLogServiceDefinition = ActionLogServiceDefinition.INSTANCE;
        BeanDefinition actionLogServiceBean = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(ActionLogService.class), null, actionLogServiceDefinition, Kind.Factory, CollectionsKt.emptyList());
        // ActionLogService is a factory bean, so each lookup builds a new service.
        InstanceFactory actionLogServiceFactory = new FactoryInstanceFactory<>(actionLogServiceBean);
        module.indexPrimaryType(actionLogServiceFactory);
        // ActionLogService is also bound as IssueReportService
        KClass[] actionLogServiceTypes = {Reflection.getOrCreateKotlinClass(IssueReportService.class)};
        BeanDefinition actionLogServiceDefinitionBean = actionLogServiceFactory.getBeanDefinition();
        Collection current2 = actionLogServiceDefinitionBean.getSecondaryTypes();
        Intrinsics.checkNotNullParameter(current2, "<this>");
        ArrayList updated2 = new ArrayList<>(current2.size() + actionLogServiceTypes.length);
        updated2.addAll(current2);
        CollectionsKt.addAll(updated2, actionLogServiceTypes);
        actionLogServiceDefinitionBean.setSecondaryTypes(updated2);
        for (KClass actionLogServiceType : actionLogServiceTypes) {
            BeanDefinition bean = actionLogServiceFactory.getBeanDefinition();
            module.saveMapping(BeanDefinitionKt.indexKey(actionLogServiceType, bean.getQualifier(), bean.getScopeQualifier()), actionLogServiceFactory);
        }
        DirectiveClassifierDefinition directiveClassifierDefinition = DirectiveClassifierDefinition.INSTANCE;
        // DirectiveClassifier is cached once, and it is queued for eager creation only when the
        // module flag is set.
        SingleInstanceFactory directiveClassifierFactory = new SingleInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(DirectiveClassifier.class), null, directiveClassifierDefinition, Kind.Singleton, CollectionsKt.emptyList()));
        module.indexPrimaryType(directiveClassifierFactory);
        if (createdAtStart) {
            eagerInstances.add(directiveClassifierFactory);
        }
        TtsClientDefinition ttsClientDefinition = TtsClientDefinition.INSTANCE;
        // From here on, every repository, data-source and service binding is a factory, rebuilt on
        // each lookup.
        module.indexPrimaryType(new FactoryInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(TTSRepo.class), null, ttsClientDefinition, Kind.Factory, CollectionsKt.emptyList())));
        ApiClientDefinition apiClientDefinition = ApiClientDefinition.INSTANCE;
        module.indexPrimaryType(new FactoryInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(VersionCodeCheckService.class), null, apiClientDefinition, Kind.Factory, CollectionsKt.emptyList())));
        WelcomeMessageDataSourceDefinition welcomeMessageDataSourceDefinition = WelcomeMessageDataSourceDefinition.INSTANCE;
        module.indexPrimaryType(new FactoryInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(WelcomeMessageDataSource.class), null, welcomeMessageDataSourceDefinition, Kind.Factory, CollectionsKt.emptyList())));
        DailyLogServiceDefinition dailyLogServiceDefinition = DailyLogServiceDefinition.INSTANCE;
        module.indexPrimaryType(new FactoryInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(DailyLogService.class), null, dailyLogServiceDefinition, Kind.Factory, CollectionsKt.emptyList())));
        ServiceWrapperDefinition serviceWrapperDefinition = ServiceWrapperDefinition.INSTANCE;
        module.indexPrimaryType(new FactoryInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(UIGuidelineService.class), null, serviceWrapperDefinition, Kind.Factory, CollectionsKt.emptyList())));
        SettingServiceDefinition serviceHelperDefinition = SettingServiceDefinition.INSTANCE;
        module.indexPrimaryType(new FactoryInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(SettingService.class), null, serviceHelperDefinition, Kind.Factory, CollectionsKt.emptyList())));
        ApiServiceDefinition apiServiceDefinition = ApiServiceDefinition.INSTANCE;
        module.indexPrimaryType(new FactoryInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(KikiConfigService.class), null, apiServiceDefinition, Kind.Factory, CollectionsKt.emptyList())));
        ServiceClientFactory serviceClientFactory = ServiceClientFactory.INSTANCE;
        module.indexPrimaryType(new FactoryInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(ConfigService.class), null, serviceClientFactory, Kind.Factory, CollectionsKt.emptyList())));
        EmptyLoggerDefinition emptyLoggerDefinition = EmptyLoggerDefinition.INSTANCE;
        // LoggingService is bound unqualified as a factory, so every LoggingService lookup runs
        // this definition.
        BeanDefinition loggingServiceBean = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(LoggingService.class), null, emptyLoggerDefinition, Kind.Factory, CollectionsKt.emptyList());
        module.indexPrimaryType(new FactoryInstanceFactory<>(loggingServiceBean));
        // The interceptor is bound only under this name, so an unqualified Interceptor lookup does
        // not find it.
        Qualifier named2 = QualifierKt.named("support_device_interceptor");
        NoopHandlerDefinition noopHandlerDefinition = NoopHandlerDefinition.INSTANCE;
        module.indexPrimaryType(new FactoryInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(Interceptor.class), named2, noopHandlerDefinition, Kind.Factory, CollectionsKt.emptyList())));
        // Function1 must return an object, and Unit.INSTANCE stands for Kotlin's no-value result.
        return Unit.INSTANCE;
    }
}
