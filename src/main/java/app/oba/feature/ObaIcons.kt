package app.oba.feature

import com.aldenor.app.R

/** The OBA explanation's illustration (a drawable resource). */
object ObaIcons {
    val illustration: Int = R.drawable.oba_explanation_illustration
}
