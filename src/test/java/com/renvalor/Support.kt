package com.renvalor

import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick

/** Waits (the database and the preferences answer on other threads) until [text] shows. */
fun ComposeTestRule.awaitText(text: String, substring: Boolean = false) =
    waitUntil(10_000) { onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

/** Opens a tab of the bottom bar by its label. */
fun ComposeTestRule.openTab(label: String): SemanticsNodeInteraction =
    onNode(isSelectable() and hasText(label)).performClick()
