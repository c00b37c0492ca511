package app.di;

import ai.zalo.kiki.core.app.KikiInfoDataProvider;
import ai.zalo.kiki.core.app.PreSessionCheckUseCase;
import ai.zalo.kiki.core.app.assistant.logic.NLPUseCase;
import ai.zalo.kiki.core.app.authen.logic.AuthenticateUseCase;
import ai.zalo.kiki.core.app.authen.service.IDProviderService;
import ai.zalo.kiki.core.app.config.IKikiConfigService;
import ai.zalo.kiki.core.app.config.logic.ConfigUseCase;
import ai.zalo.kiki.core.app.consent.UserConsentUseCase;
import ai.zalo.kiki.core.app.guideline.logic.UIGuidelineUseCase;
import ai.zalo.kiki.core.app.logging.base.logic.KikiLogUseCase;
import ai.zalo.kiki.core.app.logging.logger.LoggingUseCase;
import ai.zalo.kiki.core.app.setting.logic.SettingUseCase;
import ai.zalo.kiki.core.app.support_plus.logic.TorviVikUseCase;
import ai.zalo.kiki.core.app.updater.logic.VersionCodeUseCase;
import ai.zalo.kiki.core.app.voice_asr.ASRUseCase;
import ai.zalo.kiki.core.app.voice_tts.error_notify.ErrorNotifyUseCase;
import ai.zalo.kiki.core.data.network.stability.IValdeVikCheck;
import ai.zalo.kiki.core.vad_offline.network.network_health.NetworkHealthService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicReference;

import app.effect.KikiInfoProvider;
import setting.SettingRepository;
import app.quanelio.QuaneLioInteractor;

/**
 * Fills the module passed to invoke. Kind 1 entries go through registerSingle and kind 2 entries
 * through registerFactory.
 */
public final class KikiKoinModuleDefinition extends bk.o_2 implements ak.l_2 {
   public static final KikiKoinModuleDefinition INSTANCE = new KikiKoinModuleDefinition();

   /**
    * The 1 matches the single argument invoke takes. The other definitions here pass 0 or 2,
    * matching their own invoke arity.
    */
   public KikiKoinModuleDefinition() {
      super(1);
   }

