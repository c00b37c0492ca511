/*
 * Value holder for one map-matching step: the GPS points, the GraphHopper match result and engine,
 * and an optional previous way id and current speed. Equality, hashing and the text form cover all
 * five fields in the same order. Fields are assigned as passed, so the list is shared with the
 * caller and not copied.
 */
package evaluator;

import kotlin.jvm.internal.Intrinsics;

import com.graphhopper.matching.MatchResult;

import java.util.ArrayList;
import java.util.List;

import com.graphhopper.util.shapes.GHPoint;

import com.graphhopper.GraphHopper;

public final class EvaluatorData {
    public final Integer currentSpeed;
    public final GraphHopper graphHopper;
    public final MatchResult matchResult;
    public final List<GHPoint> points;
    public final Long prevValidWayId;

    /**
     * No null checks; only prevValidWayId and currentSpeed are treated as optional by hashCode.
     */
    public EvaluatorData(   ArrayList points,   MatchResult matchResult,   GraphHopper graphHopper,   Long l,   Integer num) {
        this.points = points;
        this.matchResult = matchResult;
        this.graphHopper = graphHopper;
        this.prevValidWayId = l;
        this.currentSpeed = num;
    }

    @Override
    public final boolean equals( Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EvaluatorData)) {
            return false;
        }
        EvaluatorData evaluatorData = (EvaluatorData) obj;
        // Intrinsics.areEqual is null-safe, and list equality compares the points element by
        // element in order.
        if (!Intrinsics.areEqual(this.points, evaluatorData.points)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.matchResult, evaluatorData.matchResult)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.graphHopper, evaluatorData.graphHopper)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.prevValidWayId, evaluatorData.prevValidWayId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.currentSpeed, evaluatorData.currentSpeed)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Expands to (((points*31 + match)*31 + engine)*31 + wayId)*31 + speed in int arithmetic
        // that wraps on overflow; a null points, matchResult or graphHopper throws here.
        int matchResultHash = (this.matchResult.hashCode() + (this.points.hashCode() * 31)) * 31;
        int i = 0;
        int hashCode = (this.graphHopper.hashCode() + matchResultHash) * 31;
        Long l = this.prevValidWayId;
        // A null way id or speed adds 0, so with both null the hash is ((points*31 + match)*31 +
        // engine)*961.
        int hashCode2 = (hashCode + (l == null ? 0 : l.hashCode())) * 31;
        Integer num = this.currentSpeed;
        if (num != null) {
            i = num.hashCode();
        }
        return hashCode2 + i;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("EvaluatorData(points=");
        sb.append(this.points);
        sb.append(", matchResult=");
        sb.append(this.matchResult);
        sb.append(", graphHopper=");
        sb.append(this.graphHopper);
        sb.append(", prevValidWayId=");
        sb.append(this.prevValidWayId);
        sb.append(", currentSpeed=");
        sb.append(this.currentSpeed);
        sb.append(')');
        return sb.toString();
    }
}
