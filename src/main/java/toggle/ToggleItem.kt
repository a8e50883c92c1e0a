package toggle

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.aldenor.app.BR

/**
 * A switch row of the internal settings lists: its label (`status`) and state; a change of the switch
 * is handed to [onToggle].
 */
class ToggleItem(
    @get:Bindable val status: String,
    checked: Boolean,
    private val onToggle: (Boolean) -> Unit,
) : BaseObservable() {

    val isEnabled: Boolean = true

    @get:Bindable
    var isChecked: Boolean = checked
        set(value) {
            if (field == value) return
            field = value
            onToggle(value)
            notifyPropertyChanged(BR.checked)
        }
}
