/*
 * Screen state: the rows to show, empty by default.
 */
package app.pelsaLin

data class PelsaLinListState(
    val items: List<PelsaLinItem> = emptyList()
)
