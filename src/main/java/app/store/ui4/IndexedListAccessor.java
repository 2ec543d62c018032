/*
 * Reads the element at a numeric index of items and always returns null; all three kinds behave
 * the same. The argument must be a Number, and an index outside the list makes List.get throw
 * IndexOutOfBoundsException.
 */
package app.store.ui4;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class IndexedListAccessor implements Function1 {
    public final int kind;
    public final List<?> items;

    public IndexedListAccessor(int i, List<?> list) {
        this.kind = i;
        this.items = list;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                final int intValue = ((Number) obj).intValue();
                this.items.get(intValue);
                break;
            case 1:
                final int intValue2 = ((Number) obj).intValue();
                this.items.get(intValue2);
                break;
            default:
                final int intValue3 = ((Number) obj).intValue();
                this.items.get(intValue3);
                break;
        }
        return null;
    }
}
