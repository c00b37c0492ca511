/*
 * Koin definition bodies for the diagnose checks, logging, car features and the map and media
 * handlers. Each is an object typed as (Scope, ParametersHolder) -> T, so it can be passed as the
 * body of a module definition. Most take every constructor argument from scope.get() by type, so
 * each of those types must be bound before the first resolution. The HTTP checks share
 * httpDiagnose, which reads a base URL from the Koin properties. SettingLogDefinition is the only
 * body here that reads a parameter supplied by the caller.
 */
package app.di

import ai.zalo.kiki.auto.specific.welcome_message.WelcomeMessageInteractor
import ai.zalo.kiki.auto.specific.zestech.Camera360Manager
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2
import ai.zalo.kiki.core.app.logging.actionlogv2.actions.SettingLog
import ai.zalo.kiki.core.app.logging.system_log.ReportLogPresenter
import ai.zalo.kiki.core.data.db.KeyValueObjectDB
import ai.zalo.kiki.core.app.directive_handler.specific.permission.PermissionPreCondition
import app.autolog.config.ConfigScreenSettings
import app.auto.MusicController
import app.auto.UsageStatsMonitor
import app.compound.media.CompoundCommandHandler
import org.koin.core.qualifier.named
import app.diagnose.impl.DiagnoseHttpRequest
import app.directive4.MapDirectiveHandler
import app.diagnose.impl.DiagnoseInjectableNetworkWS
import app.jalvevik.JalveVik
import app.jalvevik.MapNavigationLogReporter
import app.meta.MicDiagnose
import app.ui2.ZestechKeyExecutor
import kotlinx.coroutines.flow.MutableSharedFlow
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ai.zalo.kiki.core.app.voice_asr.kiki.DefaultErrorProvider

