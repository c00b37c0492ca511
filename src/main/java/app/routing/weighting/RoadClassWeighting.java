/*
 * Edge weighting that gives a fixed weight per road class read from the edge, scaled by a factor
 * fixed at 1.0.
 */
package app.routing.weighting;

import kotlin.jvm.internal.Intrinsics;
import app.routing.cost.EdgeWeighting;
import com.graphhopper.util.EdgeIteratorState;

import com.graphhopper.routing.ev.EnumEncodedValue;
import com.graphhopper.routing.ev.RoadClass;

public final class RoadClassWeighting implements EdgeWeighting {
    public final EnumEncodedValue<RoadClass> roadClassValue;
    public final double factor;

    public RoadClassWeighting(EnumEncodedValue roadClassValue) {
        this.roadClassValue = roadClassValue;
        this.factor = 1.0;
    }

    @Override
    public final double calcWeight(EdgeIteratorState edge) {
        double weight;
        Intrinsics.checkNotNullParameter(edge, "edge");
        RoadClass roadClass = edge.get(this.roadClassValue);
        Intrinsics.checkNotNullExpressionValue(roadClass, "roadClass");
        // Motorway and trunk weigh 0.05, primary through tertiary weigh 0.01, and every other
        // class weighs 0.005. A null class from the edge already fails the check above before
        // reaching this switch.
        switch (roadClass) {
            case MOTORWAY:
            case TRUNK:
                weight = 0.05;
                break;
            case PRIMARY:
            case SECONDARY:
            case TERTIARY:
                weight = 0.01;
                break;
            default:
                weight = 0.005;
                break;
        }
        return weight * this.factor;
    }
}
