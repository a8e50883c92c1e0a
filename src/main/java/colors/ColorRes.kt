package colors

import com.aldenor.app.R

/**
 * Plain colour resources.
 */
object ColorRes {
    @JvmField val white = R.color.white
}
