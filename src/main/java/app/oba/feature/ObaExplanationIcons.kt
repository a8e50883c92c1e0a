package app.oba.feature

import com.aldenor.app.R

/** The icons of the OBA explanation's rows (drawable resources), top to bottom. */
object ObaExplanationIcons {
    val firstRow: Int = R.drawable.oba_explanation_first_row
    val secondRow: Int = R.drawable.oba_explanation_second_row
}
