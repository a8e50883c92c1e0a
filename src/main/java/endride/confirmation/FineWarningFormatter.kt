/*
 * Makes one piece of text bold inside a string, for the fine warning description.
 */
package endride.confirmation

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan

class FineWarningFormatter {

    // Makes the first occurrence of substring in text bold
    fun highlightSubstring(text: String, substring: String): Spannable {
        val spannable = SpannableString(text)
        val start = text.indexOf(substring)
        // Text that doesn't contain the substring comes back unstyled. For example, "Pay 25 EUR"
        // with "25 EUR" gives start 4 and end 10.
        if (start >= 0) {
            val end = start + substring.length
            spannable.setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }
}
