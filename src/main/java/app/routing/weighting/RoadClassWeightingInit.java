/*
 * Zero-argument initializer that builds a RoadClassWeighting from the "road_class" enum encoded
 * value in the holder's lookup.
 */
package app.routing.weighting;

import com.graphhopper.routing.ev.EncodedValueLookup;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import app.routing.EncodedValueHolder;

import com.graphhopper.routing.ev.RoadClass;

public final class RoadClassWeightingInit extends Lambda<RoadClassWeighting> implements Function0<RoadClassWeighting> {
    public final EncodedValueHolder holder;

    public RoadClassWeightingInit(EncodedValueHolder encodedValueHolder) {
        super(0);
        this.holder = encodedValueHolder;
    }

    @Override
    public final RoadClassWeighting invoke() {
        // The holder is read only when invoke runs, so its lookup must be ready by the first call,
        // not at construction.
        EncodedValueLookup access = this.holder.getAccess();
        return new RoadClassWeighting(access.getEnumEncodedValue("road_class", RoadClass.class));
    }
}
