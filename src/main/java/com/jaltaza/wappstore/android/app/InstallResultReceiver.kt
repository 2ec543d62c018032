package com.jaltaza.wappstore.android.app

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.install.installResultTask
import kotlinx.coroutines.launch

class InstallResultReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != "com.jaltaza.wappstore.android.INSTALL_RESULT") {
            return
        }
        val packageInstallerId = intent.data
            ?.takeIf { it.scheme == "jaltaza-store" && it.host == "install" }
            ?.lastPathSegment
            ?: return
        val app = context.applicationContext as StoreApplication
        // goAsync keeps the broadcast alive after onReceive returns, until the pending result
        // passed to the task is finished.
        val pendingResult = goAsync()
        app.applicationScope.launch(
            block = installResultTask(
                app,
                intent,
                packageInstallerId,
                pendingResult,
            )
        )
    }
}
