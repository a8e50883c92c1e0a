package app.ui.inspect

/**
 * Represents the raw parameter information.
 */
data class ParameterInformation(
    /**
     * The name of the parameter.
     */
    val name: String,

    /**
     * The value of the parameter.
     */
    val value: Any?,

    /**
     * Whether the value of the parameter came from a default.
     */
    val fromDefault: Boolean,

    /**
     * Whether the value of the parameter is static.
     */
    val static: Boolean,

    /**
     * Whether the parameter was compared.
     */
    val compared: Boolean,

    /**
     * The class name of an inline class, if any.
     */
    val inlineClass: String?,

    /**
     * Whether the parameter is stable.
     */
    val stable: Boolean
)
