/*
 * Single-method callback that consumes a raw List and returns Kotlin Unit.
 */
package app.directive4;

import java.util.List;
import kotlin.Unit;

public interface ListProcessor {
    public abstract Unit process(List list);
}
