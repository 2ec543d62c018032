/*
 * The entry activity casts its application to StoreApplication and shows the Compose StoreApp
 * content bound to it.
 */
package com.jaltaza.wappstore.android.app

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

class StoreActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val app = application as StoreApplication
        setContent { StoreApp(app) }
    }
}
