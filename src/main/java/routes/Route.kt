/*
 * A marker interface with no members.
 */
package routes

interface Route
