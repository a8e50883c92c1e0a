package t80

import org.koin.core.module.Module
import org.koin.dsl.module

object RenvaRoModules {

    /**
     * All bindings are declared in RenvaRoModuleConfig, which Koin runs as the module
     * declaration.
     */
    val module: Module = module(
        moduleDeclaration = RenvaRoModuleConfig,
    )

}
