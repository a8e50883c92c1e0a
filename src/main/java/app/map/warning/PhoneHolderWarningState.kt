/*
 * Holds which warning string resource to show and whether it is shown, with value equality over
 * both fields.
 */
package app.map.warning

import app.resources.ResourceIds

class PhoneHolderWarningState(
        val waringStringRes: Int = ResourceIds.phoneHolderWarning,
        val isVisible: Boolean = false
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PhoneHolderWarningState) return false

        if (waringStringRes != other.waringStringRes) return false
        if (isVisible != other.isVisible) return false

        return true
    }

    override fun hashCode(): Int {
        var result = waringStringRes.hashCode()
        // Adds the visibility flag as 1 or 0, so two states that differ only in visibility hash
        // differently.
        result = 31 * result + (if (isVisible) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "PhoneHolderWarningState(waringStringRes=$waringStringRes, isVisible=$isVisible)"
    }
}
