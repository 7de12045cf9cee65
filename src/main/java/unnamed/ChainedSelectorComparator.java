/*
 * Compares two objects by a list of key selectors applied in order, like sorting by several
 * columns.
 */
package unnamed;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;

public final class ChainedSelectorComparator implements Comparator {
    public final Function1[] selectors;

    public ChainedSelectorComparator(Function1[] selectors) {
        this.selectors = selectors;
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        Function1[] selectors = this.selectors;
        int result = 0;
        // The first nonzero comparison wins and null keys sort first; keys (2, "b") against (2,
        // "a") leave the second selector to decide, giving a positive result. No selectors gives
        // 0.
        for (Function1 selector : selectors) {
            result = ComparisonsKt.compareValues((Comparable) selector.invoke(first), (Comparable) selector.invoke(second));
            if (result != 0) {
                break;
            }
        }
        return result;
    }
}
