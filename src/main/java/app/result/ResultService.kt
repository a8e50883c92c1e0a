package app.result

import android.content.Context

/**
 * Bound in app.di4's appModule; no file of the tree reads it yet. It holds the context it is built with.
 */
class ResultService(val context: Context)
