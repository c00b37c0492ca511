/*
 * Maps intent result codes to directive map types. It reserves -1 as the fallback code and -2 as
 * the timeout code, and -2 is the value WaitTimeoutTask resumes a waiter with. collectResults
 * fills in those reserved entries and turns a sparse array of items into the results list.
 */
package app.directive.intent;

import android.util.SparseArray;


import java.util.List;
import androidx.core.util.SparseArrayKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.collections.builders.ListBuilder;
import kotlin.jvm.internal.Intrinsics;

public abstract class IntentResultMap {
    public final long createdAt;
    public int fallbackCode = -1;
    public final String key;
    public List<ResultMapItem> results;
    public int timeoutCode = -2;

    public IntentResultMap(String key, long createdAt, String mapType) {
        this.key = key;
        this.createdAt = createdAt;
    }

    // Adds the fallback and timeout entries when missing, then collects all items in key order.
    public final void collectResults(SparseArray<ResultMapItem> sparseArray) {
        boolean hasFallback = false;
        // Entries the caller already placed at either reserved code are kept rather than
        // overwritten.
        if (sparseArray.indexOfKey(this.fallbackCode) >= 0) {
            hasFallback = true;
        }
        if (!hasFallback) {
            // This writes into the caller's array, so the reserved entries stay in it afterwards.
            sparseArray.put(this.fallbackCode, new ResultMapItem(this.fallbackCode, "fall"));
        }
        if (!(sparseArray.indexOfKey(this.timeoutCode) >= 0)) {
            sparseArray.put(this.timeoutCode, new ResultMapItem(this.timeoutCode, "timeout"));
        }
        // SparseArray keys iterate in ascending order. For input keys 0 and 3, the list comes out
        // as timeout at -2, fall at -1, then 0, then 3.
        ListBuilder<ResultMapItem> list = new ListBuilder<>();
        IntIterator keyIterator = SparseArrayKt.keyIterator(sparseArray);
        while (keyIterator.hasNext()) {
            ResultMapItem item = sparseArray.get(keyIterator.nextInt());
            Intrinsics.checkNotNullExpressionValue(item, "parsedList[keyIter.nextInt()]");
            list.add(item);
        }
        CollectionsKt.build(list);
        this.results = list;
    }
}
