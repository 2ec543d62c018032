/*
 * The home tab's categories, in the order its category row shows them (All, Screening, Games; the
 * row labels them by ordinal with store_all, store_screening and store_game). Each names the app
 * types a catalog query asks for: All asks for every type (an empty list), the others for their
 * own type, by the same name.
 */
package app.store

import app.store.model.CatalogSource

enum class AppCategory(val types: List<CatalogSource>) {
    ALL(emptyList()),
    SCREENING(listOf(CatalogSource.SCREENING)),
    GAME(listOf(CatalogSource.GAME)),
}
