/*
 * Exposes three layout resource ids of the design-system demo as plain Int values.
 */
package app.showcase

import com.aldenor.app.R

/**
 * Layouts of the design-system demo 
 */
object LayoutIds {
    val activity_main: Int = R.layout.activity_main
    val octopus_demo_fragment_main: Int = R.layout.octopus_demo_fragment_main
    val stepItem: Int = R.layout.octopus_step_item
}
