package app.di;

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
 * Fills the core module with the same pattern as the ASR module. SingleRegistrar entries pass 1,
 * FactoryRegistrar and directly added entries pass 2. The eager set is updated only for singles,
 * and only when createdAtStart is set.
 */
public final class CoreModuleDefinition extends bk.o_2 implements ak.l_2 {
    public static final CoreModuleDefinition INSTANCE = new CoreModuleDefinition();

    public CoreModuleDefinition() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        io.a_2 module = (io.a_2) obj;
        bk.m_2.f(module, "$this$module");
        NoneResultDefinition noneResultDefinition = NoneResultDefinition.INSTANCE;
        ko.b_2 rootQualifier = lo.b_2.e;
        FactoryRegistrar.register(new eo.a_2<>(rootQualifier, bk.c0_2.a(ln.a_2.a_3.class), null, noneResultDefinition, 2), module);
        MoshiDefinition moshiDefinition = MoshiDefinition.INSTANCE;
        FactoryRegistrar.register(new eo.a_2<>(rootQualifier, bk.c0_2.a(Moshi.class), null, moshiDefinition, 2), module);
        HttpClientDefinition httpClientDefinition = HttpClientDefinition.INSTANCE;
        go.e_2 okHttpFactory = SingleRegistrar.register(new eo.a_2<>(rootQualifier, bk.c0_2.a(OkHttpClient.class), null, httpClientDefinition, 1), module);
        // Shared by every single below. Omitting the createdAtStart check for a new single leaves
        // it out of eagerInstances.
        HashSet eagerInstances = module.c;
        boolean createdAtStart = module.a;
        if (createdAtStart) {
            eagerInstances.add(okHttpFactory);
        }
        LpAdapterDefinition lpAdapterDefinition = LpAdapterDefinition.INSTANCE;
        go.e_2 lpAdapterFactory = SingleRegistrar.register(new eo.a_2<>(rootQualifier, bk.c0_2.a(kp.m_2.a_2.class), null, lpAdapterDefinition, 1), module);
        if (createdAtStart) {
            eagerInstances.add(lpAdapterFactory);
        }
        AutoUtilsFactory autoUtilsFactory = AutoUtilsFactory.INSTANCE;
        eo.a_2 keyValueProviderBean = new eo.a_2<>(rootQualifier, bk.c0_2.a(KeyValueProvider.class), null, autoUtilsFactory, 2);
        module.a(new go.a_2<>(keyValueProviderBean));
        // ServiceFactory has two bindings: "kiki_service" through SingleRegistrar and an
        // unqualified one through FactoryRegistrar. Which one a caller gets depends only on
        // whether it names the qualifier.
        ko.b_2 named = h1.e2_2.e("kiki_service");
        NetworkServiceFactoryProvider networkServiceFactoryProvider = NetworkServiceFactoryProvider.INSTANCE;
        go.e_2 kikiServiceFactory = SingleRegistrar.register(new eo.a_2<>(rootQualifier, bk.c0_2.a(ServiceFactory.class), named, networkServiceFactoryProvider, 1), module);
        if (createdAtStart) {
            eagerInstances.add(kikiServiceFactory);
        }
        NetworkServiceFactoryDefinition networkServiceFactoryDefinition = NetworkServiceFactoryDefinition.INSTANCE;
        FactoryRegistrar.register(new eo.a_2<>(rootQualifier, bk.c0_2.a(ServiceFactory.class), null, networkServiceFactoryDefinition, 2), module);
        ServiceFactoryDefinition serviceFactoryDefinition = ServiceFactoryDefinition.INSTANCE;
        go.e_2 serviceProviderFactory = SingleRegistrar.register(new eo.a_2<>(rootQualifier, bk.c0_2.a(ServiceProvider.class), null, serviceFactoryDefinition, 1), module);
        if (createdAtStart) {
            eagerInstances.add(serviceProviderFactory);
        }
        KeyValueDBDefinition keyValueDBDefinition = KeyValueDBDefinition.INSTANCE;
        eo.a_2 keyValueDBBean = new eo.a_2<>(rootQualifier, bk.c0_2.a(KeyValueDBService.class), null, keyValueDBDefinition, 2);
        // The wrapper is kept in keyValueDBFactory because the extra type below is indexed against
        // it. KeyValueDBService is also what AppSettingsDefinition resolves to build
        // NavigationAppManager.
        go.c_2 keyValueDBFactory = new go.a_2<>(keyValueDBBean);
        module.a(keyValueDBFactory);
        // KeyValueDBService is also bound as KeyValueObjectDB
        hk.d_2[] keyValueDBTypes = new hk.d_2[1];
        keyValueDBTypes[0] = bk.c0_2.a(KeyValueObjectDB.class);
        eo.a_2 keyValueDBDefinitionBean = keyValueDBFactory.a;
        Collection current = keyValueDBDefinitionBean.f;
        bk.m_2.f(current, "<this>");
        // One extra type, so capacity is the current size plus 1: the existing types first, then
        // KeyValueObjectDB.
        ArrayList updated = new ArrayList<>(current.size() + keyValueDBTypes.length);
        updated.addAll(current);
        oj.o_2.p(updated, keyValueDBTypes);
        keyValueDBDefinitionBean.f = updated;
        // The KeyValueObjectDB key points at the same keyValueDBFactory, so both types resolve
        // through KeyValueDBDefinition.
        for (hk.d_2 keyValueDBType : keyValueDBTypes) {
            eo.a_2 bean = keyValueDBFactory.a;
            module.b(kotlinx.coroutines.internal.m_2.e(keyValueDBType, bean.c, bean.a_6), keyValueDBFactory, true);
        }
        AuthenticateDefinition authenticateDefinition = AuthenticateDefinition.INSTANCE;
        FactoryRegistrar.register(new eo.a_2<>(rootQualifier, bk.c0_2.a(AuthenticateService.class), null, authenticateDefinition, 2), module);
        NLPAnalyzerDefinition nLPAnalyzerDefinition = NLPAnalyzerDefinition.INSTANCE;
        FactoryRegistrar.register(new eo.a_2<>(rootQualifier, bk.c0_2.a(NLPAnalyzerService.class), null, nLPAnalyzerDefinition, 2), module);
        ActionLogServiceDefinition actionLogServiceDefinition = ActionLogServiceDefinition.INSTANCE;
        eo.a_2 actionLogServiceBean = new eo.a_2<>(rootQualifier, bk.c0_2.a(ActionLogService.class), null, actionLogServiceDefinition, 2);
        // Kept for the same reason: IssueReportService is indexed against this wrapper, so both
        // types resolve through ActionLogServiceDefinition.
        go.c_2 actionLogServiceFactory = new go.a_2<>(actionLogServiceBean);
        module.a(actionLogServiceFactory);
        // ActionLogService is also bound as IssueReportService
        hk.d_2[] actionLogServiceTypes = {bk.c0_2.a(IssueReportService.class)};
        eo.a_2 actionLogServiceDefinitionBean = actionLogServiceFactory.a;
        Collection current2 = actionLogServiceDefinitionBean.f;
        bk.m_2.f(current2, "<this>");
        // Capacity is the current size plus 1: the existing types, then IssueReportService.
        ArrayList updated2 = new ArrayList<>(current2.size() + actionLogServiceTypes.length);
        updated2.addAll(current2);
        oj.o_2.p(updated2, actionLogServiceTypes);
        actionLogServiceDefinitionBean.f = updated2;
        for (hk.d_2 actionLogServiceType : actionLogServiceTypes) {
            eo.a_2 bean = actionLogServiceFactory.a;
            module.b(kotlinx.coroutines.internal.m_2.e(actionLogServiceType, bean.c, bean.a_6), actionLogServiceFactory, true);
        }
        DirectiveClassifierDefinition directiveClassifierDefinition = DirectiveClassifierDefinition.INSTANCE;
        go.e_2 directiveClassifierFactory = SingleRegistrar.register(new eo.a_2<>(rootQualifier, bk.c0_2.a(DirectiveClassifier.class), null, directiveClassifierDefinition, 1), module);
        if (createdAtStart) {
            eagerInstances.add(directiveClassifierFactory);
        }
        TtsClientDefinition ttsClientDefinition = TtsClientDefinition.INSTANCE;
        FactoryRegistrar.register(new eo.a_2<>(rootQualifier, bk.c0_2.a(TTSRepo.class), null, ttsClientDefinition, 2), module);
        ApiClientDefinition apiClientDefinition = ApiClientDefinition.INSTANCE;
        FactoryRegistrar.register(new eo.a_2<>(rootQualifier, bk.c0_2.a(VersionCodeCheckService.class), null, apiClientDefinition, 2), module);
        WelcomeMessageDataSourceDefinition welcomeMessageDataSourceDefinition = WelcomeMessageDataSourceDefinition.INSTANCE;
        FactoryRegistrar.register(new eo.a_2<>(rootQualifier, bk.c0_2.a(WelcomeMessageDataSource.class), null, welcomeMessageDataSourceDefinition, 2), module);
        DailyLogServiceDefinition dailyLogServiceDefinition = DailyLogServiceDefinition.INSTANCE;
        FactoryRegistrar.register(new eo.a_2<>(rootQualifier, bk.c0_2.a(DailyLogService.class), null, dailyLogServiceDefinition, 2), module);
        ServiceWrapperDefinition serviceWrapperDefinition = ServiceWrapperDefinition.INSTANCE;
        FactoryRegistrar.register(new eo.a_2<>(rootQualifier, bk.c0_2.a(UIGuidelineService.class), null, serviceWrapperDefinition, 2), module);
        ServiceHelperDefinition serviceHelperDefinition = ServiceHelperDefinition.INSTANCE;
        FactoryRegistrar.register(new eo.a_2<>(rootQualifier, bk.c0_2.a(SettingService.class), null, serviceHelperDefinition, 2), module);
        ApiServiceDefinition apiServiceDefinition = ApiServiceDefinition.INSTANCE;
        FactoryRegistrar.register(new eo.a_2<>(rootQualifier, bk.c0_2.a(KikiConfigService.class), null, apiServiceDefinition, 2), module);
        ServiceClientFactory serviceClientFactory = ServiceClientFactory.INSTANCE;
        FactoryRegistrar.register(new eo.a_2<>(rootQualifier, bk.c0_2.a(ConfigService.class), null, serviceClientFactory, 2), module);
        EmptyLoggerDefinition emptyLoggerDefinition = EmptyLoggerDefinition.INSTANCE;
        eo.a_2 loggingServiceBean = new eo.a_2<>(rootQualifier, bk.c0_2.a(LoggingService.class), null, emptyLoggerDefinition, 2);
        module.a(new go.a_2<>(loggingServiceBean));
        // The only Interceptor binding here, and it carries the "support_device_interceptor"
        // qualifier.
        ko.b_2 named2 = h1.e2_2.e("support_device_interceptor");
        NoopHandlerDefinition noopHandlerDefinition = NoopHandlerDefinition.INSTANCE;
        FactoryRegistrar.register(new eo.a_2<>(rootQualifier, bk.c0_2.a(Interceptor.class), named2, noopHandlerDefinition, 2), module);
        return nj.o_2.a;
    }
}
