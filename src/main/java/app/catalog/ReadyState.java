/*
 * The ready case of GraphState, carrying a non-null StoreGraph. Its equality, hash and text all
 * come from that graph.
 */
package app.catalog;

import kotlin.jvm.internal.Intrinsics;

public final class ReadyState implements GraphState {
    public final StoreGraph graph;

    public ReadyState(StoreGraph storeGraph) {
        Intrinsics.checkNotNullParameter(storeGraph, "graph");
        this.graph = storeGraph;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReadyState)) {
            return false;
        }
        ReadyState readyState = (ReadyState) obj;
        // Since StoreGraph does not override equals, two ReadyState objects are equal only when
        // they wrap the very same graph instance.
        if (!Intrinsics.areEqual(this.graph, readyState.graph)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.graph.hashCode();
    }

    @Override
    public final String toString() {
        return "Ready(graph=" + this.graph + ")";
    }
}
