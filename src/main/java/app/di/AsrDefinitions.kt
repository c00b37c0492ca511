package app.di

import ai.zalo.kiki.auto.specific.UIServiceImpl
import ai.zalo.kiki.auto.specific.alert.AlarmClockAlertService
import ai.zalo.kiki.car.R
import android.speech.SpeechRecognizer
import app.speech.google.GoogleASREngine
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import voice.asr.impl.KiKiAsrService

/** The Android SpeechRecognizer engine. */
object AsrEngineDefinition : (Scope, ParametersHolder) -> GoogleASREngine {
    override fun invoke(scope: Scope, params: ParametersHolder) = GoogleASREngine(scope.get())
}

/** The ASR service choosing, per session, between the streaming engine and the Android one. */
object AsrServiceDefinition : (Scope, ParametersHolder) -> KiKiAsrService {
    override fun invoke(scope: Scope, params: ParametersHolder) = KiKiAsrService(
        scope.get(named("google_asr")), scope.get(named("kiki_asr")),
        SpeechRecognizer.isRecognitionAvailable(scope.get()), scope.get(), ConfigUrlSelector()
    )
}

/** The keys and secrets named in koin.properties. */
object AppSecretDefinition : (Scope, ParametersHolder) -> String {
    override fun invoke(scope: Scope, params: ParametersHolder): String = scope.getProperty("kiki_app_secret")
}

object TtsApiKeyDefinition : (Scope, ParametersHolder) -> String {
    override fun invoke(scope: Scope, params: ParametersHolder): String = scope.getProperty("kiki_tts_api_key")
}

object TtsSecretKeyDefinition : (Scope, ParametersHolder) -> String {
    override fun invoke(scope: Scope, params: ParametersHolder): String = scope.getProperty("kiki_tts_secret_key")
}

/** Error code to offline clip: no network (-498), ASR (100, 109), NLP (150) and TTS (160) errors. */
object ErrorVoiceMappingDefinition : (Scope, ParametersHolder) -> Map<Int, Int> {
    override fun invoke(scope: Scope, params: ParametersHolder): Map<Int, Int> =
        ERROR_CODES.associateWith { R.raw.offline_speech_general_error }
}

/** Error code to status text: no network (-498), ASR (100, 109), NLP (150) and TTS (160) errors. */
object ErrorTextMappingDefinition : (Scope, ParametersHolder) -> Map<Int, Int> {
    override fun invoke(scope: Scope, params: ParametersHolder): Map<Int, Int> =
        ERROR_CODES.associateWith { if (it == -498) R.string.error_no_network else R.string.error_server_issue }
}

/** Codes after which the assistant goes idle without an error text. */
object ErrorIdleListDefinition : (Scope, ParametersHolder) -> List<Int> {
    override fun invoke(scope: Scope, params: ParametersHolder): List<Int> = IDLE_ERROR_CODES
}

internal val IDLE_ERROR_CODES = listOf(120, -499, 199)

private val ERROR_CODES = listOf(-498, 100, 109, 150, 160)

/** Timers, alarms and reminders through the clock app. */
object AlertServiceDefinition : (Scope, ParametersHolder) -> AlarmClockAlertService {
    override fun invoke(scope: Scope, params: ParametersHolder) = AlarmClockAlertService(scope.get())
}

/** The ShowUiGuideline directive, shown on the main screen's guideline line. */
object UIServiceDefinition : (Scope, ParametersHolder) -> UIServiceImpl {
    override fun invoke(scope: Scope, params: ParametersHolder) = UIServiceImpl()
}
