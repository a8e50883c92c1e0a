/*
 * Helpers that only build route and transition objects for dialogs, bottom sheets and screen
 * animations, plus a Map-to-Bundle conversion. Nothing here shows a dialog or navigates; each
 * function passes its arguments straight to a constructor from routes.
 */
package app.navigation5

import android.content.DialogInterface
import app.resources.AnimationIds
import androidx.appcompat.R.style.ThemeOverlay_AppCompat_Dialog_Alert
import com.aldenor.octopus.component.bottomsheet.OctopusBottomSheetConfig
import androidx.core.os.bundleOf
import routes.AnimationPair
import routes.DialogRoute
import routes.ForwardBackTransitions
import routes.OctopusBottomSheetRoute

/**
 * The arguments reach DialogRoute in the order listed. Only the message, the positive text and the
 * positive click are required. The theme defaults to the AppCompat alert dialog overlay, but a
 * caller may pass null explicitly.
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
    themeResId: Int? = ThemeOverlay_AppCompat_Dialog_Alert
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
 * Forward navigation uses ENTER/EXIT and going back uses POP_ENTER/POP_EXIT.
 */
fun createDefaultPair() =
    ForwardBackTransitions(
        forward = AnimationPair(
            enter = AnimationIds.ENTER,
            exit = AnimationIds.EXIT
        ),
        back = AnimationPair(
            enter = AnimationIds.POP_ENTER,
            exit = AnimationIds.POP_EXIT
        )
    )

/**
 * Builds the same four animation ids as createDefaultPair; changing one function does not change
 * the other.
 */
fun createAlternatePair() =
    ForwardBackTransitions(
        forward = AnimationPair(
            enter = AnimationIds.ENTER,
            exit = AnimationIds.EXIT
        ),
        back = AnimationPair(
            enter = AnimationIds.POP_ENTER,
            exit = AnimationIds.POP_EXIT
        )
    )

fun createBottomSheet(octopusBottomSheetConfig: OctopusBottomSheetConfig) =
    OctopusBottomSheetRoute(octopusBottomSheetConfig)

/**
 * Spreads every entry into bundleOf as a key-value pair. An empty map gives an empty Bundle, and a
 * value of a type bundleOf does not accept throws IllegalArgumentException at run time.
 */
fun Map<String, Any?>.toBundle() = bundleOf(*this.map { Pair(it.key, it.value) }.toTypedArray())
