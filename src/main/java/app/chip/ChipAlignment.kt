/*
 * Two alignment values, START and CENTER, for laying out chips.
 */
package app.chip

enum class ChipAlignment { START, CENTER }
