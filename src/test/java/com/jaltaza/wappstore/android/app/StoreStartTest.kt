/*
 * Robolectric tests that launch StoreActivity through a Compose rule and check what its screens
 * show, polling the semantics tree for up to 20 seconds before each check. StoreStartTest starts
 * StandInServer once for the class. It checks the three tabs, then that an opened app detail hides
 * the tabs until back is pressed or its own Back control is used. It also checks that following a
 * download lands on the updates tab and asks for POST_NOTIFICATIONS. StoreStartFailureTest breaks
 * the store.base.url property before any test, waits for the failure screen, restores the property
 * and checks that Retry reaches the tabs.
 */
package com.jaltaza.wappstore.android.app

import android.Manifest
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.catalog.StartFailure
import app.catalog.StartLoading
import app.testing.AndroidSystem
import app.testing.StandInServer
import kotlin.concurrent.thread
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StoreStartTest {
    @get:Rule val rule = createAndroidComposeRule<StoreActivity>()

    /**
     * Counting all matching nodes lets the wait pass when a label appears more than once, where
     * onNodeWithText would fail.
     */
    private fun waitForText(text: String) =
        rule.waitUntil(20_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test fun startsAgainstTheStandInAndShowsTheThreeTabs() {
        waitForText("Home")
        for (tab in listOf("Home", "Updates", "Settings")) rule.onNodeWithText(tab).assertIsDisplayed()
    }

    @Test fun anOpenedAppCoversTheTabsUntilBack() {
        waitForText("Pocket Notes")
        // Index 0 is taken because the app's name can appear on more than one node.
        rule.onAllNodesWithText("Pocket Notes")[0].performClick()
        waitForText("About this app")
        rule.onNodeWithText("Settings").assertDoesNotExist()
        // Back goes through the activity's dispatcher on the UI thread, as the system back key
        // does.
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        waitForText("Settings")
        rule.onNodeWithText("About this app").assertDoesNotExist()
        // The detail's own back control returns to the home tab, whose title shows again.
        rule.onAllNodesWithText("Pocket Notes")[0].performClick()
        waitForText("About this app")
        rule.onNodeWithText("Back").performClick()
        waitForText("Settings")
        rule.onNodeWithText("Apps").assertIsDisplayed()
    }

    @Test fun followingADownloadShowsTheUpdatesTabAndAsksToNotify() {
        waitForText("Pocket Notes")
        val app = rule.activity.application as StoreApplication
        AndroidSystem.wifi(app, false)
        // The download is started straight through the graph's repository and installer rather
        // than by clicks, so the screen must then offer View download on its own.
        val graph = AndroidSystem.await { app.graph.await() }
        val notes = AndroidSystem.await { graph.catalogRepository.fetchAppDetail("org.example.notes", graph.device).app }
        AndroidSystem.await { graph.installer.startDownload(notes) }
        waitForText("View download")
        rule.onAllNodesWithText("View download")[0].performClick()
        waitForText("Check for updates")
        // The request must list exactly POST_NOTIFICATIONS, no more and no fewer permissions.
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), shadowOf(rule.activity).lastRequestedPermission.requestedPermissions.toList())
    }

    companion object {
        /**
         * Runs before the rule launches the activity for any test here, so every start finds the
         * server up.
         */
        @BeforeClass @JvmStatic fun startServer() {
            StandInServer.start()
        }
    }
}

@RunWith(RobolectricTestRunner::class)
class StoreStartFailureTest {
    @get:Rule val rule = createAndroidComposeRule<StoreActivity>()

    @Test fun showsTheFailureAndRetryReachesTheReadyScreen() {
        rule.waitUntil(20_000) { rule.onAllNodesWithText("The store could not start").fetchSemanticsNodes().isNotEmpty() }
        // A start run again shows loading until it ends, here in the same failure.
        val app = rule.activity.application as StoreApplication
        // Started off the main thread, the run waits for the main looper, so nothing ends it before the check.
        thread { app.start() }.join()
        assertEquals(StartLoading, app.startState.value)
        // The URL is still broken, so the rerun settles on a failure again before Retry is tried.
        AndroidSystem.waitFor { app.startState.value as? StartFailure }
        // The cause is gone: the setting points at the stand-in again.
        System.setProperty("store.base.url", StandInServer.baseUrl)
        rule.onNodeWithText("Retry").performClick()
        rule.waitUntil(20_000) { rule.onAllNodesWithText("Home").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Settings").assertIsDisplayed()
    }

    companion object {
        @BeforeClass @JvmStatic fun breakTheBaseUrl() {
            StandInServer.start()
            // An address that is no URL makes AppInitializer throw while it builds the graph.
            System.setProperty("store.base.url", "not a url")
        }

        /**
         * Puts the property back so that test classes run later in the same JVM start against
         * StandInServer.
         */
        @AfterClass @JvmStatic fun restore() {
            System.setProperty("store.base.url", StandInServer.baseUrl)
        }
    }
}
