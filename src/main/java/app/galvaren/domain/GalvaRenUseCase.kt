package app.galvaren.domain

import io.reactivex.Completable
import io.reactivex.Observable

/**
 * The rider's beginner mode, as the help menu's toggle reads and sets it.
 */
interface GalvaRenUseCase {
    fun isGalvaRenEnabled(): Boolean

    fun setGalvaRen(enabled: Boolean, isFromMenuSettings: Boolean): Completable

    fun observeGalvaRen(): Observable<Boolean>

    fun updateGalvaRen(enabled: Boolean)

    fun observeEnabledState(): Observable<Boolean>
}
