/*
 * Holds a title and a styled description for a document error; both default to empty text.
 */
package signup2

import android.text.SpannableString

data class VehicleCardDocumentError(val title: String = "", val description: SpannableString = SpannableString(""))
