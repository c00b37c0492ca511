/*
 * Initializes the on-device VAD and emits whether it is ready. It reports config values as user
 * properties, then emits false if an earlier attempt failed or offline VAD is disabled. Otherwise
 * it loads the model config and starts the native service under a lock, timing the work, and emits
 * true only on success.
 */
package app.vad

import ai.zalo.kiki.core.data.firebase.logFirebaseEvent
import ai.zalo.kiki.core.data.firebase.setFirebaseUserProperty
import ai.zalo.kiki.core.vad_offline.vad.VADError
import app.status.AsrStatusEvent
import app.vad2.VadConfigLoader
import kotlinx.coroutines.flow.FlowCollector
import kotlin.system.measureTimeMillis

internal suspend fun initVadCoroutine(
    vad: KikiVadImp, collector: FlowCollector<Boolean>
) {
    val config = vad.config
    setFirebaseUserProperty("vad_config_version", config.getConfigVersion())
    setFirebaseUserProperty("vad_model_on_device_version", config.getVadOnDeviceModelConfigVersion())
    setFirebaseUserProperty("vad_enable", config.isAllowVadOffline().toString())

    vad.log("enable: ${config.isAllowVadOffline()}")
    vad.notifyEvent("vad_model_version", vad.lastMessage)
    // An earlier initialization attempt failed
    if (KikiVadImp.isInitCompleted == false) {
        vad.emitStatus(AsrStatusEvent.Error(VADError.INIT, null))
        return collector.emit(false)
    }

    if (!config.isAllowVadOffline()) {
        vad.emitStatus(AsrStatusEvent.Error(VADError.NOT_ENABLED, null))
        return collector.emit(false)
    }


    val elapsedTime = measureTimeMillis {
        // Locking on vad makes concurrent callers wait, and the null check inside means only the
        // first to get the lock runs setup; later ones see true and skip it.
        synchronized(vad) {
            try {
                if (KikiVadImp.isInitCompleted == null) {
                    // Without a context this returns early and leaves the state null, so a later
                    // call tries again; false is emitted.
                    val context = vad.contextRef.get() ?: return@measureTimeMillis
                    val newModelPath = VadConfigLoader.updateVadConfig(
                        context,
                        config.getVadOnDeviceModelConfigVersion().trim(),
                        config.getVadOnDeviceModelConfig().trim()
                    )

                    vad.lastMessage = newModelPath.first
                    vad.log("copy_new_model_version: ${newModelPath.second}")

                    vad.jniService.init(context, context.filesDir.path)
                    KikiVadImp.isInitCompleted = true
                }
            } catch (e: Throwable) {
                // Marking false makes every later call emit false through the early check above;
                // the exception still propagates to the caller.
                KikiVadImp.isInitCompleted = false
                throw e
            }
        }
    }

    vad.log("vad_init: ${elapsedTime}ms")
    logFirebaseEvent("vad_init_time", "time_ms" to elapsedTime.toString())

    // A null state, left when no context was available, yields false here too.
    return collector.emit(KikiVadImp.isInitCompleted == true)
}
