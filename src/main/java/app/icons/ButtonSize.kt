/*
 * Maps an integer id to a button size with size and padding dimension resources. Any id that
 * matches no entry falls back to NORMAL.
 */
package app.icons

import androidx.annotation.DimenRes
import tokens.ButtonTokens

enum class ButtonSize(
    private val id: Int,
    @DimenRes val sizeResId: Int,
    @DimenRes val paddingResId: Int,
) {
    NORMAL(0, ButtonTokens.sizeNormal, ButtonTokens.paddingNormal),
    SMALL(1, ButtonTokens.sizeSmall, ButtonTokens.paddingSmall);

    companion object {
        fun fromId(id: Int): ButtonSize {
            for (size in values()) {
                if (size.id == id) {
                    return size
                }
            }
            return NORMAL
        }
    }
}
