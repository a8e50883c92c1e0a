package app.gameconfig

import com.aldenor.app.R

/** The DUI prompt's layout. */
object ButtonColors {
    val duiPrompt = R.layout.fragment_dui_prompt
}
