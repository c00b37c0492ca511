/*
 * Edge weighting that scores an edge by its lane count, read from the supplied encoded value.
 */
package app.routing.weighting;

import kotlin.jvm.internal.Intrinsics;
import app.routing.cost.EdgeWeighting;
import com.graphhopper.util.EdgeIteratorState;

import com.graphhopper.routing.ev.IntEncodedValue;

public final class LanesWeighting implements EdgeWeighting {
    public final IntEncodedValue laneValue;

    public LanesWeighting(IntEncodedValue lanesEnc) {
        this.laneValue = lanesEnc;
    }

    @Override
    public final double calcWeight(EdgeIteratorState edge) {
        Intrinsics.checkNotNullParameter(edge, "edge");
        // For example, an edge with 4 lanes weighs 4 * 0.5 = 2.0.
        return edge.get(this.laneValue) * 0.5;
    }
}
