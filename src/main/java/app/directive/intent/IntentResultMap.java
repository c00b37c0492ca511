package app.directive.intent;

import android.util.SparseArray;


import java.util.List;

public abstract class IntentResultMap {
    public final long createdAt;
    /**
     * -1 and -2 are the defaults. -2 is the same code WaitTimeoutTask resumes a waiter with on
     * timeout.
     */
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
        // An entry the caller already placed at either code is kept as is.
        if (sparseArray.indexOfKey(this.fallbackCode) >= 0) {
            hasFallback = true;
        }
        if (!hasFallback) {
            // This writes into the caller's array, so the added entries remain there after the
            // call.
            sparseArray.put(this.fallbackCode, new ResultMapItem(this.fallbackCode, "fall"));
        }
        if (!(sparseArray.indexOfKey(this.timeoutCode) >= 0)) {
            sparseArray.put(this.timeoutCode, new ResultMapItem(this.timeoutCode, "timeout"));
        }
        kotlin.collections.builders.ListBuilder<ResultMapItem> list = new kotlin.collections.builders.ListBuilder<>();
        kotlin.collections.IntIterator keyIterator = androidx.core.util.SparseArrayKt.keyIterator(sparseArray);
        while (keyIterator.hasNext()) {
            ResultMapItem item = sparseArray.get(keyIterator.nextInt());
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(item, "parsedList[keyIter.nextInt()]");
            list.add(item);
        }
        kotlin.collections.CollectionsKt.build(list);
        this.results = list;
    }
}
