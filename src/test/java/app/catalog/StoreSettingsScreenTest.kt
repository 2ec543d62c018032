/*
 * The settings tab through the whole app, the stand-in server answering: its sections with the
 * store's own version, and the self-update check finding the newer store that the stand-in's catalog
 * holds for the app's own package, whose update asks for confirmation.
 */
package app.catalog

import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import app.testing.StandInServer
import com.jaltaza.wappstore.android.app.StoreActivity
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StoreSettingsScreenTest {
    @get:Rule val rule = createAndroidComposeRule<StoreActivity>()

    private fun waitForText(text: String) =
        rule.waitUntil(20_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test fun showsTheSectionsAndFindsTheStoresNewerVersion() {
        waitForText("Settings")
        rule.onNodeWithText("Settings").performClick()
        waitForText("Download on Wi-Fi only")
        rule.onNode(hasScrollAction()).performScrollToNode(hasText("Check for store updates"))
        waitForText("Version 1.0.0 (1) · Not checked yet")
        rule.onNodeWithText("Check for store updates").performClick()
        waitForText("Version 1.0.0 (1) · Store version 1.1.0 is available")
        rule.onNodeWithText("Update store").performClick()
        waitForText("Update the store?")
        rule.onNodeWithText("Cancel").performClick()
        rule.onNode(hasScrollAction()).performScrollToNode(hasText("Privacy"))
        rule.onNodeWithText("Privacy").performClick()
        waitForText("The store only sends what it needs to list, download and update apps.")
    }

    companion object {
        @BeforeClass @JvmStatic fun startServer() {
            StandInServer.start()
        }
    }
}
