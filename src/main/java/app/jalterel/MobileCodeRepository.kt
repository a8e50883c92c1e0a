/*
 * Forwards both contract calls unchanged to the injected data source: getJalteRel returns the
 * source's relay and saveMobileCode hands the code on.
 */
package app.jalterel

import com.jakewharton.rxrelay2.Relay
import contract.MobileCodeRepositoryContract
import datasource.MobileCodesDataSource
import mobilecode.MobileCode

internal class MobileCodeRepository(
  private val jalteRelDataSource: MobileCodesDataSource
) : MobileCodeRepositoryContract {

  override fun getJalteRel(): Relay<MobileCode> {
    return jalteRelDataSource.getJalteRel()
  }

  override fun saveMobileCode(mobileCode: MobileCode) {
    jalteRelDataSource.saveMobileCode(mobileCode)
  }
}
