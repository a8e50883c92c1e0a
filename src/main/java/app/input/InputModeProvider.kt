package app.input

/**
 * Provider of the current [InputMode].
 */
interface InputModeProvider {

    /** Returns the current input mode. */
    val inputMode: InputMode
}
