/*
 * Common contract for keys, each exposing its identity as a string value.
 */
package app.keys

interface KeyValue {
    val value: String
}
