/*
 * The named copy Kotlin callers use on the Java CatalogQuery (PageLoader asks for the next page):
 * like CatalogQuery.copy$default, device, types and pageSize are always kept, and keyword, page and
 * expectedRevision stay unless named.
 */
@file:JvmName("CatalogQueryCopy")

package app.store.model

fun CatalogQuery.copy(
    keyword: String = this.keyword,
    page: Int = this.page,
    expectedRevision: String? = this.expectedRevision,
): CatalogQuery = CatalogQuery.`copy$default`(this, keyword, page, expectedRevision, 0)
