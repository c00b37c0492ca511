/*
 * Resolves a speed from an extras map. An Integer max_speed wins; otherwise it falls back to
 * InferenceResolver and marks the map when that succeeds.
 */
package speed.inference;

import java.util.LinkedHashMap;

public final class MaxSpeedResolver implements SpeedResolver {

    public final InferenceResolver inferenceResolver = new InferenceResolver();

    @Override
    public SpeedResult resolve(LinkedHashMap linkedHashMap, int value, Integer previousSpeed) {

        Object maxSpeed = linkedHashMap.get("max_speed");
        // A value of any other type, such as a Long or a String, is treated as absent.
        if (!(maxSpeed instanceof Integer)) {
            maxSpeed = null;
        }
        Integer maxSpeedValue = (Integer) maxSpeed;
        if (maxSpeedValue != null) {
            return new SpeedResult(maxSpeedValue.intValue(), linkedHashMap);
        }
        SpeedResult resolve = this.inferenceResolver.resolve(linkedHashMap, value, previousSpeed);
        if (resolve == null) {
            return null;
        }
        // The result's extras is this same map, so the flag added after resolving is visible
        // through the returned result.
        linkedHashMap.put("client_inferred_previous_speed", Boolean.TRUE);
        return resolve;
    }
}
