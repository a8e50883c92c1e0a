/*
 * Builds a string from a resource with the fee inserted and shown in bold.
 */
package app.convenience.fee

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import androidx.annotation.StringRes

class ConvenienceFeeTextFormatter(private val context: Context) {
    fun formatFeeText(@StringRes textResource: Int, fee: String): Spannable {
        val text = context.resources.getString(textResource, fee)
        val spannable = SpannableString(text)
        // indexOf finds the first match. For the text "Pay €2" with fee "€2", the bold span covers
        // indices 4 to 6. If the fee does not appear in the text, no span is set.
        val feeTextStart = text.indexOf(fee)
        if (feeTextStart >= 0) {
            spannable.setSpan(
                StyleSpan(Typeface.BOLD),
                feeTextStart,
                (feeTextStart + fee.length),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannable
    }
}
