/*
 * A tag interface that declares no members.
 */
package routes

interface RouteTag
