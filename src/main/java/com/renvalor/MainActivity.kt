/*
 * Hosts the app's Compose UI. The activity asks for the notification permission on Android 13 and
 * later, then sets a themed scaffold whose bottom bar switches between five tabs in one NavHost.
 * The scaffold takes a single TimerViewModel and passes it to the Timer screen. Through openTimer,
 * Today and Plan use the same view model to select a session and then switch to the Timer tab.
 * Every tab change, whether from the bar or from openTimer, goes through openTab, so the back
 * stack and each tab's saved state follow one rule.
 */
package com.renvalor

import android.Manifest
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.renvalor.ui.screens.home.HomeScreen
import com.renvalor.ui.screens.plan.PlanScreen
import com.renvalor.ui.screens.settings.SettingsScreen
import com.renvalor.ui.screens.stats.StatsScreen
import com.renvalor.ui.screens.timer.TimerScreen
import com.renvalor.ui.screens.timer.TimerViewModel
import com.renvalor.ui.theme.OTRColors
import com.renvalor.ui.theme.RenvaLorTheme
import dagger.hilt.android.AndroidEntryPoint

/**
 * This order is the order of the bottom bar items; each entry supplies the route, the icon and the
 * label.
 */
private val tabs = listOf(Screen.Home, Screen.Timer, Screen.Stats, Screen.Plan, Screen.Settings)

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The timer's notification and the run reminder need this from Android 13 on; Android's own dialog asks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), 0)
        }
        setContent { RenvaLorTheme { AppScaffold() } }
    }
}

@Composable
private fun AppScaffold() {
    val navController = rememberNavController()
    // Held by the activity, so that Today and Plan select the session that the Timer tab then shows.
    val timerViewModel: TimerViewModel = hiltViewModel()
    // The session is selected before the tab changes, so the Timer screen shows the chosen week
    // and session as soon as it appears.
    val openTimer = { week: Int, session: Int ->
        timerViewModel.selectSession(week, session)
        navController.openTab(Screen.Timer)
    }
    Scaffold(
        containerColor = OTRColors.background,
        bottomBar = { BottomBar(navController) },
    ) { padding ->
        NavHost(navController, startDestination = Screen.Home.route, modifier = Modifier.padding(padding)) {
            composable(Screen.Home.route) { HomeScreen(onStartSession = openTimer) }
            // The scaffold's TimerViewModel is passed in rather than resolved inside the
            // destination, where hiltViewModel() would scope a separate instance to that back
            // stack entry.
            composable(Screen.Timer.route) { TimerScreen(timerViewModel) }
            composable(Screen.Stats.route) { StatsScreen() }
            composable(Screen.Plan.route) { PlanScreen(onSessionTap = openTimer) }
            composable(Screen.Settings.route) { SettingsScreen() }
        }
    }
}

@Composable
private fun BottomBar(navController: NavHostController) {
    val backStackEntry by navController.currentBackStackEntryAsState()
    // This is null until the first destination is set; while it is null, no item is selected.
    val current = backStackEntry?.destination?.route
    NavigationBar(containerColor = OTRColors.surface) {
        tabs.forEach { screen ->
            NavigationBarItem(
                selected = current == screen.route,
                onClick = { navController.openTab(screen) },
                icon = { Icon(screen.icon, contentDescription = null) },
                label = { Text(screen.label) },
                colors = NavigationBarItemDefaults.colors(
                    selectedIconColor = OTRColors.indigoLight,
                    selectedTextColor = OTRColors.indigoLight,
                    indicatorColor = OTRColors.surfaceVariant,
                    unselectedIconColor = OTRColors.textTertiary,
                    unselectedTextColor = OTRColors.textTertiary,
                ),
            )
        }
    }
}

/** One entry per tab: going to a tab pops back to the start and keeps each tab's state. */
private fun NavHostController.openTab(screen: Screen) = navigate(screen.route) {
    // Example: going Home, then Stats, then Plan leaves Home and Plan on the stack, not three
    // entries. Stats' state is saved and comes back when its tab is opened again.
    popUpTo(graph.findStartDestination().id) { saveState = true }
    // Tapping the tab that is already on top does not push a second copy of it.
    launchSingleTop = true
    restoreState = true
}
