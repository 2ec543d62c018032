/*
 * The exceptions a package transfer ends with besides DownloadException, as RangeResponseValidator,
 * PackageDownloadCallback and DownloadCoordinator throw and catch them: RetryException asks for one
 * fresh transfer from byte 0, StorageException says the task was superseded and the work is dropped
 * silently, and StopException parks the task until the network is back.
 */
package app.error

/** "Range restart required": the partial file was deleted and the transfer starts over once. */
class RetryException(message: String) : RuntimeException(message)

/** The task is no longer current (removed, regenerated or inactive) or the transfer was cancelled. */
class StorageException : RuntimeException()

/** A transfer stopped from outside; DownloadCoordinator parks its task in WAITING_NETWORK. */
class StopException : RuntimeException()
