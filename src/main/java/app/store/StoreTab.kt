/*
 * The store's three tabs, in the order the tab bar shows them (StoreTabBar.java picks each tab's
 * label and icon by ordinal: Home, Updates, Settings). The root screen keeps the current one and
 * the shared event handler switches it.
 */
package app.store

enum class StoreTab {
    HOME,
    UPDATES,
    SETTINGS,
}
