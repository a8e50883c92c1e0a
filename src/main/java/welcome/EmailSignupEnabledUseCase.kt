/*
 * Contract that reports, as a suspend Boolean, whether email signup is available.
 */
package welcome

interface EmailSignupEnabledUseCase {

    suspend fun execute(): Boolean
}
