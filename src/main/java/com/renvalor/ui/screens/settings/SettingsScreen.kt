/*
 * Renders the settings screen from the state SettingsViewModel exposes and sends each user change
 * back as a view model call rather than editing that state locally. Because uiState is collected
 * here, a toggle, time pick or position jump shows on screen only after the view model publishes a
 * new state. Position changes take a two-step path: the Change chip sets a local flag,
 * PositionPickerDialog edits draft week and session values held in SettingsScreen, and only the
 * Jump button forwards them to jumpToPosition. SectionHeader and SettingsCard supply the shared
 * label and rounded card styling for the three sections.
 */
package com.renvalor.ui.screens.settings

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.renvalor.ui.components.GradientButton
import com.renvalor.ui.theme.OTRColors

/**
 * Takes the view model from Hilt by default, so a caller can pass its own instance instead.
 */
@Composable
fun SettingsScreen(viewModel: SettingsViewModel = hiltViewModel()) {
    // Collection runs only while the lifecycle is at least started, so state emitted in the
    // background is picked up on return instead of recomposing a hidden screen.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current

    // Controls whether the dialog is composed at all; it is held in remember, so it starts closed
    // again if SettingsScreen leaves composition.
    var showWeekPicker by remember { mutableStateOf(false) }
    // The draft is keyed on the stored week, so when the view model publishes a new position, e.g.
    // after a jump from week 3 to week 5, the draft is rebuilt from 5; slider moves in the dialog
    // change only this draft.
    var weekPickerValue by remember(uiState.currentWeek) { mutableIntStateOf(uiState.currentWeek) }
    // Same keyed draft for the session, reseeded whenever the stored session changes.
    var sessionPickerValue by remember(uiState.currentSession) { mutableIntStateOf(uiState.currentSession) }

    // Confirm passes the draft pair to the view model before closing; dismissing or pressing
    // Cancel only closes, so the stored position is untouched.
    if (showWeekPicker) {
        PositionPickerDialog(
            week = weekPickerValue,
            session = sessionPickerValue,
            onWeekChange = { weekPickerValue = it },
            onSessionChange = { sessionPickerValue = it },
            onConfirm = {
                viewModel.jumpToPosition(weekPickerValue, sessionPickerValue)
                showWeekPicker = false
            },
            onDismiss = { showWeekPicker = false },
        )
    }

    // Scroll is applied before padding, so the 20 dp inset sits inside the scrolling content and
    // moves with it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(OTRColors.background)
            .verticalScroll(rememberScrollState())
            .padding(20.dp),
    ) {
        Text("Settings", color = OTRColors.textPrimary, style = MaterialTheme.typography.headlineMedium)
        Spacer(Modifier.height(24.dp))

        // --- Reminders ---
        SectionHeader("Run reminders")
        Spacer(Modifier.height(8.dp))
        SettingsCard {
            // Enable toggle
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { viewModel.setReminderEnabled(!uiState.reminderEnabled) }
                    .padding(vertical = 4.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column {
                    Text("Enable reminders", color = OTRColors.textPrimary, style = MaterialTheme.typography.bodyMedium)
                    Text("Mon, Wed, Fri at set time", color = OTRColors.textSecondary, style = MaterialTheme.typography.bodySmall)
                }
                Switch(
                    checked = uiState.reminderEnabled,
                    onCheckedChange = { viewModel.setReminderEnabled(it) },
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = OTRColors.textPrimary,
                        checkedTrackColor = OTRColors.indigo,
                        uncheckedThumbColor = OTRColors.textSecondary,
                        uncheckedTrackColor = OTRColors.surfaceVariant,
                    ),
                )
            }

            HorizontalDivider(thickness = 0.5.dp, color = OTRColors.border)
            Spacer(Modifier.height(8.dp))

            // Time picker row
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(enabled = uiState.reminderEnabled) {
                        // Passes the composition's Context to the view model together with the
                        // stored hour and minute.
                        viewModel.showTimePicker(context, uiState.reminderHour, uiState.reminderMinute)
                    }
                    .padding(vertical = 4.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column {
                    Text(
                        "Reminder time",
                        color = if (uiState.reminderEnabled) OTRColors.textPrimary else OTRColors.textTertiary,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    Text("Tap to change", color = OTRColors.textTertiary, style = MaterialTheme.typography.bodySmall)
                }
                Row(
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // %02d pads each part to two digits, so hour 7 and minute 5 show as 07:05.
                    Text(
                        text = "%02d:%02d".format(uiState.reminderHour, uiState.reminderMinute),
                        color = if (uiState.reminderEnabled) OTRColors.indigoLight else OTRColors.textTertiary,
                        style = MaterialTheme.typography.titleMedium,
                    )
                    Icon(
                        imageVector = Icons.Default.ChevronRight,
                        contentDescription = null,
                        modifier = Modifier.size(18.dp),
                        tint = OTRColors.textTertiary,
                    )
                }
            }
        }

        Spacer(Modifier.height(24.dp))

        // --- Training ---
        SectionHeader("Training progress")
        Spacer(Modifier.height(8.dp))
        SettingsCard {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column {
                    Text("Current position", color = OTRColors.textPrimary, style = MaterialTheme.typography.bodyMedium)
                    Text(
                        "Week ${uiState.currentWeek} · Session ${uiState.currentSession}",
                        color = OTRColors.textSecondary,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                // Clip comes before background and clickable, so both the fill and the press
                // feedback stay inside the rounded 8 dp corners.
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(8.dp))
                        .background(OTRColors.surfaceVariant)
                        .clickable { showWeekPicker = true }
                        .padding(horizontal = 12.dp, vertical = 6.dp),
                ) {
                    Text("Change", color = OTRColors.indigoLight, style = MaterialTheme.typography.labelMedium)
                }
            }
        }

        Spacer(Modifier.height(24.dp))

        // --- About ---
        SectionHeader("About")
        Spacer(Modifier.height(8.dp))
        SettingsCard {
            Text("Just Run — On the Run", color = OTRColors.textPrimary, style = MaterialTheme.typography.bodyMedium)
            // The 27 sessions match the dialog's slider ranges below: 9 weeks times 3 sessions.
            Text("Version 1.0  ·  27-session 9-week walk-run program", color = OTRColors.textSecondary, style = MaterialTheme.typography.bodySmall)
            Spacer(Modifier.height(6.dp))
            Text(
                "Based on the principles in 'Just Run' by Sam Rivera.",
                color = OTRColors.textTertiary,
                style = MaterialTheme.typography.labelSmall,
            )
        }
    }
}

