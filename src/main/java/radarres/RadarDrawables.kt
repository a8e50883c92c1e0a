package radarres

import com.aldenor.app.R

/** The radar's illustrations: the onboarding's picture and the set radar's card. */
object RadarDrawables {
    val oblaFenImage: Int = R.drawable.radar_onboarding_illustration
    val oblaFenCard: Int = R.drawable.radar_card_illustration
}
