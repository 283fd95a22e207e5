/*
 * Shared Compose building blocks for the training screens: gradient text and buttons, pills and
 * chips for interval and session state, a stat tile, a proportional interval strip and a session
 * card. The top-level gradientBrush and the OTRColors palette are shared across them. GradientText
 * supplies the accent value in StatTile, and SessionCard hands its trailing chip to the private
 * StatusChip. Each public composable applies the caller's Modifier to its outermost container, so
 * callers control size and placement.
 */
package com.renvalor.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.renvalor.domain.model.Interval
import com.renvalor.domain.model.IntervalType
import com.renvalor.ui.theme.OTRColors
import com.renvalor.ui.theme.SyneFontFamily

// ── Gradient text helper ──────────────────────────────────────────────────────
val gradientBrush = Brush.linearGradient(
    colors = listOf(OTRColors.indigo, OTRColors.pink),
    start = Offset(0f, 0f),
    end = Offset(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY)
)

/**
 * Replaces only the brush and font family of the caller's style and keeps every other attribute;
 * copy leaves the passed style untouched. Because gradientBrush ends at infinite offsets, the
 * indigo-to-pink gradient stretches diagonally across whatever bounds the text is drawn in.
 */
@Composable
fun GradientText(text: String, style: TextStyle, modifier: Modifier = Modifier) {
    Text(
        text = text,
        style = style.copy(
            brush = gradientBrush,
            fontFamily = SyneFontFamily
        ),
        modifier = modifier
    )
}

// ── Interval type pill ────────────────────────────────────────────────────────
@Composable
fun IntervalTypePill(type: IntervalType, modifier: Modifier = Modifier) {
    // Each branch yields label, background (the type colour at 20% alpha) and foreground. COOLDOWN
    // reuses walkColor, so a cool-down pill differs from a walk pill only by its label. The when
    // has no else, so any new IntervalType needs its own branch here before this compiles.
    val (label, bg, fg) = when (type) {
        IntervalType.RUN -> Triple("Run", OTRColors.runColor.copy(alpha = 0.20f), OTRColors.runColor)
        IntervalType.WALK -> Triple("Walk", OTRColors.walkColor.copy(alpha = 0.20f), OTRColors.walkColor)
        IntervalType.WARMUP -> Triple("Warm-up", OTRColors.warmupColor.copy(alpha = 0.20f), OTRColors.warmupColor)
        IntervalType.COOLDOWN -> Triple("Cool-down", OTRColors.walkColor.copy(alpha = 0.20f), OTRColors.walkColor)
    }
    // RoundedCornerShape(100) is a percentage, which gives a capsule. The clip comes before
    // background so the fill follows the rounded shape, and padding comes last so it sits inside
    // the fill.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(100))
            .background(bg)
            .padding(horizontal = 12.dp, vertical = 4.dp)
    ) {
        Text(
            text = label.uppercase(),
            style = MaterialTheme.typography.labelSmall,
            color = fg,
            letterSpacing = 1.sp
        )
    }
}

// ── Stat tile ─────────────────────────────────────────────────────────────────
@Composable
fun StatTile(
    label: String,
    value: String,
    unit: String = "",
    modifier: Modifier = Modifier,
    accent: Boolean = false
) {
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(12.dp))
            .background(OTRColors.surface)
            .padding(12.dp)
    ) {
        Column {
            Text(
                text = label.uppercase(),
                style = MaterialTheme.typography.labelSmall,
                color = OTRColors.textTertiary
            )
            Spacer(Modifier.height(4.dp))
            // An accent value is drawn in the gradient and in SyneFontFamily. A plain value keeps
            // the theme font in textPrimary.
            if (accent) {
                GradientText(value, MaterialTheme.typography.headlineMedium)
            } else {
                Text(value, style = MaterialTheme.typography.headlineMedium, color = OTRColors.textPrimary)
            }
            // An empty unit leaves out the third line entirely instead of leaving an empty Text
            // that still takes up space.
            if (unit.isNotEmpty()) {
                Text(unit, style = MaterialTheme.typography.bodySmall, color = OTRColors.textTertiary)
            }
        }
    }
}

// ── Interval strip ────────────────────────────────────────────────────────────
@Composable
fun IntervalStrip(
    intervals: List<Interval>,
    activeIndex: Int,
    modifier: Modifier = Modifier
) {
    // The total is converted to Float so each segment's share divides fractionally. For example,
    // durations 60, 90 and 60 give a total of 210 and weights of about 0.286, 0.429 and 0.286.
    val totalSeconds = intervals.sumOf { it.durationSeconds }.toFloat()

    Row(
        modifier = modifier.height(6.dp),
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Row weights share out the width left after the 2dp gaps, so each segment's width is
        // proportional to its duration. An empty list draws nothing.
        intervals.forEachIndexed { index, interval ->
            val fraction = interval.durationSeconds / totalSeconds
            // Warm-up and cool-down share warmupColor here, unlike IntervalTypePill, which colours
            // cool-down with walkColor.
            val color = when (interval.type) {
                IntervalType.RUN -> OTRColors.runColor
                IntervalType.WALK -> OTRColors.walkColor
                IntervalType.WARMUP, IntervalType.COOLDOWN -> OTRColors.warmupColor
            }
            Box(
                modifier = Modifier
                    .weight(fraction)
                    .fillMaxHeight()
                    .clip(RoundedCornerShape(3.dp))
                    .background(
                        when {
                            // The active segment is fully opaque and gets a border. Earlier
                            // segments fade to 25% and later ones to 15%. An activeIndex of -1
                            // shows every segment as upcoming, and one at or beyond the list size
                            // shows every segment as past.
                            index == activeIndex -> color
                            index < activeIndex -> color.copy(alpha = 0.25f)
                            else -> color.copy(alpha = 0.15f)
                        }
                    )
                    .then(
                        if (index == activeIndex) Modifier.border(
                            1.dp, color, RoundedCornerShape(3.dp)
                        ) else Modifier
                    )
            )
        }
    }
}

