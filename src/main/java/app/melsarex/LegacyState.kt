/*
 * Holds button colors in a ConsumableValue, built empty by default.
 */
package app.melsarex

import app.helprouter.ButtonStateColors
import app.result.ConsumableValue

data class LegacyState(val actionConsumable: ConsumableValue<ButtonStateColors> = ConsumableValue())
