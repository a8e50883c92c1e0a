/*
 * Sealed marker for list entries; implementers must share this package and module.
 */
package app.article

sealed interface ListItem
