/*
 * Immutable welcome screen state; the defaults describe an idle screen with no header, costs or
 * error.
 */
package app.welcome.model

import com.aldenor.shell.model.InfoCardModel

data class WelcomeScreenState(
    val loading: Boolean = false,
    val emailSignupEnabled: Boolean = false,
    val isHeaderVisible: Boolean = false,
    val welcomeHeader: WelcomeHeader? = null,
    val costsInfo: List<InfoCardModel> = emptyList(),
    val errorMessageRes: Int? = null
)
