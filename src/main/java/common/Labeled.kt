/*
 * Contract for any type that exposes a read-only title string.
 */
package common

interface Labeled { val title: String }
