package benefits

import androidx.annotation.DrawableRes
import com.aldenor.app.R

/**
 * The icons of the benefits the subscription cancel sheet lists: free minutes, none, and the
 * additional benefits.
 */
object BenefitIcon {
    @DrawableRes
    val FreeMinutes: Int = R.drawable.cancel_benefit_free_minutes

    @DrawableRes
    val NoFreeMinutes: Int = R.drawable.cancel_benefit_no_free_minutes

    @DrawableRes
    val Additional: Int = R.drawable.cancel_benefit_additional
}
