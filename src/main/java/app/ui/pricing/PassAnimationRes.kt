package app.ui.pricing

import com.aldenor.app.R

/**
 * The shop list's animated header pages' animations, in page order.
 */
object PassAnimationRes {
    val firstPageAnimation = R.raw.pass_header_first_page
    val secondPageAnimation = R.raw.pass_header_second_page
    val thirdPageAnimation = R.raw.pass_header_third_page
    val fourthPageAnimation = R.raw.pass_header_fourth_page
}
