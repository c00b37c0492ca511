package app.debuglog;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

import kotlin.Pair;

/**
 * Orders pairs by their Integer first component; compareValues puts nulls first.
 */
public final class LogIndexComparator<T> implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        Integer index = (Integer) ((Pair) obj).getFirst();
        Integer otherIndex = (Integer) ((Pair) obj2).getFirst();
        return ComparisonsKt.compareValues(index, otherIndex);
    }
}