@Composable
private fun SectionHeader(title: String) {
    Text(
        title.uppercase(),
        color = OTRColors.textTertiary,
        style = MaterialTheme.typography.labelSmall,
        letterSpacing = 1.5.sp,
    )
}

@Composable
private fun SettingsCard(content: @Composable ColumnScope.() -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(OTRColors.surface)
            .border(0.5.dp, OTRColors.border, RoundedCornerShape(14.dp))
            .padding(14.dp),
    ) { content() }
}

/**
 * Holds no state of its own: week and session come from the caller and every slider move is
 * reported through the callbacks, so the parent's draft is the single copy of the values and
 * drives both the sliders and the number labels.
 */
@Composable
private fun PositionPickerDialog(
    week: Int,
    session: Int,
    onWeekChange: (Int) -> Unit,
    onSessionChange: (Int) -> Unit,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { GradientButton("Jump", onClick = onConfirm, modifier = Modifier.width(100.dp)) },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel", color = OTRColors.textSecondary) } },
        title = { },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
                Text(
                    "Repeat a week or skip ahead. This won't erase your log.",
                    color = OTRColors.textSecondary,
                    style = MaterialTheme.typography.bodySmall,
                )

                Column {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top,
                    ) {
                        Text("Week", color = OTRColors.textSecondary, style = MaterialTheme.typography.labelMedium)
                        // Shows the draft value, so the number updates live as the slider moves,
                        // before anything is confirmed.
                        Text(week.toString(), color = OTRColors.indigoLight, style = MaterialTheme.typography.labelMedium)
                    }
                    // Over a 1 to 9 range, 7 steps add seven interior stops, giving 9 positions in
                    // all, one per whole week; toInt then truncates the snapped value, e.g. 4.0
                    // becomes week 4.
                    Slider(
                        value = week.toFloat(),
                        onValueChange = { onWeekChange(it.toInt()) },
                        valueRange = 1f..9f,
                        steps = 7,
                        colors = SliderDefaults.colors(
                            thumbColor = OTRColors.indigo,
                            activeTrackColor = OTRColors.indigo,
                            inactiveTrackColor = OTRColors.surfaceVariant,
                        ),
                    )
                }

                Column {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top,
                    ) {
                        Text("Session", color = OTRColors.textSecondary, style = MaterialTheme.typography.labelMedium)
                        Text(session.toString(), color = OTRColors.indigoLight, style = MaterialTheme.typography.labelMedium)
                    }
                    // One step between 1 and 3 adds a single middle stop, giving positions for
                    // sessions 1, 2 and 3, converted to Int the same way as the week.
                    Slider(
                        value = session.toFloat(),
                        onValueChange = { onSessionChange(it.toInt()) },
                        valueRange = 1f..3f,
                        steps = 1,
                        colors = SliderDefaults.colors(
                            thumbColor = OTRColors.indigo,
                            activeTrackColor = OTRColors.indigo,
                            inactiveTrackColor = OTRColors.surfaceVariant,
                        ),
                    )
                }
            }
        },
        containerColor = OTRColors.surface,
    )
}
