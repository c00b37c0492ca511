/*
 * Koin definition bodies for the core services: the service provider, authentication, NLP
 * analysis, action logging, directive classification, TTS, version checking and setting defaults.
 * Each builds its object from scope lookups. Some lookups use a name (kiki_service, the TTS keys,
 * support_device_interceptor), and some pass parameters to the definition they resolve. Koin
 * properties are also read at resolution time. None of these bodies reads the caller's parameters.
 */
package app.di

import app.setting.logic.DefaultSettingUseCase
import ai.zalo.kiki.core.app.KikiInfoDataProvider
import ai.zalo.kiki.core.app.assistant.service.DevicePropertyProvider
import ai.zalo.kiki.core.app.dao.directive_classifiers.OfflineSpeechMapper
import ai.zalo.kiki.core.app.logging.base.service.ActionLogServiceImpl
import ai.zalo.kiki.core.data.network.factory.ServiceFactory
import ai.zalo.kiki.core.data.network.provider.ServiceProviderImpl
import app.directive.DirectiveDaoClassifier
import app.bradeto.CarDirectiveClassifier
import app.nlp.AssistantNlpAnalyzer
import authservice.AuthenticateServiceImpl
import okhttp3.Interceptor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import tts.repo.TtsRepoImpl
import updater.check.VersionCodeCheckServiceImpl

/** ServiceProvider: the "kiki_service" factory for the backend, one factory each for the TTS and logging URLs. */
object ServiceFactoryDefinition : (Scope, ParametersHolder) -> ServiceProviderImpl {
    /**
     * The two unqualified ServiceFactory lookups differ only in the key handed to the
     * ServiceFactory definition as its parameter.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) = ServiceProviderImpl(
        scope.get(named("kiki_service")),
        scope.get<ServiceFactory> { parametersOf("kiki_tts_url") },
        scope.get<ServiceFactory> { parametersOf("kiki_logging_url") }
    )
}

/** AuthenticateService; the profile URL is the optional property kiki_profile_url. */
object AuthenticateDefinition : (Scope, ParametersHolder) -> AuthenticateServiceImpl {
    /**
     * The interceptor list holds only the support_device_interceptor binding. A missing
     * kiki_profile_url falls back to the default given to getProperty instead of throwing.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) = AuthenticateServiceImpl(
        scope.get(), scope.getProperty("kiki_profile_url", ""),
        listOf(scope.get<Interceptor>(named("support_device_interceptor")))
    )
}

object NLPAnalyzerDefinition : (Scope, ParametersHolder) -> AssistantNlpAnalyzer {
    /**
     * The explicit types fix two of the four lookups; the other two are inferred from
     * AssistantNlpAnalyzer's constructor.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) = AssistantNlpAnalyzer(
        scope.get(), scope.get<KikiInfoDataProvider>(), scope.get(), scope.get<DevicePropertyProvider>()
    )
}

object ActionLogServiceDefinition : (Scope, ParametersHolder) -> Any {
    /**
     * The return type is declared as Any rather than ActionLogServiceImpl, so callers of invoke
     * see only Any.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): Any =
        ActionLogServiceImpl(scope.get(), scope.get<KikiInfoDataProvider>())
}

/** The car classifier (map, camera, air conditioning, location, car-model directives), over the base one. */
object DirectiveClassifierDefinition : (Scope, ParametersHolder) -> DirectiveDaoClassifier {
    /**
     * The declared return type is DirectiveDaoClassifier, so callers typed against this lambda see
     * the base type, not CarDirectiveClassifier.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) = CarDirectiveClassifier(scope.get<OfflineSpeechMapper>())
}

object TtsClientDefinition : (Scope, ParametersHolder) -> TtsRepoImpl {
    /**
     * The API key and secret come from the String bindings named for them. getPropertyOrNull
     * passes null when kiki_tts_app_src is absent, where getProperty without a default would
     * throw.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) = TtsRepoImpl(
        scope.get(), scope.get(named("kiki_tts_api_key")), scope.get(named("kiki_tts_secret_key")),
        scope.get<KikiInfoDataProvider>(), scope.getPropertyOrNull("kiki_tts_app_src")
    )
}

object ApiClientDefinition : (Scope, ParametersHolder) -> VersionCodeCheckServiceImpl {
    /**
     * The version check takes one dependency from the scope by type.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) = VersionCodeCheckServiceImpl(scope.get())
}

/** The settings' server defaults, read by the struggle banner. */
object DefaultSettingUseCaseDefinition : (Scope, ParametersHolder) -> DefaultSettingUseCase {
    /**
     * DefaultSettingUseCase takes one dependency from the scope by type.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) = DefaultSettingUseCase(scope.get())
}
