package torvoza.illustration

import com.aldenor.app.R

/** The destination search's illustrations: before a search, and when one finds nothing. */
object Illustration {
    val INITIAL: Int = R.drawable.destination_search_initial
    val ERROR: Int = R.drawable.destination_search_error
}
