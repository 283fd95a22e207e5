/*
 * Renders the home screen of a running plan as one vertically scrolling column: a header with the
 * current week, an overall progress card, an optional card for today's session and a row of three
 * tiles for the current week. Every value shown comes from one state snapshot collected from the
 * view model's uiState, so each new emission recomposes the screen from that single source. The
 * screen does not start anything itself; the session card's button only hands the displayed
 * session's week and session numbers to the caller's onStartSession callback.
 */
package com.renvalor.ui.screens.home

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.renvalor.domain.model.IntervalType
import com.renvalor.ui.components.GradientButton
import com.renvalor.ui.components.GradientText
import com.renvalor.ui.components.IntervalTypePill
import com.renvalor.ui.theme.OTRColors

@Composable
fun HomeScreen(
    onStartSession: (week: Int, session: Int) -> Unit,
    viewModel: HomeViewModel = hiltViewModel()
) {
    // Collection pauses while the lifecycle is below STARTED, and the by delegate makes every read
    // of state return the latest collected snapshot.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(OTRColors.background)
            .verticalScroll(rememberScrollState())
            .padding(20.dp)
    ) {
        // Header
        Text(
            text  = "On the Run",
            style = MaterialTheme.typography.displaySmall,
            color = OTRColors.textPrimary
        )
        // The plan length is a literal here, not part of state; it agrees with the 27 on the
        // progress card only if each of the 9 weeks has three sessions (9 × 3 = 27).
        Text(
            text  = "Week ${state.currentWeek} of 9",
            style = MaterialTheme.typography.bodyMedium,
            color = OTRColors.textSecondary
        )
        Spacer(Modifier.height(24.dp))

        // Overall progress card
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(14.dp))
                .background(OTRColors.surface)
                .padding(16.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text("Overall progress", style = MaterialTheme.typography.labelMedium, color = OTRColors.textSecondary)
                // The denominator is the same literal 27, so the label and the bar can disagree if
                // overallProgress is computed against a different total.
                Text("${state.completedCount} / 27", style = MaterialTheme.typography.labelMedium, color = OTRColors.textSecondary)
            }
            Spacer(Modifier.height(8.dp))
            // Progress is supplied as a lambda, so the indicator reads overallProgress when it
            // draws; the indicator treats the value as a fraction where 0 is empty and 1 is full.
            LinearProgressIndicator(
                progress = { state.overallProgress },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(6.dp)
                    .clip(RoundedCornerShape(3.dp)),
                color = OTRColors.indigo,
                trackColor = OTRColors.surfaceVariant
            )
        }
        Spacer(Modifier.height(20.dp))

        // Today's session card
        state.todaySession?.let { session ->
            Text("Today's session", style = MaterialTheme.typography.labelMedium, color = OTRColors.textSecondary)
            Spacer(Modifier.height(8.dp))

            // When todaySession is null, this card and its label are skipped entirely, so the
            // screen goes straight from the progress card to the week row.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(16.dp))
                    .background(OTRColors.surface)
                    .border(1.dp, OTRColors.indigo.copy(alpha = 0.4f), RoundedCornerShape(16.dp))
                    .padding(18.dp)
            ) {
                Column {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The pill is fixed to the RUN type and does not reflect the session's
                        // intervals.
                        IntervalTypePill(IntervalType.RUN)
                        Text(
                            "W${session.weekNumber} · S${session.sessionNumber}",
                            style = MaterialTheme.typography.labelMedium,
                            color = OTRColors.textSecondary
                        )
                    }
                    Spacer(Modifier.height(10.dp))
                    GradientText("Session ${session.sessionNumber}", style = MaterialTheme.typography.headlineSmall)
                    Text(
                        session.description,
                        style = MaterialTheme.typography.bodyMedium,
                        color = OTRColors.textSecondary
                    )
                    Spacer(Modifier.height(6.dp))
                    // Both minute figures use integer division and are truncated, so 1,350 seconds
                    // shows as 22 and 90 seconds of running shows as 1; the tilde marks the total
                    // as approximate.
                    Text(
                        "~${session.totalDurationSeconds / 60} min · ${session.totalRunSeconds / 60} min running",
                        style = MaterialTheme.typography.bodySmall,
                        color = OTRColors.textTertiary
                    )
                    Spacer(Modifier.height(16.dp))

                    // The callback receives the numbers of the session shown in this card, not
                    // currentWeek and currentSession from state.
                    GradientButton(
                        text    = "Start session",
                        onClick = { onStartSession(session.weekNumber, session.sessionNumber) },
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            }
        }
        Spacer(Modifier.height(20.dp))

        // This week's sessions
        Text("This week", style = MaterialTheme.typography.labelMedium, color = OTRColors.textSecondary)
        Spacer(Modifier.height(8.dp))
        // Each tile has weight 1, so the three tiles split the width left after the two 8 dp gaps
        // equally.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            (1..3).forEach { sNum ->
                val done = state.weekSessionStatuses.getOrElse(sNum - 1) { false }
                // getOrElse above maps tile numbers 1 to 3 onto indices 0 to 2 and treats a
                // missing entry as not done, so a short or empty status list cannot throw;
                // isCurrent matches the tile against the session number held in state.
                val isCurrent = sNum == state.currentSession
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .height(48.dp)
                        .clip(RoundedCornerShape(10.dp))
                        .background(
                            when {
                                // done is tested before isCurrent, so a finished tile that is also
                                // the current session is drawn as finished; the background, border
                                // and text colour all use this same order.
                                done      -> OTRColors.successContainer
                                isCurrent -> OTRColors.surfaceVariant
                                else      -> OTRColors.surface
                            }
                        )
                        .border(
                            1.dp,
                            when {
                                done      -> OTRColors.success.copy(alpha = 0.4f)
                                isCurrent -> OTRColors.indigo
                                else      -> OTRColors.border
                            },
                            RoundedCornerShape(10.dp)
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    // The label shows only the session number, so tiles look the same from week to
                    // week apart from their colours.
                    Text(
                        text  = "S$sNum",
                        style = MaterialTheme.typography.titleSmall,
                        color = when {
                            done      -> OTRColors.success
                            isCurrent -> OTRColors.indigoLight
                            else      -> OTRColors.textTertiary
                        }
                    )
                }
            }
        }
    }
}
