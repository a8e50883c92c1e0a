/*
 * Lists the account-details and logout analytics events for the sidebar.
 */
package app.sidebar

interface SidebarEvents {

    fun onAccountDetailsViewed(emailVerified: Boolean)

    fun onLogoutClicked()

}
