/*
 * Already formatted title and price that the fragment shows unchanged.
 */
package app.pelsaLin.success

internal data class PelsaLinSuccessUiState(
    val articleTitle: String,
    val articlePrice: String
)
