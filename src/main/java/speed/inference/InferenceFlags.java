/*
 * Reads the inference-required flag from an extras map, giving null when the key is absent.
 */
package speed.inference;

import java.util.LinkedHashMap;

public final class InferenceFlags {

    public static Object getInferenceRequired(LinkedHashMap linkedHashMap) {

        return linkedHashMap.getOrDefault("kiki_inference_required", null);
    }

}
