package com.renvalor.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Values are 0xAARRGGBB, and every colour here has alpha FF, so all of them are fully opaque.
 */
object OTRColors {
    // ── Backgrounds & Surfaces ──────────────────────────────────
    val Background      = Color(0xFF0E0E1C)
    val Surface         = Color(0xFF13132A)
    val SurfaceVariant  = Color(0xFF1E1E3F)
    val Border          = Color(0xFF2A2A4A)

    // ── Accent colours ──────────────────────────────────────────
    val Indigo          = Color(0xFF6366F1)
    val Pink            = Color(0xFFEC4899)
    val IndigoLight     = Color(0xFFA5B4FC)
    val PinkLight       = Color(0xFFF9A8D4)

    // ── Semantic signals ────────────────────────────────────────
    val Success         = Color(0xFF22C55E)
    val SuccessContainer = Color(0xFF14532D)
    val Warning         = Color(0xFFF59E0B)
    val WarningContainer = Color(0xFF78350F)
    val Error           = Color(0xFFEF4444)
    val ErrorContainer  = Color(0xFF7F1D1D)

    // ── Text ────────────────────────────────────────────────────
    val TextPrimary     = Color(0xFFFFFFFF)
    val TextSecondary   = Color(0xFFAAAAAA)
    val TextTertiary    = Color(0xFF666680)

    // ── Run type colours ────────────────────────────────────────
    val RunColor        = Color(0xFFEC4899)   // same as Pink
    /**
     * RunColor and WalkColor repeat the Pink and Indigo values rather than referring to them, so
     * changing an accent leaves these two unchanged.
     */
    val WalkColor       = Color(0xFF6366F1)   // same as Indigo
    val WarmupColor     = Color(0xFF888899)
}
