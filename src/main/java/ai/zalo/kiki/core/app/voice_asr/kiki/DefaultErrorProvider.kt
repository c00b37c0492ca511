package ai.zalo.kiki.core.app.voice_asr.kiki

import org.koin.core.parameter.parametersOf
import org.koin.core.parameter.ParametersHolder

/**
 * Single shared object: the streaming service's parameters (app version, ASR token), built anew on every invoke.
 */
object DefaultErrorProvider: Function0<ParametersHolder> {
    override fun invoke(): ParametersHolder {
        return parametersOf(9, KiKiASRExp.vendorName)
    }
}
