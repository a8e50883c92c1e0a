/*
 * Wraps a NavHeaderView's text in a URLSpan, using that text as the URL.
 */
package app.span

import android.text.style.URLSpan
import spans.NavHeaderView

public fun NavHeaderView.toUrlSpan(): URLSpan = run {
  URLSpan(text)
}
