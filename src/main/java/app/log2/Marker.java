/*
 * A named log marker that can refer to other markers, forming a graph that the contains methods
 * search recursively. Identity is by name alone: equals accepts any LogMarker with the same name,
 * and hashCode uses the name. References are held in a copy-on-write list, so the searches and
 * toString iterate a snapshot without locking.
 */
package app.log2;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import logapi.LogMarker;

public final class Marker implements LogMarker {
    public final String name;
    public final CopyOnWriteArrayList references;

    final public boolean contains(String other) {
        // A null name throws rather than returning false.
        if (other == null) {
            throw new IllegalArgumentException("Other cannot be null");
        }
        if (name.equals(other)) {
            return true;
        }
        CopyOnWriteArrayList refs = references;
        if (refs.size() > 0) {
            // Depth-first over the references: returns true as soon as any reference's subtree
            // holds the name.
            for (LogMarker reference : (CopyOnWriteArrayList<LogMarker>) refs) {
                if (reference.contains(other)) {
                    return true;
                }
            }
        }
        return false;
    }

    public final boolean equals(Object other) {
        if (this == other) return true;
        if (other == null) return false;
        if (!(other instanceof LogMarker)) return false;
        LogMarker marker = (LogMarker) other;
        return name.equals(marker.getName());
    }

    /**
     * For example, marker A referring to B and C prints "A [ B, C ]"; with no references it prints
     * just A.
     */
    public final String toString() {
        CopyOnWriteArrayList refs = references;
        boolean hasReferences = refs.size() > 0;
        String name = this.name;
        if (!hasReferences) return name;
        Iterator iterator = refs.iterator();
        StringBuilder sb = new StringBuilder(name);
        sb.append(" [ ");
        while (iterator.hasNext()) {
            sb.append(((LogMarker) iterator.next()).getName());
            if (iterator.hasNext()) {
                sb.append(", ");
            }
        }
        return sb.append(" ]").toString();
    }

    @Override
    public final boolean containsMarker(LogMarker other) {
        if (other == null) {
            throw new IllegalArgumentException("Other cannot be null");
        }
        // Matches by name, so a different LogMarker object with the same name counts as contained.
        if (equals(other)) {
            return true;
        }
        CopyOnWriteArrayList refs = this.references;
        if (refs.size() > 0) {
            for (LogMarker reference : (CopyOnWriteArrayList<LogMarker>) refs) {
                if (reference.containsMarker(other)) {
                    return true;
                }
            }
        }
        return false;
    }

    public final String getName() {
        return this.name;
    }

    public Marker(String str) {
        this.references = new CopyOnWriteArrayList();
        if (str != null) {
            this.name = str;
        } else {
            throw new IllegalArgumentException("A marker name cannot be null");
        }
    }

    public final int hashCode() {
        return this.name.hashCode();
    }
}
