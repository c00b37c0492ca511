package matching

import app.routing.EncodedValueHolder
import app.routing.cost.EdgeWeighting
import com.graphhopper.matching.MapMatching
import com.graphhopper.matching.MatchResult
import com.graphhopper.matching.Observation
import com.graphhopper.util.PMap

/**
 * GraphHopper's map matching on one area graph, with the edge cost ([weighting]) and GPS error
 * ([measurementErrorSigma], metres) set after it is made; both take effect at the first match.
 */
class MapMatcher private constructor(private val hopper: EncodedValueHolder, private val hints: PMap) {
    var weighting: EdgeWeighting? = null
    var measurementErrorSigma = 50.0

    private val matching by lazy {
        hopper.edgeWeighting = weighting
        MapMatching(hopper, hints).also { it.setMeasurementErrorSigma(measurementErrorSigma) }
    }

    fun match(observations: List<Observation>): MatchResult = matching.match(observations)

    companion object {
        @JvmStatic
        fun fromGraphHopper(hopper: EncodedValueHolder, hints: PMap) = MapMatcher(hopper, hints)
    }
}
