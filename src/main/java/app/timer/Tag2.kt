/*
 * Marker interface with no members.
 */
package app.timer

interface Tag2
