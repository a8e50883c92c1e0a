package vehiclefeaturedrawer

/**
 * Puts the drawer's actions into rows: all of them in one row, none when there is no action.
 */
object ActionRowMapper {
    fun map(actions: List<VehicleAction>): List<FunctionalColors> =
        if (actions.isEmpty()) emptyList() else listOf(FunctionalColors(actions))
}