/** The microphone check of the diagnose screen. */
object ServerQueryCoroutine : (Scope, ParametersHolder) -> MicDiagnose {
    /**
     * MicDiagnose's injected dependency is resolved by type from the same scope.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) = MicDiagnose(scope.get(), "")
}

/** HTTP reachability checks of the diagnose screen, one per base URL of koin.properties. */
private fun Scope.httpDiagnose(urlKey: String) = DiagnoseHttpRequest(getProperty(urlKey, ""))

/**
 * The HTTP-check definitions differ only in the property key they pass. A missing key falls back
 * to the default given to getProperty instead of throwing.
 */
object ParserFetchCoroutine : (Scope, ParametersHolder) -> DiagnoseHttpRequest {
    override fun invoke(scope: Scope, params: ParametersHolder) = scope.httpDiagnose("kiki_asr_non_streaming_url")
}

object KikiServerDiagnoseDefinition : (Scope, ParametersHolder) -> DiagnoseHttpRequest {
    override fun invoke(scope: Scope, params: ParametersHolder) = scope.httpDiagnose("kiki_app_url")
}

object TtsServerDiagnoseDefinition : (Scope, ParametersHolder) -> DiagnoseHttpRequest {
    override fun invoke(scope: Scope, params: ParametersHolder) = scope.httpDiagnose("kiki_tts_url")
}

object OtherServersDiagnoseDefinition : (Scope, ParametersHolder) -> DiagnoseHttpRequest {
    override fun invoke(scope: Scope, params: ParametersHolder) = scope.httpDiagnose("kiki_logging_url")
}

object Ipv4BaseUrlDefinition : (Scope, ParametersHolder) -> DiagnoseHttpRequest {
    override fun invoke(scope: Scope, params: ParametersHolder) = scope.httpDiagnose("kiki_app_url")
}

object Ipv6BaseUrlDefinition : (Scope, ParametersHolder) -> DiagnoseHttpRequest {
    override fun invoke(scope: Scope, params: ParametersHolder) = scope.httpDiagnose("kiki_app_url")
}

/** The streaming ASR WebSocket check of the diagnose screen. */
object KikiStreamingDefinition : (Scope, ParametersHolder) -> DiagnoseInjectableNetworkWS {
    /**
     * DefaultErrorProvider is passed as the parameters function of the second lookup, so that
     * dependency's definition receives the holder it returns. The empty array is the third
     * constructor argument.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) =
        // The streaming service is built as the voice session builds it (app version, ASR vendor).
        DiagnoseInjectableNetworkWS(scope.get(), scope.get(parameters = DefaultErrorProvider), emptyArray())
}

/**
 * Both presenter dependencies are resolved by type with no qualifier.
 */
object DirectiveSet : (Scope, ParametersHolder) -> ReportLogPresenter {
    override fun invoke(scope: Scope, params: ParametersHolder) = ReportLogPresenter(scope.get(), scope.get())
}

object Camera360ManagerProvider : (Scope, ParametersHolder) -> Camera360Manager {
    override fun invoke(scope: Scope, params: ParametersHolder) = Camera360Manager(scope.get())
}

object ValueResolverDefinition : (Scope, ParametersHolder) -> ZestechKeyExecutor {
    override fun invoke(scope: Scope, params: ParametersHolder) = ZestechKeyExecutor(scope.get(), scope.get())
}

/**
 * The explicit type argument fixes the first lookup to KeyValueObjectDB. The other three types are
 * inferred from the constructor.
 */
object WelcomeMessageInteractorDefinition : (Scope, ParametersHolder) -> WelcomeMessageInteractor {
    override fun invoke(scope: Scope, params: ParametersHolder) =
        WelcomeMessageInteractor(scope.get<KeyValueObjectDB>(), scope.get(), scope.get(), scope.get())
}

/** A setting change log; the parameter is the setting's key. */
object SettingLogDefinition : (Scope, ParametersHolder) -> SettingLog {
    /**
     * params.get() reads the holder the caller supplies, so SettingLog can only be resolved with
     * the setting key passed as a parameter. The other five arguments come from the scope.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) = SettingLog(
        params.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get()
    )
}

object UsageStatsDefinition : (Scope, ParametersHolder) -> UsageStatsMonitor {
    override fun invoke(scope: Scope, params: ParametersHolder) = UsageStatsMonitor(scope.get())
}

object TormeZaDefinition : (Scope, ParametersHolder) -> ConfigScreenSettings {
    override fun invoke(scope: Scope, params: ParametersHolder) = ConfigScreenSettings(scope.get())
}

/** Notifications seen by the listener service, read by the map navigation log. */
object NotificationListenerDefinition : (Scope, ParametersHolder) -> MutableSharedFlow<Any> {
    /**
     * With no replay, a collector that subscribes late misses earlier values. The extra buffer of
     * 16 lets emitters run ahead of slow collectors by up to 16 values before emit suspends or
     * tryEmit fails. While nothing collects, emitted values are dropped.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) = MutableSharedFlow<Any>(extraBufferCapacity = 16)
}

/**
 * Neither this constructor nor the next one takes anything from the scope.
 */
object JalveVikDefinition : (Scope, ParametersHolder) -> JalveVik {
    override fun invoke(scope: Scope, params: ParametersHolder) = JalveVik()
}

object MapNavigationLogReporterDefinition : (Scope, ParametersHolder) -> MapNavigationLogReporter {
    override fun invoke(scope: Scope, params: ParametersHolder) = MapNavigationLogReporter()
}

/** Map directions in the map apps. */
object DirectiveHandlerDefinition : (Scope, ParametersHolder) -> MapDirectiveHandler {
    override fun invoke(scope: Scope, params: ParametersHolder) = MapDirectiveHandler(scope.get())
}


/** Map and media commands together. */
object CompoundCommandDefinition : (Scope, ParametersHolder) -> CompoundCommandHandler {
    /**
     * All four handler dependencies are resolved by type. Their kinds follow from
     * CompoundCommandHandler's constructor.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) =
        CompoundCommandHandler(scope.get(), scope.get(), scope.get(), scope.get())
}

/** The media sessions of the music apps. */
object MusicControllerDefinition : (Scope, ParametersHolder) -> MusicController {
    /**
     * The first argument is looked up under the qualifier audio_manager_inject, so a binding with
     * that name must exist. An unqualified binding of the same type is not used.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) =
        MusicController(scope.get(named("audio_manager_inject")), scope.get())
}

/** Which runtime permissions the app has asked for, kept in the key-value store. */
object QueryContinuation : (Scope, ParametersHolder) -> PermissionPreCondition {
    /**
     * The single dependency is resolved by type from the scope.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) = PermissionPreCondition(scope.get())
}
