/*
 * Orders log severities from DEBUG up to NONE, which ranks above every real level.
 */
package app.logging3

enum class LogLevel {
    DEBUG,
    INFO,
    WARNING,
    ERROR,
    NONE
}
