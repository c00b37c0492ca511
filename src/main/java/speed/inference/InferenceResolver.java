/*
 * Falls back to the previous speed when the extras explicitly request inference.
 */
package speed.inference;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;

public final class InferenceResolver implements SpeedResolver {
    @Override
    public SpeedResult resolve(LinkedHashMap linkedHashMap, int value, Integer previousSpeed) {

        // Only Boolean.TRUE counts. A string "true" or a missing flag returns null, as does a null
        // previousSpeed. value is not used.
        if (!Intrinsics.areEqual(InferenceFlags.getInferenceRequired(linkedHashMap), Boolean.TRUE) || previousSpeed == null) {
            return null;
        }
        return new SpeedResult(previousSpeed.intValue(), linkedHashMap);
    }
}
