package service

import ai.zalo.kiki.auto.service.KikiBootService
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

// Increments elapsedTime by 100ms for as long as the service is running.
suspend fun NetworkTimerLoop(elapsedTime: Ref.LongRef) {
    while (KikiBootService.running) {
        // This counts 100 ms steps, not wall time. delay can run long, so the value may be lower
        // than the real time that passed.
        elapsedTime.element += 100
        delay(100L)
    }
}
