package app.gameconfig

import com.aldenor.app.R

/** The DUI prompt's illustration. */
object ButtonStateColors {
    val duiPrompt = R.drawable.dui_prompt
}
