/*
 * What InstallCoordinator.installTask reports when it returns: an install session was started (or
 * is already running) for an attempt, the task now waits for the install permission, or the same
 * package and version with the same signers is already installed.
 */
package app.install

sealed interface InstallStatus {
    /** A session runs for [attemptId]; its outcome comes later through the install-result broadcast. */
    data class InProgress(val attemptId: String) : InstallStatus

    /** The store may not request installs yet, so the task was parked as WAITING_PERMISSION. */
    data object Pending : InstallStatus

    /** The task was marked INSTALLED without a session. */
    data object AlreadyInstalled : InstallStatus
}
