/*
 * List entries: either a section header or a pass at a pager position.
 */
package shop

sealed class HomeItem {

    data class Header(
        val title: String
    ) : HomeItem()

    data class Pass(
        val passData: PassData,
        val pagerIndex: Int,
    ) : HomeItem()
}
