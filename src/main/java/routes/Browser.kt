/*
 * Wraps a URI in a plain ACTION_VIEW intent.
 */
package routes

import android.content.Intent
import android.net.Uri

/**
 * The intent is built once, from the given URI.
 */
data class Browser(val uri: Uri): IntentRoute(Intent(Intent.ACTION_VIEW).setData(uri))
