package app.ridersafety

/** How the rider safety view was shown: in the sidebar's fragment or as a popup bottom sheet. */
enum class ViewType {
    Fragment,
    BottomSheet
}
