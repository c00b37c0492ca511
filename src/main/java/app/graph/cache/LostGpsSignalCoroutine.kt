package app.graph.cache

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

private suspend fun FlowCollector<Any?>.lostGpsSignal() {
    // Emits null rather than an entry, so collectors must handle null.
    emit(null)
}

/**
 * The manager's fix signal: each emit restarts the wait, and after the configured GPS timeout
 * with no fix LostGpsSignalAction reports the lost signal.
 */
internal fun lostGpsSignalFlow(manager: MaxSpeedManager): MutableSharedFlow<Any?> {
    val signalFlow = MutableSharedFlow<Any?>()
    signalFlow.onStart { lostGpsSignal() }
        .debounce(GpsTimeoutMapper(manager) as (Any?) -> Long)
        .onEach(LostGpsSignalAction(manager, null) as suspend (Any?) -> Unit)
        .flowOn(Dispatchers.Default)
        .launchIn(manager)
    return signalFlow
}
