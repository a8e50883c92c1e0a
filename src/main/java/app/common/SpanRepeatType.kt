package app.common

/**
 * Handles the behavior of multiple occurrences of one string occurring in another.
 * Controls which occurrences get the clickable span.
 */
enum class SpanRepeatType {
	/**
	 * The span will be clickable where the first expected substring occurs
	 */
	FIRST_MATCH,

	/**
	 * The span will be clickable where the last expected substring occurs
	 */
	LAST_MATCH,

	/**
	 * Clicking each instance of the expected substring will call provided action
	 */
	ALL_MATCHES
}
