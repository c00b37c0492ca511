/*
 * Deletes from the list, in place, every element the matcher accepts, so the list must support
 * removal.
 */
package app.player;

import java.util.List;

public final class PlayerCallbackRemover {
    public static void remove(List list, PlayerCallbackMatcher matcher) {
        list.removeIf(matcher);
    }
}
