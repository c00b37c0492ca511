package app.routing

import app.routing.cost.EdgeWeighting
import com.graphhopper.GraphHopper
import com.graphhopper.routing.WeightingFactory
import com.graphhopper.routing.ev.EncodedValueLookup
import com.graphhopper.routing.ev.MaxSpeed
import com.graphhopper.routing.weighting.AbstractAdjustedWeighting
import com.graphhopper.routing.weighting.Weighting
import com.graphhopper.util.EdgeIteratorState
import kotlin.math.roundToInt

/**
 * The GraphHopper graph of one map area: the folder it was loaded from ([source]), its encoded
 * values, the speed features of each edge and the edge cost the map matcher routes with.
 */
class EncodedValueHolder : GraphHopper() {
    var source: String? = null

    /** Cost of an edge for the matcher's routes; null keeps the profile's own weighting. */
    var edgeWeighting: EdgeWeighting? = null

    fun getAccess(): EncodedValueLookup = encodingManager

    /** max_speed (km/h), way_id and kiki_inference_required of an edge, those the graph holds. */
    fun getKikiFeatures(edgeId: Int): LinkedHashMap<String, Any> {
        val features = LinkedHashMap<String, Any>()
        val edge = graphHopperStorage.getEdgeIteratorState(edgeId, Int.MIN_VALUE)
        val lookup = encodingManager
        if (lookup.hasEncodedValue(MaxSpeed.KEY)) {
            val speed = edge.get(lookup.getDecimalEncodedValue(MaxSpeed.KEY))
            if (!speed.isInfinite() && speed > 0) features["max_speed"] = speed.roundToInt()
        }
        if (lookup.hasEncodedValue("way_id")) {
            features["way_id"] = edge.get(lookup.getIntEncodedValue("way_id")).toLong()
        }
        if (lookup.hasEncodedValue("kiki_inference_required")) {
            features["kiki_inference_required"] = edge.get(lookup.getBooleanEncodedValue("kiki_inference_required"))
        }
        return features
    }

    override fun createWeightingFactory(): WeightingFactory {
        val profileWeightings = super.createWeightingFactory()
        return WeightingFactory { profile, hints, disableTurnCosts ->
            val weighting = profileWeightings.createWeighting(profile, hints, disableTurnCosts)
            edgeWeighting?.let { EdgeCostWeighting(weighting, it) } ?: weighting
        }
    }

    /** Edges the profile can use cost what [edgeWeighting] says; the others stay closed. */
    private class EdgeCostWeighting(weighting: Weighting, private val edgeWeighting: EdgeWeighting) :
        AbstractAdjustedWeighting(weighting) {
        override fun calcEdgeWeight(edgeState: EdgeIteratorState, reverse: Boolean): Double {
            val weight = superWeighting.calcEdgeWeight(edgeState, reverse)
            return if (weight.isInfinite()) weight else edgeWeighting.calcWeight(edgeState)
        }

        override fun getName(): String = "kiki_" + superWeighting.name
    }
}
