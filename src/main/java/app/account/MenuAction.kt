/*
 * Lists the account menu entries that AccountViewModel.onMenuAction dispatches on.
 */
package app.account

enum class MenuAction {
    SAFETY,
    HELP,
    UNPAIR,
    SETTINGS,
    UPDATE
}
