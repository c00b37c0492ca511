package app.routing.cost;

import com.graphhopper.util.EdgeIteratorState;

/**
 * The cost of one graph edge, as the road-class and lanes weightings give it.
 */
public interface EdgeWeighting {
    double calcWeight(EdgeIteratorState edge);
}
