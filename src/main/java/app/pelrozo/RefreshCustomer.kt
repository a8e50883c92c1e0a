/*
 * Contract for a suspending customer refresh that reports a Boolean result.
 */
package app.pelrozo

interface RefreshCustomer {
    suspend fun execute(): Boolean
}
