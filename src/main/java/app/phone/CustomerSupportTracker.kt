/*
 * Takes a phone number string through one callback method.
 */
package app.phone

interface CustomerSupportTracker {
    fun onPhoneNumber(phoneNumber: String)
}
