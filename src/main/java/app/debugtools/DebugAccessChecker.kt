/*
 * Decides whether internal tools are shown, enabled, collapsed or pinned, from the current
 * customer's employee tier, version settings and two stored debug preferences; each flag re-reads
 * the customer on every call.
 */
package app.debugtools

import app.customer.CustomerUseCase
import app.dialog.FeatureFlags
import appversion.AppVersionInfo
import com.aldenor.shell.model.Customer

class DebugAccessChecker(
    private val customerUseCase: CustomerUseCase,
    private val configProvider: AppVersionInfo,
    private val internalToolsRepository: DebugPreferences,
) : FeatureFlags {

    override fun isEnabled(): Boolean = canAccessInternalTools(customerUseCase.getCustomer()) &&
        internalToolsRepository.getShakeInternalSettings() != false
    override fun isVisible(): Boolean = canAccessInternalTools(customerUseCase.getCustomer())
    override fun isCollapsed(): Boolean = customerUseCase.getCustomer()?.isTierEmployee() ?: false
    override fun isPinned(): Boolean = isVisible() && internalToolsRepository.isMapDebugInfoEnabled()

    /**
     * A required update blocks access even for employees or forced builds. A null customer counts
     * as not an employee.
     */
    private fun canAccessInternalTools(customer: Customer?): Boolean =
        !configProvider.isUpdateRequired() && ((customer?.isTierEmployee() ?: false) || configProvider.isForced())
}
