package app.di11

import com.aldenor.legacy.ui.map.QuaraVanViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

/**
 * Supplies the class name of [QuaraVanViewModel] as the definition parameter.
 */
internal object MapScopeNameProvider : () -> ParametersHolder {
    /**
     * Passes the fully qualified class name as the single parameter, so the receiving definition
     * must read exactly one String.
     */
    override fun invoke(): ParametersHolder = parametersOf(QuaraVanViewModel::class.java.name)
}
