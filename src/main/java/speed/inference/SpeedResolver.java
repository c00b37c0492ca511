/*
 * Maps an extras map and an optional previous speed to a SpeedResult. The shown implementations
 * return null when they cannot resolve.
 */
package speed.inference;

import java.util.LinkedHashMap;

public interface SpeedResolver {
    SpeedResult resolve(LinkedHashMap linkedHashMap, int value, Integer previousSpeed);
}
