/*
 * Declares wallet reads: drawer settings, the active contingent and its status, the benefit list,
 * and pass details by source id. It also declares a synchronous active-wallet check, a suspending
 * full wallet load and cache clearing.
 */
package app.wallet

import app.contingent.model.BenefitData
import app.contingent.model.DrawerWalletData
import app.contingent.model.PassDetailData
import app.contingent.model.WalletData
import app.result.TierResult
import com.aldenor.shell.model.ActiveContingent
import io.reactivex.Completable
import io.reactivex.Single

interface WalletDataSource {
    fun observeWalletSettings(): Single<DrawerWalletData>
    fun observeContingentStatus(): Single<ActiveContingent?>
    fun observeContingentList(): Single<List<BenefitData.BenefitItem>>
    /**
     * The nullable result type lets an implementation emit no contingent at all.
     */
    fun observeActiveContingent(): Single<ActiveContingent?>
    fun hasActiveWallet(): Boolean
    fun observeContingentBySource(sourceId: String): Single<PassDetailData>
    /**
     * Failures come back inside TierResult rather than as thrown exceptions.
     */
    suspend fun loadWalletState(): TierResult<WalletData>
    fun clearCache(): Completable
}
