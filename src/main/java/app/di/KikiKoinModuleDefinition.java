/*
 * Fills a Koin module with the app's core bindings, each scoped to the root scope. Each block
 * creates a BeanDefinition that points at a definition lambda. It wraps that definition in a
 * SingleInstanceFactory (one shared instance) or a FactoryInstanceFactory (a new instance per
 * request) and indexes it by its primary type. Singleton bindings except DefaultSettingUseCase
 * also join the module's eager set when createdAtStart is set. Two bindings register an extra type
 * that resolves to the same factory, and one AtomicReference binding is told apart by a named
 * qualifier.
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
import ai.zalo.kiki.core.app.post_request.IUserStruggleInteractor;
import app.quanelio.QuaneLioInteractor;
import app.setting.logic.DefaultSettingUseCase;

/**
 * Arity-1 lambda that Koin's module builder calls with the Module under construction. It holds no
 * state, so INSTANCE can be reused, but each invoke writes every binding again into whatever
 * module it is given.
 */
public final class KikiKoinModuleDefinition extends Lambda implements Function1 {
   public static final KikiKoinModuleDefinition INSTANCE = new KikiKoinModuleDefinition();

   public KikiKoinModuleDefinition() {
      super(1);
   }

   @Override
   public final Object invoke(Object arg) {
      Module module = (Module) arg;
      // Fails before any binding is written, so a null module never leaves a partly filled
      // registration.
      Intrinsics.checkNotNullParameter(module, "$this$module");
      KikiInfoProviderDefinition kikiInfoDefinition = KikiInfoProviderDefinition.INSTANCE;
      // Serves as the scope qualifier of every BeanDefinition below, so each index key built here
      // includes it.
      Qualifier rootQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
      // Kind.Singleton with a SingleInstanceFactory means KikiInfoProviderDefinition runs once and
      // its result is shared. The null argument means no qualifier, and the empty list is the
      // starting set of secondary types.
      SingleInstanceFactory kikiInfoFactory = new SingleInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(KikiInfoProvider.class), null, kikiInfoDefinition, Kind.Singleton, CollectionsKt.emptyList()));
      module.indexPrimaryType(kikiInfoFactory);
      HashSet eagerInstances = module.getEagerInstances();
      // The flag is read once here and reused by every block below, so a singleton factory is
      // added to the eager set only when it is true.
      boolean createdAtStart = module.get_createdAtStart();
      // KikiKoinModule builds the module with module(false, ...), so on that path this flag is
      // false, nothing is added, and every singleton is created on its first get.
      if (createdAtStart) {
         eagerInstances.add(kikiInfoFactory);
      }

      // the same instance is also resolvable as KikiInfoDataProvider
      KClass kikiInfoType = Reflection.getOrCreateKotlinClass(KikiInfoDataProvider.class);
      // Both steps below are needed. Appending to secondaryTypes records the extra type on the
      // definition, while saveMapping adds the lookup key that a get for KikiInfoDataProvider
      // resolves through.
      Intrinsics.checkNotNullParameter(kikiInfoType, "clazz");
      BeanDefinition kikiInfoBean = kikiInfoFactory.getBeanDefinition();
      // Kotlin's plus returns a new list with the earlier secondary types first and this type
      // appended at the end.
      kikiInfoBean.setSecondaryTypes(CollectionsKt.plus((Collection) kikiInfoBean.getSecondaryTypes(), kikiInfoType));
      BeanDefinition kikiInfoIndexBean = kikiInfoFactory.getBeanDefinition();
      // The key combines the type, the bean's qualifier (null here) and its scope qualifier (the
      // root qualifier), so it matches an unqualified get of KikiInfoDataProvider.
      module.saveMapping(BeanDefinitionKt.indexKey(kikiInfoType, kikiInfoIndexBean.getQualifier(), kikiInfoIndexBean.getScopeQualifier()), kikiInfoFactory);

      AuthSessionDefinition authDefinition = AuthSessionDefinition.INSTANCE;
      SingleInstanceFactory authFactory = new SingleInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(AuthenticateUseCase.class), null, authDefinition, Kind.Singleton, CollectionsKt.emptyList()));
      module.indexPrimaryType(authFactory);
      if (createdAtStart) {
         eagerInstances.add(authFactory);
      }

      // the authentication use case is also bound as IDProviderService
      KClass[] boundTypes = new KClass[1];
      boundTypes[0] = Reflection.getOrCreateKotlinClass(IDProviderService.class);
      BeanDefinition authBean = authFactory.getBeanDefinition();
      Collection secondaryTypes = authBean.getSecondaryTypes();
      Intrinsics.checkNotNullParameter(secondaryTypes, "<this>");
      // Presized to hold the existing secondary types plus the bound ones. For example, an empty
      // list and one bound type give a capacity of 1.
      ArrayList typeList = new ArrayList<>(secondaryTypes.size() + boundTypes.length);
      typeList.addAll(secondaryTypes);
      CollectionsKt.addAll(typeList, boundTypes);
      authBean.setSecondaryTypes(typeList);
      // Saves one index key per bound type. The list and this loop both read boundTypes, so adding
      // a type to the array is enough to bind it as well.
      for (KClass boundType : boundTypes) {
         BeanDefinition authIndexBean = authFactory.getBeanDefinition();
         module.saveMapping(BeanDefinitionKt.indexKey(boundType, authIndexBean.getQualifier(), authIndexBean.getScopeQualifier()), authFactory);
      }

      AsrAdapterDefinition asrDefinition = AsrAdapterDefinition.INSTANCE;
      SingleInstanceFactory factory = new SingleInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(ASRUseCase.class), null, asrDefinition, Kind.Singleton, CollectionsKt.emptyList()));
      module.indexPrimaryType(factory);
      if (createdAtStart) {
         eagerInstances.add(factory);
      }

      VoiceErrorMapperDefinition errorNotifyDefinition = VoiceErrorMapperDefinition.INSTANCE;
      // The factory variable is reassigned inside each indexPrimaryType call, so the eager add
      // that follows uses the factory just registered. If the assignment were dropped, the
      // previous block's factory would be added again.
      module.indexPrimaryType(factory = new SingleInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(ErrorNotifyUseCase.class), null, errorNotifyDefinition, Kind.Singleton, CollectionsKt.emptyList())));
      if (createdAtStart) {
         eagerInstances.add(factory);
      }

      NlpRouterDefinition nlpDefinition = NlpRouterDefinition.INSTANCE;
      module.indexPrimaryType(factory = new SingleInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(NLPUseCase.class), null, nlpDefinition, Kind.Singleton, CollectionsKt.emptyList())));
      if (createdAtStart) {
         eagerInstances.add(factory);
      }

      VersionCodeUseCaseDefinition versionCodeDefinition = VersionCodeUseCaseDefinition.INSTANCE;
      module.indexPrimaryType(factory = new SingleInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(VersionCodeUseCase.class), null, versionCodeDefinition, Kind.Singleton, CollectionsKt.emptyList())));
      if (createdAtStart) {
         eagerInstances.add(factory);
      }

      LoggingInteractorFactory loggingDefinition = LoggingInteractorFactory.INSTANCE;
      module.indexPrimaryType(factory = new SingleInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(LoggingUseCase.class), null, loggingDefinition, Kind.Singleton, CollectionsKt.emptyList())));
      if (createdAtStart) {
         eagerInstances.add(factory);
      }

      GuidelineStoreFactory guidelineDefinition = GuidelineStoreFactory.INSTANCE;
      module.indexPrimaryType(factory = new SingleInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(UIGuidelineUseCase.class), null, guidelineDefinition, Kind.Singleton, CollectionsKt.emptyList())));
      if (createdAtStart) {
         eagerInstances.add(factory);
      }

      SettingRepositoryFactory settingDefinition = SettingRepositoryFactory.INSTANCE;
      module.indexPrimaryType(factory = new SingleInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(SettingUseCase.class), null, settingDefinition, Kind.Singleton, CollectionsKt.emptyList())));
      if (createdAtStart) {
         eagerInstances.add(factory);
      }

      // Registered with no createdAtStart check and no assignment to factory, so
      // DefaultSettingUseCase never enters the eager set, even when the flag is true.
      module.indexPrimaryType(new SingleInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(DefaultSettingUseCase.class), null, DefaultSettingUseCaseDefinition.INSTANCE, Kind.Singleton, CollectionsKt.emptyList())));
      StruggleBannerInteractorDefinition struggleInteractorDefinition = StruggleBannerInteractorDefinition.INSTANCE;
      module.indexPrimaryType(factory = new SingleInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(IUserStruggleInteractor.class), null, struggleInteractorDefinition, Kind.Singleton, CollectionsKt.emptyList())));
      if (createdAtStart) {
         eagerInstances.add(factory);
      }

      ConfigRepositoryProvider configDefinition = ConfigRepositoryProvider.INSTANCE;
      module.indexPrimaryType(factory = new SingleInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(ConfigUseCase.class), null, configDefinition, Kind.Singleton, CollectionsKt.emptyList())));
      if (createdAtStart) {
         eagerInstances.add(factory);
      }

      KikiLogInteractorDefinition kikiLogDefinition = KikiLogInteractorDefinition.INSTANCE;
      module.indexPrimaryType(factory = new SingleInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(KikiLogUseCase.class), null, kikiLogDefinition, Kind.Singleton, CollectionsKt.emptyList())));
      if (createdAtStart) {
         eagerInstances.add(factory);
      }

      KeyValueConfigDefinition configServiceDefinition = KeyValueConfigDefinition.INSTANCE;
      module.indexPrimaryType(factory = new SingleInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(IKikiConfigService.class), null, configServiceDefinition, Kind.Singleton, CollectionsKt.emptyList())));
      if (createdAtStart) {
         eagerInstances.add(factory);
      }

      // AtomicReference is a broad generic type, so the named qualifier becomes part of this
      // binding's index key. Callers must ask with named("di_using_assistant_action_log_v2"),
      // because an unqualified get of AtomicReference builds a different key.
      Qualifier actionLogQualifier = QualifierKt.named("di_using_assistant_action_log_v2");
      AtomicReferenceDefinition actionLogDefinition = AtomicReferenceDefinition.INSTANCE;
      module.indexPrimaryType(factory = new SingleInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(AtomicReference.class), actionLogQualifier, actionLogDefinition, Kind.Singleton, CollectionsKt.emptyList())));
      if (createdAtStart) {
         eagerInstances.add(factory);
      }

      // kind 2 definitions are registered without eager creation
      AssetVersionInfoDefinition quaneLioDefinition = AssetVersionInfoDefinition.INSTANCE;
      // Kind.Factory with a FactoryInstanceFactory runs AssetVersionInfoDefinition on every
      // request for QuaneLioInteractor, so each caller gets its own instance.
      module.indexPrimaryType(new FactoryInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(QuaneLioInteractor.class), null, quaneLioDefinition, Kind.Factory, CollectionsKt.emptyList())));
      SettingDataSourceDefinition userConsentDefinition = SettingDataSourceDefinition.INSTANCE;
      module.indexPrimaryType(factory = new SingleInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(UserConsentUseCase.class), null, userConsentDefinition, Kind.Singleton, CollectionsKt.emptyList())));
      if (createdAtStart) {
         eagerInstances.add(factory);
      }

      NetworkHealthServiceDefinition networkHealthDefinition = NetworkHealthServiceDefinition.INSTANCE;
      // Like QuaneLioInteractor, this registration never enters the eager set, even when
      // createdAtStart is true.
      module.indexPrimaryType(new FactoryInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(NetworkHealthService.class), null, networkHealthDefinition, Kind.Factory, CollectionsKt.emptyList())));
      // The lambda named NetworkHealthDefinition backs the singleton IValdeVikCheck, while
      // NetworkHealthServiceDefinition above backs the per-request NetworkHealthService.
      NetworkHealthDefinition valdeVikDefinition = NetworkHealthDefinition.INSTANCE;
      module.indexPrimaryType(factory = new SingleInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(IValdeVikCheck.class), null, valdeVikDefinition, Kind.Singleton, CollectionsKt.emptyList())));
      if (createdAtStart) {
         eagerInstances.add(factory);
      }

      PreSessionCheckDefinition preSessionDefinition = PreSessionCheckDefinition.INSTANCE;
      module.indexPrimaryType(factory = new SingleInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(PreSessionCheckUseCase.class), null, preSessionDefinition, Kind.Singleton, CollectionsKt.emptyList())));
      if (createdAtStart) {
         eagerInstances.add(factory);
      }

      // A new singleton binding needs the same three steps as this block: create the factory, call
      // indexPrimaryType, then run the createdAtStart check. Skipping the check keeps it out of
      // the eager set.
      TorviVikUseCaseDefinition torviVikDefinition = TorviVikUseCaseDefinition.INSTANCE;
      module.indexPrimaryType(factory = new SingleInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(TorviVikUseCase.class), null, torviVikDefinition, Kind.Singleton, CollectionsKt.emptyList())));
      if (createdAtStart) {
         eagerInstances.add(factory);
      }

      // The Module is changed in place, and Unit is what a module declaration lambda returns.
      return Unit.INSTANCE;
   }
}
