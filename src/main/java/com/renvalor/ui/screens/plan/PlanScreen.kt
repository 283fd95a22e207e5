/*
 * Renders the training plan screen from PlanViewModel's uiState: a heading with the current week,
 * then one card per week in list order. Each card derives a week-level status (all sessions
 * completed, or any session active) that sets its border, number badge and an optional "Done"
 * pill. Below the header, a strip of equal-width tiles shows each session, styled by its
 * SessionStatus. Tapping a tile that is not UPCOMING reports the week and session numbers through
 * onSessionTap, leaving navigation to the caller.
 */
package com.renvalor.ui.screens.plan

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.renvalor.ui.theme.OTRColors

@Composable
fun PlanScreen(
    onSessionTap: (weekNumber: Int, sessionNumber: Int) -> Unit,
    viewModel: PlanViewModel = hiltViewModel()
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and each
    // new emission recomposes the screen.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    // verticalScroll comes before padding, so the 20dp padding sits inside the scrolling content
    // and scrolls with it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(OTRColors.background)
            .verticalScroll(rememberScrollState())
            .padding(20.dp)
    ) {
        Text(
            "9-week plan",
            style = MaterialTheme.typography.headlineMedium,
            color = OTRColors.textPrimary
        )
        Text(
            "Week ${state.currentWeek} of 9",
            style = MaterialTheme.typography.bodyMedium,
            color = OTRColors.textSecondary
        )

        Spacer(Modifier.height(20.dp))

        // A 12dp spacer follows every card, including the last, which leaves trailing space at the
        // bottom of the scroll.
        state.weeks.forEach { week ->
            WeekSection(week, onSessionTap)
            Spacer(Modifier.height(12.dp))
        }
    }
}

@Composable
private fun WeekSection(week: WeekState, onSessionTap: (Int, Int) -> Unit) {
    // all{} is true for an empty list, so a week with no sessions is treated as done and gets the
    // success styling and the "Done" pill.
    val allDone    = week.sessions.all { it.status == SessionStatus.COMPLETED }
    // A week can be both allDone and hasActive only if ACTIVE equals COMPLETED, so in practice at
    // most one of the two drives styling; allDone is checked first everywhere.
    val hasActive  = week.sessions.any { it.status == SessionStatus.ACTIVE }

    // The border colour uses the same precedence as the badge: all done gives success, any active
    // gives indigo, otherwise the plain border.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(OTRColors.surface)
            .border(
                0.5.dp,
                if (allDone) OTRColors.success.copy(0.3f)
                else if (hasActive) OTRColors.indigo.copy(0.4f)
                else OTRColors.border,
                RoundedCornerShape(16.dp)
            )
            .padding(14.dp)
    ) {
        Row(
            Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // The 36dp badge shows the week number, and its background and text colours follow
                // the allDone, then hasActive, then default order.
                Box(
                    modifier = Modifier
                        .size(36.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(
                            when {
                                allDone   -> OTRColors.successContainer
                                hasActive -> OTRColors.indigo.copy(0.2f)
                                else      -> OTRColors.surfaceVariant
                            }
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        week.weekNumber.toString(),
                        style = MaterialTheme.typography.titleSmall,
                        color = when {
                            allDone   -> OTRColors.success
                            hasActive -> OTRColors.indigoLight
                            else      -> OTRColors.textTertiary
                        }
                    )
                }
                Column {
                    Text(
                        "Week ${week.weekNumber}",
                        style = MaterialTheme.typography.titleSmall,
                        color = OTRColors.textPrimary
                    )
                    Text(
                        week.description,
                        style = MaterialTheme.typography.bodySmall,
                        color = OTRColors.textSecondary
                    )
                }
            }

            // Because the header Row uses SpaceBetween, this pill is pushed to the right edge, and
            // it is drawn only when every session is completed.
            if (allDone) {
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(100))
                        .background(OTRColors.successContainer)
                        .padding(horizontal = 8.dp, vertical = 3.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    Text(
                        "Done",
                        style = MaterialTheme.typography.labelSmall,
                        color = OTRColors.success
                    )
                }
            }
        }

        Spacer(Modifier.height(10.dp))

        // Session strip
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Each tile takes weight(1f), so tiles share the row equally; for example, 3 sessions
            // split the row width minus two 6dp gaps into three equal parts.
            week.sessions.forEach { session ->
                val isLocked = session.status == SessionStatus.UPCOMING
                // This when has no else branch, so it must list every SessionStatus value, and
                // adding a status will not compile until a background colour is chosen for it.
                val bgColor  = when (session.status) {
                    SessionStatus.COMPLETED -> OTRColors.successContainer
                    SessionStatus.ACTIVE    -> OTRColors.surfaceVariant
                    SessionStatus.SKIPPED   -> OTRColors.warningContainer
                    SessionStatus.UPCOMING  -> OTRColors.surface
                }
                // SKIPPED and UPCOMING fall through to the default border; only COMPLETED and
                // ACTIVE get a highlighted outline.
                val borderColor = when (session.status) {
                    SessionStatus.COMPLETED -> OTRColors.success.copy(0.4f)
                    SessionStatus.ACTIVE    -> OTRColors.indigo
                    else                    -> OTRColors.border
                }

                // Only UPCOMING tiles are locked, shown at 40% alpha with clicks disabled;
                // COMPLETED, ACTIVE and SKIPPED tiles all stay tappable.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .height(32.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(bgColor)
                        .border(0.5.dp, borderColor, RoundedCornerShape(8.dp))
                        .alpha(if (isLocked) 0.4f else 1f)
                        .clickable(enabled = !isLocked) {
                            // The lambda captures this week's weekNumber and the tile's
                            // sessionNumber, so the callback identifies the exact session tapped.
                            onSessionTap(week.weekNumber, session.sessionNumber)
                        },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        when {
                            // A skipped session shows a dash instead of its number; every other
                            // status shows "S" plus sessionNumber, e.g. "S2".
                            session.status == SessionStatus.SKIPPED -> "—"
                            else -> "S${session.sessionNumber}"
                        },
                        style = MaterialTheme.typography.labelMedium,
                        color = when (session.status) {
                            // The text colour matches the tile's status, and UPCOMING falls to
                            // textTertiary under the locked alpha.
                            SessionStatus.COMPLETED -> OTRColors.success
                            SessionStatus.ACTIVE    -> OTRColors.indigoLight
                            SessionStatus.SKIPPED   -> OTRColors.warning
                            else                    -> OTRColors.textTertiary
                        }
                    )
                }
            }
        }
    }
}
