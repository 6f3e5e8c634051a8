package html

import android.text.Spanned
import androidx.core.text.HtmlCompat

/** Turns HTML text from the string resources into styled text. */
class HtmlFormatterContract {

    fun format(html: String): Spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)

    fun fromHtml(html: String): Spanned = format(html)
}
