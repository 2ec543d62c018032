/*
 * Two ways to lay out store cards: grid or compact.
 */
package app.store;

public enum StoreLayout {
    GRID,
    COMPACT
}
