package app.debuglog;

import be.h0_2;

import java.util.Comparator;

import nj.i_2;

/**
 * Orders pairs by their Integer e component. h0_2.b decides how nulls compare.
 */
public final class LogIndexComparator<T> implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        Integer num = (Integer) ((i_2) obj).e;
        Integer num2 = (Integer) ((i_2) obj2).e;
        return h0_2.b(num, num2);
    }
}
