package com.renvalor.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Values are 0xAARRGGBB, and every colour here has alpha FF, so all of them are fully opaque.
 */
object OTRColors {
    // ── Backgrounds & Surfaces ──────────────────────────────────
    val background      = Color(0xFF0E0E1C)
    val surface         = Color(0xFF13132A)
    val surfaceVariant  = Color(0xFF1E1E3F)
    val border          = Color(0xFF2A2A4A)

    // ── Accent colours ──────────────────────────────────────────
    val indigo          = Color(0xFF6366F1)
    val pink            = Color(0xFFEC4899)
    val indigoLight     = Color(0xFFA5B4FC)
    val pinkLight       = Color(0xFFF9A8D4)

    // ── Semantic signals ────────────────────────────────────────
    val success         = Color(0xFF22C55E)
    val successContainer = Color(0xFF14532D)
    val warning         = Color(0xFFF59E0B)
    val warningContainer = Color(0xFF78350F)
    val error           = Color(0xFFEF4444)
    val errorContainer  = Color(0xFF7F1D1D)

    // ── Text ────────────────────────────────────────────────────
    val textPrimary     = Color(0xFFFFFFFF)
    val textSecondary   = Color(0xFFAAAAAA)
    val textTertiary    = Color(0xFF666680)

    // ── Run type colours ────────────────────────────────────────
    val runColor        = Color(0xFFEC4899)   // same as pink
    /**
     * runColor and walkColor repeat the pink and indigo values rather than referring to them, so
     * changing an accent leaves these two unchanged.
     */
    val walkColor       = Color(0xFF6366F1)   // same as indigo
    val warmupColor     = Color(0xFF888899)
}
