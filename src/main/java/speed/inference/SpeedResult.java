/*
 * Pairs a resolved speed with the extras map it came from.
 */
package speed.inference;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SpeedResult {
    public final Map<String, Object> extras;
    public final int speed;

    public SpeedResult(int speed, LinkedHashMap linkedHashMap) {

        this.speed = speed;
        // Stores the given map reference itself, so later changes to that map show up here.
        this.extras = linkedHashMap;
    }
}
