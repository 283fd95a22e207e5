// Stand-in for androidx.compose.ui:ui-text-google-fonts, which no registry here serves. It holds only
// what Theme.kt calls: GoogleFont, GoogleFont.Provider and Font(googleFont, fontProvider, weight). The
// font is loaded asynchronously by handing a provider query to androidx.core's FontsContractCompat;
// while it loads, or when the provider is missing or refuses, text keeps the fallback font.
package androidx.compose.ui.text.googlefonts

import android.content.Context
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import androidx.annotation.ArrayRes
import androidx.compose.ui.text.font.AndroidFont
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontLoadingStrategy
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontVariation
import androidx.compose.ui.text.font.FontWeight
import androidx.core.provider.FontRequest
import androidx.core.provider.FontsContractCompat
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/** A font family served by a downloadable-fonts provider, named as the provider knows it. */
class GoogleFont(val name: String) {
    /** The content provider that serves the fonts, and the resource of its signing certificates. */
    class Provider(
        val providerAuthority: String,
        val providerPackage: String,
        @ArrayRes val certificates: Int,
    )
}

fun Font(
    googleFont: GoogleFont,
    fontProvider: GoogleFont.Provider,
    weight: FontWeight = FontWeight.W400,
    style: FontStyle = FontStyle.Normal,
): Font = ProvidedFont(googleFont, fontProvider, weight, style)

private class ProvidedFont(
    val googleFont: GoogleFont,
    val fontProvider: GoogleFont.Provider,
    override val weight: FontWeight,
    override val style: FontStyle,
) : AndroidFont(FontLoadingStrategy.Async, ProviderLoader, FontVariation.Settings(weight, style)) {
    /** The query format of the downloadable-fonts provider: family name, weight, italic. */
    val query: String
        get() = "name=${googleFont.name}&weight=${weight.weight}" +
            "&italic=${if (style == FontStyle.Italic) 1 else 0}&besteffort=true"
}

private object ProviderLoader : AndroidFont.TypefaceLoader {
    override fun loadBlocking(context: Context, font: AndroidFont): Typeface? =
        throw UnsupportedOperationException("provider fonts load asynchronously")

    override suspend fun awaitLoad(context: Context, font: AndroidFont): Typeface {
        val f = font as ProvidedFont
        val request = FontRequest(
            f.fontProvider.providerAuthority, f.fontProvider.providerPackage, f.query,
            f.fontProvider.certificates,
        )
        return suspendCancellableCoroutine { cont ->
            FontsContractCompat.requestFont(context, request, object : FontsContractCompat.FontRequestCallback() {
                override fun onTypefaceRetrieved(typeface: Typeface) = cont.resume(typeface)
                override fun onTypefaceRequestFailed(reason: Int) =
                    cont.resumeWithException(IllegalStateException("font request '${f.query}' failed: $reason"))
            }, Handler(Looper.getMainLooper()))
        }
    }
}
