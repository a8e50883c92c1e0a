/*
 * Names the three kinds of promotion; the enum carries no extra data.
 */
package com.aldenor.shell.model

enum class PromotionType {
  HIGHLIGHT,
  SPECIAL_OFFER,
  FIRST_MONTH_DISCOUNT
}
