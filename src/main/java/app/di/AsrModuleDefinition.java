package app.di;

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

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Fills the ASR module. A binding passes 1 as its last constructor argument when it goes through
 * SingleRegistrar. It passes 2 when it goes through FactoryRegistrar or is wrapped and added
 * directly. Keep that pairing when adding entries.
 */
public final class AsrModuleDefinition extends bk.o_2 implements ak.l_2 {
    public static final AsrModuleDefinition INSTANCE = new AsrModuleDefinition();

    public AsrModuleDefinition() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        io.a_2 module = (io.a_2) obj;
        bk.m_2.f(module, "$this$module");
        // There are two ASREngine bindings, "google_asr" and "kiki_asr". Only the qualifier tells
        // them apart, so each lookup picks an engine by its qualifier string.
        ko.b_2 googleAsr = h1.e2_2.e("google_asr");
        AsrEngineDefinition asrEngineDefinition = AsrEngineDefinition.INSTANCE;
        ko.b_2 rootQualifier = lo.b_2.e;
        FactoryRegistrar.register(new eo.a_2<>(rootQualifier, bk.c0_2.a(ASREngine.class), googleAsr, asrEngineDefinition, 2), module);
        ActionLogDefinition actionLogDefinition = ActionLogDefinition.INSTANCE;
        FactoryRegistrar.register(new eo.a_2<>(rootQualifier, bk.c0_2.a(KikiStreamingService.class), null, actionLogDefinition, 2), module);
        AudioRecorderDefinition audioRecorderDefinition = AudioRecorderDefinition.INSTANCE;
        // AudioRecorderService is wrapped and added directly rather than through FactoryRegistrar,
        // as are AlertService and UIService below. None of them goes into eagerInstances.
        eo.a_2 audioRecorderBean = new eo.a_2<>(rootQualifier, bk.c0_2.a(AudioRecorderService.class), null, audioRecorderDefinition, 2);
        module.a(new go.a_2<>(audioRecorderBean));
        ko.b_2 kikiAsr = h1.e2_2.e("kiki_asr");
        KiKiASRFactory kiKiASRFactory = KiKiASRFactory.INSTANCE;
        FactoryRegistrar.register(new eo.a_2<>(rootQualifier, bk.c0_2.a(ASREngine.class), kikiAsr, kiKiASRFactory, 2), module);
        ConfigStoreDefinition vadListenerDefinition = ConfigStoreDefinition.INSTANCE;
        go.e_2 vadListenerFactory = SingleRegistrar.register(new eo.a_2<>(rootQualifier, bk.c0_2.a(p5.a_2.class), null, vadListenerDefinition, 1), module);
        // Read once and reused for every single below. A SingleRegistrar result goes into
        // eagerInstances only when createdAtStart is set. A new single without this check is left
        // out of the eager set.
        HashSet eagerInstances = module.c;
        boolean createdAtStart = module.a;
        if (createdAtStart) {
            eagerInstances.add(vadListenerFactory);
        }
        VadInterfaceDefinition vadInterfaceDefinition = VadInterfaceDefinition.INSTANCE;
        FactoryRegistrar.register(new eo.a_2<>(rootQualifier, bk.c0_2.a(KikiVADInterface.class), null, vadInterfaceDefinition, 2), module);
        VadNetworkServiceDefinition vadNetworkServiceDefinition = VadNetworkServiceDefinition.INSTANCE;
        FactoryRegistrar.register(new eo.a_2<>(rootQualifier, bk.c0_2.a(KikiVADNetworkService.class), null, vadNetworkServiceDefinition, 2), module);
        AsrServiceDefinition asrServiceDefinition = AsrServiceDefinition.INSTANCE;
        go.c_2 asrServiceFactory = SingleRegistrar.register(new eo.a_2<>(rootQualifier, bk.c0_2.a(ASRService.class), null, asrServiceDefinition, 1), module);
        if (createdAtStart) {
            eagerInstances.add(asrServiceFactory);
        }
        // ASRService is also bound as ASRConfigService and Cancellable
        hk.d_2[] asrServiceTypes = {bk.c0_2.a(ASRConfigService.class), bk.c0_2.a(Cancellable.class)};
        eo.a_2 asrServiceBean = asrServiceFactory.a;
        Collection asrServiceCurrentTypes = asrServiceBean.f;
        bk.m_2.f(asrServiceCurrentTypes, "<this>");
        // Builds a new type list rather than changing the old one: existing types first, extra
        // types after. With one existing type, capacity is 3 and the list ends as [that type,
        // ASRConfigService, Cancellable].
        ArrayList asrServiceUpdatedTypes = new ArrayList<>(asrServiceCurrentTypes.size() + asrServiceTypes.length);
        asrServiceUpdatedTypes.addAll(asrServiceCurrentTypes);
        oj.o_2.p(asrServiceUpdatedTypes, asrServiceTypes);
        asrServiceBean.f = asrServiceUpdatedTypes;
        // Each extra type gets its own index key, built from that type and the bean's c and a_6
        // fields. Every key points at asrServiceFactory, so a lookup of ASRConfigService or
        // unqualified Cancellable reaches the same ASRService binding.
        for (hk.d_2 asrServiceType : asrServiceTypes) {
            eo.a_2 bean = asrServiceFactory.a;
            module.b(kotlinx.coroutines.internal.m_2.e(asrServiceType, bean.c, bean.a_6), asrServiceFactory, true);
        }
        PlayerServiceDefinition playerServiceDefinition = PlayerServiceDefinition.INSTANCE;
        go.c_2 playerServiceFactory = SingleRegistrar.register(new eo.a_2<>(rootQualifier, bk.c0_2.a(PlayerService.class), null, playerServiceDefinition, 1), module);
        if (createdAtStart) {
            eagerInstances.add(playerServiceFactory);
        }
        // PlayerService gets one extra type, Cancellable, with the same list update and indexing
        // as ASRService above.
        hk.d_2 playerCancellableType = bk.c0_2.a(Cancellable.class);
        bk.m_2.f(playerCancellableType, "clazz");
        eo.a_2 playerServiceBean = playerServiceFactory.a;
        playerServiceBean.f = oj.s_2.N(playerCancellableType, playerServiceBean.f);
        eo.a_2 playerServiceIndexBean = playerServiceFactory.a;
        module.b(kotlinx.coroutines.internal.m_2.e(playerCancellableType, playerServiceIndexBean.c, playerServiceIndexBean.a_6), playerServiceFactory, true);
        // A second PlayerService binding, under "player_service" and with its own definition. It
        // is also given Cancellable, keyed with this bean's own fields.
        ko.b_2 playerServiceQualifier = h1.e2_2.e("player_service");
        NamedPlayerServiceDefinition namedPlayerServiceDefinition = NamedPlayerServiceDefinition.INSTANCE;
        go.c_2 namedPlayerServiceFactory = SingleRegistrar.register(new eo.a_2<>(rootQualifier, bk.c0_2.a(PlayerService.class), playerServiceQualifier, namedPlayerServiceDefinition, 1), module);
        if (createdAtStart) {
            eagerInstances.add(namedPlayerServiceFactory);
        }
        hk.d_2 namedPlayerCancellableType = bk.c0_2.a(Cancellable.class);
        bk.m_2.f(namedPlayerCancellableType, "clazz");
        eo.a_2 namedPlayerServiceBean = namedPlayerServiceFactory.a;
        namedPlayerServiceBean.f = oj.s_2.N(namedPlayerCancellableType, namedPlayerServiceBean.f);
        eo.a_2 namedPlayerServiceIndexBean = namedPlayerServiceFactory.a;
        module.b(kotlinx.coroutines.internal.m_2.e(namedPlayerCancellableType, namedPlayerServiceIndexBean.c, namedPlayerServiceIndexBean.a_6), namedPlayerServiceFactory, true);
        Mp3FeatureConfigDefinition mp3FeatureConfigDefinition = Mp3FeatureConfigDefinition.INSTANCE;
        go.e_2 mp3FeatureConfigFactory = SingleRegistrar.register(new eo.a_2<>(rootQualifier, bk.c0_2.a(ZingMp3FeatureConfigService.class), null, mp3FeatureConfigDefinition, 1), module);
        if (createdAtStart) {
            eagerInstances.add(mp3FeatureConfigFactory);
        }
        Mp3ServiceDefinition mp3ServiceDefinition = Mp3ServiceDefinition.INSTANCE;
        FactoryRegistrar.register(new eo.a_2<>(rootQualifier, bk.c0_2.a(Mp3Service.class), null, mp3ServiceDefinition, 2), module);
        DynamicMessageDefinition dynamicMessageDefinition = DynamicMessageDefinition.INSTANCE;
        go.e_2 dynamicMessageFactory = SingleRegistrar.register(new eo.a_2<>(rootQualifier, bk.c0_2.a(DynamicMessageUseCase.class), null, dynamicMessageDefinition, 1), module);
        if (createdAtStart) {
            eagerInstances.add(dynamicMessageFactory);
        }
        VolumeServiceDefinition volumeServiceDefinition = VolumeServiceDefinition.INSTANCE;
        FactoryRegistrar.register(new eo.a_2<>(rootQualifier, bk.c0_2.a(VolumeService.class), null, volumeServiceDefinition, 2), module);
        AlertServiceDefinition alertServiceDefinition = AlertServiceDefinition.INSTANCE;
        eo.a_2 alertServiceBean = new eo.a_2<>(rootQualifier, bk.c0_2.a(AlertService.class), null, alertServiceDefinition, 2);
        module.a(new go.a_2<>(alertServiceBean));
        // These two qualifier strings must stay identical to the ones CancelManagerDefinition
        // looks up. Renaming only one side leaves the lookup without a matching binding.
        ko.b_2 cancellableAsrQualifier = h1.e2_2.e("cancellable_asr_service");
        CancellableAsrDefinition cancellableAsrDefinition = CancellableAsrDefinition.INSTANCE;
        go.e_2 cancellableAsrFactory = SingleRegistrar.register(new eo.a_2<>(rootQualifier, bk.c0_2.a(Cancellable.class), cancellableAsrQualifier, cancellableAsrDefinition, 1), module);
        if (createdAtStart) {
            eagerInstances.add(cancellableAsrFactory);
        }
        ko.b_2 cancellablePlayerQualifier = h1.e2_2.e("cancellable_player_service");
        CancellablePlayerDefinition cancellablePlayerDefinition = CancellablePlayerDefinition.INSTANCE;
        go.e_2 cancellablePlayerFactory = SingleRegistrar.register(new eo.a_2<>(rootQualifier, bk.c0_2.a(Cancellable.class), cancellablePlayerQualifier, cancellablePlayerDefinition, 1), module);
        if (createdAtStart) {
            eagerInstances.add(cancellablePlayerFactory);
        }
        DailyLogPresenterDefinition dailyLogPresenterDefinition = DailyLogPresenterDefinition.INSTANCE;
        FactoryRegistrar.register(new eo.a_2<>(rootQualifier, bk.c0_2.a(DailyLogPresenter.class), null, dailyLogPresenterDefinition, 2), module);
        GuidelinePresenterDefinition guidelinePresenterDefinition = GuidelinePresenterDefinition.INSTANCE;
        FactoryRegistrar.register(new eo.a_2<>(rootQualifier, bk.c0_2.a(UIGuidelineContract.Presenter.class), null, guidelinePresenterDefinition, 2), module);
        UIServiceDefinition uiServiceDefinition = UIServiceDefinition.INSTANCE;
        eo.a_2 uiServiceBean = new eo.a_2<>(rootQualifier, bk.c0_2.a(UIService.class), null, uiServiceDefinition, 2);
        module.a(new go.a_2<>(uiServiceBean));
        // CancelManager is bound only under "cancel_manager_assistant". Building it pulls in both
        // qualified Cancellable bindings above.
        ko.b_2 cancelManagerQualifier = h1.e2_2.e("cancel_manager_assistant");
        CancelManagerDefinition cancelManagerDefinition = CancelManagerDefinition.INSTANCE;
        go.e_2 cancelManagerFactory = SingleRegistrar.register(new eo.a_2<>(rootQualifier, bk.c0_2.a(CancelManager.class), cancelManagerQualifier, cancelManagerDefinition, 1), module);
        if (createdAtStart) {
            eagerInstances.add(cancelManagerFactory);
        }
        // All three String bindings share the type String, so the qualifier string is the whole
        // distinguishing key for each value.
        ko.b_2 appSecretQualifier = h1.e2_2.e("kiki_app_secret");
        AppSecretDefinition appSecretDefinition = AppSecretDefinition.INSTANCE;
        go.e_2 appSecretFactory = SingleRegistrar.register(new eo.a_2<>(rootQualifier, bk.c0_2.a(String.class), appSecretQualifier, appSecretDefinition, 1), module);
        if (createdAtStart) {
            eagerInstances.add(appSecretFactory);
        }
        ko.b_2 ttsApiKeyQualifier = h1.e2_2.e("kiki_tts_api_key");
        TtsApiKeyDefinition ttsApiKeyDefinition = TtsApiKeyDefinition.INSTANCE;
        go.e_2 ttsApiKeyFactory = SingleRegistrar.register(new eo.a_2<>(rootQualifier, bk.c0_2.a(String.class), ttsApiKeyQualifier, ttsApiKeyDefinition, 1), module);
        if (createdAtStart) {
            eagerInstances.add(ttsApiKeyFactory);
        }
        ko.b_2 ttsSecretKeyQualifier = h1.e2_2.e("kiki_tts_secret_key");
        TtsSecretKeyDefinition ttsSecretKeyDefinition = TtsSecretKeyDefinition.INSTANCE;
        go.e_2 ttsSecretKeyFactory = SingleRegistrar.register(new eo.a_2<>(rootQualifier, bk.c0_2.a(String.class), ttsSecretKeyQualifier, ttsSecretKeyDefinition, 1), module);
        if (createdAtStart) {
            eagerInstances.add(ttsSecretKeyFactory);
        }
        // The same applies to the two Map bindings and the List binding: they use raw collection
        // types and differ only by qualifier.
        ko.b_2 errorVoiceQualifier = h1.e2_2.e("error_voice_mapping");
        ErrorVoiceMappingDefinition errorVoiceMappingDefinition = ErrorVoiceMappingDefinition.INSTANCE;
        go.e_2 errorVoiceFactory = SingleRegistrar.register(new eo.a_2<>(rootQualifier, bk.c0_2.a(Map.class), errorVoiceQualifier, errorVoiceMappingDefinition, 1), module);
        if (createdAtStart) {
            eagerInstances.add(errorVoiceFactory);
        }
        ko.b_2 errorTextQualifier = h1.e2_2.e("error_text_mapping");
        ErrorTextMappingDefinition errorTextMappingDefinition = ErrorTextMappingDefinition.INSTANCE;
        go.e_2 errorTextFactory = SingleRegistrar.register(new eo.a_2<>(rootQualifier, bk.c0_2.a(Map.class), errorTextQualifier, errorTextMappingDefinition, 1), module);
        if (createdAtStart) {
            eagerInstances.add(errorTextFactory);
        }
        ko.b_2 errorIdleQualifier = h1.e2_2.e("error_idle_list");
        ErrorIdleListDefinition errorIdleListDefinition = ErrorIdleListDefinition.INSTANCE;
        go.e_2 errorIdleFactory = SingleRegistrar.register(new eo.a_2<>(rootQualifier, bk.c0_2.a(List.class), errorIdleQualifier, errorIdleListDefinition, 1), module);
        if (createdAtStart) {
            eagerInstances.add(errorIdleFactory);
        }
        OfflineSpeechMapperDefinition offlineSpeechMapperDefinition = OfflineSpeechMapperDefinition.INSTANCE;
        FactoryRegistrar.register(new eo.a_2<>(rootQualifier, bk.c0_2.a(OfflineSpeechMapper.class), null, offlineSpeechMapperDefinition, 2), module);
        DurationReporterDefinition durationReporterDefinition = DurationReporterDefinition.INSTANCE;
        go.c_2 durationReporterFactory = SingleRegistrar.register(new eo.a_2<>(rootQualifier, bk.c0_2.a(DurationReporter.class), null, durationReporterDefinition, 1), module);
        if (createdAtStart) {
            eagerInstances.add(durationReporterFactory);
        }
        // DurationReporter is also bound as KikiMediaReporter and AndroidMediaContentObserver
        hk.d_2[] durationReporterTypes = {bk.c0_2.a(KikiMediaReporter.class), bk.c0_2.a(AndroidMediaContentObserver.class)};
        // DurationReporter gains KikiMediaReporter and AndroidMediaContentObserver the same way
        // ASRService gained its types. The new list holds the existing types plus two, then one
        // index key per added type points at durationReporterFactory.
        eo.a_2 durationReporterBean = durationReporterFactory.a;
        Collection durationReporterCurrentTypes = durationReporterBean.f;
        bk.m_2.f(durationReporterCurrentTypes, "<this>");
        ArrayList durationReporterUpdatedTypes = new ArrayList<>(durationReporterCurrentTypes.size() + durationReporterTypes.length);
        durationReporterUpdatedTypes.addAll(durationReporterCurrentTypes);
        oj.o_2.p(durationReporterUpdatedTypes, durationReporterTypes);
        durationReporterBean.f = durationReporterUpdatedTypes;
        for (hk.d_2 durationReporterType : durationReporterTypes) {
            eo.a_2 bean = durationReporterFactory.a;
            module.b(kotlinx.coroutines.internal.m_2.e(durationReporterType, bean.c, bean.a_6), durationReporterFactory, true);
        }
        KikiDatabaseDefinition kikiDatabaseDefinition = KikiDatabaseDefinition.INSTANCE;
        go.e_2 kikiDatabaseFactory = SingleRegistrar.register(new eo.a_2<>(rootQualifier, bk.c0_2.a(KikiDatabase.class), null, kikiDatabaseDefinition, 1), module);
        if (createdAtStart) {
            eagerInstances.add(kikiDatabaseFactory);
        }
        return nj.o_2.a;
    }
}
