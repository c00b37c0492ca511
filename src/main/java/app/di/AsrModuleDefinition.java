/*
 * Registers bindings for speech engines, voice activity detection, players, cancellation, error
 * texts and logging into the Koin module it receives, all in the root scope. Koin calls invoke
 * once with the Module being built. Each entry pairs a definition object with a BeanDefinition and
 * wraps it in one of two factories: a FactoryInstanceFactory, which runs the definition on every
 * lookup, or a SingleInstanceFactory, which keeps the first result. Some singletons also get
 * secondary types, so one instance answers lookups under several interfaces. Named qualifiers
 * separate bindings that share a type, and CancelManagerDefinition looks up two of those names
 * directly.
 */
package app.di;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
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

import ai.zalo.kiki.core.app.dao.directive_classifiers.OfflineSpeechMapper;
import ai.zalo.kiki.core.app.directive_handler.contract.execute_services.AlertService;
import ai.zalo.kiki.core.app.directive_handler.contract.execute_services.Mp3Service;
import ai.zalo.kiki.core.app.directive_handler.contract.execute_services.PlayerService;
import ai.zalo.kiki.core.app.directive_handler.contract.execute_services.UIService;
import ai.zalo.kiki.core.app.directive_handler.contract.execute_services.VolumeService;
import ai.zalo.kiki.core.app.dynamic_message.DynamicMessageUseCase;
import ai.zalo.kiki.core.app.logging.base.logic.DurationReporter;
import ai.zalo.kiki.core.app.logging.daily_log.DailyLogPresenter;
import ai.zalo.kiki.core.app.logging.media.KikiMediaReporter;
import ai.zalo.kiki.core.app.view_contract.UIGuidelineContract;
import ai.zalo.kiki.core.app.voice_asr.contract.ASREngine;
import ai.zalo.kiki.core.app.voice_asr.kiki.kiki_streaming.KikiStreamingService;
import ai.zalo.kiki.core.data.audio_recorder.AudioRecorderService;
import ai.zalo.kiki.core.data.db.sqlite.KikiDatabase;
import ai.zalo.kiki.core.data.manage.CancelManager;
import ai.zalo.kiki.core.data.manage.Cancellable;
import ai.zalo.kiki.core.data.media.AndroidMediaContentObserver;
import ai.zalo.kiki.core.data.media.ZingMp3FeatureConfigService;
import ai.zalo.kiki.core.domain.services.ASRConfigService;
import ai.zalo.kiki.core.domain.services.ASRService;
import ai.zalo.kiki.core.vad_offline.network.vad.KikiVADNetworkService;
import ai.zalo.kiki.core.vad_offline.vad.KikiVADInterface;
import vad.VADListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Extends Kotlin's Lambda with arity 1 and implements Function1, so ModuleDSLKt.module can call it
 * with the Module as its single argument.
 */
public final class AsrModuleDefinition extends Lambda implements Function1 {
    /**
     * Holds no state and is shared; AsrModule passes this instance to module() when its class
     * loads.
     */
    public static final AsrModuleDefinition INSTANCE = new AsrModuleDefinition();

