package app.di;

import ai.zalo.kiki.auto.specific.welcome_message.IWelcomeMessageExecutor;
import ai.zalo.kiki.auto.specific.welcome_message.WelcomeMessageUseCase;
import ai.zalo.kiki.auto.ui.CarMainActivity;
import ai.zalo.kiki.auto.ui.FakeLoginZaloActivity;
import ai.zalo.kiki.core.app.assistant.service.DevicePropertyProvider;
import ai.zalo.kiki.core.app.authen.AuthenticateContract;
import ai.zalo.kiki.core.app.config.SLConfigService;
import ai.zalo.kiki.core.app.diagnose.contract.micro.DiagnoseMicroContract;
import ai.zalo.kiki.core.app.diagnose.contract.network.DiagnoseNetworkContract;
import ai.zalo.kiki.core.app.diagnose.contract.player.DiagnosePlayerContract;
import ai.zalo.kiki.core.app.directive_handler.contract.execute_services.AssistantDisplayService;
import ai.zalo.kiki.core.app.directive_handler.contract.execute_services.CheckPermissionService;
import ai.zalo.kiki.core.app.directive_handler.contract.execute_services.CheckVisibilityService;
import ai.zalo.kiki.core.app.directive_handler.specific.permission.IPermissionPreCondition;
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2;
import ai.zalo.kiki.core.app.logging.actionlogv2.actions.SettingLog;
import ai.zalo.kiki.core.app.logging.base.service.ThirdPartyLogService;
import ai.zalo.kiki.core.app.logging.system_log.ReportLogPresenter;
import ai.zalo.kiki.core.app.system_app.authen.SignatureAuthenService;
import ai.zalo.kiki.core.app.updater.service.VersionInfoService;
import ai.zalo.kiki.core.app.view_contract.AssistantContract;
import ai.zalo.kiki.core.app.voice_tts.contract.MelveNixService;
import ai.zalo.kiki.core.data.db.KeyValueProvider;
import ai.zalo.kiki.core.data.location.LocationService;
import ai.zalo.kiki.core.data.media.IMediaDirectiveObservableManager;
import ai.zalo.kiki.core.data.media.MediaDirectiveObservable;

import android.media.AudioManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

import okhttp3.Interceptor;

import app.geocoding.AddressResolver;
import camera.directive.CameraDirectiveHandler;
import app.device.DeviceProperties;
import app.deviceinfo.DeviceInfoPresenter;
import app.diagnose.MicroDiagnoseFragment;
import app.tormeza.TormeZa;
import app.auto.lifecycle.FloatingButtonBehaviourController;
import app.info.DeviceInfoBean;
import app.openapp.SkipKeywordMatcher;
import app.logging.AnalyticsLogger;
import app.jalvevik.JalveVik;
import app.jalvevik.MapNavigationLogReporter;
import app.auto.NotificationAccessController;
import app.auto.OnboardingStatus;
import app.auto.UsageStatsMonitor;
import app.navi.NavigationAppManager;
import app.assistant2.NetworkStatusPresenter;
import app.update3.NonLoginUpdatePresenter;
import app.autolog.config.ScreenSettingsSource;
import app.graph.cache.MaxSpeedController;
import speedlimit.SpeedLimitDataSource;
import speedlimit.SpeedLimitPresenter;
import app.update.AppUpdateCallback;
import app.update.UpdateScreenPresenter;
import app.directive4.AirConditioner;
import app.directive4.DiagnoseStateMapper;
import app.directive4.DirectiveHandler;
import app.directive4.ValueResolver;

/**
 * Fills the app module: per-screen scoped bindings first, each group keyed by its owning class,
 * then root bindings, then three singles that are always eager. Bindings of one type in the same
 * scope are told apart only by their qualifier.
 */
public final class AppModuleDefinition extends bk.o_2 implements ak.l_2 {
    public static final AppModuleDefinition INSTANCE = new AppModuleDefinition();

    public AppModuleDefinition() {
        super(1);
    }

