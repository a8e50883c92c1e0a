/*
 * Maps the JSON names RIDE_PACKAGE and SUBSCRIPTION onto constants, plus UNKNOWN.
 */
package com.aldenor.app.dto

import com.squareup.moshi.Json

enum class ArticleType
{
	@Json(name="RIDE_PACKAGE") PACKAGE,
	@Json(name="SUBSCRIPTION") SUBSCRIPTION,
	UNKNOWN
}
