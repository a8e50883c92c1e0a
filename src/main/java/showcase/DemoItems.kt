package showcase

import app.showcase.DemoItem
import app.showcase.OctopusBottomSheetItem
import app.showcase.OctopusIconItem

/**
 * The components the demo screen lists; a row's position is the index the demo fragment reads.
 */
object DemoItems {
    fun items(): List<DemoItem> = listOf(OctopusBottomSheetItem.sheetItem, OctopusIconItem.iconItem)
}
