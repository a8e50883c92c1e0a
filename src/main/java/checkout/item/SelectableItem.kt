/*
 * A bindable list item view model that runs its click callback only while the isTypeLoading flag,
 * tied to the BR.typeLoading binding id, is false.
 */
package checkout.item

import app.resources2.createBindableProperty
import app.ui.BaseViewModel
import com.aldenor.app.BR

internal class SelectableItem(
    val title: String,
    val brand: String,
    val onItemClicked: () -> Unit,
    val type: String? = null,
    val hasSeparator: Boolean = false,
    val shouldDisplayIcon: Boolean = true,
) : BaseViewModel() {
    var isTypeLoading by createBindableProperty(false, BR.typeLoading)

    fun runWhenTypeLoaded() {
        // A click made while loading is dropped, and the callback does not run later when loading
        // ends.
        if (!isTypeLoading) {
            onItemClicked()
        }
    }
}
