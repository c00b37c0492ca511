/*
 * Predicate that keeps a Tag only when the excluded list does not contain it, as judged by equals.
 */
package app.routing;

import java.util.List;
import java.util.function.Predicate;

import channels.Tag;

public final class ExcludeFilter implements Predicate {
    public final List excluded;

    public ExcludeFilter(List excluded) {
        this.excluded = excluded;
    }

    @Override
    public boolean test(Object o) {
        return !this.excluded.contains((Tag) o);
    }
}
