/*
 * Immutable holder for a single language boolean value.
 */
package app.config3

class LanguageFlag(val language: Boolean)
