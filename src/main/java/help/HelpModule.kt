package help

import org.koin.dsl.module

/**
 * The help feature's bindings. KoinStarter loads it; the help screen's classes are bound in renmeTorModule. What its
 * presenter still lacks, GalvaRenUseCase (GalvaRenManager) and IntercomHelper (IntercomManager), is not in the build
 * yet, so it binds nothing.
 */
val helpModule = module {
}
