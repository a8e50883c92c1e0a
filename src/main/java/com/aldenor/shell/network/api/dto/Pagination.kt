/*
 * Holds the three required integers page, pages and count of a paged response.
 */
package com.aldenor.shell.network.api.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public class Pagination(
  public val page: Int,
  public val pages: Int,
  public val count: Int,
)
