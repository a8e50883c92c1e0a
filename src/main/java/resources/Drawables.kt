package resources

import com.aldenor.app.R

/** Drawables of the input field demo; its icon art is not in the tree, so it names the one plain icon shape. */
object Drawables {
    val inputFieldIcon: Int = R.drawable.octopus_icon
}
