/*
 * Renders AppCardLayout on its own from hand-built StoreCardModel values and checks what it shows
 * and which callback each tap reaches. A tap on the card body calls the first StoreCardActions
 * lambda, and the button calls the second. The button is disabled when the action leaves nothing
 * to do or the model is busy.
 */
package app.media

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.store.StoreCardModel
import app.store.model.AppAction
import app.store.model.CatalogSource
import app.store.model.InstallStatus
import app.store.ui3.StoreCardActions
import app.testing.ComponentTestRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppCardLayoutTest {
    @get:Rule val rules = ComponentTestRule()
    private val rule get() = rules.compose

    /**
     * Positional arguments with the size fixed at 2048 bytes; only action, busy, version and
     * installed vary between tests.
     */
    private fun card(action: AppAction, busy: Boolean = false, version: String? = "1.2.0", installed: String? = null) =
        StoreCardModel("Notes", "Write things down", CatalogSource.ANDROID, null, null, version, 2048L, installed,
            InstallStatus.NOT_INSTALLED, action, null, busy)

    @Test fun theCardOpensTheDetailAndItsButtonOnlyThePrimaryAction() {
        val calls = mutableListOf<String>()
        rule.setContent { AppCardLayout(card(AppAction.INSTALL), StoreCardActions({ calls += "detail" }, { calls += "primary" })) }
        // 2048 bytes are shown as 2.05 kB: the size is divided by 1000, not 1024, and 2.048 is
        // rounded to two decimals.
        rule.onNodeWithText("Version 1.2.0, 2.05 kB").assertExists()
        rule.onNodeWithText("Notes").performClick()
        rule.onNode(hasText("Install") and hasClickAction()).assertIsEnabled().performClick()
        assertEquals(listOf("detail", "primary"), calls)
    }

    @Test fun theButtonIsOffWhenThereIsNothingToDoOrTheAppIsBusy() {
        val cards = listOf(card(AppAction.UNAVAILABLE) to "Unavailable", card(AppAction.CURRENT_VERSION) to "Up to date",
            card(AppAction.UPDATE, busy = true, version = null, installed = "1.0.0") to "Update")
        // A single composition whose model is swapped through state, so each case is checked after
        // recomposition rather than after a new setContent.
        val shown = mutableStateOf(cards[0].first)
        rule.setContent { AppCardLayout(shown.value, StoreCardActions({}, {})) }
        for ((model, label) in cards) {
            shown.value = model
            rule.onNode(hasText(label) and hasClickAction()).assertIsNotEnabled()
        }
        // Without a release version the line names the installed one.
        rule.onNodeWithText("Installed version 1.0.0").assertExists()
    }
}
