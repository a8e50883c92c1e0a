/*
 * Implements both legacy contracts by answering navigation and feature questions from three
 * injected collaborators. Each is...Enabled method passes one flag object from this package to
 * FeatureFlagUseCase.isEnabled and returns that answer as reported at call time, with no caching
 * here. createPermissionDialog builds its texts through ResourceProvider, and getDropInAttributes
 * adapts the payment use case's single-based call into a suspending result. The class holds no
 * state beyond the three injected dependencies.
 */
package app.featureflags2

import android.app.Activity
import app.coroutines.singleToSuspendable
import app.resources.ResourceIds
import app.resources2.ResourceProvider
import app.result.TierResult
import com.aldenor.app.ui.splash.SplashActivity
import com.aldenor.shell.dto.DropInTokenizationResponseDTO
import contract.LegacyContract
import contract.PermissionDialog
import featureflags.FeatureFlagUseCase
import app.payment.PaymentMethodUseCase

/**
 * Implements both the contract.LegacyContract and app.legacy.LegacyContract interfaces; the second
 * is fully qualified because the two share a simple name.
 */
class NavigationConfigImpl(
    private val featureFlagUseCase: FeatureFlagUseCase,
    private val paymentMethodUseCase: PaymentMethodUseCase,
    private val resourceProvider: ResourceProvider
) : LegacyContract, app.legacy.LegacyContract {
    /**
     * Returns the SplashActivity class unconditionally, independent of any flag state.
     */
    override fun getLaunchActivity(): Class<out Activity> {
        return SplashActivity::class.java
    }

    override fun isAgeVerificationEnabled(): Boolean {
        return featureFlagUseCase.isEnabled(AgeVerificationFeature)
    }

    /**
     * Texts are resolved on every call and passed positionally as title, message, positive label
     * and not-now label, so reordering them changes which text appears where.
     */
    override fun createPermissionDialog(onPositiveButtonClick: () -> Unit): PermissionDialog {
        return PermissionDialog(
            resourceProvider.getString(ResourceIds.permission_dialog_title),
            resourceProvider.getString(ResourceIds.permission_dialog_message),
            resourceProvider.getString(ResourceIds.permission_dialog_positive_button),
            resourceProvider.getString(ResourceIds.general_not_now),
            onPositiveButtonClick
        )
    }

    /**
     * Checks MyAreaFeature, whose key is my_tier.
     */
    override fun isMyAreaEnabled(): Boolean {
        return featureFlagUseCase.isEnabled(MyAreaFeature)
    }

    /**
     * Checks only whether the flag is on; its most_restrictive_vehicle_type parameter is not read
     * here.
     */
    override fun isLicenceVerificationEnabled(): Boolean {
        return featureFlagUseCase.isEnabled(ImprovedLicenceVerificationFlowFeature)
    }

    override fun isGalriRixEnabled(): Boolean {
        return featureFlagUseCase.isEnabled(GalriRixConfigFeature)
    }

    /**
     * Bridges the single-based tokenization call into a suspending call returning a TierResult.
     */
    override suspend fun getDropInAttributes(): TierResult<DropInTokenizationResponseDTO.DropInTokenizationAttributes> {
        return paymentMethodUseCase.fetchDropInAttributes().singleToSuspendable()
    }

    /**
     * Checks RiderCommsIntercomFeature, keyed feat013_ridercomms_intercom.
     */
    override fun isIntercomEnabled(): Boolean {
        return featureFlagUseCase.isEnabled(RiderCommsIntercomFeature)
    }
}
