package data

/**
 * The game's outcome, shared by the task and results screens: whether each task, in order, was
 * passed.
 */
class DuiStore {
    val taskResults: MutableList<Boolean> = mutableListOf()
}
