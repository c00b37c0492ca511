/*
 * Wraps a flow of request-id and navigation pairs and, on each collection, passes on only pairs
 * with an empty request id whose navigation is active and just started, meaning its start
 * timestamp equals its timestamp.
 */
package app.jalvevik

import ai.zalo.kiki.core.app.jalvevik.data.NavState
import kotlinx.coroutines.flow.filter
import app.jalvevik.model.MapNavigationData

class UnspecifiedNavFlow(
    private val source: kotlinx.coroutines.flow.Flow<Pair<String, MapNavigationData>>,
) : kotlinx.coroutines.flow.Flow<Pair<String, MapNavigationData>> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Pair<String, MapNavigationData>>) {
        source
            .filter {
                it.first.isEmpty() &&
                    it.second.navState == NavState.Active &&
                    it.second.startTimestamp == it.second.timestamp
            }
            .collect(collector)
    }
}
