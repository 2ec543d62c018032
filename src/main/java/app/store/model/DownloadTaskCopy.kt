/*
 * The named copy Kotlin callers use on the Java DownloadTask (the coordinators, the download
 * controller and the task filters): like DownloadTask.copy$default, it always keeps taskId,
 * displayName, artifact, partialFileName and createdAt, and every other field stays unless named
 * (copy$default has no stopReason, so this one builds the task itself).
 */
@file:JvmName("DownloadTaskCopy")

package app.store.model

import app.error.ErrorCode

fun DownloadTask.copy(
    phase: TaskPhase = this.phase,
    downloadedBytes: Long = this.downloadedBytes,
    generation: Long = this.generation,
    verifiedFileName: String? = this.verifiedFileName,
    failureKind: ErrorCode? = this.failureKind,
    stopReason: Int? = this.stopReason,
    updatedAt: Long = this.updatedAt,
    verifiedAt: Long? = this.verifiedAt,
    retentionUntil: Long? = this.retentionUntil,
    installAfterDownload: Boolean = this.installAfterDownload,
): DownloadTask = DownloadTask(
    taskId, displayName, artifact, phase, downloadedBytes, generation, partialFileName, verifiedFileName,
    failureKind, stopReason, createdAt, updatedAt, verifiedAt, retentionUntil, installAfterDownload
)
