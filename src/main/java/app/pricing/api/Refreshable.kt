/*
 * A single-method contract for objects that react to a refresh request.
 */
package app.pricing.api

interface Refreshable{
    fun onRefresh()
}
