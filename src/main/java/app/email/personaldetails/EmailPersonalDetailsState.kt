/*
 * Immutable screen state: loading flag, entered names, and nullable resource ids for field and
 * submit errors.
 */
package app.email.personaldetails

internal data class EmailPersonalDetailsState(
  val loading: Boolean = false,
  val firstName: String = "",
  val lastName: String = "",
  val firstNameValidationErrorRes: Int? = null,
  val lastNameValidationErrorRes: Int? = null,
  val submitErrorRes: Int? = null,
)
