/*
 * Wraps an Int as a typed input mode, with touch as 1 and keyboard as 2; any other value prints as
 * "Error".
 */
package app.input

@kotlin.jvm.JvmInline
value class InputMode(val value: Int) {

    override fun toString(): String {
        return when (this) {
            touch -> "Touch"
            keyboard -> "Keyboard"
            else -> "Error"
        }
    }

    companion object {

        val touch: InputMode = InputMode(1)
        val keyboard: InputMode = InputMode(2)
    }
}
