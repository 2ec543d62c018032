/*
 * The store's analytics sink: records each named event with its parameters in the log. The app logs
 * its failures here (store_start_failed, store_operation_failed, store_download_worker_failed ...).
 */
package app.analytics

import android.util.Log

class Analytics {
    fun log(name: String, params: Map<String, String>) {
        Log.i("StoreAnalytics", "$name $params")
    }

    fun logEvent(name: String, params: Map<String, String>) = log(name, params)

    fun track(name: String, params: Map<String, String>) = log(name, params)
}
