/*
 * Card check outcomes; validate returns PARTIAL for numbers shorter than their type's maxLength.
 */
package card.validation

enum class ValidationResult {
	VALID,
	INVALID,
	PARTIAL
}