// ── Session card ──────────────────────────────────────────────────────────────
@Composable
fun SessionCard(
    weekNumber: Int,
    sessionNumber: Int,
    description: String,
    status: SessionStatus,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val borderColor = when (status) {
        SessionStatus.ACTIVE -> OTRColors.indigo
        SessionStatus.COMPLETED -> OTRColors.success
        SessionStatus.SKIPPED -> OTRColors.warning
        SessionStatus.UPCOMING -> OTRColors.border
    }
    // An upcoming session is dimmed to 45% opacity and, through the clickable below, cannot be
    // tapped. Every other status is fully opaque and clickable.
    val alpha = if (status == SessionStatus.UPCOMING) 0.45f else 1f

    // Modifier order matters here. The alpha covers the whole card, the clip shapes the
    // background, and the border is drawn over the fill. The clickable comes after the clip so its
    // ripple stays rounded, and padding comes last so the touch area includes it.
    Box(
        modifier = modifier
            .alpha(alpha)
            .clip(RoundedCornerShape(14.dp))
            .background(OTRColors.surface)
            .border(
                width = if (status == SessionStatus.ACTIVE) 1.5.dp else 0.5.dp,
                color = borderColor,
                shape = RoundedCornerShape(14.dp)
            )
            .clickable(enabled = status != SessionStatus.UPCOMING, onClick = onClick)
            .padding(14.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Week badge
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(
                        when (status) {
                            // The week badge tints only ACTIVE and COMPLETED. SKIPPED and UPCOMING
                            // share surfaceVariant and textSecondary, so only the border and the
                            // chip tell a skipped session apart.
                            SessionStatus.ACTIVE -> OTRColors.indigo.copy(alpha = 0.30f)
                            SessionStatus.COMPLETED -> OTRColors.successContainer
                            else -> OTRColors.surfaceVariant
                        }
                    ),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    "$weekNumber",
                    style = MaterialTheme.typography.titleMedium,
                    color = when (status) {
                        SessionStatus.ACTIVE -> OTRColors.indigoLight
                        SessionStatus.COMPLETED -> OTRColors.success
                        else -> OTRColors.textSecondary
                    }
                )
            }
            Spacer(Modifier.width(12.dp))
            // weight(1f) gives the text column all leftover width, which keeps the chip pinned to
            // the end. The description is held to one ellipsized line so long text can't push the
            // chip off.
            Column(Modifier.weight(1f)) {
                Text(
                    "Week $weekNumber · Session $sessionNumber",
                    style = MaterialTheme.typography.titleSmall,
                    color = OTRColors.textPrimary
                )
                Text(
                    description,
                    style = MaterialTheme.typography.bodySmall,
                    color = OTRColors.textSecondary,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
            Spacer(Modifier.width(8.dp))
            // For UPCOMING the chip emits nothing, but the 8dp spacer before it still remains.
            StatusChip(status)
        }
    }
}

/**
 * Returning from inside the when ends the composable before any UI is emitted, so an upcoming
 * session gets no chip.
 */
@Composable
private fun StatusChip(status: SessionStatus) {
    val (label, bg, fg) = when (status) {
        SessionStatus.ACTIVE -> Triple("Active", OTRColors.indigo.copy(alpha = 0.20f), OTRColors.indigoLight)
        SessionStatus.COMPLETED -> Triple("Done", OTRColors.successContainer, OTRColors.success)
        SessionStatus.SKIPPED -> Triple("Skipped", OTRColors.warningContainer, OTRColors.warning)
        SessionStatus.UPCOMING -> return
    }
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(100))
            .background(bg)
            .padding(horizontal = 8.dp, vertical = 3.dp)
    ) {
        Text(label, style = MaterialTheme.typography.labelSmall, color = fg)
    }
}

// ── Gradient button ───────────────────────────────────────────────────────────
@Composable
fun GradientButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    // A disabled button gets a two-stop gradient of the same border colour. That draws a flat fill
    // while still passing a Brush to background.
    val brush = if (enabled) gradientBrush else Brush.linearGradient(
        listOf(OTRColors.border, OTRColors.border)
    )
    // With enabled false, clickable ignores taps and shows no ripple. The text switches to
    // textTertiary to match.
    Box(
        modifier = modifier
            .height(52.dp)
            .clip(RoundedCornerShape(100))
            .background(brush)
            .clickable(enabled = enabled, onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text.uppercase(),
            style = MaterialTheme.typography.labelLarge,
            color = if (enabled) Color.White else OTRColors.textTertiary,
            letterSpacing = 1.sp
        )
    }
}

// ── Outline button ────────────────────────────────────────────────────────────
@Composable
fun OTROutlineButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // This button has a border but no background fill and is always clickable. Its horizontal
    // padding is on the Text, so its natural width is the label plus 20dp on each side unless the
    // caller's modifier fixes the width.
    Box(
        modifier = modifier
            .height(44.dp)
            .clip(RoundedCornerShape(100))
            .border(1.dp, OTRColors.border, RoundedCornerShape(100))
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text.uppercase(),
            style = MaterialTheme.typography.labelMedium,
            color = OTRColors.textSecondary,
            modifier = Modifier.padding(horizontal = 20.dp)
        )
    }
}
