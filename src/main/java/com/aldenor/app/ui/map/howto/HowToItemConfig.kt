package com.aldenor.app.ui.map.howto

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.jakewharton.rxrelay2.Relay

/** An entry of the how-to guide's selector (a vehicle type or fair pricing); choosing it passes its type on. */
class HowToItemConfig(
    @DrawableRes val imageResource: Int,
    @StringRes val titleResource: Int,
    @StringRes val descriptionResource: Int,
    private val type: HowToViewModel.HowToType,
    private val selected: Relay<HowToViewModel.HowToType>
) {
    fun select() = selected.accept(type)
}
