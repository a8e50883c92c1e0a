package app.navigation5

import android.content.DialogInterface
import app.resources.TransitionAnims
import com.aldenor.octopus.component.bottomsheet.OctopusBottomSheetConfig
import g.i_2
import n4.bundleOf
import routes.AnimationPair
import routes.DialogRoute
import routes.ForwardBackTransitions
import routes.OctopusBottomSheetRoute

/**
 * Only the message and positive button are required; negative and neutral buttons stay null unless
 * given.
 */
fun createDialog(
    title: String? = null,
    message: String,
    positiveButtonText: String,
    positiveButtonClick: DialogInterface.OnClickListener,
    negativeButtonText: String? = null,
    negativeButtonClick: DialogInterface.OnClickListener? = null,
    neutralButtonText: String? = null,
    neutralButtonClick: DialogInterface.OnClickListener? = null,
    themeResId: Int? = i_2.e
) =
    DialogRoute(
        title,
        message,
        positiveButtonText,
        positiveButtonClick,
        negativeButtonText,
        negativeButtonClick,
        neutralButtonText,
        neutralButtonClick,
        themeResId
    )

/**
 * Forward uses the enter and exit animations, back uses the pop variants.
 */
fun createDefaultPair() =
    ForwardBackTransitions(
        forward = AnimationPair(
            enter = TransitionAnims.CONTAINED_TRANSITION_ENTER_ANIM,
            exit = TransitionAnims.CONTAINED_TRANSITION_EXIT_ANIM
        ),
        back = AnimationPair(
            enter = TransitionAnims.CONTAINED_TRANSITION_POP_ENTER_ANIM,
            exit = TransitionAnims.CONTAINED_TRANSITION_POP_EXIT_ANIM
        )
    )

/**
 * Currently the same transitions as createDefaultPair.
 */
fun createAlternatePair() =
    ForwardBackTransitions(
        forward = AnimationPair(
            enter = TransitionAnims.CONTAINED_TRANSITION_ENTER_ANIM,
            exit = TransitionAnims.CONTAINED_TRANSITION_EXIT_ANIM
        ),
        back = AnimationPair(
            enter = TransitionAnims.CONTAINED_TRANSITION_POP_ENTER_ANIM,
            exit = TransitionAnims.CONTAINED_TRANSITION_POP_EXIT_ANIM
        )
    )

fun createBottomSheet(octopusBottomSheetConfig: OctopusBottomSheetConfig) =
    OctopusBottomSheetRoute(octopusBottomSheetConfig)

/**
 * Spreads the map into key-value pairs, so the bundle holds one entry per map key.
 */
fun Map<String, Any>.toBundle() = bundleOf(*this.map { Pair(it.key, it.value) }.toTypedArray())
