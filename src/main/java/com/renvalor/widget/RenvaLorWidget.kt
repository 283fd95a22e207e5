/*
 * Renders a home-screen widget with Jetpack Glance that shows the current plan week and session,
 * the session's description and rough length, and opens MainActivity when tapped. RenvaLorWidget
 * gets UserPreferences through the Hilt entry point and reads the current week and session once
 * for the first frame. It then collects both flows, so the content recomposes as they change. On
 * each recomposition it looks up the session in C25KPlan and passes plain values to WidgetContent,
 * which only lays them out.
 */
package com.renvalor.widget

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.action.clickable
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.appwidget.provideContent
import androidx.glance.appwidget.cornerRadius
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.width
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import com.renvalor.MainActivity
import com.renvalor.data.db.UserPreferences
import com.renvalor.domain.model.C25KPlan
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.flow.first

/**
 * These colors make up the widget palette; the GO button and the lit session dot share one color
 * value.
 */
private val BGColor = Color(0xFF13132A)
private val PlayBgColor = Color(0xFF6366F1)
private val DotOnColor = Color(0xFF6366F1)
private val DotOffColor = Color(0xFF2A2A4A)

/**
 * Glance text styles take a ColorProvider rather than a Color, so the text colors are wrapped once
 * here and reused.
 */
private val cpWhite = ColorProvider(Color.White)
private val cpSecondary = ColorProvider(Color(0xFFAAAAAA))

/**
 * Lets the widget, which Hilt does not inject, reach the app's one UserPreferences.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface WidgetEntryPoint {
    fun userPreferences(): UserPreferences
}

/**
 * Shows the current plan position; it follows the position while the widget's session runs.
 */
class RenvaLorWidget : GlanceAppWidget() {
    /**
     * Reading first() before provideContent lets the first composition show stored values instead
     * of a placeholder, and collectAsState then starts from those same values.
     */
    override suspend fun provideGlance(context: Context, id: GlanceId) {
        val prefs = EntryPointAccessors.fromApplication(context, WidgetEntryPoint::class.java).userPreferences()
        val firstWeek = prefs.currentWeek.first()
        val firstSession = prefs.currentSession.first()
        provideContent {
            val week by prefs.currentWeek.collectAsState(firstWeek)
            val session by prefs.currentSession.collectAsState(firstSession)
            // The plan lookup runs again on every recomposition, so a change to either week or
            // session updates the description and duration together.
            val plan = C25KPlan.session(week, session)
            // Integer division truncates the minutes, so 1799 seconds gives 29 and the label reads
            // ~29m.
            WidgetContent(week, session, plan.description, plan.totalDurationSeconds / 60, context)
        }
    }
}

@Composable
fun WidgetContent(week: Int, session: Int, description: String, totalMins: Int, context: Context) {
    val openApp = actionStartActivity(
        Intent(context, MainActivity::class.java).apply {
            // NEW_TASK is needed to start an activity from a non-activity context, and CLEAR_TOP
            // finishes any activities above an existing MainActivity in the task.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
    )

    // The whole card and the GO button both fire the same launch action, so a tap anywhere opens
    // the app.
    Box(
        modifier = GlanceModifier
            .fillMaxSize()
            .background(BGColor)
            .cornerRadius(20.dp)
            .padding(16.dp)
            .clickable(openApp)
    ) {
        Column(modifier = GlanceModifier.fillMaxSize()) {
            // Row 1: Label + Week/Session + Play button
            Row(modifier = GlanceModifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                // With defaultWeight, the text column takes whatever width is left after the fixed
                // 40dp button.
                Column(modifier = GlanceModifier.defaultWeight()) {
                    Text(
                        "ON THE RUN",
                        style = TextStyle(color = cpSecondary, fontSize = 9.sp, fontWeight = FontWeight.Bold),
                    )
                    Text(
                        "Week $week · Session $session",
                        style = TextStyle(color = cpWhite, fontSize = 16.sp, fontWeight = FontWeight.Bold),
                    )
                }
                // Play button
                Box(
                    modifier = GlanceModifier
                        .size(40.dp)
                        .background(PlayBgColor)
                        .cornerRadius(100.dp)
                        .clickable(openApp),
                    contentAlignment = Alignment.Center,
                ) {
                    Text("GO", style = TextStyle(color = cpWhite, fontSize = 12.sp, fontWeight = FontWeight.Bold))
                }
            }
            Spacer(modifier = GlanceModifier.height(8.dp))

            // Row 2: Description
            Text(
                description,
                style = TextStyle(color = cpSecondary, fontSize = 11.sp),
                maxLines = 1,
            )
            Spacer(modifier = GlanceModifier.height(8.dp))

            // Row 3: Dots + duration
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Three fixed dots mark sessions one to three, and only the dot equal to session
                // is lit, so a session outside 1..3 lights none.
                for (s in 1..3) {
                    Box(
                        modifier = GlanceModifier
                            .size(8.dp)
                            .background(if (s == session) DotOnColor else DotOffColor)
                            .cornerRadius(100.dp),
                    ) {}
                    // Spacers go only between dots, so three dots get two 4dp gaps.
                    if (s < 3) Spacer(modifier = GlanceModifier.width(4.dp))
                }
                Spacer(modifier = GlanceModifier.width(8.dp))
                Text(
                    "~${totalMins}m",
                    style = TextStyle(color = cpSecondary, fontSize = 10.sp),
                )
            }
            // This weighted spacer takes the leftover height and pushes the footer to the bottom
            // edge; the footer's total of 9 weeks is fixed text, not read from the plan.
            Spacer(modifier = GlanceModifier.defaultWeight())

            // Footer
            Text(
                "Week $week of 9",
                style = TextStyle(color = cpSecondary, fontSize = 10.sp),
            )
        }
    }
}
