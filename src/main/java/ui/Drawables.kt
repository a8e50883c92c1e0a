package ui

import com.aldenor.app.R

/**
 * Icons of the account menu entries.
 */
object Drawables {
    val account_icon = R.drawable.account_icon
    val rent_icon_on = R.drawable.rent_icon_on
    val ic_dialog_exclamation = R.drawable.ic_dialog_exclamation
}
