/*
 * Predicate whose kind selects the test: kind 0 keeps RouteInstruction objects, and any other kind
 * keeps Sessions that have a channel.
 */
package app.routing;

import java.util.function.Predicate;

import instructions.RouteInstruction;
import session.Session;

public final class RouteFilter implements Predicate {
    public final int kind;

    public RouteFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean test(Object o) {
        // Non-zero kinds cast the object to Session, so any other type throws ClassCastException.
        switch (this.kind) {
            case 0:
                return o instanceof RouteInstruction;
            default: {
                Session session = (Session) o;
                return session.channel != null;
            }
        }
    }
}
