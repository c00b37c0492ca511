/*
 * Holds one route result: its path, nodes, an optional track, entries, a cache and any collected
 * errors. getPath throws while errors exist, and toString reports the node count and nodes, then
 * the track and errors when present.
 */
package app.routing;

import ai.zalo.kiki.auto.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

import paths.Path;
import paths.Track;

public final class RouteResponse {

    public Track track;
    public final ArrayList<Throwable> errors = new ArrayList<>(4);
    public Path path;
    public Path nodes;
    public final ArrayList entries;
    public final HashMap<String, Object> cache;

    public RouteResponse() {
        path = Path.EMPTY;
        new ArrayList<>();
        // nodes starts as the same empty path instance as path.
        nodes = path;
        new ArrayList<>(5);
        entries = new ArrayList<>(5);
        cache = new HashMap<>();
    }

    public Path getPath() {
        if (this.errors.isEmpty()) {
            return this.path;
        } else {
            throw new RuntimeException(
                    "You cannot call getWaypoints if response contains errors. Check this with ghResponse.hasErrors(). Errors are: "
                            + this.errors);
        }
    }

    @Override
    public String toString() {
        String str = "nodes:" + nodes.size() + "; " + nodes.toString();
        // The track is added to the text only when it is set and not empty.
        if (track != null && !track.isEmpty()) {
            str = StringUtils.newBuilder(str, ", ").append(track.toString()).toString();
        }
        if (!errors.isEmpty()) {
            return StringUtils.newBuilder(str, ", ").append(errors.toString()).toString();
        }
        return str;
    }
}
