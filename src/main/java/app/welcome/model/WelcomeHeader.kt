/*
 * Header data for the welcome screen: an integer flag value and two strings.
 */
package app.welcome.model

data class WelcomeHeader(
    val countryFlag: Int,
    val title: String,
    val subTitle: String
)
