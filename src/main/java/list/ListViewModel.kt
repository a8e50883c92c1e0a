package list

import androidx.databinding.Observable

/**
 * The model of the list layout (`app.ui.binding.ListBinding`): its navigation icon and its title are
 * clickable.
 */
interface ListViewModel : Observable {
    fun onNavigationClicked()

    fun onTitleClicked()
}
