package domain

import io.reactivex.Single

/**
 * Gives the support phone number for the rider's country.
 */
interface ContactSupportUseCase {
    fun getPhoneNumber(): Single<String>
}
