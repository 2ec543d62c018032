/*
 * One item of the update-check answer: the installed app it is about, the server's verdict and,
 * when there is one, the store app the update would install (StoreApiService maps it to the
 * StoreUpdate candidate).
 */
package app.store.dto

data class StoreUpdateResultDto(
    val appId: String,
    val packageName: String,
    val result: UpdateStatus,
    val candidateRelease: StoreAppSummaryDto?,
)
