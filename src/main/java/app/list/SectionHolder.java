/*
 * Owns one DataSection with id 0 whose row list is synchronized, so single adds and reads can come
 * from several threads.
 */
package app.list;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SectionHolder {
    public final DataSection sections;

    public SectionHolder() {
        // Only single list calls are locked; iterating the rows needs a synchronized block on this
        // list.
        List synchronizedList = Collections.synchronizedList(new ArrayList());
        Intrinsics.checkNotNullExpressionValue(synchronizedList, "synchronizedList(mutableListOf())");
        sections = new DataSection(0, synchronizedList);
    }

    public DataSection getSection() {
        return sections;
    }
}
