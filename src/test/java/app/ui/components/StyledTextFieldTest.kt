/*
 * Draws StyledTextField alone under ComponentTestRule, which registers ComponentActivity before
 * the activity starts. The test checks that the hint shows, that typed text reaches the edit
 * callback, and that the IME action then reaches the search callback, in that order.
 */
package app.ui.components

import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import app.testing.ComponentTestRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StyledTextFieldTest {
    @get:Rule val rules = ComponentTestRule()

    @Test fun showsTheHintReportsEachEditAndSubmitsOnTheSearchKey() {
        val events = mutableListOf<String>()
        rules.compose.setContent {
            StyledTextField(TextFieldModel("", "Search apps"), TextFieldCallbacks({ events += "edit:$it" }, { events += "search" }))
        }
        // The hint text is matched in the unmerged tree. The field itself is found by the same
        // string used as its content description.
        rules.compose.onNodeWithText("Search apps", useUnmergedTree = true).assertExists()
        val field = rules.compose.onNodeWithContentDescription("Search apps")
        field.performTextInput("maps")
        field.performImeAction()
        // One edit event carries the whole typed string, and the search event follows it.
        assertEquals(listOf("edit:maps", "search"), events)
    }
}
