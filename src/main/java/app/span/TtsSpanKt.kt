/*
 * Converts a TtsSource into an Android TtsSpan, passing a VerbatimSource's text to
 * TtsSpan.VerbatimBuilder.
 */
package app.span

import android.text.style.TtsSpan
import spans.TtsSource
import spans.VerbatimSource

public fun TtsSource.toTtsSpan(): TtsSpan =
  when (
    val source = this
  ) {
    is VerbatimSource -> source.buildVerbatimSpan()
  }

public fun VerbatimSource.buildVerbatimSpan(): TtsSpan = run {
    TtsSpan.VerbatimBuilder(text).build()
  }
