/*
 * Turns explanation-screen events into navigation: Dismiss calls navigateUp on the injected
 * NavigationController, and no state ever changes because the state type is Unit.
 */
package com.aldenor.oba.explanation

import app.ui.snackbar.BaseUdfViewModel
import app.navigation5.NavigationController

class ObaExplanationViewModel(
    private val router: NavigationController,
) : BaseUdfViewModel<ObaExplanationEvent, Unit>(Unit) {

    override fun handleViewEvent(event: ObaExplanationEvent) {
        when (event) {
            ObaExplanationEvent.Dismiss -> router.navigateUp()
        }
    }

    override val screenName: String = "ObaExplanationViewModel"
}
