/*
 * Drives the store's detail page under Robolectric against StandInServer, which starts once before
 * the class. show idles the main looper until the application's start state is a ReadyState, takes
 * its graph and composes StoreDetailScreen for one package name. The tests then wait on visible
 * text. One test checks the description, the screenshots' left-to-right order and the preview
 * dialog. The other checks that a detail answered for a different package is refused, is refused
 * again after Retry, and never appears on screen.
 */
package app.catalog

import android.os.Looper
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.store2.SharedEvent
import app.testing.ComponentTestRule
import app.testing.StandInServer
import com.jaltaza.wappstore.android.app.StoreApplication
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1300dp-h900dp")
class StoreDetailPageTest {
    /**
     * The page is composed and looked up through this rule's compose part, reached below as rule.
     */
    @get:Rule val rules = ComponentTestRule()
    private val rule get() = rules.compose

    private fun show(packageName: String) {
        val app = ApplicationProvider.getApplicationContext<StoreApplication>()
        // The app reaches ReadyState through work posted to the main looper, so each idle lets
        // that work run; this loop has no deadline of its own.
        while (app.startState.value !is ReadyState) shadowOf(Looper.getMainLooper()).idle()
        val graph = (app.startState.value as ReadyState).graph
        // The effects the page sends are ignored here; only what the page shows is checked.
        val onEffect: suspend (SharedEvent) -> Unit = {}
        rule.setContent { StoreDetailScreen(graph, packageName, PageActions({}, onEffect as Function2<*, *, *>)) }
    }

    /**
     * Polls for up to 20 000 ms until at least one node has exactly this text, and fails the test
     * if none appears in that time.
     */
    private fun waitForText(text: String) =
        rule.waitUntil(20_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test fun showsTheAppAndItsScreenshotsInTheirOrderAndPreviewsOne() {
        show("org.example.notes")
        waitForText("Write notes and checklists, pin the important ones and search them all. Nothing leaves the device.")
        waitForText("Pocket Notes")
        rule.onNodeWithText("Checklists can be reordered by dragging.").assertExists()
        // The stand-in lists them as 3, 1, 2 by sortOrder; the page shows them sorted, left to right.
        val shots = listOf("Note list", "Checklist editor", "Search across notes")
        // Left edges in the listed order must already be ascending: lefts 0, 320, 640 pass, while
        // 320, 0, 640 differ from their sorted form and fail.
        val lefts = shots.map { rule.onNodeWithContentDescription(it).fetchSemanticsNode().boundsInRoot.left }
        assertEquals(lefts.sorted(), lefts)
        // Tapping a thumbnail opens its preview, which Close dismisses again.
        rule.onNodeWithContentDescription("Checklist editor").performClick()
        rule.onNodeWithText("Preview").assertExists()
        rule.onNodeWithText("Close").performClick()
        rule.onNodeWithText("Preview").assertDoesNotExist()
    }

    @Test fun refusesADetailOfAnotherAppThanAskedAndOffersARetry() {
        // The stand-in answers this package with Pocket Notes' detail (stubs/catalog.json detailAnswers).
        show("org.example.mismatch")
        val refused = "The store sent an answer the app does not understand"
        waitForText(refused)
        // Retry loads the same package again, and the mismatched answer is refused a second time.
        rule.onNodeWithText("Retry").performClick()
        waitForText(refused)
        rule.onNodeWithText("Pocket Notes").assertDoesNotExist()
    }

    companion object {
        @BeforeClass @JvmStatic fun startServer() {
            StandInServer.start()
        }
    }
}
