/*
 * Lists the app's top-level destinations, each an object holding a route key, a display label and
 * a Material icon.
 */
package com.renvalor

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BarChart
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.PlayCircle
import androidx.compose.material.icons.filled.Settings
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Sealed, so a when over Screen can cover all five objects without an else branch.
 */
sealed class Screen(val route: String, val label: String, val icon: ImageVector) {
    /**
     * Route and label differ here: route home, label Today.
     */
    object Home     : Screen("home",     "Today",    Icons.Default.Home)
    object Timer    : Screen("timer",    "Timer",    Icons.Default.PlayCircle)
    object Stats    : Screen("stats",    "Stats",    Icons.Default.BarChart)
    object Plan     : Screen("plan",     "Plan",     Icons.Default.CalendarMonth)
    object Settings : Screen("settings", "Settings", Icons.Default.Settings)
}