   @Override
   public final Object invoke(Object arg) {
      io.a_2 module = (io.a_2) arg;
      bk.m_2.f(module, "$this$module");
      // The class literal on the registering line decides which type each definition is looked up
      // by, whatever the definition object is called.
      ASRServiceDefinition kikiInfoDefinition = ASRServiceDefinition.INSTANCE;
      // Every registration uses this root qualifier. Only the action-log reference adds a named
      // qualifier as well.
      ko.b_2 rootQualifier = lo.b_2.e;
      go.c_2 kikiInfoFactory = AudioData.registerSingle(new eo.a_2<>(rootQualifier, bk.c0_2.a(KikiInfoProvider.class), null, kikiInfoDefinition, 1), module);
      // Both values are read once here. The flag decides, for every kind 1 registration below,
      // whether its factory also joins this eager set.
      HashSet eagerInstances = module.c;
      boolean createdAtStart = module.a;
      if (createdAtStart) {
         eagerInstances.add(kikiInfoFactory);
      }

      // the same instance is also resolvable as KikiInfoDataProvider
      hk.d_2 kikiInfoType = bk.c0_2.a(KikiInfoDataProvider.class);
      bk.m_2.f(kikiInfoType, "clazz");
      eo.a_2 kikiInfoBean = kikiInfoFactory.a;
      // The new type is appended to the bean's existing secondary types, and the next line indexes
      // it under the same c and a_6 as the primary binding.
      kikiInfoBean.f = oj.s_2.N(kikiInfoType, kikiInfoBean.f);
      eo.a_2 kikiInfoIndexBean = kikiInfoFactory.a;
      module.b(kotlinx.coroutines.internal.m_2.e(kikiInfoType, kikiInfoIndexBean.c, kikiInfoIndexBean.a_6), kikiInfoFactory, true);

      AuthSessionDefinition authDefinition = AuthSessionDefinition.INSTANCE;
      go.c_2 authFactory = AudioData.registerSingle(new eo.a_2<>(rootQualifier, bk.c0_2.a(AuthenticateUseCase.class), null, authDefinition, 1), module);
      if (createdAtStart) {
         eagerInstances.add(authFactory);
      }

      // the authentication use case is also bound as IDProviderService
      hk.d_2[] boundTypes = new hk.d_2[1];
      boundTypes[0] = bk.c0_2.a(IDProviderService.class);
      eo.a_2 authBean = authFactory.a;
      Collection secondaryTypes = authBean.f;
      bk.m_2.f(secondaryTypes, "<this>");
      // Sized exactly for old plus new entries, for example 0 existing types and 1 bound type
      // gives a capacity of 1.
      ArrayList typeList = new ArrayList<>(secondaryTypes.size() + boundTypes.length);
      typeList.addAll(secondaryTypes);
      oj.o_2.p(typeList, boundTypes);
      authBean.f = typeList;
      // Each extra type is indexed to the same factory, so both lookups reach one registration.
      for (hk.d_2 boundType : boundTypes) {
         eo.a_2 authIndexBean = authFactory.a;
         module.b(kotlinx.coroutines.internal.m_2.e(boundType, authIndexBean.c, authIndexBean.a_6), authFactory, true);
      }

      AsrAdapterDefinition asrDefinition = AsrAdapterDefinition.INSTANCE;
      // This variable is reused by every later registration. Each value is read only by the eager
      // check right after it is assigned.
      go.e_2 factory = AudioData.registerSingle(new eo.a_2<>(rootQualifier, bk.c0_2.a(ASRUseCase.class), null, asrDefinition, 1), module);
      if (createdAtStart) {
         eagerInstances.add(factory);
      }

      VoiceErrorMapperDefinition errorNotifyDefinition = VoiceErrorMapperDefinition.INSTANCE;
      factory = AudioData.registerSingle(new eo.a_2<>(rootQualifier, bk.c0_2.a(ErrorNotifyUseCase.class), null, errorNotifyDefinition, 1), module);
      if (createdAtStart) {
         eagerInstances.add(factory);
      }

      NlpRouterDefinition nlpDefinition = NlpRouterDefinition.INSTANCE;
      factory = AudioData.registerSingle(new eo.a_2<>(rootQualifier, bk.c0_2.a(NLPUseCase.class), null, nlpDefinition, 1), module);
      if (createdAtStart) {
         eagerInstances.add(factory);
      }

      VersionCheckDefinition2 versionCodeDefinition = VersionCheckDefinition2.INSTANCE;
      factory = AudioData.registerSingle(new eo.a_2<>(rootQualifier, bk.c0_2.a(VersionCodeUseCase.class), null, versionCodeDefinition, 1), module);
      if (createdAtStart) {
         eagerInstances.add(factory);
      }

      LoggingInteractorFactory loggingDefinition = LoggingInteractorFactory.INSTANCE;
      factory = AudioData.registerSingle(new eo.a_2<>(rootQualifier, bk.c0_2.a(LoggingUseCase.class), null, loggingDefinition, 1), module);
      if (createdAtStart) {
         eagerInstances.add(factory);
      }

      GuidelineStoreFactory guidelineDefinition = GuidelineStoreFactory.INSTANCE;
      factory = AudioData.registerSingle(new eo.a_2<>(rootQualifier, bk.c0_2.a(UIGuidelineUseCase.class), null, guidelineDefinition, 1), module);
      if (createdAtStart) {
         eagerInstances.add(factory);
      }

      SettingRepositoryFactory settingDefinition = SettingRepositoryFactory.INSTANCE;
      factory = AudioData.registerSingle(new eo.a_2<>(rootQualifier, bk.c0_2.a(SettingUseCase.class), null, settingDefinition, 1), module);
      if (createdAtStart) {
         eagerInstances.add(factory);
      }

      SettingRepositoryProvider settingRepositoryDefinition = SettingRepositoryProvider.INSTANCE;
      factory = AudioData.registerSingle(new eo.a_2<>(rootQualifier, bk.c0_2.a(SettingRepository.class), null, settingRepositoryDefinition, 1), module);
      if (createdAtStart) {
         eagerInstances.add(factory);
      }

      ConfigRepositoryProvider configDefinition = ConfigRepositoryProvider.INSTANCE;
      factory = AudioData.registerSingle(new eo.a_2<>(rootQualifier, bk.c0_2.a(ConfigUseCase.class), null, configDefinition, 1), module);
      if (createdAtStart) {
         eagerInstances.add(factory);
      }

      KikiLogInteractorDefinition kikiLogDefinition = KikiLogInteractorDefinition.INSTANCE;
      factory = AudioData.registerSingle(new eo.a_2<>(rootQualifier, bk.c0_2.a(KikiLogUseCase.class), null, kikiLogDefinition, 1), module);
      if (createdAtStart) {
         eagerInstances.add(factory);
      }

      KeyValueConfigDefinition configServiceDefinition = KeyValueConfigDefinition.INSTANCE;
      factory = AudioData.registerSingle(new eo.a_2<>(rootQualifier, bk.c0_2.a(IKikiConfigService.class), null, configServiceDefinition, 1), module);
      if (createdAtStart) {
         eagerInstances.add(factory);
      }

      // AtomicReference is generic, so this name keeps the binding apart from any other
      // AtomicReference. Lookups must pass the same qualifier.
      ko.b_2 actionLogQualifier = h1.e2_2.e("di_using_assistant_action_log_v2");
      AtomicReferenceDefinition actionLogDefinition = AtomicReferenceDefinition.INSTANCE;
      factory = AudioData.registerSingle(new eo.a_2<>(rootQualifier, bk.c0_2.a(AtomicReference.class), actionLogQualifier, actionLogDefinition, 1), module);
      if (createdAtStart) {
         eagerInstances.add(factory);
      }

      // kind 2 definitions are registered without eager creation
      AssetVersionInfoDefinition quaneLioDefinition = AssetVersionInfoDefinition.INSTANCE;
      FactoryRegistrar.registerFactory(new eo.a_2<>(rootQualifier, bk.c0_2.a(QuaneLioInteractor.class), null, quaneLioDefinition, 2), module);
      SettingDataSourceDefinition userConsentDefinition = SettingDataSourceDefinition.INSTANCE;
      factory = AudioData.registerSingle(new eo.a_2<>(rootQualifier, bk.c0_2.a(UserConsentUseCase.class), null, userConsentDefinition, 1), module);
      if (createdAtStart) {
         eagerInstances.add(factory);
      }

      DefaultStoreDefinition networkHealthDefinition = DefaultStoreDefinition.INSTANCE;
      // Like QuaneLioInteractor, this registration never enters the eager set, even when
      // createdAtStart is true.
      FactoryRegistrar.registerFactory(new eo.a_2<>(rootQualifier, bk.c0_2.a(NetworkHealthService.class), null, networkHealthDefinition, 2), module);
      NetworkHealthDefinition valdeVikDefinition = NetworkHealthDefinition.INSTANCE;
      factory = AudioData.registerSingle(new eo.a_2<>(rootQualifier, bk.c0_2.a(IValdeVikCheck.class), null, valdeVikDefinition, 1), module);
      if (createdAtStart) {
         eagerInstances.add(factory);
      }

      ValdeVikDefinition preSessionDefinition = ValdeVikDefinition.INSTANCE;
      factory = AudioData.registerSingle(new eo.a_2<>(rootQualifier, bk.c0_2.a(PreSessionCheckUseCase.class), null, preSessionDefinition, 1), module);
      if (createdAtStart) {
         eagerInstances.add(factory);
      }

      AppStoreDefinition2 torviVikDefinition = AppStoreDefinition2.INSTANCE;
      factory = AudioData.registerSingle(new eo.a_2<>(rootQualifier, bk.c0_2.a(TorviVikUseCase.class), null, torviVikDefinition, 1), module);
      if (createdAtStart) {
         eagerInstances.add(factory);
      }

      return nj.o_2.a;
   }
}
