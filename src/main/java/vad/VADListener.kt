package vad

/**
 * The on-device VAD settings (remote config with local fallbacks), read by the VAD session, the
 * ASR engines and the DI that builds the encoder.
 */
abstract class VADListener {
    abstract fun isAllowVadOffline(): Boolean

    abstract fun getDelayBeforeNotifyWaitASec(): Int

    abstract fun getAacEncodeBitRate(): Int

    abstract fun getConfigVersion(): String

    abstract fun getVadOnDeviceModelConfig(): String

    abstract fun getVadOnDeviceModelConfigVersion(): String

    abstract fun getMaxWaitAfterVadOffline(): Int

    abstract fun getNetworkHealthThreshold(): Double

    abstract fun isPushRunningLog(): Boolean

    abstract fun getResponseGapTimeThreshold(): Int
}
