package app.profile

import androidx.compose.runtime.Immutable

/**
 * Domain model for user personal details
 */
@Immutable
data class PersonalDetails(
    val firstName: String,
    val lastName: String,
    val email: String,
    val phoneNumber: String,
    val locale: String,
    val referralCode: String?,
)
