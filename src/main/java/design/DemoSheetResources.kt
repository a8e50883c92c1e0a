package design

import com.aldenor.app.R

/** Illustration of the bottom sheet demo with two buttons. */
object BasicIcons {
    val icon: Int = R.drawable.octopus_demo_illustration
}

/** Illustration of the bottom sheet demo with the positive button only. */
object PositiveOnlyIcons {
    val icon: Int = R.drawable.octopus_demo_illustration
}

/** Texts of the bottom sheet demo with links. */
object LinksStrings {
    val descriptionWithLinks: Int = R.string.octopus_demo_description_with_links
    val firstLink: Int = R.string.octopus_demo_first_link
    val secondLink: Int = R.string.octopus_demo_second_link
}
