/*
 * One screenshot of an app's detail answer: image id, URL, size in pixels, its place in the order
 * and the alternative text. ScreenshotDtoSerializer reads its fields and builds it through the mask
 * constructor; SortComparator(0) orders screenshots by it.
 */
package app.store.dto

import app.store.serial.requireSeen

data class ScreenshotDto(
    @JvmField val imageId: String,
    @JvmField val url: String,
    @JvmField val widthPx: Int,
    @JvmField val heightPx: Int,
    @JvmField val sortOrder: Int,
    @JvmField val altText: String,
) {
    /** Takes the serializer's mask of the elements read; all six (63) are required. */
    constructor(
        seen0: Int, imageId: String?, url: String?, widthPx: Int, heightPx: Int, sortOrder: Int, altText: String?,
    ) : this(
        requireSeen(seen0, 63, ScreenshotDtoSerializer.INSTANCE.descriptor, imageId),
        url!!, widthPx, heightPx, sortOrder, altText!!,
    )
}
