/*
 * Checks that the home-screen widget shows the current plan position from the preferences, renders
 * again when that position changes, and opens MainActivity when tapped. The position is written
 * through the preferences from the widget's Hilt entry point. The widget is installed and bound on
 * the shadow AppWidgetManager, then an update broadcast is sent to its receiver. Rendering happens
 * asynchronously, so each check polls the main looper while its clock moves forward.
 */
package com.renvalor

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import java.time.Duration
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renvalor.widget.RenvaLorWidgetReceiver
import com.renvalor.widget.WidgetEntryPoint
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class WidgetTest {
    private val app get() = ApplicationProvider.getApplicationContext<RenvaLorApp>()

    /** Glance's session paces its frames by the main looper's clock, so the clock moves on too. */
    private val clock = { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

    /**
     * Collects every TextView's text depth-first; a null view, before the widget has rendered,
     * gives an empty list, so polling simply continues.
     */
    private fun texts(view: View?): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Flattens the view tree, root first.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    @Test
    fun widgetShowsThePositionFollowsItAndOpensTheApp() {
        val prefs = EntryPointAccessors.fromApplication(app, WidgetEntryPoint::class.java).userPreferences()
        // runBlocking returns only after the position has been written.
        runBlocking { prefs.setCurrentPosition(2, 3) }
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        // the launcher places the widget that xml/on_the_run_widget_info describes
        val provider = ComponentName(app, RenvaLorWidgetReceiver::class.java)
        // The shadow needs an installed provider with a size before an id can be bound to it.
        widgets.addInstalledProvider(AppWidgetProviderInfo().apply { this.provider = provider; minWidth = 250; minHeight = 110 })
        val id = 1
        widgets.bindAppWidgetId(id, provider)
        // The broadcast names the bound id so the receiver renders that widget.
        app.sendBroadcast(
            Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(app, RenvaLorWidgetReceiver::class.java)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id))
        )
        awaitLooper(clock) { "Week 2 · Session 3" in texts(widgets.getViewFor(id)) }
        val shown = texts(widgets.getViewFor(id))
        // The list of texts is the failure message, so a mismatch shows everything that was
        // rendered.
        assertTrue(shown.toString(), shown.containsAll(listOf("Run 90 sec × 6, walk 2 min between", "~31m", "Week 2 of 9", "GO")))

        // No second broadcast is sent; the widget must follow the stored position by itself.
        runBlocking { prefs.setCurrentPosition(5, 1) }
        awaitLooper(clock) { "Week 5 · Session 1" in texts(widgets.getViewFor(id)) }

        // The shadow application records the launch, and its class name must be MainActivity.
        views(widgets.getViewFor(id)).first { it.hasOnClickListeners() }.performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }
}
