/*
 * Holds response metadata whose only field is an optional pagination block.
 */
package com.aldenor.shell.network.api.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public class Meta(
  public val pagination: Pagination?,
)
