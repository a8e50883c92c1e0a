/*
 * Builds an ACTION_SEND share intent from a MIME type and optional subject, text and content URI.
 */
package routes

import android.content.Intent
import android.net.Uri

data class ShareSheet(
    val type: String,
    val contentUri: Uri? = null,
    val subject: String? = null,
    val text: String? = null
) : IntentRoute(createIntent(type, contentUri, subject, text)) {

    /**
     * createIntent sits in the companion because the superclass constructor argument must be
     * computed before the instance exists.
     */
    companion object {
        private fun createIntent(type: String, contentUri: Uri? = null, subject: String? = null, text: String? = null): Intent {
            // The type is always set. Each extra is added only if present: for example,
            // ("text/plain", text = "hi") adds only EXTRA_TEXT.
            return Intent(Intent.ACTION_SEND).apply {
                setType(type)

                // Null and empty subjects are both skipped.
                if (!subject.isNullOrEmpty()) {
                    this.putExtra(Intent.EXTRA_SUBJECT, subject)
                }

                if (!text.isNullOrEmpty()) {
                    this.putExtra(Intent.EXTRA_TEXT, text)
                }

                // The URI goes in EXTRA_STREAM as an extra, not as the intent's data.
                if (contentUri != null) {
                    this.putExtra(Intent.EXTRA_STREAM, contentUri)
                }
            }
        }
    }
}
