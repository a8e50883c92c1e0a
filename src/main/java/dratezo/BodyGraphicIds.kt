package dratezo

import com.aldenor.app.R

/**
 * The art of the fair pricing intro's steps; the art is not in the tree, so each is a plain placeholder.
 */
object BodyGraphicIds {
    val firstMoveGraphic: Int = R.drawable.first_move_graphic
    val trafficLightsGraphic: Int = R.drawable.traffic_lights_graphic
}
