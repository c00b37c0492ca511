/*
 * Maps a PathKey to its name and suffix joined by a bar; for example, name a with suffix b gives
 * a|b.
 */
package app.routing;

import java.util.function.Function;

import keys.PathKey;

public final class PathKeyMapper implements Function {

    @Override
    public Object apply(Object o) {
        PathKey pathKey = (PathKey) o;
        return pathKey.name + "|" + pathKey.getSuffix();
    }
}
