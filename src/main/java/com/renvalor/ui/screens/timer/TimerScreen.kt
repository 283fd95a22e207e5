/*
 * Renders the interval timer screen. A week navigator and three session tabs pick a session from
 * C25KPlan, and the view model's timer state decides which view shows: the progress ring, the
 * finished card or the idle summary. It also decides which buttons appear. Every value shown comes
 * from TimerViewModel flows collected with lifecycle awareness, and every user action calls
 * straight back into the view model. Two pieces of state stay local: the note field keeps its own
 * copy of the saved note, and the skip dialog holds its reason text until it is confirmed.
 */
package com.renvalor.ui.screens.timer

import androidx.compose.foundation.Canvas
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ChevronLeft
import androidx.compose.material.icons.outlined.ChevronRight
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.renvalor.domain.model.C25KPlan
import com.renvalor.domain.model.IntervalType
import com.renvalor.domain.model.TimerState
import com.renvalor.domain.model.TrainingSession
import com.renvalor.ui.components.GradientButton
import com.renvalor.ui.components.GradientText
import com.renvalor.ui.components.IntervalStrip
import com.renvalor.ui.components.IntervalTypePill
import com.renvalor.ui.components.OTROutlineButton
import com.renvalor.ui.components.StatTile
import com.renvalor.ui.theme.OTRColors
import com.renvalor.util.formatTime

/**
 * Treats a null timerState as idle. A non-null state is either running or paused, or finished, and
 * each of these picks a different ring view and a different button row below.
 */
