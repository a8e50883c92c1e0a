/*
 * Maps each of the safety school's nine pages to a raw animation resource; the pages fall into
 * three topics: not drinking, pavement use and riding in tandem. All nine point at the same
 * resource.
 */
package illustrations

import com.aldenor.app.R

/**
 * The safety school's page animations, as raw resources (one placeholder for now).
 */
object SafetySchoolIllustrations {
    /**
     * Each page has its own property, so one page's animation can be changed without touching the
     * others.
     */
    val doNotDrinkImpairedRider: Int = R.raw.safety_school_animation
    val doNotDrinkSignal: Int = R.raw.safety_school_animation
    val doNotDrinkLegalLimit: Int = R.raw.safety_school_animation
    val pavementWalkways: Int = R.raw.safety_school_animation
    val pavementAreas: Int = R.raw.safety_school_animation
    val pavementParking: Int = R.raw.safety_school_animation
    val tandemCompete: Int = R.raw.safety_school_animation
    val tandemShareScooter: Int = R.raw.safety_school_animation
    val tandemAskPermission: Int = R.raw.safety_school_animation
}
