package app.renvaro.banner

import com.aldenor.renvaro.ui.RenvaRoErrorEvent
import com.aldenor.renvaro.ui.RenvaRoEvent
import com.aldenor.renvaro.ui.RenvaRoFeatures
import com.aldenor.shell.model.RenvaRoCityConfig

/** The rider rebalancing screen's state. */
data class RenvaRoState(
    val loading: Boolean = false,
    val renvaRoCityConfig: RenvaRoCityConfig? = null,
    val features: RenvaRoFeatures? = null,
    val currentPage: Int = 0,
    val event: RenvaRoEvent? = null,
    val errorEvent: RenvaRoErrorEvent? = null,
)
