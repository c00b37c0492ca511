/*
 * Declares the app's Koin bindings. When invoked with a Module receiver, it creates one
 * BeanDefinition per bound type, wraps it in a scoped, factory or single instance factory, and
 * indexes it under its type, qualifier and scope. The scoped presenters and diagnose checks belong
 * to four type-qualified scopes, which are added to the module's scope set. All other definitions
 * live in the root scope. Singles join the eager set only when the module's createdAtStart flag is
 * on, except the last three, which always do. Two singles also gain a second lookup type, and
 * PendingModule's definitions are included at the end.
 */
package app.di;

import androidx.databinding.ObservableArrayList;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlinx.coroutines.flow.MutableSharedFlow;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.BeanDefinitionKt;
import org.koin.core.definition.Kind;
import ai.zalo.kiki.core.app.PreConditionDirectiveExtractService;
import ai.zalo.kiki.core.data.audio_focus.contract.AudioFocusController;
import ai.zalo.kiki.core.data.media.MusicUpdateService;
import app.compound.media.CompoundCommandHandler;
import app.precondition.video.VideoPreConditionDirectiveCheck;
import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.instance.InstanceFactory;
import org.koin.core.instance.ScopedInstanceFactory;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.qualifier.TypeQualifier;
import org.koin.core.registry.ScopeRegistry;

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
import app.request.CarDeviceAdapter;
import app.deviceinfo.DeviceInfoPresenter;
import app.diagnose.MicroDiagnoseFragment;
import app.tormeza.TormeZa;
import app.auto.lifecycle.FloatingButtonBehaviourController;
import app.effect.ActivityDeepLinkTracker;
import app.openapp.SkipKeywordMatcher;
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
import app.update.UpdateScreenPresenter;
import app.directive4.AirConditioner;
import app.directive4.DiagnoseStateMapper;
import app.directive4.DirectiveHandler;
import app.directive4.ValueResolver;
import ai.zalo.kiki.auto.ui.SettingActivity;

/**
 * A Kotlin lambda object of arity one with no instance state. Koin's module DSL calls its invoke
 * with the Module being built as the receiver.
 */
public final class AppModuleDefinition extends Lambda implements Function1 {
    /**
     * The shared instance that AppModules hands to module(...). The lambda keeps no state, so this
     * one instance serves every call.
     */
    public static final AppModuleDefinition INSTANCE = new AppModuleDefinition();

    /**
     * Arity 1 matches the single Module argument that invoke receives.
     */
    public AppModuleDefinition() {
        super(1);
    }

