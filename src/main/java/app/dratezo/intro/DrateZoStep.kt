/*
 * Defines the ordered intro steps. Each step bundles resource ids for its title, description,
 * graphic and CTA label with the action its CTA performs.
 */
package app.dratezo.intro

import app.featureflags2.StringIds
import dratezo.BodyGraphicIds

enum class DrateZoStep(
    val titleTextId: Int,
    val descriptionTextId: Int,
    val bodyGraphicsId: Int,
    val ctaTextId: Int,
    val ctaAction: CtaAction
) {
    FIRST_MOVE(
        titleTextId = StringIds.firstMoveTitle,
        descriptionTextId = StringIds.firstMoveDescription,
        bodyGraphicsId = BodyGraphicIds.firstMoveGraphic,
        ctaTextId = StringIds.firstMoveCta,
        ctaAction = CtaAction.NextPage
    ),
    TRAFFIC_LIGHTS(
        titleTextId = StringIds.trafficLightsTitle,
        descriptionTextId = StringIds.trafficLightsDescription,
        bodyGraphicsId = BodyGraphicIds.trafficLightsGraphic,
        ctaTextId = StringIds.trafficLightsCta,
        ctaAction = CtaAction.Finished
    );

    /**
     * NextPage advances the view model's page. Finished tracks completion and emits finishEvent.
     */
    enum class CtaAction {
        NextPage,
        Finished
    }
}
