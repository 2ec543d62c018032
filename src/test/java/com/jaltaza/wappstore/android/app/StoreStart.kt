/*
 * The start run (README): Robolectric is the app's host here. It starts the stand-in store server,
 * points the app at it, lets Android create StoreApplication and launch StoreActivity, waits for the
 * first screen to settle, prints the texts on it and saves its screenshot as target/start-screen.png.
 * Run: mvn -B test -Dtest=StoreStart
 */
package com.jaltaza.wappstore.android.app

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import app.testing.StandInServer
import java.io.File
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StoreStart {
    @get:Rule val rule = createAndroidComposeRule<StoreActivity>()

    @Test fun start() {
        rule.waitUntil(30_000) {
            rule.onAllNodesWithText("Home").fetchSemanticsNodes().isNotEmpty() ||
                rule.onAllNodesWithText("The store could not start").fetchSemanticsNodes().isNotEmpty()
        }
        // The home tab has its catalog once its loading label is gone.
        rule.waitUntil(30_000) { rule.onAllNodesWithText("Loading...").fetchSemanticsNodes().isEmpty() }
        rule.waitForIdle()
        val texts = rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
            .fetchSemanticsNodes()
            .flatMap { node -> node.config[SemanticsProperties.Text].map { it.text } }
        println("Screen texts:")
        texts.forEach { println("  $it") }
        val screenshot = File("target/start-screen.png")
        rule.runOnUiThread {
            val view = rule.activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            screenshot.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        println("Screenshot: ${screenshot.absolutePath}")
    }

    companion object {
        @BeforeClass @JvmStatic fun startServer() {
            println("Stand-in store server: " + StandInServer.start())
        }
    }
}
