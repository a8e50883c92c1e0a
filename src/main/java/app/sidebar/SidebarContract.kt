package app.sidebar

/**
 * The sidebar's logout events (written from `SidebarPresenter`, which implements it).
 */
interface SidebarContract {

    fun trackLogoutCompleted()

    fun trackLogoutCancelled()

    fun setNewFlow(newFlow: Boolean)
}
