/*
 * The failure code of a DownloadException under the name the catalog loaders (PollingLoader,
 * PageLoader) read it by.
 */
@file:JvmName("LoaderFailures")

package app.download

import app.error.DownloadException
import app.error.ErrorCode

val DownloadException.kind: ErrorCode
    get() = code
