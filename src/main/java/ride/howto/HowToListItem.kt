/*
 * Lists the fixed how-to steps, each pairing an icon and title resource with optional learn-more
 * settings. Only RESTRICTED_AREA sets hasLearnMore and a learnMoreAction. Every other entry keeps
 * the defaults of false and null.
 */
package ride.howto

import howto2.HowToViewModel

enum class HowToListItem(
    val data: HowToStepListItemData,
    val learnMoreAction: HowToViewModel.StepAction? = null)
{
    HELMET(
        data = HowToStepListItemData(
            iconId = R.drawable.ic_how_to_helmet,
            titleId = R.string.how_to_wear_helmet_title)
    ),
    CHARGE_PHONE(
        data = HowToStepListItemData(
            iconId = R.drawable.ic_how_to_phone,
            titleId = R.string.how_to_phone_charged
        )
    ),
    /**
     * Shares its title resource with CHARGE_PHONE and differs only in icon.
     */
    CHARGE_PHONE_BIKE(
        data = HowToStepListItemData(
            iconId = R.drawable.ic_how_to_phone_bike,
            titleId = R.string.how_to_phone_charged
        )
    ),
    /**
     * hasLearnMore and learnMoreAction are set together here, and the action starts as Idle.
     */
    RESTRICTED_AREA(
        data = HowToStepListItemData(
            hasLearnMore = true,
            iconId = R.drawable.ic_how_to_restricted_area,
            titleId = R.string.how_to_restricted_area_title
        ),
        learnMoreAction = HowToViewModel.StepAction.Idle
    ),
    DO_NOT_DRINK(
        data = HowToStepListItemData(
            iconId = R.drawable.ic_how_to_do_not_drink_drive,
            titleId = R.string.how_to_do_not_drink_description_3
        )
    ),
    PAVEMENT_SAFETY(
        data = HowToStepListItemData(
            iconId = R.drawable.ic_how_to_watch_pedestrians,
            titleId = R.string.how_to_watch_pedestrians_title
        )
    )
}
