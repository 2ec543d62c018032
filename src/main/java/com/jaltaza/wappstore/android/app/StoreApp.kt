/*
 * The store's whole UI (built from the compiler output in app/catalog/StoreContentLambda.java): the
 * app theme, then a surface filling the screen in the theme's background colour, then the content
 * for the application's start state (StoreAppContent).
 */
package com.jaltaza.wappstore.android.app

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.catalog.StoreAppContent
import app.theme.AppTheme

@Composable
fun StoreApp(app: StoreApplication) {
    AppTheme {
        // The Java wraps the surface in StoreUtils' ContentWrapper (InvokeContent), which only
        // calls its content.
        Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
            StoreAppContent(app)
        }
    }
}