    public AsrModuleDefinition() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument is the Module under construction, and the null check throws before any
        // binding is added.
        Module module = (Module) obj;
        Intrinsics.checkNotNullParameter(module, "$this$module");
        // ASREngine is bound twice in this module under different names, here and further down, so
        // a lookup without a qualifier matches neither key.
        Qualifier googleAsr = QualifierKt.named("google_asr");
        AsrEngineDefinition asrEngineDefinition = AsrEngineDefinition.INSTANCE;
        // Every bean here uses the root scope qualifier, so all of them resolve from Koin's global
        // scope rather than from a nested scope.
        Qualifier rootQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        // indexPrimaryType stores the factory under a key made of the primary type, qualifier and
        // scope qualifier. A second registration with the same key replaces it or fails, depending
        // on whether Koin allows overrides.
        module.indexPrimaryType(new FactoryInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(ASREngine.class), googleAsr, asrEngineDefinition, Kind.Factory, CollectionsKt.emptyList())));
        KikiStreamingServiceDefinition actionLogDefinition = KikiStreamingServiceDefinition.INSTANCE;
        // This is a factory bean: every lookup of the streaming service runs the definition again,
        // so callers never share one instance through this binding.
        module.indexPrimaryType(new FactoryInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(KikiStreamingService.class), null, actionLogDefinition, Kind.Factory, CollectionsKt.emptyList())));
        AudioRecorderDefinition audioRecorderDefinition = AudioRecorderDefinition.INSTANCE;
        // The bean is held in its own variable here but is registered exactly like the inline
        // ones.
        BeanDefinition audioRecorderBean = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(AudioRecorderService.class), null, audioRecorderDefinition, Kind.Factory, CollectionsKt.emptyList());
        module.indexPrimaryType(new FactoryInstanceFactory<>(audioRecorderBean));
        Qualifier kikiAsr = QualifierKt.named("kiki_asr");
        KiKiASRFactory kiKiASRFactory = KiKiASRFactory.INSTANCE;
        // This is the second engine binding. Only its named qualifier keeps it apart from the
        // first ASREngine binding above.
        module.indexPrimaryType(new FactoryInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(ASREngine.class), kikiAsr, kiKiASRFactory, Kind.Factory, CollectionsKt.emptyList())));
        VadConfigDefinition vadListenerDefinition = VadConfigDefinition.INSTANCE;
        // This is a singleton: the first lookup runs the definition, and every later lookup gets
        // the cached listener.
        SingleInstanceFactory vadListenerFactory = new SingleInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(VADListener.class), null, vadListenerDefinition, Kind.Singleton, CollectionsKt.emptyList()));
        module.indexPrimaryType(vadListenerFactory);
        // The eager set and the createdAtStart flag are read once and reused for every singleton
        // below. AsrModule passes false as that flag to module().
        HashSet eagerInstances = module.getEagerInstances();
        boolean createdAtStart = module.get_createdAtStart();
        // When the flag is set, the singleton is also queued so Koin creates it at startup instead
        // of on first lookup.
        if (createdAtStart) {
            eagerInstances.add(vadListenerFactory);
        }
        KikiVadDefinition vadInterfaceDefinition = KikiVadDefinition.INSTANCE;
        // The VAD interface and the VAD network service below are factory beans, built fresh on
        // each lookup.
        module.indexPrimaryType(new FactoryInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(KikiVADInterface.class), null, vadInterfaceDefinition, Kind.Factory, CollectionsKt.emptyList())));
        VadNetworkFactory vadNetworkServiceDefinition = VadNetworkFactory.INSTANCE;
        module.indexPrimaryType(new FactoryInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(KikiVADNetworkService.class), null, vadNetworkServiceDefinition, Kind.Factory, CollectionsKt.emptyList())));
        AsrServiceDefinition asrServiceDefinition = AsrServiceDefinition.INSTANCE;
        // One ASRService instance is cached. Through the secondary types added below, that same
        // instance is also returned for two more interfaces.
        SingleInstanceFactory asrServiceFactory = new SingleInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(ASRService.class), null, asrServiceDefinition, Kind.Singleton, CollectionsKt.emptyList()));
        module.indexPrimaryType(asrServiceFactory);
        if (createdAtStart) {
            eagerInstances.add(asrServiceFactory);
        }
        // ASRService is also bound as ASRConfigService and Cancellable
        KClass[] asrServiceTypes = {Reflection.getOrCreateKotlinClass(ASRConfigService.class), Reflection.getOrCreateKotlinClass(Cancellable.class)};
        // Secondary types are appended without dropping existing ones. The bean starts with an
        // empty list, so the new list, sized 0 + 2, holds exactly the two types above.
        BeanDefinition asrServiceBean = asrServiceFactory.getBeanDefinition();
        Collection asrServiceCurrentTypes = asrServiceBean.getSecondaryTypes();
        // Throws if the current list is null, before anything is copied.
        Intrinsics.checkNotNullParameter(asrServiceCurrentTypes, "<this>");
        ArrayList asrServiceUpdatedTypes = new ArrayList<>(asrServiceCurrentTypes.size() + asrServiceTypes.length);
        asrServiceUpdatedTypes.addAll(asrServiceCurrentTypes);
        CollectionsKt.addAll(asrServiceUpdatedTypes, asrServiceTypes);
        // Recording the types on the bean does not by itself make them resolvable; the loop below
        // must also index each one.
        asrServiceBean.setSecondaryTypes(asrServiceUpdatedTypes);
        // Each extra type is indexed with the bean's own qualifier (none) and the root scope, and
        // points at the same factory. A lookup of either interface therefore returns the cached
        // ASRService.
        for (KClass asrServiceType : asrServiceTypes) {
            BeanDefinition bean = asrServiceFactory.getBeanDefinition();
            module.saveMapping(BeanDefinitionKt.indexKey(asrServiceType, bean.getQualifier(), bean.getScopeQualifier()), asrServiceFactory);
        }
        // PlayerService is registered twice from one definition: unqualified here, and under the
        // "player_service" name below.
        PlayerServiceDefinition playerServiceDefinition = PlayerServiceDefinition.INSTANCE;
        SingleInstanceFactory playerServiceFactory = new SingleInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(PlayerService.class), null, playerServiceDefinition, Kind.Singleton, CollectionsKt.emptyList()));
        module.indexPrimaryType(playerServiceFactory);
        if (createdAtStart) {
            eagerInstances.add(playerServiceFactory);
        }
        // This is the single-type form of the secondary-type step. plus copies the list with
        // Cancellable appended, then saveMapping indexes Cancellable under this bean's qualifier
        // and scope.
        KClass playerCancellableType = Reflection.getOrCreateKotlinClass(Cancellable.class);
        Intrinsics.checkNotNullParameter(playerCancellableType, "clazz");
        BeanDefinition playerServiceBean = playerServiceFactory.getBeanDefinition();
        playerServiceBean.setSecondaryTypes(CollectionsKt.plus((Collection) playerServiceBean.getSecondaryTypes(), playerCancellableType));
        BeanDefinition playerServiceIndexBean = playerServiceFactory.getBeanDefinition();
        module.saveMapping(BeanDefinitionKt.indexKey(playerCancellableType, playerServiceIndexBean.getQualifier(), playerServiceIndexBean.getScopeQualifier()), playerServiceFactory);
        // The named copy gets its own SingleInstanceFactory, so its cached player is kept apart
        // from the unqualified binding's cache.
        Qualifier playerServiceQualifier = QualifierKt.named("player_service");
        PlayerServiceDefinition namedPlayerServiceDefinition = PlayerServiceDefinition.INSTANCE;
        SingleInstanceFactory namedPlayerServiceFactory = new SingleInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(PlayerService.class), playerServiceQualifier, namedPlayerServiceDefinition, Kind.Singleton, CollectionsKt.emptyList()));
        module.indexPrimaryType(namedPlayerServiceFactory);
        if (createdAtStart) {
            eagerInstances.add(namedPlayerServiceFactory);
        }
        KClass namedPlayerCancellableType = Reflection.getOrCreateKotlinClass(Cancellable.class);
        Intrinsics.checkNotNullParameter(namedPlayerCancellableType, "clazz");
        BeanDefinition namedPlayerServiceBean = namedPlayerServiceFactory.getBeanDefinition();
        // Its Cancellable mapping carries the "player_service" qualifier, so its key differs from
        // the unqualified Cancellable mapping above.
        namedPlayerServiceBean.setSecondaryTypes(CollectionsKt.plus((Collection) namedPlayerServiceBean.getSecondaryTypes(), namedPlayerCancellableType));
        BeanDefinition namedPlayerServiceIndexBean = namedPlayerServiceFactory.getBeanDefinition();
        module.saveMapping(BeanDefinitionKt.indexKey(namedPlayerCancellableType, namedPlayerServiceIndexBean.getQualifier(), namedPlayerServiceIndexBean.getScopeQualifier()), namedPlayerServiceFactory);
        ZingMp3FeatureConfigServiceDefinition mp3FeatureConfigDefinition = ZingMp3FeatureConfigServiceDefinition.INSTANCE;
        // This config service is cached once, unlike the Mp3Service factory after it, which is
        // rebuilt on every lookup.
        SingleInstanceFactory mp3FeatureConfigFactory = new SingleInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(ZingMp3FeatureConfigService.class), null, mp3FeatureConfigDefinition, Kind.Singleton, CollectionsKt.emptyList()));
        module.indexPrimaryType(mp3FeatureConfigFactory);
        if (createdAtStart) {
            eagerInstances.add(mp3FeatureConfigFactory);
        }
        MusicPatternDefinition mp3ServiceDefinition = MusicPatternDefinition.INSTANCE;
        module.indexPrimaryType(new FactoryInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(Mp3Service.class), null, mp3ServiceDefinition, Kind.Factory, CollectionsKt.emptyList())));
        ZingErrorMessageProviderDefinition dynamicMessageDefinition = ZingErrorMessageProviderDefinition.INSTANCE;
        // One cached DynamicMessageUseCase is shared by every lookup.
        SingleInstanceFactory dynamicMessageFactory = new SingleInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(DynamicMessageUseCase.class), null, dynamicMessageDefinition, Kind.Singleton, CollectionsKt.emptyList()));
        module.indexPrimaryType(dynamicMessageFactory);
        if (createdAtStart) {
            eagerInstances.add(dynamicMessageFactory);
        }
        VolumeServiceDefinition volumeServiceDefinition = VolumeServiceDefinition.INSTANCE;
        // The volume and alert services are factory beans, built fresh on each lookup.
        module.indexPrimaryType(new FactoryInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(VolumeService.class), null, volumeServiceDefinition, Kind.Factory, CollectionsKt.emptyList())));
        AlertServiceDefinition alertServiceDefinition = AlertServiceDefinition.INSTANCE;
        BeanDefinition alertServiceBean = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(AlertService.class), null, alertServiceDefinition, Kind.Factory, CollectionsKt.emptyList());
        module.indexPrimaryType(new FactoryInstanceFactory<>(alertServiceBean));
        // CancelManagerDefinition looks up these two Cancellable singletons by exact name.
        // Renaming either string here without changing it there makes that lookup throw.
        Qualifier cancellableAsrQualifier = QualifierKt.named("cancellable_asr_service");
        AsrServiceProvider cancellableAsrDefinition = AsrServiceProvider.INSTANCE;
        // Because its primary type is Cancellable with a name, this key differs from the
        // unqualified Cancellable mappings made for the ASR and player services.
        SingleInstanceFactory cancellableAsrFactory = new SingleInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(Cancellable.class), cancellableAsrQualifier, cancellableAsrDefinition, Kind.Singleton, CollectionsKt.emptyList()));
        module.indexPrimaryType(cancellableAsrFactory);
        if (createdAtStart) {
            eagerInstances.add(cancellableAsrFactory);
        }
        Qualifier cancellablePlayerQualifier = QualifierKt.named("cancellable_player_service");
        PlayerServiceProvider cancellablePlayerDefinition = PlayerServiceProvider.INSTANCE;
        SingleInstanceFactory cancellablePlayerFactory = new SingleInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(Cancellable.class), cancellablePlayerQualifier, cancellablePlayerDefinition, Kind.Singleton, CollectionsKt.emptyList()));
        module.indexPrimaryType(cancellablePlayerFactory);
        if (createdAtStart) {
            eagerInstances.add(cancellablePlayerFactory);
        }
        DailyLogPresenterFactory dailyLogPresenterDefinition = DailyLogPresenterFactory.INSTANCE;
        // The daily-log presenter, the guideline presenter and the UI service are factory beans,
        // built fresh on each lookup.
        module.indexPrimaryType(new FactoryInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(DailyLogPresenter.class), null, dailyLogPresenterDefinition, Kind.Factory, CollectionsKt.emptyList())));
        UIGuidelineFactoryDefinition guidelinePresenterDefinition = UIGuidelineFactoryDefinition.INSTANCE;
        module.indexPrimaryType(new FactoryInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(UIGuidelineContract.Presenter.class), null, guidelinePresenterDefinition, Kind.Factory, CollectionsKt.emptyList())));
        UIServiceDefinition uiServiceDefinition = UIServiceDefinition.INSTANCE;
        BeanDefinition uiServiceBean = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(UIService.class), null, uiServiceDefinition, Kind.Factory, CollectionsKt.emptyList());
        module.indexPrimaryType(new FactoryInstanceFactory<>(uiServiceBean));
        Qualifier cancelManagerQualifier = QualifierKt.named("cancel_manager_assistant");
        CancelManagerDefinition cancelManagerDefinition = CancelManagerDefinition.INSTANCE;
        // The first lookup of this singleton runs CancelManagerDefinition, which creates a new
        // manager holding the two named Cancellable singletons.
        SingleInstanceFactory cancelManagerFactory = new SingleInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(CancelManager.class), cancelManagerQualifier, cancelManagerDefinition, Kind.Singleton, CollectionsKt.emptyList()));
        module.indexPrimaryType(cancelManagerFactory);
        if (createdAtStart) {
            eagerInstances.add(cancelManagerFactory);
        }
        // The activity's own cancel manager, built the same way.
        SingleInstanceFactory activityCancelManagerFactory = new SingleInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(CancelManager.class), QualifierKt.named("cancel_manager_activate_activity"), cancelManagerDefinition, Kind.Singleton, CollectionsKt.emptyList()));
        // This is a separate SingleInstanceFactory under another name, so this key caches a second
        // manager object. Both managers hold the same two cached Cancellable instances.
        module.indexPrimaryType(activityCancelManagerFactory);
        if (createdAtStart) {
            eagerInstances.add(activityCancelManagerFactory);
        }
        Qualifier appSecretQualifier = QualifierKt.named("kiki_app_secret");
        AppSecretDefinition appSecretDefinition = AppSecretDefinition.INSTANCE;
        // String is bound three times here. Only the named qualifier tells the values apart, and a
        // String lookup without a name matches none of them.
        SingleInstanceFactory appSecretFactory = new SingleInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(String.class), appSecretQualifier, appSecretDefinition, Kind.Singleton, CollectionsKt.emptyList()));
        module.indexPrimaryType(appSecretFactory);
        if (createdAtStart) {
            eagerInstances.add(appSecretFactory);
        }
        Qualifier ttsApiKeyQualifier = QualifierKt.named("kiki_tts_api_key");
        TtsApiKeyDefinition ttsApiKeyDefinition = TtsApiKeyDefinition.INSTANCE;
        SingleInstanceFactory ttsApiKeyFactory = new SingleInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(String.class), ttsApiKeyQualifier, ttsApiKeyDefinition, Kind.Singleton, CollectionsKt.emptyList()));
        module.indexPrimaryType(ttsApiKeyFactory);
        if (createdAtStart) {
            eagerInstances.add(ttsApiKeyFactory);
        }
        Qualifier ttsSecretKeyQualifier = QualifierKt.named("kiki_tts_secret_key");
        TtsSecretKeyDefinition ttsSecretKeyDefinition = TtsSecretKeyDefinition.INSTANCE;
        SingleInstanceFactory ttsSecretKeyFactory = new SingleInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(String.class), ttsSecretKeyQualifier, ttsSecretKeyDefinition, Kind.Singleton, CollectionsKt.emptyList()));
        module.indexPrimaryType(ttsSecretKeyFactory);
        if (createdAtStart) {
            eagerInstances.add(ttsSecretKeyFactory);
        }
        Qualifier errorVoiceQualifier = QualifierKt.named("error_voice_mapping");
        ErrorVoiceMappingDefinition errorVoiceMappingDefinition = ErrorVoiceMappingDefinition.INSTANCE;
        // Two Map singletons share the raw Map type, so callers must pass the exact qualifier. The
        // KClass key carries no generic type arguments.
        SingleInstanceFactory errorVoiceFactory = new SingleInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(Map.class), errorVoiceQualifier, errorVoiceMappingDefinition, Kind.Singleton, CollectionsKt.emptyList()));
        module.indexPrimaryType(errorVoiceFactory);
        if (createdAtStart) {
            eagerInstances.add(errorVoiceFactory);
        }
        Qualifier errorTextQualifier = QualifierKt.named("error_text_mapping");
        ErrorTextMappingDefinition errorTextMappingDefinition = ErrorTextMappingDefinition.INSTANCE;
        SingleInstanceFactory errorTextFactory = new SingleInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(Map.class), errorTextQualifier, errorTextMappingDefinition, Kind.Singleton, CollectionsKt.emptyList()));
        module.indexPrimaryType(errorTextFactory);
        if (createdAtStart) {
            eagerInstances.add(errorTextFactory);
        }
        Qualifier errorIdleQualifier = QualifierKt.named("error_idle_list");
        ErrorIdleListDefinition errorIdleListDefinition = ErrorIdleListDefinition.INSTANCE;
        // The List singleton is keyed only by its name, because the element type is not part of
        // the key.
        SingleInstanceFactory errorIdleFactory = new SingleInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(List.class), errorIdleQualifier, errorIdleListDefinition, Kind.Singleton, CollectionsKt.emptyList()));
        module.indexPrimaryType(errorIdleFactory);
        if (createdAtStart) {
            eagerInstances.add(errorIdleFactory);
        }
        OfflineSpeechMapperDefinition offlineSpeechMapperDefinition = OfflineSpeechMapperDefinition.INSTANCE;
        // OfflineSpeechMapper is a factory bean, built fresh on each lookup.
        module.indexPrimaryType(new FactoryInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(OfflineSpeechMapper.class), null, offlineSpeechMapperDefinition, Kind.Factory, CollectionsKt.emptyList())));
        DurationReporterDefinition durationReporterDefinition = DurationReporterDefinition.INSTANCE;
        // One DurationReporter is cached and, through the secondary types added below, also
        // returned for two more interfaces.
        SingleInstanceFactory durationReporterFactory = new SingleInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(DurationReporter.class), null, durationReporterDefinition, Kind.Singleton, CollectionsKt.emptyList()));
        module.indexPrimaryType(durationReporterFactory);
        if (createdAtStart) {
            eagerInstances.add(durationReporterFactory);
        }
        // DurationReporter is also bound as KikiMediaReporter and AndroidMediaContentObserver
        KClass[] durationReporterTypes = {Reflection.getOrCreateKotlinClass(KikiMediaReporter.class), Reflection.getOrCreateKotlinClass(AndroidMediaContentObserver.class)};
        // These are the same append-then-index steps as for ASRService: the list starts empty, the
        // new list is sized 0 + 2, and then one mapping is saved per extra type, all resolving to
        // the cached reporter.
        BeanDefinition durationReporterBean = durationReporterFactory.getBeanDefinition();
        Collection durationReporterCurrentTypes = durationReporterBean.getSecondaryTypes();
        Intrinsics.checkNotNullParameter(durationReporterCurrentTypes, "<this>");
        ArrayList durationReporterUpdatedTypes = new ArrayList<>(durationReporterCurrentTypes.size() + durationReporterTypes.length);
        durationReporterUpdatedTypes.addAll(durationReporterCurrentTypes);
        CollectionsKt.addAll(durationReporterUpdatedTypes, durationReporterTypes);
        durationReporterBean.setSecondaryTypes(durationReporterUpdatedTypes);
        for (KClass durationReporterType : durationReporterTypes) {
            BeanDefinition bean = durationReporterFactory.getBeanDefinition();
            module.saveMapping(BeanDefinitionKt.indexKey(durationReporterType, bean.getQualifier(), bean.getScopeQualifier()), durationReporterFactory);
        }
        DatabaseDefinition kikiDatabaseDefinition = DatabaseDefinition.INSTANCE;
        // The database is a singleton, so every lookup in the root scope gets the same cached
        // instance.
        SingleInstanceFactory kikiDatabaseFactory = new SingleInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(KikiDatabase.class), null, kikiDatabaseDefinition, Kind.Singleton, CollectionsKt.emptyList()));
        module.indexPrimaryType(kikiDatabaseFactory);
        if (createdAtStart) {
            eagerInstances.add(kikiDatabaseFactory);
        }
        // Function1 must return an object, and Unit.INSTANCE stands for Kotlin's no-value result.
        return Unit.INSTANCE;
    }
}
