/*
 * Holds at most one OctopusModalBottomSheet reference; setFragment replaces it and clearFragment
 * resets it to null.
 */
package bottomsheet

import com.aldenor.octopus.component.bottomsheet.OctopusModalBottomSheet

class BottomSheetHolder {
    private var fragment: OctopusModalBottomSheet? = null
    
    fun setFragment(fragment: OctopusModalBottomSheet) {
        this.fragment = fragment
    }
    
    fun clearFragment() {
        this.fragment = null
    }
}