@Composable
fun TimerScreen(viewModel: TimerViewModel = hiltViewModel()) {
    val timerState    by viewModel.timerState.collectAsStateWithLifecycle()
    val selectedWeek  by viewModel.selectedWeek.collectAsStateWithLifecycle()
    val selectedSession by viewModel.selectedSession.collectAsStateWithLifecycle()
    val note          by viewModel.note.collectAsStateWithLifecycle()

    // Keying remember on note reseeds the local text whenever the view model emits a different
    // note, for example after a session change. Each keystroke updates the local copy and also
    // calls saveNote.
    var noteText    by remember(note) { mutableStateOf(note) }
    // Uses plain remember, so the dialog's visibility is lost on configuration change. It is
    // composed outside the Column so it overlays the whole screen.
    var showSkipDialog by remember { mutableStateOf(false) }
    if (showSkipDialog) {
        SkipDialog(
            onConfirm = { reason -> viewModel.skipSession(reason); showSkipDialog = false },
            onDismiss = { showSkipDialog = false }
        )
    }

    Column(
        Modifier
            .fillMaxSize()
            .background(OTRColors.background)
            .verticalScroll(rememberScrollState())
            .padding(20.dp)
    ) {
        // ── Week navigator ─────────────────────────────────────────────────
        Row(Modifier.fillMaxWidth(), Arrangement.SpaceBetween, Alignment.CenterVertically) {
            // Passes a step of -1 or +1 to navWeek. This screen does no bounds check on the week
            // number.
            IconButton(onClick = { viewModel.navWeek(-1) }) {
                Icon(Icons.Outlined.ChevronLeft, null, tint = OTRColors.textSecondary)
            }
            GradientText("Week $selectedWeek", MaterialTheme.typography.headlineMedium)
            IconButton(onClick = { viewModel.navWeek(1) }) {
                Icon(Icons.Outlined.ChevronRight, null, tint = OTRColors.textSecondary)
            }
        }

        Spacer(Modifier.height(12.dp))

        // ── Session tabs ───────────────────────────────────────────────────
        Row(Modifier.fillMaxWidth(), Arrangement.spacedBy(8.dp)) {
            (1..3).forEach { s ->
                val isActive = s == selectedSession
                // Each pill sends both the current week and its own number to selectSession, so
                // the view model receives the full selection on every tap.
                Box(
                    Modifier
                        .weight(1f)
                        .height(38.dp)
                        .clip(RoundedCornerShape(100))
                        .background(if (isActive) OTRColors.surfaceVariant else OTRColors.surface)
                        .border(
                            if (isActive) 1.5.dp else 0.5.dp,
                            if (isActive) OTRColors.indigo else OTRColors.border,
                            RoundedCornerShape(100)
                        )
                        .clickable { viewModel.selectSession(selectedWeek, s) },
                    Alignment.Center
                ) {
                    Text(
                        "Session $s",
                        style = MaterialTheme.typography.labelMedium,
                        color = if (isActive) OTRColors.indigoLight else OTRColors.textSecondary
                    )
                }
            }
        }

        Spacer(Modifier.height(20.dp))

        // ── Interval strip ─────────────────────────────────────────────────
        val session   = C25KPlan.session(selectedWeek, selectedSession)
        // The strip and the idle display read the selected week and session, not
        // timerState.session. If the tabs change while a timer runs, they can differ from what the
        // stats row counts. When no timer exists, -1 is passed as activeIndex.
        val intervals = session.intervals
        IntervalStrip(
            intervals = intervals,
            activeIndex = timerState?.intervalIndex ?: -1,
            modifier = Modifier.fillMaxWidth()
        )

        Spacer(Modifier.height(24.dp))

        // ── Timer ring ──────────────────────────────────────────────────────
        when {
            // The !! operators are needed because smart casts do not apply to a property delegated
            // with by. The null check alone does not let the compiler treat timerState as
            // non-null.
            timerState != null && !timerState!!.isFinished -> ActiveTimerRing(timerState!!)
            timerState != null && timerState!!.isFinished  -> FinishedCard(
                onMarkComplete = { viewModel.markComplete() }
            )
            else -> IdleTimerDisplay(session)
        }

        Spacer(Modifier.height(20.dp))

        // ── Action buttons ──────────────────────────────────────────────────
        when {
            // This row shows only while a timer exists and is not finished. The wider button flips
            // on isRunning: a running timer shows "Pause" and calls pause, and a paused one shows
            // "Resume" and calls resume.
            timerState != null && !timerState!!.isFinished -> Row(
                Modifier.fillMaxWidth(), Arrangement.spacedBy(10.dp)
            ) {
                OTROutlineButton("End", { viewModel.stop() }, Modifier.weight(1f))
                GradientButton(
                    if (timerState!!.isRunning) "Pause" else "Resume",
                    { if (timerState!!.isRunning) viewModel.pause() else viewModel.resume() },
                    Modifier.weight(2f)
                )
            }
            else -> Row(
                Modifier.fillMaxWidth(), Arrangement.spacedBy(10.dp)
            ) {
                // Skipping is offered only when no timer is active, which means before starting or
                // after a session finishes.
                OTROutlineButton("Skip day", { showSkipDialog = true }, Modifier.weight(1f))
                // The label changes to "New session" after a finish, but both labels call the same
                // startSession.
                GradientButton(
                    if (timerState?.isFinished == true) "New session" else "Start",
                    { viewModel.startSession() },
                    Modifier.weight(2f)
                )
            }
        }

        Spacer(Modifier.height(20.dp))

        // ── Stats row ──────────────────────────────────────────────────────
        if (timerState != null) {
            // Shown for finished timers too, so the final elapsed time and interval count stay
            // visible until a new session replaces the state.
            Row(Modifier.fillMaxWidth(), Arrangement.spacedBy(8.dp)) {
                StatTile("Elapsed",   formatTime(timerState!!.elapsedSeconds),
                    modifier = Modifier.weight(1f))
                StatTile("Left",      formatTime(timerState!!.secondsRemaining),
                    modifier = Modifier.weight(1f))
                // intervalIndex is zero-based, hence the +1. Index 2 in a session of 8 intervals
                // reads "3/8".
                StatTile("Interval",  "${timerState!!.intervalIndex + 1}/${timerState!!.session.intervals.size}",
                    modifier = Modifier.weight(1f))
            }
        }

        Spacer(Modifier.height(20.dp))

        // ── Notes ──────────────────────────────────────────────────────────
        Text("Session notes", style = MaterialTheme.typography.labelMedium, color = OTRColors.textSecondary)
        Spacer(Modifier.height(6.dp))
        // onValueChange writes the local copy first, so the field shows typed text immediately
        // instead of waiting for the note flow to round-trip.
        OutlinedTextField(
            value = noteText,
            onValueChange = { noteText = it; viewModel.saveNote(it) },
            modifier = Modifier.fillMaxWidth(),
            placeholder = { Text("How did it feel today?") },
            minLines = 3,
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor      = OTRColors.textPrimary,
                unfocusedTextColor    = OTRColors.textPrimary,
                cursorColor           = OTRColors.indigo,
                focusedBorderColor    = OTRColors.indigo,
                unfocusedBorderColor  = OTRColors.border
            ),
            shape = RoundedCornerShape(12.dp)
        )
    }
}

/**
 * Draws the current interval's progress as an arc over a full track. The remaining seconds and the
 * type pill sit in the centre, and a preview of the next interval appears beneath.
 */
