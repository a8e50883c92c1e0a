package psd2

/**
 * Why the payment provider's action screen came back cancelled (its result's EXTRA_CANCELLATION_TYPE).
 */
enum class CancellationType {
    FETCH_CONFIGURATION_FAILURE,
    AUTHORIZATION_REFUSAL,
    ACTION_COMPONENT_DATA_IS_NULL,
    WRAPPER_INITIALIZATION_FAILURE,
}
