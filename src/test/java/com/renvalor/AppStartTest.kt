/*
 * Starts MainActivity under Robolectric and checks three things: the app's injection graph is
 * built, the notification permission was requested, and each bottom bar tab becomes selected and
 * shows text from its own screen. The loop ends on Today, so it also checks that returning to the
 * start tab works after visiting the others.
 */
package com.renvalor

import android.Manifest
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class AppStartTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun appGraphBuildsAndEachOfTheFiveTabsOpensItsScreen() {
        // A non-null workerFactory shows that RenvaLorApp was injected through its component
        // before the activity started.
        assertNotNull(ApplicationProvider.getApplicationContext<RenvaLorApp>().workerFactory)
        assertEquals(
            listOf(Manifest.permission.POST_NOTIFICATIONS),
            shadowOf(rule.activity).lastRequestedPermission.requestedPermissions.toList(),
        )
        rule.awaitText("Week 1 of 9")
        // Today is selected at start because Home is the NavHost's start destination.
        rule.onNode(isSelectable() and hasText("Today")).assertIsSelected()
        listOf(
            "Timer" to "total duration", "Stats" to "Personal bests", "Plan" to "9-week plan",
            "Settings" to "Version 1.0  ·  27-session 9-week walk-run program", "Today" to "Overall progress",
        ).forEach { (tab, shown) ->
            rule.openTab(tab).assertIsSelected()
            rule.awaitText(shown)
        }
    }
}
