/*
 * What enqueueing a download gives back: Accepted (a new task), AlreadyExists (the same task is
 * already there) or ActiveTargetConflict (another active task holds the target).
 */
package app.store.model

interface DownloadResult
