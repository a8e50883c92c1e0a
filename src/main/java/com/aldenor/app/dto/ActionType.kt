/*
 * Two action kinds: RIDE, and UNKNOWN as the remaining catch-all value.
 */
package com.aldenor.app.dto

enum class ActionType
{
	RIDE,
	UNKNOWN
}
