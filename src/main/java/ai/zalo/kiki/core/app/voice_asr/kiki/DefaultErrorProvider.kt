package ai.zalo.kiki.core.app.voice_asr.kiki

import config.RemoteConfigProvider
import org.koin.core.parameter.ParametersHolder

/**
 * Single shared object. Every invoke queries RemoteConfigProvider again.
 */
object DefaultErrorProvider: Function0<ParametersHolder> {
    override fun invoke(): ParametersHolder {
        return RemoteConfigProvider.provide(9, KiKiASRExp.vendorName)
    }
}
