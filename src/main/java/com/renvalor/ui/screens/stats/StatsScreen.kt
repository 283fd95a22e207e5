/*
 * Renders a scrollable statistics screen from the state a StatsViewModel exposes. It shows a
 * two-by-two grid of stat tiles, a card of personal bests and an activity log in which each entry
 * has a status badge, a week and session label, an optional note and a formatted date. The screen
 * reads uiState on every recomposition, so all sections redraw whenever the view model emits a new
 * state. Nothing is sent back to the view model, so the screen only displays data.
 */
package com.renvalor.ui.screens.stats

import androidx.compose.foundation.background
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
import androidx.compose.foundation.border
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.renvalor.domain.model.LogEntryType
import com.renvalor.ui.components.StatTile
import com.renvalor.ui.theme.OTRColors
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * When no view model is passed, hiltViewModel() supplies one scoped to the nearest
 * ViewModelStoreOwner, so screens composed under the same owner share one instance.
 */
@Composable
fun StatsScreen(viewModel: StatsViewModel = hiltViewModel()) {
    // collectAsStateWithLifecycle pauses collection while the lifecycle is below STARTED and
    // resumes on return, so the screen stops receiving updates in the background without extra
    // code.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // remember keeps one formatter across recompositions instead of building one per log row; the
    // locale is captured at first composition, so a later locale change applies only after the
    // screen leaves composition and returns.
    val fmt = remember { SimpleDateFormat("EEE d MMM", Locale.getDefault()) }

    // verticalScroll comes before padding, so the 20dp padding is part of the scrolled content and
    // scrolls away with it rather than staying fixed around the viewport.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(OTRColors.background)
            .verticalScroll(rememberScrollState())
            .padding(20.dp),
    ) {
        // Header
        Text("Stats", color = OTRColors.textPrimary, style = MaterialTheme.typography.headlineMedium)
        Spacer(Modifier.height(20.dp))

        // ── Stat grid ─────────────────────────────────────────────────────────
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
            // Each tile gets weight(1f), so the two tiles in a row split the width minus the 8dp
            // gap equally whatever their text length.
            StatTile("Run time", uiState.totalRunMinutes.toString(), "minutes", modifier = Modifier.weight(1f), accent = true)
            StatTile("Sessions", uiState.completedSessions.toString(), "completed", modifier = Modifier.weight(1f))
        }
        Spacer(Modifier.height(8.dp))
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
            StatTile("Week streak", uiState.completedWeeks.toString(), "weeks done", modifier = Modifier.weight(1f))
            // completionRate is taken as an already computed percentage; this line only appends
            // the percent sign.
            StatTile("Completion", "${uiState.completionRate}%", "done vs skipped", modifier = Modifier.weight(1f))
        }

        // ── Personal bests ────────────────────────────────────────────────────
        Spacer(Modifier.height(24.dp))
        Text("Personal bests", color = OTRColors.textSecondary, style = MaterialTheme.typography.labelMedium)
        Spacer(Modifier.height(8.dp))
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(14.dp))
                .background(OTRColors.surface),
        ) {
            // Each pair is a label and its preformatted value, so adding a best means adding one
            // pair here and the loop below draws it with a divider.
            val bests = listOf(
                "Longest single run" to "${uiState.longestRunMinutes}m",
                "Sessions completed" to "${uiState.completedSessions} / 27",
                "Days skipped"       to "${uiState.skippedSessions}",
            )
            // The pair is destructured into label and value, and the index is kept only to decide
            // where dividers go.
            bests.forEachIndexed { i, (label, value) ->
                Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 12.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(label, color = OTRColors.textSecondary, style = MaterialTheme.typography.bodyMedium)
                    Text(value, color = OTRColors.textPrimary, style = MaterialTheme.typography.titleSmall)
                }
                // Dividers go only between rows: with three bests, one follows index 0 and one
                // follows index 1, and none follows the last, which sits directly on the card's
                // rounded bottom.
                if (i < bests.lastIndex) HorizontalDivider(color = OTRColors.border, thickness = 0.5.dp)
            }
        }

        // ── Activity log ──────────────────────────────────────────────────────
        Spacer(Modifier.height(24.dp))
        Text("Activity log", color = OTRColors.textSecondary, style = MaterialTheme.typography.labelMedium)
        Spacer(Modifier.height(8.dp))

        // An empty log shows a placeholder card in place of the list, so the section never renders
        // as a blank gap.
        if (uiState.log.isEmpty()) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(14.dp))
                    .background(OTRColors.surface)
                    .padding(24.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    "No activity yet. Start your first session!",
                    color = OTRColors.textTertiary,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        } else {
            // A plain Column composes every entry at once. A lazy list with unbounded height
            // cannot be nested inside the outer verticalScroll, which is why the log is laid out
            // eagerly.
            Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                uiState.log.forEach { entry ->
                    val isDone = entry.type == LogEntryType.COMPLETED
                    // The outline uses the status colour at 20% alpha with the same 10dp shape as
                    // the clip, so the border follows the rounded corners.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(10.dp))
                            .background(OTRColors.surface)
                            .border(
                                0.5.dp,
                                (if (isDone) OTRColors.success else OTRColors.warning).copy(alpha = 0.2f),
                                RoundedCornerShape(10.dp),
                            )
                            .padding(12.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
                            // Status badge
                            Box(
                                modifier = Modifier
                                    .clip(RoundedCornerShape(6.dp))
                                    .background(if (isDone) OTRColors.successContainer else OTRColors.warningContainer)
                                    .padding(horizontal = 8.dp, vertical = 4.dp),
                            ) {
                                Text(
                                    if (isDone) "Done" else "Skip",
                                    color = if (isDone) OTRColors.success else OTRColors.warning,
                                    style = MaterialTheme.typography.labelSmall,
                                )
                            }
                            Column {
                                // The if-expression forms the right operand of the concatenation,
                                // so completed entries gain the run part with minutes as
                                // runSeconds divided by 60, and skipped entries gain an empty
                                // string.
                                Text(
                                    "W${entry.weekNumber} · S${entry.sessionNumber}" +
                                        if (isDone) " · ${entry.runSeconds / 60}m run" else "",
                                    color = OTRColors.textPrimary,
                                    style = MaterialTheme.typography.bodySmall,
                                )
                                // Notes that are empty or whitespace-only are hidden; other notes
                                // are shown in quotes and italics.
                                if (entry.note.isNotBlank()) {
                                    Text(
                                        "\"${entry.note}\"",
                                        color = OTRColors.textTertiary,
                                        style = MaterialTheme.typography.bodySmall,
                                        fontStyle = FontStyle.Italic,
                                    )
                                }
                            }
                        }
                        // timestampMs is read as milliseconds since the epoch and formatted in the
                        // formatter's default time zone.
                        Text(
                            fmt.format(Date(entry.timestampMs)),
                            color = OTRColors.textTertiary,
                            style = MaterialTheme.typography.labelSmall,
                        )
                    }
                }
            }
        }
    }
}
