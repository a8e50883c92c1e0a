package app.dradalin

/**
 * galvaRenData is null when no beginner section should be shown.
 */
data class DradaLinHomeState(
    val galvaRenData: GalvaRenData? = null,
    val howToItems: List<DradaLinData>,
)
