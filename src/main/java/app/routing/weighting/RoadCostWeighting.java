/*
 * Edge weighting that defers to a RoadClassWeighting built on first use from the given holder, so
 * the encoded-value lookup is not touched until the first edge is weighed. The constructor also
 * sets up a lanes-based initializer that turns lookup failures into null instead of exceptions.
 */
package app.routing.weighting;

import kotlin.Lazy;
import kotlin.Result;
import kotlin.jvm.functions.Function0;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;
import com.graphhopper.routing.ev.EncodedValueLookup;
import app.routing.EncodedValueHolder;
import app.routing.cost.EdgeWeighting;
import com.graphhopper.util.EdgeIteratorState;

public final class RoadCostWeighting implements EdgeWeighting {
    public final Lazy weighting;

    public RoadCostWeighting(EncodedValueHolder holder) {
        // The lanes-based weighting is set up lazily but never stored.
        LazyKt.lazy(new Function0<LanesWeighting>() {
            @Override
            public final LanesWeighting invoke() {
                EncodedValueLookup access;
                Object result;
                try {
                    access = holder.getAccess();
                    result = new LanesWeighting(access.getIntEncodedValue("lanes"));
                } catch (Throwable e) {
                    result = ResultKt.createFailure(e);
                }
                Object anonymousLambda = result;
                // Any Throwable from the lookup or from the LanesWeighting constructor is captured
                // as a failure and mapped to null here.
                if (anonymousLambda instanceof Result.Failure) {
                    anonymousLambda = (Object) null;
                }
                return (LanesWeighting) anonymousLambda;
            }
        });
        this.weighting = LazyKt.lazy(new RoadClassWeightingInit(holder));
    }

    @Override
    public final double calcWeight(EdgeIteratorState edge) {
        Intrinsics.checkNotNullParameter(edge, "edge");
        // The first call runs RoadClassWeightingInit through the Lazy; every later call reuses
        // that same instance.
        return ((EdgeWeighting)this.weighting.getValue()).calcWeight(edge);
    }
}