@Composable
private fun ActiveTimerRing(state: TimerState) {
    // Maps the interval's progress fraction to degrees. A fraction of 0.25 gives a 90° sweep, a
    // quarter ring.
    val sweepAngle = state.intervalProgressFraction * 360f
    // The else branch colours every type other than RUN and WALK, such as WARMUP and COOLDOWN,
    // with the warm-up colour.
    val ringColor = when (state.currentInterval.type) {
        IntervalType.RUN    -> OTRColors.runColor
        IntervalType.WALK   -> OTRColors.walkColor
        else                -> OTRColors.warmupColor
    }

    Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        Box(Modifier.size(200.dp), Alignment.Center) {
            // The circle and the arc both fill the 200 dp box with matching 16 dp strokes, so the
            // arc lies exactly on the track. A startAngle of -90 begins at 12 o'clock, and a
            // positive sweep runs clockwise.
            Canvas(Modifier.fillMaxSize()) {
                // Background track
                drawCircle(
                    color      = OTRColors.surfaceVariant,
                    style      = Stroke(width = 16.dp.toPx())
                )
                // Progress arc
                drawArc(
                    color      = ringColor,
                    startAngle = -90f,
                    sweepAngle = sweepAngle,
                    useCenter  = false,
                    style      = Stroke(width = 16.dp.toPx(), cap = StrokeCap.Round)
                )
            }
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Text(
                    formatTime(state.secondsRemainingInInterval),
                    style = MaterialTheme.typography.displaySmall,
                    color = OTRColors.textPrimary
                )
                IntervalTypePill(state.currentInterval.type)
            }
        }

        // Next interval
        Spacer(Modifier.height(8.dp))
        // Nothing is drawn when nextInterval is null, as on the last interval.
        state.nextInterval?.let { next ->
            Text(
                "Next: ${intervalLabel(next.type)} · ${formatTime(next.durationSeconds)}",
                style = MaterialTheme.typography.bodySmall,
                color = OTRColors.textTertiary
            )
        }
    }
}

/**
 * Summarises the selected session before any timer exists, showing its total length and
 * description.
 */
@Composable
private fun IdleTimerDisplay(session: TrainingSession) {
    Column(
        Modifier.fillMaxWidth().padding(vertical = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The total comes from the session picked in the tabs, so changing week or session updates
        // it even while idle.
        GradientText(formatTime(session.totalDurationSeconds),
            MaterialTheme.typography.displayMedium)
        Text("total duration", style = MaterialTheme.typography.bodyMedium,
            color = OTRColors.textTertiary)
        Spacer(Modifier.height(6.dp))
        Text(session.description, style = MaterialTheme.typography.bodyMedium,
            color = OTRColors.textSecondary, textAlign = TextAlign.Center)
    }
}

/**
 * Marking completion is left to the user. The finish itself triggers nothing, and the screen only
 * calls markComplete when the button is tapped.
 */
@Composable
private fun FinishedCard(onMarkComplete: () -> Unit) {
    Box(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(OTRColors.successContainer)
            .border(1.dp, OTRColors.success.copy(alpha = 0.4f), RoundedCornerShape(16.dp))
            .padding(20.dp),
        Alignment.TopStart
    ) {
        Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
            Text("Session complete!",
                style = MaterialTheme.typography.titleLarge, color = OTRColors.success)
            Spacer(Modifier.height(4.dp))
            Text("Great work. Mark it done to save progress.",
                style = MaterialTheme.typography.bodyMedium,
                color = OTRColors.success.copy(alpha = 0.7f))
            Spacer(Modifier.height(14.dp))
            GradientButton("Mark complete", onMarkComplete, Modifier.fillMaxWidth())
        }
    }
}

/**
 * The dialog is removed from composition whenever it closes, so reason starts empty on each
 * opening. Confirming with an empty field passes "" to onConfirm.
 */
@Composable
private fun SkipDialog(onConfirm: (String) -> Unit, onDismiss: () -> Unit) {
    var reason by remember { mutableStateOf("") }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton    = { GradientButton("Skip session", { onConfirm(reason) }, Modifier.width(140.dp)) },
        dismissButton    = { TextButton(onDismiss) { Text("Cancel", color = OTRColors.textSecondary) } },
        title  = { Text("Skip today's session?", color = OTRColors.textPrimary) },
        text   = {
            Column {
                Text("Rest days happen. Leave a note if you want.",
                    style = MaterialTheme.typography.bodyMedium, color = OTRColors.textSecondary)
                Spacer(Modifier.height(10.dp))
                OutlinedTextField(
                    value = reason, onValueChange = { reason = it },
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedTextColor = OTRColors.textPrimary,
                        unfocusedTextColor = OTRColors.textPrimary,
                        focusedBorderColor = OTRColors.indigo,
                        unfocusedBorderColor = OTRColors.border
                    ),
                    shape = RoundedCornerShape(10.dp),
                    placeholder = { Text("e.g. Overslept, rest day…") }
                )
            }
        },
        containerColor = OTRColors.surface
    )
}

/**
 * An exhaustive when with no else branch. Adding an IntervalType constant stops this from
 * compiling until it gets a label, while ActiveTimerRing's colour mapping would silently fall into
 * its else branch.
 */
internal fun intervalLabel(type: IntervalType) = when (type) {
    IntervalType.RUN      -> "Run"
    IntervalType.WALK     -> "Walk"
    IntervalType.WARMUP   -> "Warm-up"
    IntervalType.COOLDOWN -> "Cool-down"
}
