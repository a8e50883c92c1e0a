package game.task

/** What the task screen reports: the angle held to the end, the time run out, or back. */
sealed interface GameTaskEvent {
    object Passed : GameTaskEvent
    object Failed : GameTaskEvent
    object BackClicked : GameTaskEvent
}
