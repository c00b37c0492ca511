/*
 * Predicate that keeps a Ticket whose id is not a key in the given map; the map is read on each
 * test, so later additions change the result.
 */
package app.routing;

import java.util.Map;
import java.util.function.Predicate;

import resources.Ticket;

public final class UnregisteredFilter implements Predicate {
    public final Map registered;

    public UnregisteredFilter(Map registered) {
        this.registered = registered;
    }

    @Override
    public boolean test(Object o) {
        Ticket ticket = (Ticket) o;
        Map map = this.registered;
        return !map.containsKey(ticket.id);
    }
}
