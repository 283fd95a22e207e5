/*
 * Builds the app's single Material 3 theme from the OTRColors palette and two downloadable Google
 * Fonts. A provider object tells each GoogleFont where to fetch its files, the fonts are grouped
 * into weighted FontFamily objects, and those families feed the TextStyles in OTRTypography.
 * RenvaLorTheme then hands the color scheme and typography to MaterialTheme, which makes them
 * available to everything composed inside it. Display, headline and titleLarge styles use Syne,
 * and titleMedium down through the label styles use Space Grotesk, so headings and running text
 * look clearly different.
 */
package com.renvalor.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.googlefonts.Font
import androidx.compose.ui.text.googlefonts.GoogleFont
import androidx.compose.ui.unit.sp

import com.renvalor.R

// ── Custom Fonts ─────────────────────────────────────────────────────────────
// Uses Google Fonts via downloadable fonts — no .ttf files needed in assets

private val provider = GoogleFont.Provider(
    providerAuthority = "com.google.android.gms.fonts",
    providerPackage   = "com.google.android.gms",
    certificates      = R.array.com_google_android_gms_fonts_certs
)

/**
 * The name passed to GoogleFont is looked up by the provider as written, so it has to match the
 * published family name exactly, including spacing and capitals.
 */
private val syneFont = GoogleFont("Syne")
private val spaceGroteskFont = GoogleFont("Space Grotesk")

/**
 * Syne declares Normal, Bold and ExtraBold, while OTRTypography only asks Syne for Bold and
 * ExtraBold. A new style that asks for a weight missing here, such as Medium, will get a different
 * weight from this family, so add the weight here first.
 */
val SyneFontFamily: FontFamily = FontFamily(
    Font(googleFont = syneFont, fontProvider = provider, weight = FontWeight.Normal),
    Font(googleFont = syneFont, fontProvider = provider, weight = FontWeight.Bold),
    Font(googleFont = syneFont, fontProvider = provider, weight = FontWeight.ExtraBold)
)

/**
 * Space Grotesk declares Normal, Medium and SemiBold, and OTRTypography uses each of these three.
 * Any new weight used by a Space Grotesk style needs its own Font entry here.
 */
val SpaceGroteskFontFamily: FontFamily = FontFamily(
    Font(googleFont = spaceGroteskFont, fontProvider = provider, weight = FontWeight.Normal),
    Font(googleFont = spaceGroteskFont, fontProvider = provider, weight = FontWeight.Medium),
    Font(googleFont = spaceGroteskFont, fontProvider = provider, weight = FontWeight.SemiBold)
)

// ── Color Scheme ─────────────────────────────────────────────────────────────

private val OTRDarkColorScheme = darkColorScheme(
    primary                 = OTRColors.indigo,
    onPrimary               = Color.White,
    primaryContainer        = OTRColors.surfaceVariant,
    secondary               = OTRColors.pink,
    onSecondary             = Color.White,
    background              = OTRColors.background,
    onBackground            = OTRColors.textPrimary,
    surface                 = OTRColors.surface,
    onSurface               = OTRColors.textPrimary,
    surfaceVariant          = OTRColors.surfaceVariant,
    onSurfaceVariant        = OTRColors.textSecondary,
    outline                 = OTRColors.border,
    error                   = OTRColors.error,
)

// ── Typography ────────────────────────────────────────────────────────────────

val OTRTypography = Typography(
    // Display
    displayLarge = TextStyle(
        fontFamily  = SyneFontFamily,
        fontWeight  = FontWeight.ExtraBold,
        fontSize    = 57.sp,
        letterSpacing = (-1).sp
    ),
    displayMedium = TextStyle(
        fontFamily  = SyneFontFamily,
        fontWeight  = FontWeight.ExtraBold,
        fontSize    = 45.sp
    ),
    displaySmall = TextStyle(
        fontFamily  = SyneFontFamily,
        fontWeight  = FontWeight.Bold,
        fontSize    = 36.sp
    ),
    // Headings
    headlineLarge = TextStyle(
        fontFamily  = SyneFontFamily,
        fontWeight  = FontWeight.Bold,
        fontSize    = 32.sp
    ),
    headlineMedium = TextStyle(
        fontFamily  = SyneFontFamily,
        fontWeight  = FontWeight.Bold,
        fontSize    = 28.sp
    ),
    headlineSmall = TextStyle(
        fontFamily  = SyneFontFamily,
        fontWeight  = FontWeight.Bold,
        fontSize    = 24.sp
    ),
    // Titles
    titleLarge = TextStyle(
        fontFamily  = SyneFontFamily,
        fontWeight  = FontWeight.Bold,
        fontSize    = 22.sp
    ),
    titleMedium = TextStyle(
        fontFamily  = SpaceGroteskFontFamily,
        fontWeight  = FontWeight.SemiBold,
        fontSize    = 16.sp
    ),
    titleSmall = TextStyle(
        fontFamily  = SpaceGroteskFontFamily,
        fontWeight  = FontWeight.Medium,
        fontSize    = 14.sp
    ),
    // Body
    bodyLarge = TextStyle(
        fontFamily  = SpaceGroteskFontFamily,
        fontWeight  = FontWeight.Normal,
        fontSize    = 16.sp
    ),
    bodyMedium = TextStyle(
        fontFamily  = SpaceGroteskFontFamily,
        fontWeight  = FontWeight.Normal,
        fontSize    = 14.sp
    ),
    bodySmall = TextStyle(
        fontFamily  = SpaceGroteskFontFamily,
        fontWeight  = FontWeight.Normal,
        fontSize    = 12.sp
    ),
    // Labels
    labelLarge = TextStyle(
        fontFamily  = SpaceGroteskFontFamily,
        fontWeight  = FontWeight.SemiBold,
        fontSize    = 14.sp,
        letterSpacing = 0.5.sp
    ),
    labelMedium = TextStyle(
        fontFamily  = SpaceGroteskFontFamily,
        fontWeight  = FontWeight.SemiBold,
        fontSize    = 12.sp,
        letterSpacing = 0.5.sp
    ),
    labelSmall = TextStyle(
        fontFamily  = SpaceGroteskFontFamily,
        fontWeight  = FontWeight.Medium,
        fontSize    = 10.sp,
        letterSpacing = 1.sp
    )
)

// ── Theme ─────────────────────────────────────────────────────────────────────

@Composable
fun RenvaLorTheme(content: @Composable () -> Unit) {
    // The theme always applies OTRDarkColorScheme, whatever the system dark-mode setting, because
    // no light scheme or dynamic color is chosen here. Color roles not set in darkColorScheme,
    // such as tertiary or secondaryContainer, keep Material's default dark values rather than
    // OTRColors values.
    MaterialTheme(
        colorScheme = OTRDarkColorScheme,
        typography  = OTRTypography,
        content     = content
    )
}