    /**
     * Records every definition into the given module and returns Unit. Definitions are only
     * recorded here: no bean is built until Koin resolves it or creates the eager set.
     */
    @Override
    public final Object invoke(Object moduleArg) {
        // The raw argument is the Module under construction; an argument of any other type fails
        // here with a ClassCastException.
        Module module = (Module) moduleArg;
        // Rejects a null receiver before any definition is added, so a null call cannot leave a
        // partly filled module.
        Intrinsics.checkNotNullParameter(module, "$this$module");
        // Bean kinds passed to the definitions: 1 = single, 2 = factory, 3 = scoped
        TypeQualifier carMainScope = new TypeQualifier(Reflection.getOrCreateKotlinClass(CarMainActivity.class));
        // Scoped kind: each open CarMainActivity scope gets its own presenter, built on the first
        // request in that scope and dropped when that scope closes. The root scope cannot resolve
        // it.
        BeanDefinition assistantPresenterDefinition = new BeanDefinition<>(carMainScope, Reflection.getOrCreateKotlinClass(AssistantContract.Presenter.class), null, AssistantSessionFactory.INSTANCE, Kind.Scoped, CollectionsKt.emptyList());
        module.indexPrimaryType(new ScopedInstanceFactory<>(assistantPresenterDefinition));
        // AuthenticateContract.Presenter is indexed here for the CarMainActivity scope and again
        // for two other scopes below. The index key includes the scope qualifier, so the three
        // entries do not override each other.
        BeanDefinition authenticatePresenterDefinition = new BeanDefinition<>(carMainScope, Reflection.getOrCreateKotlinClass(AuthenticateContract.Presenter.class), null, AuthenticationDefinition.INSTANCE, Kind.Scoped, CollectionsKt.emptyList());
        module.indexPrimaryType(new ScopedInstanceFactory<>(authenticatePresenterDefinition));
        // The qualifiers in this set are the scopes the module declares. It is a HashSet, so
        // adding the same qualifier twice has no effect.
        HashSet<Qualifier> scopes = module.getScopes();
        scopes.add(carMainScope);
        TypeQualifier fakeLoginScope = new TypeQualifier(Reflection.getOrCreateKotlinClass(FakeLoginZaloActivity.class));
        // Uses the same AuthenticationDefinition lambda as the CarMainActivity entry, so both
        // scopes build their presenter the same way but each holds its own instance.
        BeanDefinition fakeLoginPresenterDefinition = new BeanDefinition<>(fakeLoginScope, Reflection.getOrCreateKotlinClass(AuthenticateContract.Presenter.class), null, AuthenticationDefinition.INSTANCE, Kind.Scoped, CollectionsKt.emptyList());
        module.indexPrimaryType(new ScopedInstanceFactory<>(fakeLoginPresenterDefinition));
        scopes.add(fakeLoginScope);
        // The settings dialog, a login screen too, holds its own presenter the same way.
        TypeQualifier settingScope = new TypeQualifier(Reflection.getOrCreateKotlinClass(SettingActivity.class));
        module.indexPrimaryType(new ScopedInstanceFactory<>(new BeanDefinition<>(settingScope, Reflection.getOrCreateKotlinClass(AuthenticateContract.Presenter.class), null, AuthenticationDefinition.INSTANCE, Kind.Scoped, CollectionsKt.emptyList())));
        scopes.add(settingScope);
        // The diagnose scope holds ten definitions: one microphone contract, seven network checks
        // and two player checks.
        TypeQualifier diagnoseScope = new TypeQualifier(Reflection.getOrCreateKotlinClass(MicroDiagnoseFragment.class));
        BeanDefinition microDiagnoseDefinition = new BeanDefinition<>(diagnoseScope, Reflection.getOrCreateKotlinClass(DiagnoseMicroContract.class), null, ServerQueryCoroutine.INSTANCE, Kind.Scoped, CollectionsKt.emptyList());
        module.indexPrimaryType(new ScopedInstanceFactory<>(microDiagnoseDefinition));
        // DiagnoseNetworkContract is bound seven times in this scope, and the entries differ only
        // by their named qualifier. A caller must pass the matching name; for example,
        // named("tts_server_diagnose") reaches the TtsServerDiagnoseDefinition instance. No entry
        // here answers an unqualified request for that type.
        Qualifier asrServerQualifier = QualifierKt.named("asr_server_diagnose");
        BeanDefinition asrServerDefinition = new BeanDefinition<>(diagnoseScope, Reflection.getOrCreateKotlinClass(DiagnoseNetworkContract.class), asrServerQualifier, ParserFetchCoroutine.INSTANCE, Kind.Scoped, CollectionsKt.emptyList());
        module.indexPrimaryType(new ScopedInstanceFactory<>(asrServerDefinition));
        Qualifier kikiServerQualifier = QualifierKt.named("kiki_server_diagnose");
        BeanDefinition kikiServerDefinition = new BeanDefinition<>(diagnoseScope, Reflection.getOrCreateKotlinClass(DiagnoseNetworkContract.class), kikiServerQualifier, KikiServerDiagnoseDefinition.INSTANCE, Kind.Scoped, CollectionsKt.emptyList());
        module.indexPrimaryType(new ScopedInstanceFactory<>(kikiServerDefinition));
        Qualifier ttsServerQualifier = QualifierKt.named("tts_server_diagnose");
        BeanDefinition ttsServerDefinition = new BeanDefinition<>(diagnoseScope, Reflection.getOrCreateKotlinClass(DiagnoseNetworkContract.class), ttsServerQualifier, TtsServerDiagnoseDefinition.INSTANCE, Kind.Scoped, CollectionsKt.emptyList());
        module.indexPrimaryType(new ScopedInstanceFactory<>(ttsServerDefinition));
        Qualifier otherServersQualifier = QualifierKt.named("other_servers_diagnose");
        BeanDefinition otherServersDefinition = new BeanDefinition<>(diagnoseScope, Reflection.getOrCreateKotlinClass(DiagnoseNetworkContract.class), otherServersQualifier, OtherServersDiagnoseDefinition.INSTANCE, Kind.Scoped, CollectionsKt.emptyList());
        module.indexPrimaryType(new ScopedInstanceFactory<>(otherServersDefinition));
        Qualifier ipv4Qualifier = QualifierKt.named("kiki_server_ipv4");
        BeanDefinition ipv4Definition = new BeanDefinition<>(diagnoseScope, Reflection.getOrCreateKotlinClass(DiagnoseNetworkContract.class), ipv4Qualifier, Ipv4BaseUrlDefinition.INSTANCE, Kind.Scoped, CollectionsKt.emptyList());
        module.indexPrimaryType(new ScopedInstanceFactory<>(ipv4Definition));
        Qualifier ipv6Qualifier = QualifierKt.named("kiki_server_ipv6");
        BeanDefinition ipv6Definition = new BeanDefinition<>(diagnoseScope, Reflection.getOrCreateKotlinClass(DiagnoseNetworkContract.class), ipv6Qualifier, Ipv6BaseUrlDefinition.INSTANCE, Kind.Scoped, CollectionsKt.emptyList());
        module.indexPrimaryType(new ScopedInstanceFactory<>(ipv6Definition));
        Qualifier websocketQualifier = QualifierKt.named("asr_server_diagnose_websocket");
        BeanDefinition websocketDefinition = new BeanDefinition<>(diagnoseScope, Reflection.getOrCreateKotlinClass(DiagnoseNetworkContract.class), websocketQualifier, KikiStreamingDefinition.INSTANCE, Kind.Scoped, CollectionsKt.emptyList());
        module.indexPrimaryType(new ScopedInstanceFactory<>(websocketDefinition));
        // The player checks follow the same rule: in this scope, DiagnosePlayerContract is bound
        // only under the player_1 and player_2 names.
        Qualifier player1Qualifier = QualifierKt.named("player_1_diagnose");
        BeanDefinition player1Definition = new BeanDefinition<>(diagnoseScope, Reflection.getOrCreateKotlinClass(DiagnosePlayerContract.class), player1Qualifier, NavigationAudioDefinition.INSTANCE, Kind.Scoped, CollectionsKt.emptyList());
        module.indexPrimaryType(new ScopedInstanceFactory<>(player1Definition));
        Qualifier player2Qualifier = QualifierKt.named("player_2_diagnose");
        BeanDefinition player2Definition = new BeanDefinition<>(diagnoseScope, Reflection.getOrCreateKotlinClass(DiagnosePlayerContract.class), player2Qualifier, DiagnoseAudioDefinition.INSTANCE, Kind.Scoped, CollectionsKt.emptyList());
        module.indexPrimaryType(new ScopedInstanceFactory<>(player2Definition));
        // Declares the diagnose scope. All ten definitions above carry its qualifier, so they
        // resolve only from a scope created for it.
        scopes.add(diagnoseScope);
        // Every definition from here on uses the root scope qualifier. It can be resolved from the
        // root scope and, through the link to root, from the scopes declared above.
        Qualifier rootQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        // Factory kind: every get builds a fresh ReportLogPresenter, and nothing is cached.
        module.indexPrimaryType(new FactoryInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(ReportLogPresenter.class), null, DirectiveSet.INSTANCE, Kind.Factory, CollectionsKt.emptyList())));
        // Singleton kind: there is one MelveNixService per Koin application. It is built on its
        // first get, unless it lands in the eager set below.
        SingleInstanceFactory melveNixFactory = new SingleInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(MelveNixService.class), null, MelveNixHandlerDefinition.INSTANCE, Kind.Singleton, CollectionsKt.emptyList()));
        module.indexPrimaryType(melveNixFactory);
        // The flag is read once and reused by every conditional below. AppModules builds this
        // module with module(false, ...), so there the flag is false and none of the conditional
        // eager additions run.
        boolean createdAtStart = module.get_createdAtStart();
        // Entries in this set are built when the Koin application creates its eager instances
        // rather than on first get. The factory object is what gets added, not the bare
        // definition.
        HashSet eagerInstances = module.getEagerInstances();
        if (createdAtStart) {
            eagerInstances.add(melveNixFactory);
        }
        // String is bound as a single twice, here and under music_pattern, so only the qualifier
        // tells them apart. An unqualified get of String finds neither.
        Qualifier versionCodeNameQualifier = QualifierKt.named("version_code_name");
        SingleInstanceFactory versionCodeNameFactory = new SingleInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(String.class), versionCodeNameQualifier, VersionStringDefinition.INSTANCE, Kind.Singleton, CollectionsKt.emptyList()));
        module.indexPrimaryType(versionCodeNameFactory);
        if (createdAtStart) {
            eagerInstances.add(versionCodeNameFactory);
        }
        // The ActivityDeepLinkTracker single follows the same eager rule as MelveNixService: it is
        // eager only when the flag is on.
        SingleInstanceFactory deviceInfoBeanFactory = new SingleInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(ActivityDeepLinkTracker.class), null, ActivityDeepLinkTrackerDefinition.INSTANCE, Kind.Singleton, CollectionsKt.emptyList()));
        module.indexPrimaryType(deviceInfoBeanFactory);
        if (createdAtStart) {
            eagerInstances.add(deviceInfoBeanFactory);
        }
        // AudioManager is indexed only under the name audio_manager_inject, so every injection
        // site must ask for that name.
        Qualifier audioManagerQualifier = QualifierKt.named("audio_manager_inject");
        SingleInstanceFactory audioManagerFactory = new SingleInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(AudioManager.class), audioManagerQualifier, AudioManagerDefinition.INSTANCE, Kind.Singleton, CollectionsKt.emptyList()));
        module.indexPrimaryType(audioManagerFactory);
        if (createdAtStart) {
            eagerInstances.add(audioManagerFactory);
        }
        SingleInstanceFactory airConditionerFactory = new SingleInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(AirConditioner.class), null, AirConditionerManagerDefinition.INSTANCE, Kind.Singleton, CollectionsKt.emptyList()));
        module.indexPrimaryType(airConditionerFactory);
        if (createdAtStart) {
            eagerInstances.add(airConditionerFactory);
        }
        SingleInstanceFactory cameraHandlerFactory = new SingleInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(CameraDirectiveHandler.class), null, Camera360ManagerProvider.INSTANCE, Kind.Singleton, CollectionsKt.emptyList()));
        module.indexPrimaryType(cameraHandlerFactory);
        if (createdAtStart) {
            eagerInstances.add(cameraHandlerFactory);
        }
        // DirectiveHandler, and ValueResolver on the next line, are factories, so each get returns
        // its own instance.
        module.indexPrimaryType(new FactoryInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(DirectiveHandler.class), null, DirectiveHandlerDefinition.INSTANCE, Kind.Factory, CollectionsKt.emptyList())));
        module.indexPrimaryType(new FactoryInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(ValueResolver.class), null, ValueResolverDefinition.INSTANCE, Kind.Factory, CollectionsKt.emptyList())));
        // The directive executor, OpenAppHandler, CheckViolationService and the auto log: DirectiveModule.
        module.indexPrimaryType(new SingleInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(CompoundCommandHandler.class), null, CompoundCommandDefinition.INSTANCE, Kind.Singleton, CollectionsKt.emptyList())));
        // Like the CompoundCommandHandler single before it and the MusicUpdateService and
        // AudioFocusController singles after the video check, this single is never added to the
        // eager set. It is built on its first get even when createdAtStart is on.
        module.indexPrimaryType(new SingleInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(PreConditionDirectiveExtractService.class), null, VideoPreConditionDirectiveExtractorDefinition.INSTANCE, Kind.Singleton, CollectionsKt.emptyList())));
        // Factory kind: each get returns a fresh VideoPreConditionDirectiveCheck, while the
        // extractor above stays a single shared instance.
        module.indexPrimaryType(new FactoryInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(VideoPreConditionDirectiveCheck.class), null, VideoPreConditionCheckDefinition.INSTANCE, Kind.Factory, CollectionsKt.emptyList())));
        module.indexPrimaryType(new SingleInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(MusicUpdateService.class), null, MusicControllerDefinition.INSTANCE, Kind.Singleton, CollectionsKt.emptyList())));
        module.indexPrimaryType(new SingleInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(AudioFocusController.class), null, AudioFocusControllerDefinition.INSTANCE, Kind.Singleton, CollectionsKt.emptyList())));
        // WelcomeMessageUseCase and IWelcomeMessageExecutor are separate singles with separate
        // definition lambdas, so they never share an instance.
        SingleInstanceFactory welcomeMessageUseCaseFactory = new SingleInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(WelcomeMessageUseCase.class), null, WelcomeMessageInteractorDefinition.INSTANCE, Kind.Singleton, CollectionsKt.emptyList()));
        module.indexPrimaryType(welcomeMessageUseCaseFactory);
        if (createdAtStart) {
            eagerInstances.add(welcomeMessageUseCaseFactory);
        }
        SingleInstanceFactory welcomeMessageExecutorFactory = new SingleInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(IWelcomeMessageExecutor.class), null, WelcomeMessageExecutorDefinition.INSTANCE, Kind.Singleton, CollectionsKt.emptyList()));
        module.indexPrimaryType(welcomeMessageExecutorFactory);
        if (createdAtStart) {
            eagerInstances.add(welcomeMessageExecutorFactory);
        }
        module.indexPrimaryType(new FactoryInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(DiagnoseStateMapper.class), null, PermissionRequestHandlerDefinition.INSTANCE, Kind.Factory, CollectionsKt.emptyList())));
        SingleInstanceFactory deviceInfoPresenterFactory = new SingleInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(DeviceInfoPresenter.class), null, DeviceInfoPresenterDefinition.INSTANCE, Kind.Singleton, CollectionsKt.emptyList()));
        module.indexPrimaryType(deviceInfoPresenterFactory);
        if (createdAtStart) {
            eagerInstances.add(deviceInfoPresenterFactory);
        }
        // The update, non-login update and network status presenters are factories, so no
        // presenter instance is reused between gets.
        module.indexPrimaryType(new FactoryInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(UpdateScreenPresenter.class), null, VersionCheckDefinition.INSTANCE, Kind.Factory, CollectionsKt.emptyList())));
        module.indexPrimaryType(new FactoryInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(NonLoginUpdatePresenter.class), null, VersionCodeDefinition.INSTANCE, Kind.Factory, CollectionsKt.emptyList())));
        module.indexPrimaryType(new FactoryInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(NetworkStatusPresenter.class), null, NetworkStatusPresenterDefinition.INSTANCE, Kind.Factory, CollectionsKt.emptyList())));
        // KeyValueProvider and SignatureAuthenService are factories too: each get builds a new
        // object.
        module.indexPrimaryType(new FactoryInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(KeyValueProvider.class), null, KeyValueStoreFactory.INSTANCE, Kind.Factory, CollectionsKt.emptyList())));
        module.indexPrimaryType(new FactoryInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(SignatureAuthenService.class), null, ProviderClientDefinition.INSTANCE, Kind.Factory, CollectionsKt.emptyList())));
        SingleInstanceFactory thirdPartyLogFactory = new SingleInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(ThirdPartyLogService.class), null, ThirdPartyLogServiceDefinition.INSTANCE, Kind.Singleton, CollectionsKt.emptyList()));
        module.indexPrimaryType(thirdPartyLogFactory);
        if (createdAtStart) {
            eagerInstances.add(thirdPartyLogFactory);
        }
        Qualifier musicPatternQualifier = QualifierKt.named("music_pattern");
        SingleInstanceFactory musicPatternFactory = new SingleInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(String.class), musicPatternQualifier, MusicPatternLookup.INSTANCE, Kind.Singleton, CollectionsKt.emptyList()));
        module.indexPrimaryType(musicPatternFactory);
        if (createdAtStart) {
            eagerInstances.add(musicPatternFactory);
        }
        Qualifier networkCheckTimeoutQualifier = QualifierKt.named("wc_msg_network_check_timeout");
        // A Long single under the name wc_msg_network_check_timeout. It resolves only by the raw
        // Long class together with that name.
        SingleInstanceFactory networkCheckTimeoutFactory = new SingleInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(Long.class), networkCheckTimeoutQualifier, WelcomeMsgProvider.INSTANCE, Kind.Singleton, CollectionsKt.emptyList()));
        module.indexPrimaryType(networkCheckTimeoutFactory);
        if (createdAtStart) {
            eagerInstances.add(networkCheckTimeoutFactory);
        }
        module.indexPrimaryType(new FactoryInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(IPermissionPreCondition.class), null, QueryContinuation.INSTANCE, Kind.Factory, CollectionsKt.emptyList())));
        BeanDefinition actionLogDefinition = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(ActionLogV2.class), null, ActionLogV2Factory.INSTANCE, Kind.Factory, CollectionsKt.emptyList());
        module.indexPrimaryType(new FactoryInstanceFactory<>(actionLogDefinition));
        // Interceptor is bound only under kiki_authenticate_interceptor, so an unnamed request for
        // an Interceptor does not reach this single.
        Qualifier interceptorQualifier = QualifierKt.named("kiki_authenticate_interceptor");
        SingleInstanceFactory interceptorFactory = new SingleInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(Interceptor.class), interceptorQualifier, AuthRepositoryFactory.INSTANCE, Kind.Singleton, CollectionsKt.emptyList()));
        module.indexPrimaryType(interceptorFactory);
        if (createdAtStart) {
            eagerInstances.add(interceptorFactory);
        }
        // The block after this gives the same IMediaDirectiveObservableManager instance a second
        // lookup type.
        SingleInstanceFactory mediaObservableFactory = new SingleInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(IMediaDirectiveObservableManager.class), null, MediaDirectiveHolderDefinition.INSTANCE, Kind.Singleton, CollectionsKt.emptyList()));
        module.indexPrimaryType(mediaObservableFactory);
        if (createdAtStart) {
            eagerInstances.add(mediaObservableFactory);
        }
        // The manager is also bound as MediaDirectiveObservable
        KClass[] boundTypes = new KClass[1];
        // The array lists the extra types to attach. With its one entry, the secondary type list
        // grows by one and the loop saves one extra index entry.
        boundTypes[0] = Reflection.getOrCreateKotlinClass(MediaDirectiveObservable.class);
        BeanDefinition mediaObservableDefinition = mediaObservableFactory.getBeanDefinition();
        Collection secondaryTypes = mediaObservableDefinition.getSecondaryTypes();
        Intrinsics.checkNotNullParameter(secondaryTypes, "<this>");
        // Copies the existing secondary types into a list sized for them plus the new types. The
        // definition starts with an empty list, so after the two adds the list is
        // [MediaDirectiveObservable].
        ArrayList list = new ArrayList<>(secondaryTypes.size() + boundTypes.length);
        list.addAll(secondaryTypes);
        CollectionsKt.addAll(list, boundTypes);
        // The definition now lists MediaDirectiveObservable as a secondary type; the loop below
        // adds the matching lookup entry.
        mediaObservableDefinition.setSecondaryTypes(list);
        for (KClass boundType : boundTypes) {
            BeanDefinition definition = mediaObservableFactory.getBeanDefinition();
            // The key reuses the definition's own qualifier (none) and its root scope qualifier,
            // and it maps to the same factory. So get(MediaDirectiveObservable) returns the one
            // manager instance instead of building a second.
            module.saveMapping(BeanDefinitionKt.indexKey(boundType, definition.getQualifier(), definition.getScopeQualifier()), mediaObservableFactory);
        }
        BeanDefinition addressResolverDefinition = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(AddressResolver.class), null, GeocodingServiceDefinition.INSTANCE, Kind.Factory, CollectionsKt.emptyList());
        module.indexPrimaryType(new FactoryInstanceFactory<>(addressResolverDefinition));
        Qualifier versionInfoQualifier = QualifierKt.named("asset_version_info_service");
        module.indexPrimaryType(new FactoryInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(VersionInfoService.class), versionInfoQualifier, AppVersionInfoProviderDefinition.INSTANCE, Kind.Factory, CollectionsKt.emptyList())));
        SingleInstanceFactory locationServiceFactory = new SingleInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(LocationService.class), null, LocationWrapperDefinition.INSTANCE, Kind.Singleton, CollectionsKt.emptyList()));
        module.indexPrimaryType(locationServiceFactory);
        if (createdAtStart) {
            eagerInstances.add(locationServiceFactory);
        }
        SingleInstanceFactory tormeZaFactory = new SingleInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(TormeZa.class), null, FloatingButtonServiceDefinition.INSTANCE, Kind.Singleton, CollectionsKt.emptyList()));
        module.indexPrimaryType(tormeZaFactory);
        if (createdAtStart) {
            eagerInstances.add(tormeZaFactory);
        }
        SingleInstanceFactory onboardingStatusFactory = new SingleInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(OnboardingStatus.class), null, OnboardingStatusDefinition.INSTANCE, Kind.Singleton, CollectionsKt.emptyList()));
        module.indexPrimaryType(onboardingStatusFactory);
        if (createdAtStart) {
            eagerInstances.add(onboardingStatusFactory);
        }
        module.indexPrimaryType(new FactoryInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(CheckPermissionService.class), null, ContextServiceDefinition.INSTANCE, Kind.Factory, CollectionsKt.emptyList())));
        // A CarDeviceAdapter single, also reachable as DevicePropertyProvider through the binding
        // that follows.
        SingleInstanceFactory devicePropertiesFactory = new SingleInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(CarDeviceAdapter.class), null, CarDeviceAdapterDefinition.INSTANCE, Kind.Singleton, CollectionsKt.emptyList()));
        module.indexPrimaryType(devicePropertiesFactory);
        if (createdAtStart) {
            eagerInstances.add(devicePropertiesFactory);
        }
        // Also bound as DevicePropertyProvider
        KClass providerType = Reflection.getOrCreateKotlinClass(DevicePropertyProvider.class);
        // A null class would throw here, before the definition is changed.
        Intrinsics.checkNotNullParameter(providerType, "clazz");
        BeanDefinition devicePropertiesDefinition = devicePropertiesFactory.getBeanDefinition();
        // plus returns a new collection with the type appended, so an empty list becomes
        // [DevicePropertyProvider]. The definition's list is replaced rather than edited.
        devicePropertiesDefinition.setSecondaryTypes(CollectionsKt.plus((Collection) devicePropertiesDefinition.getSecondaryTypes(), providerType));
        BeanDefinition boundDefinition = devicePropertiesFactory.getBeanDefinition();
        // Adds an index entry for DevicePropertyProvider, with no qualifier, in the root scope,
        // pointing at the CarDeviceAdapter factory, so both types resolve to one shared instance.
        module.saveMapping(BeanDefinitionKt.indexKey(providerType, boundDefinition.getQualifier(), boundDefinition.getScopeQualifier()), devicePropertiesFactory);
        SingleInstanceFactory assistantDisplayFactory = new SingleInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(AssistantDisplayService.class), null, AssistantDisplayDefinition.INSTANCE, Kind.Singleton, CollectionsKt.emptyList()));
        module.indexPrimaryType(assistantDisplayFactory);
        if (createdAtStart) {
            eagerInstances.add(assistantDisplayFactory);
        }
        SingleInstanceFactory accessControllerFactory = new SingleInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(NotificationAccessController.class), null, AccessControllerDefinition.INSTANCE, Kind.Singleton, CollectionsKt.emptyList()));
        module.indexPrimaryType(accessControllerFactory);
        if (createdAtStart) {
            eagerInstances.add(accessControllerFactory);
        }
        // The config service, max speed controller, speed limit presenter and data source are all
        // factories, so none of them keeps an instance between gets.
        module.indexPrimaryType(new FactoryInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(SLConfigService.class), null, SpeedLimitConfigServiceDefinition.INSTANCE, Kind.Factory, CollectionsKt.emptyList())));
        module.indexPrimaryType(new FactoryInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(MaxSpeedController.class), null, MaxSpeedManagerDefinition.INSTANCE, Kind.Factory, CollectionsKt.emptyList())));
        module.indexPrimaryType(new FactoryInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(SpeedLimitPresenter.class), null, SpeedLimitPresenterDefinition.INSTANCE, Kind.Factory, CollectionsKt.emptyList())));
        BeanDefinition speedLimitDataSourceDefinition = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(SpeedLimitDataSource.class), null, SettingConfigFactory.INSTANCE, Kind.Factory, CollectionsKt.emptyList());
        module.indexPrimaryType(new FactoryInstanceFactory<>(speedLimitDataSourceDefinition));
        Qualifier mediaControllerQualifier = QualifierKt.named("media_controller_observable");
        // Generic arguments are not part of the key, so this ObservableArrayList is found by its
        // raw class plus the media_controller_observable name. A request by the raw class alone
        // does not reach it.
        SingleInstanceFactory mediaControllerFactory = new SingleInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(ObservableArrayList.class), mediaControllerQualifier, ObservableProvider.INSTANCE, Kind.Singleton, CollectionsKt.emptyList()));
        module.indexPrimaryType(mediaControllerFactory);
        if (createdAtStart) {
            eagerInstances.add(mediaControllerFactory);
        }
        SingleInstanceFactory keywordMatcherFactory = new SingleInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(SkipKeywordMatcher.class), null, PackageMonitorDefinition.INSTANCE, Kind.Singleton, CollectionsKt.emptyList()));
        module.indexPrimaryType(keywordMatcherFactory);
        if (createdAtStart) {
            eagerInstances.add(keywordMatcherFactory);
        }
        SingleInstanceFactory checkVisibilityFactory = new SingleInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(CheckVisibilityService.class), null, CheckVisibilityServiceDefinition.INSTANCE, Kind.Singleton, CollectionsKt.emptyList()));
        module.indexPrimaryType(checkVisibilityFactory);
        if (createdAtStart) {
            eagerInstances.add(checkVisibilityFactory);
        }
        module.indexPrimaryType(new FactoryInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(SettingLog.class), null, SettingLogDefinition.INSTANCE, Kind.Factory, CollectionsKt.emptyList())));
        SingleInstanceFactory navigationAppManagerFactory = new SingleInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(NavigationAppManager.class), null, NavigationAppManagerDefinition.INSTANCE, Kind.Singleton, CollectionsKt.emptyList()));
        module.indexPrimaryType(navigationAppManagerFactory);
        if (createdAtStart) {
            eagerInstances.add(navigationAppManagerFactory);
        }
        module.indexPrimaryType(new FactoryInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(UsageStatsMonitor.class), null, UsageStatsDefinition.INSTANCE, Kind.Factory, CollectionsKt.emptyList())));
        SingleInstanceFactory screenSettingsFactory = new SingleInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(ScreenSettingsSource.class), null, TormeZaDefinition.INSTANCE, Kind.Singleton, CollectionsKt.emptyList()));
        module.indexPrimaryType(screenSettingsFactory);
        if (createdAtStart) {
            eagerInstances.add(screenSettingsFactory);
        }
        Qualifier notificationListenerQualifier = QualifierKt.named("notification_listener");
        // MutableSharedFlow is bound by raw class and the notification_listener name, so every
        // caller using that name shares one flow instance.
        SingleInstanceFactory notificationListenerFactory = new SingleInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(MutableSharedFlow.class), notificationListenerQualifier, NotificationListenerDefinition.INSTANCE, Kind.Singleton, CollectionsKt.emptyList()));
        module.indexPrimaryType(notificationListenerFactory);
        if (createdAtStart) {
            eagerInstances.add(notificationListenerFactory);
        }
        // The following singles are always created at start
        BeanDefinition jalveVikDefinition = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(JalveVik.class), null, JalveVikDefinition.INSTANCE, Kind.Singleton, CollectionsKt.emptyList());
        SingleInstanceFactory jalveVikFactory = new SingleInstanceFactory<>(jalveVikDefinition);
        module.indexPrimaryType(jalveVikFactory);
        // Added without checking createdAtStart. In the module AppModules builds, where the flag
        // is false, these three singles are the only eager entries added here.
        eagerInstances.add(jalveVikFactory);
        BeanDefinition logReporterDefinition = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(MapNavigationLogReporter.class), null, MapNavigationLogReporterDefinition.INSTANCE, Kind.Singleton, CollectionsKt.emptyList());
        SingleInstanceFactory logReporterFactory = new SingleInstanceFactory<>(logReporterDefinition);
        module.indexPrimaryType(logReporterFactory);
        eagerInstances.add(logReporterFactory);
        // Also always eager; NoArgSingletonDefinition supplies the instance.
        BeanDefinition floatingButtonDefinition = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(FloatingButtonBehaviourController.class), null, NoArgSingletonDefinition.INSTANCE, Kind.Singleton, CollectionsKt.emptyList());
        SingleInstanceFactory floatingButtonFactory = new SingleInstanceFactory<>(floatingButtonDefinition);
        module.indexPrimaryType(floatingButtonFactory);
        eagerInstances.add(floatingButtonFactory);
        // Pulls PendingModule's definitions into this module, so loading this module loads them as
        // well.
        module.includes(PendingModule.INSTANCE.getModule());
        // Unit is the result a Function1 lambda of this kind must return; all the work is done by
        // changing the module in place.
        return Unit.INSTANCE;
    }
}
