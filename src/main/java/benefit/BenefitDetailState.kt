/*
 * Immutable screen state that starts out loading, with no content and no error.
 */
package benefit

data class BenefitDetailState(
  val loading: Boolean = true,
  val uiState: BenefitDetailUiState? = null,
  val errorEvent: BenefitDetailErrorEvent? = null,
)
