// Stand-in for the bug reporting service (a screen's "report a bug" capture), which can't be had here: a screen
// attaches its view to it; nothing is captured or sent.
package com.aldenor.app.bugreporter

import android.view.View

class BugReporter {
    fun attachTo(view: View) {}
}
