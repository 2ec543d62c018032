/*
 * Runs the whole StoreActivity against the server that PagedCatalog starts. Before the class,
 * StandInServer is started and store.base.url is pointed at PagedCatalog; afterwards it is set
 * back to StandInServer's URL. The single test waits for the first page, loads the second with
 * Load more, then narrows the grid by search text and by the Games filter. After each step it
 * reads the card names from the unmerged semantics tree.
 */
package app.catalog

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import app.testing.PagedCatalog
import app.testing.StandInServer
import com.jaltaza.wappstore.android.app.StoreActivity
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1200dp-h2000dp")
class StoreHomePageTest {
    @get:Rule val rule = createAndroidComposeRule<StoreActivity>()

    /**
     * The grid is looked up as the node that can scroll to a child; onNode requires exactly one
     * such node.
     */
    private val grid: SemanticsNodeInteraction get() = rule.onNode(hasScrollToNodeAction())

    /** The names of the app cards on screen ("App 01" ...). */
    private fun shownApps() = rule.onAllNodes(hasText("App ", substring = true), useUnmergedTree = true)
        .fetchSemanticsNodes().flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty() }
        .map { it.text }.filter { it.matches(Regex("App \\d\\d")) }

    /**
     * performScrollToNode throws while no item matches, for example before a page has arrived, so
     * runCatching turns each failure into another try for up to 20 000 ms.
     */
    private fun scrollTo(text: String) = rule.waitUntil(20_000) {
        runCatching { grid.performScrollToNode(hasText(text)) }.isSuccess
    }

    @Test fun pagesSearchesAndFiltersTheCatalog() {
        // Gets 30 s rather than 20 s, because the wait also covers the app's startup and first
        // catalog request.
        rule.waitUntil(30_000) { "App 01" in shownApps() }
        scrollTo("Load more")
        // hasClickAction selects the button among the nodes that show this text.
        rule.onNode(hasText("Load more") and hasClickAction()).performClick()
        // The second page comes after the first.
        scrollTo("App 24")
        scrollTo("App 20")
        // The search box is the only node that accepts text input.
        rule.onNode(hasSetTextAction()).performTextInput("App 2")
        // Sorting makes the check independent of grid order; only names matching the two-digit
        // pattern are counted.
        rule.waitUntil(20_000) { shownApps().sorted() == listOf("App 20", "App 21", "App 22", "App 23", "App 24") }
        rule.onNodeWithText("Games").performClick()
        // The filter narrows the searched results: of App 20 to App 24, only App 21 and App 24
        // remain.
        rule.waitUntil(20_000) { shownApps().sorted() == listOf("App 21", "App 24") }
    }

    companion object {
        @BeforeClass @JvmStatic fun pointTheAppAtThePagedCatalog() {
            StandInServer.start()
            // This is set before any test launches the activity, so the app uses PagedCatalog's
            // URL.
            System.setProperty("store.base.url", PagedCatalog.start())
        }

        @AfterClass @JvmStatic fun restore() {
            // Later test classes in the same JVM get the StandInServer URL back.
            System.setProperty("store.base.url", StandInServer.baseUrl)
        }
    }
}
