/*
 * Maps each padding size to a numeric id and a ButtonTokens size value.
 */
package app.ui.spacing

import tokens.ButtonTokens

enum class PaddingSize(private val id: Int, val sizeRes: Int) {
  PADDING_0(0, ButtonTokens.padding0),
  PADDING_4(1, ButtonTokens.padding4),
  PADDING_8(2, ButtonTokens.padding8),
  PADDING_12(3, ButtonTokens.padding12),
  PADDING_16(4, ButtonTokens.padding16);

  companion object {
    /**
     * Returns null for any id outside 0 to 4; for example, fromId(2) gives PADDING_8.
     */
    fun fromId(id: Int) = values().firstOrNull { it.id == id }
  }
}
