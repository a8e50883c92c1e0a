/*
 * Turns the countdown screen's single view event into navigation to the game destination, starting
 * from a default countdown state.
 */
package countdown

import app.navigation5.NavigationController
import app.ui.snackbar.BaseUdfViewModel
import game.GameDestination

class CountdownViewModel(
    private val router: NavigationController,
) : BaseUdfViewModel<CountdownOption, GameCountdownState>(
    initialState = GameCountdownState()
) {

    override val screenName: String = "CountdownViewModel"

    override fun handleViewEvent(event: CountdownOption) {
        when (event) {
            // Each Default event navigates again, and nothing here guards against repeats.
            CountdownOption.Default -> {
                router.navigateTo(GameDestination)
            }
        }
    }

}
