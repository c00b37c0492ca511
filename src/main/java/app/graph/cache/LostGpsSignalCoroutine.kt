package app.graph.cache

import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<MatchEntry?>.lostGpsSignal() {
    // Emits null rather than an entry, so collectors must handle null.
    emit(null)
}
