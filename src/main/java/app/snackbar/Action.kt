/*
 * Pairs an action's label text with the callback named for its click.
 */
package app.snackbar

data class Action(
  val text: String,
  val onActionClick: () -> Unit
)
