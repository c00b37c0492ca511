/*
 * Read access to logging context values: a single key, or a copy of the whole map.
 */
package app.logging;

import java.util.Map;

public interface LogContext {
    String get(String key);
    Map<String, String> getCopyOfContextMap();
}
