/*
 * Compares update rows by a delegate comparator and breaks ties by each row's position in the
 * previous list, so tied rows keep their former order.
 */
package app.store;

import app.coroutines.SortComparator;
import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;
import java.util.Map;

public final class AppOrderComparator implements Comparator {
    public final SortComparator delegate;
    public final Map<String, Integer> orderIndex;

    public AppOrderComparator(SortComparator sortComparator, Map<String, Integer> map) {
        this.delegate = sortComparator;
        this.orderIndex = map;
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        Integer missing = Integer.MAX_VALUE;
        // Any non-zero delegate result wins outright; the index lookup runs only on ties.
        int delegateResult = this.delegate.compare(first, second);
        if (delegateResult != 0) {
            return delegateResult;
        }
        // Rows not seen before go last.
        Integer firstIndex = this.orderIndex.get(((AppUpdateRowModel) first).appId);
        if (firstIndex == null) {
            firstIndex = missing;
        }
        Integer secondIndex = this.orderIndex.get(((AppUpdateRowModel) second).appId);
        // Example: a=0 and b=1 from the previous list, while a new c gets Integer.MAX_VALUE and
        // sorts after b; two unseen rows compare equal.
        return ComparisonsKt.compareValues(firstIndex, secondIndex != null ? secondIndex : missing);
    }
}
