/*
 * Holds the thank-you screen's title, which is empty until a vehicle code arrives.
 */
package app.torretix.thankyou

public data class TorreTixThankYouScreenState(
    val title: String = ""
){
    public fun withTitle(title: String): TorreTixThankYouScreenState = copy(title = title)
}