    @Override
    public final Object invoke(Object moduleArg) {
        // A wrong argument type fails here with ClassCastException before anything is registered.
        io.a_2 module = (io.a_2) moduleArg;
        bk.m_2.f(module, "$this$module");
        // Bean kinds passed to the definitions: 1 = single, 2 = factory, 3 = scoped
        ko.c_2 carMainScope = new ko.c_2(bk.c0_2.a(CarMainActivity.class));
        eo.a_2 assistantPresenterDefinition = new eo.a_2<>(carMainScope, bk.c0_2.a(AssistantContract.Presenter.class), null, AssistantSessionFactory.INSTANCE, 3);
        module.a(new go.d_2<>(assistantPresenterDefinition));
        eo.a_2 authenticatePresenterDefinition = new eo.a_2<>(carMainScope, bk.c0_2.a(AuthenticateContract.Presenter.class), null, AuthenticationDefinition.INSTANCE, 3);
        module.a(new go.d_2<>(authenticatePresenterDefinition));
        // Scope keys are recorded after their definitions, and the set ignores a repeated key.
        HashSet<ko.a_2> scopes = module.e;
        scopes.add(carMainScope);
        ko.c_2 fakeLoginScope = new ko.c_2(bk.c0_2.a(FakeLoginZaloActivity.class));
        // AuthenticateContract.Presenter is also bound in the CarMainActivity scope with a
        // different definition. There is no clash because each sits under its own scope key, so
        // which one a caller gets depends on the scope it resolves from.
        eo.a_2 fakeLoginPresenterDefinition = new eo.a_2<>(fakeLoginScope, bk.c0_2.a(AuthenticateContract.Presenter.class), null, FakeLoginAuthenticationDefinition.INSTANCE, 3);
        module.a(new go.d_2<>(fakeLoginPresenterDefinition));
        scopes.add(fakeLoginScope);
        // The diagnostics bindings below are keyed to MicroDiagnoseFragment, not to root.
        ko.c_2 diagnoseScope = new ko.c_2(bk.c0_2.a(MicroDiagnoseFragment.class));
        eo.a_2 microDiagnoseDefinition = new eo.a_2<>(diagnoseScope, bk.c0_2.a(DiagnoseMicroContract.class), null, ServerQueryCoroutine.INSTANCE, 3);
        module.a(new go.d_2<>(microDiagnoseDefinition));
        // Seven DiagnoseNetworkContract bindings share this scope, so each qualifier string must
        // stay distinct and must match the string used at lookup exactly.
        ko.b_2 asrServerQualifier = h1.e2_2.e("asr_server_diagnose");
        eo.a_2 asrServerDefinition = new eo.a_2<>(diagnoseScope, bk.c0_2.a(DiagnoseNetworkContract.class), asrServerQualifier, ParserFetchCoroutine.INSTANCE, 3);
        module.a(new go.d_2<>(asrServerDefinition));
        ko.b_2 kikiServerQualifier = h1.e2_2.e("kiki_server_diagnose");
        eo.a_2 kikiServerDefinition = new eo.a_2<>(diagnoseScope, bk.c0_2.a(DiagnoseNetworkContract.class), kikiServerQualifier, KikiServerDiagnoseDefinition.INSTANCE, 3);
        module.a(new go.d_2<>(kikiServerDefinition));
        ko.b_2 ttsServerQualifier = h1.e2_2.e("tts_server_diagnose");
        eo.a_2 ttsServerDefinition = new eo.a_2<>(diagnoseScope, bk.c0_2.a(DiagnoseNetworkContract.class), ttsServerQualifier, TtsServerDiagnoseDefinition.INSTANCE, 3);
        module.a(new go.d_2<>(ttsServerDefinition));
        ko.b_2 otherServersQualifier = h1.e2_2.e("other_servers_diagnose");
        eo.a_2 otherServersDefinition = new eo.a_2<>(diagnoseScope, bk.c0_2.a(DiagnoseNetworkContract.class), otherServersQualifier, OtherServersDiagnoseDefinition.INSTANCE, 3);
        module.a(new go.d_2<>(otherServersDefinition));
        ko.b_2 ipv4Qualifier = h1.e2_2.e("kiki_server_ipv4");
        eo.a_2 ipv4Definition = new eo.a_2<>(diagnoseScope, bk.c0_2.a(DiagnoseNetworkContract.class), ipv4Qualifier, Ipv4BaseUrlDefinition.INSTANCE, 3);
        module.a(new go.d_2<>(ipv4Definition));
        ko.b_2 ipv6Qualifier = h1.e2_2.e("kiki_server_ipv6");
        eo.a_2 ipv6Definition = new eo.a_2<>(diagnoseScope, bk.c0_2.a(DiagnoseNetworkContract.class), ipv6Qualifier, Ipv6BaseUrlDefinition.INSTANCE, 3);
        module.a(new go.d_2<>(ipv6Definition));
        ko.b_2 websocketQualifier = h1.e2_2.e("asr_server_diagnose_websocket");
        eo.a_2 websocketDefinition = new eo.a_2<>(diagnoseScope, bk.c0_2.a(DiagnoseNetworkContract.class), websocketQualifier, KikiStreamingDefinition.INSTANCE, 3);
        module.a(new go.d_2<>(websocketDefinition));
        // The same rule holds for the two player checks: only the qualifier tells them apart.
        ko.b_2 player1Qualifier = h1.e2_2.e("player_1_diagnose");
        eo.a_2 player1Definition = new eo.a_2<>(diagnoseScope, bk.c0_2.a(DiagnosePlayerContract.class), player1Qualifier, NavigationAudioDefinition.INSTANCE, 3);
        module.a(new go.d_2<>(player1Definition));
        ko.b_2 player2Qualifier = h1.e2_2.e("player_2_diagnose");
        eo.a_2 player2Definition = new eo.a_2<>(diagnoseScope, bk.c0_2.a(DiagnosePlayerContract.class), player2Qualifier, MelveNixServiceDefinition.INSTANCE, 3);
        module.a(new go.d_2<>(player2Definition));
        // Added only after all ten of its definitions are in.
        scopes.add(diagnoseScope);
        // From here on, bindings are registered at root level, outside any activity or fragment
        // scope.
        ko.b_2 rootQualifier = lo.b_2.e;
        // Kind 2 builds a new ReportLogPresenter per lookup. Factory bindings never join the eager
        // set.
        Factory.define(new eo.a_2<>(rootQualifier, bk.c0_2.a(ReportLogPresenter.class), null, DirectiveSet.INSTANCE, 2), module);
        // This is a kind 1 single. It joins the eager set only when the module's start flag is
        // set, and every single below repeats that check.
        go.e_2 melveNixFactory = Single.define(new eo.a_2<>(rootQualifier, bk.c0_2.a(MelveNixService.class), null, ResourceUtils.INSTANCE, 1), module);
        // Read once here and reused by every check below.
        boolean createdAtStart = module.a;
        HashSet eagerInstances = module.c;
        if (createdAtStart) {
            eagerInstances.add(melveNixFactory);
        }
        ko.b_2 versionCodeNameQualifier = h1.e2_2.e("version_code_name");
        // String is bound twice at root, here and as music_pattern. Only the qualifier separates
        // them, so both names must stay distinct.
        go.e_2 versionCodeNameFactory = Single.define(new eo.a_2<>(rootQualifier, bk.c0_2.a(String.class), versionCodeNameQualifier, VersionStringDefinition.INSTANCE, 1), module);
        if (createdAtStart) {
            eagerInstances.add(versionCodeNameFactory);
        }
        go.e_2 deviceInfoBeanFactory = Single.define(new eo.a_2<>(rootQualifier, bk.c0_2.a(DeviceInfoBean.class), null, VersionCodeDefinition.INSTANCE, 1), module);
        if (createdAtStart) {
            eagerInstances.add(deviceInfoBeanFactory);
        }
        ko.b_2 audioManagerQualifier = h1.e2_2.e("audio_manager_inject");
        go.e_2 audioManagerFactory = Single.define(new eo.a_2<>(rootQualifier, bk.c0_2.a(AudioManager.class), audioManagerQualifier, AudioManagerDefinition.INSTANCE, 1), module);
        if (createdAtStart) {
            eagerInstances.add(audioManagerFactory);
        }
        go.e_2 airConditionerFactory = Single.define(new eo.a_2<>(rootQualifier, bk.c0_2.a(AirConditioner.class), null, AirConditionerManagerDefinition.INSTANCE, 1), module);
        if (createdAtStart) {
            eagerInstances.add(airConditionerFactory);
        }
        go.e_2 cameraHandlerFactory = Single.define(new eo.a_2<>(rootQualifier, bk.c0_2.a(CameraDirectiveHandler.class), null, Camera360ManagerProvider.INSTANCE, 1), module);
        if (createdAtStart) {
            eagerInstances.add(cameraHandlerFactory);
        }
        Factory.define(new eo.a_2<>(rootQualifier, bk.c0_2.a(DirectiveHandler.class), null, DirectiveHandlerDefinition.INSTANCE, 2), module);
        Factory.define(new eo.a_2<>(rootQualifier, bk.c0_2.a(ValueResolver.class), null, ValueResolverDefinition.INSTANCE, 2), module);
        go.e_2 welcomeMessageUseCaseFactory = Single.define(new eo.a_2<>(rootQualifier, bk.c0_2.a(WelcomeMessageUseCase.class), null, WelcomeMessageInteractorDefinition.INSTANCE, 1), module);
        if (createdAtStart) {
            eagerInstances.add(welcomeMessageUseCaseFactory);
        }
        go.e_2 welcomeMessageExecutorFactory = Single.define(new eo.a_2<>(rootQualifier, bk.c0_2.a(IWelcomeMessageExecutor.class), null, WelcomeMessageExecutorDefinition.INSTANCE, 1), module);
        if (createdAtStart) {
            eagerInstances.add(welcomeMessageExecutorFactory);
        }
        Factory.define(new eo.a_2<>(rootQualifier, bk.c0_2.a(DiagnoseStateMapper.class), null, DiagnoseStateMapperDefinition.INSTANCE, 2), module);
        go.e_2 deviceInfoPresenterFactory = Single.define(new eo.a_2<>(rootQualifier, bk.c0_2.a(DeviceInfoPresenter.class), null, ServiceProviderDefinition.INSTANCE, 1), module);
        if (createdAtStart) {
            eagerInstances.add(deviceInfoPresenterFactory);
        }
        Factory.define(new eo.a_2<>(rootQualifier, bk.c0_2.a(UpdateScreenPresenter.class), null, NoArgSingletonDefinition.INSTANCE, 2), module);
        Factory.define(new eo.a_2<>(rootQualifier, bk.c0_2.a(NonLoginUpdatePresenter.class), null, DefaultInstanceDefinition.INSTANCE, 2), module);
        go.e_2 appUpdateCallbackFactory = Single.define(new eo.a_2<>(rootQualifier, bk.c0_2.a(AppUpdateCallback.class), null, FallbackInstanceDefinition.INSTANCE, 1), module);
        if (createdAtStart) {
            eagerInstances.add(appUpdateCallbackFactory);
        }
        Factory.define(new eo.a_2<>(rootQualifier, bk.c0_2.a(NetworkStatusPresenter.class), null, MapHandler.INSTANCE, 2), module);
        Factory.define(new eo.a_2<>(rootQualifier, bk.c0_2.a(KeyValueProvider.class), null, KeyValueStoreFactory.INSTANCE, 2), module);
        Factory.define(new eo.a_2<>(rootQualifier, bk.c0_2.a(SignatureAuthenService.class), null, HelperDefinition.INSTANCE, 2), module);
        go.e_2 thirdPartyLogFactory = Single.define(new eo.a_2<>(rootQualifier, bk.c0_2.a(ThirdPartyLogService.class), null, ThirdPartyLogDefinition.INSTANCE, 1), module);
        if (createdAtStart) {
            eagerInstances.add(thirdPartyLogFactory);
        }
        ko.b_2 musicPatternQualifier = h1.e2_2.e("music_pattern");
        go.e_2 musicPatternFactory = Single.define(new eo.a_2<>(rootQualifier, bk.c0_2.a(String.class), musicPatternQualifier, MusicPatternLookup.INSTANCE, 1), module);
        if (createdAtStart) {
            eagerInstances.add(musicPatternFactory);
        }
        // The timeout is bound as a bare Long, so callers must ask for it by this exact qualifier.
        ko.b_2 networkCheckTimeoutQualifier = h1.e2_2.e("wc_msg_network_check_timeout");
        go.e_2 networkCheckTimeoutFactory = Single.define(new eo.a_2<>(rootQualifier, bk.c0_2.a(Long.class), networkCheckTimeoutQualifier, WelcomeMsgProvider.INSTANCE, 1), module);
        if (createdAtStart) {
            eagerInstances.add(networkCheckTimeoutFactory);
        }
        Factory.define(new eo.a_2<>(rootQualifier, bk.c0_2.a(IPermissionPreCondition.class), null, QueryContinuation.INSTANCE, 2), module);
        // Also kind 2, but registered by hand rather than through Factory.define.
        eo.a_2 actionLogDefinition = new eo.a_2<>(rootQualifier, bk.c0_2.a(ActionLogV2.class), null, ServerQueryBlock.INSTANCE, 2);
        module.a(new go.a_2<>(actionLogDefinition));
        ko.b_2 interceptorQualifier = h1.e2_2.e("kiki_authenticate_interceptor");
        go.e_2 interceptorFactory = Single.define(new eo.a_2<>(rootQualifier, bk.c0_2.a(Interceptor.class), interceptorQualifier, MapTarget.INSTANCE, 1), module);
        if (createdAtStart) {
            eagerInstances.add(interceptorFactory);
        }
        go.c_2 mediaObservableFactory = Single.define(new eo.a_2<>(rootQualifier, bk.c0_2.a(IMediaDirectiveObservableManager.class), null, MediaObservableDefinition.INSTANCE, 1), module);
        if (createdAtStart) {
            eagerInstances.add(mediaObservableFactory);
        }
        // The manager is also bound as MediaDirectiveObservable
        hk.d_2[] boundTypes = new hk.d_2[1];
        boundTypes[0] = bk.c0_2.a(MediaDirectiveObservable.class);
        eo.a_2 mediaObservableDefinition = mediaObservableFactory.a;
        // Extra types are appended after any already listed, so earlier entries keep their order.
        // Capacity is the old size plus the new count, e.g. 0 + 1 = 1, so the list never regrows.
        Collection secondaryTypes = mediaObservableDefinition.f;
        bk.m_2.f(secondaryTypes, "<this>");
        ArrayList list = new ArrayList<>(secondaryTypes.size() + boundTypes.length);
        list.addAll(secondaryTypes);
        oj.o_2.p(list, boundTypes);
        // The definition now points at the new list, and the previous collection is not modified.
        mediaObservableDefinition.f = list;
        for (hk.d_2 boundType : boundTypes) {
            eo.a_2 definition = mediaObservableFactory.a;
            // Each extra type is registered under a key built from that type and fields of the
            // same definition. The key points at the same factory object, so a lookup by
            // MediaDirectiveObservable reaches the instance the manager binding holds.
            module.b(kotlinx.coroutines.internal.m_2.e(boundType, definition.c, definition.a_6), mediaObservableFactory, true);
        }
        eo.a_2 addressResolverDefinition = new eo.a_2<>(rootQualifier, bk.c0_2.a(AddressResolver.class), null, AddressMapTargetDefinition.INSTANCE, 2);
        module.a(new go.a_2<>(addressResolverDefinition));
        ko.b_2 versionInfoQualifier = h1.e2_2.e("asset_version_info_service");
        Factory.define(new eo.a_2<>(rootQualifier, bk.c0_2.a(VersionInfoService.class), versionInfoQualifier, VersionInfoDefinition.INSTANCE, 2), module);
        go.e_2 locationServiceFactory = Single.define(new eo.a_2<>(rootQualifier, bk.c0_2.a(LocationService.class), null, LocationServiceDefinition.INSTANCE, 1), module);
        if (createdAtStart) {
            eagerInstances.add(locationServiceFactory);
        }
        go.e_2 tormeZaFactory = Single.define(new eo.a_2<>(rootQualifier, bk.c0_2.a(TormeZa.class), null, NetworkStatusDefinition.INSTANCE, 1), module);
        if (createdAtStart) {
            eagerInstances.add(tormeZaFactory);
        }
        go.e_2 onboardingStatusFactory = Single.define(new eo.a_2<>(rootQualifier, bk.c0_2.a(OnboardingStatus.class), null, OnboardingStatusDefinition.INSTANCE, 1), module);
        if (createdAtStart) {
            eagerInstances.add(onboardingStatusFactory);
        }
        Factory.define(new eo.a_2<>(rootQualifier, bk.c0_2.a(CheckPermissionService.class), null, CheckPermissionDefinition.INSTANCE, 2), module);
        go.c_2 devicePropertiesFactory = Single.define(new eo.a_2<>(rootQualifier, bk.c0_2.a(DeviceProperties.class), null, ScopedLookupDefinition.INSTANCE, 1), module);
        if (createdAtStart) {
            eagerInstances.add(devicePropertiesFactory);
        }
        // Also bound as DevicePropertyProvider
        hk.d_2 providerType = bk.c0_2.a(DevicePropertyProvider.class);
        bk.m_2.f(providerType, "clazz");
        eo.a_2 devicePropertiesDefinition = devicePropertiesFactory.a;
        // With only one extra type, a single helper call updates the list instead of the
        // copy-and-append steps used for the media manager.
        devicePropertiesDefinition.f = oj.s_2.N(providerType, devicePropertiesDefinition.f);
        eo.a_2 boundDefinition = devicePropertiesFactory.a;
        // As above, the alias key points at the same factory, so DevicePropertyProvider and
        // DeviceProperties resolve through one single. The alias is registered whether or not the
        // start flag is set.
        module.b(kotlinx.coroutines.internal.m_2.e(providerType, boundDefinition.c, boundDefinition.a_6), devicePropertiesFactory, true);
        go.e_2 assistantDisplayFactory = Single.define(new eo.a_2<>(rootQualifier, bk.c0_2.a(AssistantDisplayService.class), null, AssistantDisplayDefinition.INSTANCE, 1), module);
        if (createdAtStart) {
            eagerInstances.add(assistantDisplayFactory);
        }
        go.e_2 accessControllerFactory = Single.define(new eo.a_2<>(rootQualifier, bk.c0_2.a(NotificationAccessController.class), null, AccessControllerDefinition.INSTANCE, 1), module);
        if (createdAtStart) {
            eagerInstances.add(accessControllerFactory);
        }
        Factory.define(new eo.a_2<>(rootQualifier, bk.c0_2.a(SLConfigService.class), null, SLConfigDefinition.INSTANCE, 2), module);
        Factory.define(new eo.a_2<>(rootQualifier, bk.c0_2.a(MaxSpeedController.class), null, SpeedControllerDefinition.INSTANCE, 2), module);
        Factory.define(new eo.a_2<>(rootQualifier, bk.c0_2.a(SpeedLimitPresenter.class), null, SpeedLimitPresenterDefinition.INSTANCE, 2), module);
        eo.a_2 speedLimitDataSourceDefinition = new eo.a_2<>(rootQualifier, bk.c0_2.a(SpeedLimitDataSource.class), null, SpeedLimitDataSourceDefinition.INSTANCE, 2);
        module.a(new go.a_2<>(speedLimitDataSourceDefinition));
        ko.b_2 mediaControllerQualifier = h1.e2_2.e("media_controller_observable");
        go.e_2 mediaControllerFactory = Single.define(new eo.a_2<>(rootQualifier, bk.c0_2.a(androidx.databinding.j_2.class), mediaControllerQualifier, MediaControllerDefinition.INSTANCE, 1), module);
        if (createdAtStart) {
            eagerInstances.add(mediaControllerFactory);
        }
        go.e_2 keywordMatcherFactory = Single.define(new eo.a_2<>(rootQualifier, bk.c0_2.a(SkipKeywordMatcher.class), null, MediaFilterDefinition.INSTANCE, 1), module);
        if (createdAtStart) {
            eagerInstances.add(keywordMatcherFactory);
        }
        go.e_2 checkVisibilityFactory = Single.define(new eo.a_2<>(rootQualifier, bk.c0_2.a(CheckVisibilityService.class), null, CheckVisibilityDefinition.INSTANCE, 1), module);
        if (createdAtStart) {
            eagerInstances.add(checkVisibilityFactory);
        }
        ko.b_2 autoLogManagerQualifier = h1.e2_2.e("AutoLogManager");
        go.e_2 autoLogManagerFactory = Single.define(new eo.a_2<>(rootQualifier, bk.c0_2.a(AnalyticsLogger.class), autoLogManagerQualifier, AutoLogManagerDefinition.INSTANCE, 1), module);
        if (createdAtStart) {
            eagerInstances.add(autoLogManagerFactory);
        }
        Factory.define(new eo.a_2<>(rootQualifier, bk.c0_2.a(SettingLog.class), null, SettingLogDefinition.INSTANCE, 2), module);
        go.e_2 navigationAppManagerFactory = Single.define(new eo.a_2<>(rootQualifier, bk.c0_2.a(NavigationAppManager.class), null, NavigationAppManagerDefinition.INSTANCE, 1), module);
        if (createdAtStart) {
            eagerInstances.add(navigationAppManagerFactory);
        }
        Factory.define(new eo.a_2<>(rootQualifier, bk.c0_2.a(UsageStatsMonitor.class), null, UsageStatsDefinition.INSTANCE, 2), module);
        go.e_2 screenSettingsFactory = Single.define(new eo.a_2<>(rootQualifier, bk.c0_2.a(ScreenSettingsSource.class), null, TormeZaDefinition.INSTANCE, 1), module);
        if (createdAtStart) {
            eagerInstances.add(screenSettingsFactory);
        }
        ko.b_2 notificationListenerQualifier = h1.e2_2.e("notification_listener");
        go.e_2 notificationListenerFactory = Single.define(new eo.a_2<>(rootQualifier, bk.c0_2.a(kotlinx.coroutines.flow.m1_2.class), notificationListenerQualifier, NotificationListenerDefinition.INSTANCE, 1), module);
        if (createdAtStart) {
            eagerInstances.add(notificationListenerFactory);
        }
        // The following singles are always created at start
        eo.a_2 jalveVikDefinition = new eo.a_2<>(rootQualifier, bk.c0_2.a(JalveVik.class), null, JalveVikDefinition.INSTANCE, 1);
        // These are built by hand instead of through Single.define so they enter the eager set
        // without the start-flag check. Moving them into the pattern above would make them lazy
        // whenever the flag is off.
        go.e_2 jalveVikFactory = new go.e_2<>(jalveVikDefinition);
        module.a(jalveVikFactory);
        eagerInstances.add(jalveVikFactory);
        eo.a_2 logReporterDefinition = new eo.a_2<>(rootQualifier, bk.c0_2.a(MapNavigationLogReporter.class), null, MapNavigationLogReporterDefinition.INSTANCE, 1);
        go.e_2 logReporterFactory = new go.e_2<>(logReporterDefinition);
        module.a(logReporterFactory);
        eagerInstances.add(logReporterFactory);
        eo.a_2 floatingButtonDefinition = new eo.a_2<>(rootQualifier, bk.c0_2.a(FloatingButtonBehaviourController.class), null, FloatingButtonDefinition.INSTANCE, 1);
        go.e_2 floatingButtonFactory = new go.e_2<>(floatingButtonDefinition);
        module.a(floatingButtonFactory);
        eagerInstances.add(floatingButtonFactory);
        return nj.o_2.a;
    }
}
