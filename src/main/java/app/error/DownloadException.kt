/*
 * A store operation that failed for a known reason: carries the ErrorCode that the task, the install
 * attempt or the UI records.
 */
package app.error

class DownloadException(val code: ErrorCode) : RuntimeException(code.name)
