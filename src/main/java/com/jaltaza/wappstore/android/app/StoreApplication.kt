/*
 * The store's Application. It owns the application scope (whose failures StoreErrorHandler logs),
 * the analytics sink, the start state the root screen shows and the store graph that AppInitializer
 * builds. The start builds the graph on the IO dispatcher and publishes ReadyState, then launches
 * DownloadController.initialize, or logs store_start_failed and publishes StartFailure; start()
 * runs it again after a failure.
 */
package com.jaltaza.wappstore.android.app

import android.app.Application
import androidx.work.Configuration
import app.analytics.Analytics
import app.catalog.AppInitializer
import app.catalog.GraphState
import app.catalog.ReadyState
import app.catalog.StartFailure
import app.catalog.StartLoading
import app.catalog.StoreErrorHandler
import app.catalog.StoreGraph
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

class StoreApplication : Application(), Configuration.Provider {
    @JvmField
    val analytics = Analytics()
    val applicationScope: CoroutineScope =
        CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate + StoreErrorHandler(this))
    val scope: CoroutineScope get() = applicationScope
    val state = MutableStateFlow<GraphState>(StartLoading)
    val startState: StateFlow<GraphState> get() = state
    private var startTask: Deferred<StoreGraph>? = null

    /** The graph of the current start; awaiting it fails when that start failed. */
    val graph: Deferred<StoreGraph>
        @Synchronized get() {
            initialize()
            return startTask!!
        }

    // WorkManager starts on demand with its default configuration when the download worker is
    // first scheduled.
    override val workManagerConfiguration: Configuration get() = Configuration.Builder().build()

    override fun onCreate() {
        super.onCreate()
        initialize()
    }

    /** Starts the store once; later calls leave that start as it is. */
    @Synchronized
    fun initialize() {
        if (startTask == null) start()
    }

    /** Runs the start again, e.g. after a failure. */
    @Synchronized
    fun start() {
        state.value = StartLoading
        startTask = applicationScope.async {
            try {
                val graph = withContext(Dispatchers.IO) { AppInitializer(this@StoreApplication, scope).initialize() }
                // The ready state is published only after a graph was obtained.
                state.value = ReadyState(graph)
                // Downloads an earlier run left unfinished get their worker scheduled.
                applicationScope.launch { graph.installReporter.initialize() }
                graph
            } catch (e: Exception) {
                if (e is CancellationException) {
                    throw e
                }
                analytics.logEvent("store_start_failed", mapOf(Pair("kind", e.javaClass.simpleName)))
                state.value = StartFailure
                throw e
            }
        }
    }
}
