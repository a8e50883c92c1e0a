package app.pelsaLin

/**
 * The type value doubles as the RecyclerView view type: 1 for PelsaLin, 2 for Warning, matching
 * the adapter's when branches.
 */
sealed class PelsaLinItem(val type: Int) {
    data class PelsaLin(
        val articleId: String,
        val title: String,
        val price: String,
        val validForDays: Int,
        val isBestDeal: Boolean,
        val selected: Boolean,
        val onClick: () -> Unit,
    ) : PelsaLinItem(1)

    data class Warning(val content: String) : PelsaLinItem(2)

    companion object
}
