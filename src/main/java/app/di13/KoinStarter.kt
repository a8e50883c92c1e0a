package app.di13

import account.accountModule
import accountsettings.accountSettingsModule
import alert.alertModule
import analytics.analyticsModule
import android.app.Application
import app.di5.AppServicesModule
import app.di5.DiModule
import articledetail.articleDetailModule
import auth.authModule
import backgroundservices.backgroundServicesModule
import badge.badgeModule
import banner.bannerModule
import battery.batteryModule
import booking.bookingModule
import clipboard.ClipboardServiceBinder
import com.aldenor.endridecameralocation.endRideModule
import common.commonModule
import contactsupport.contactSupportModule
import core.coreModules
import customerprofile.customerModule
import data.dataModule
import deeplink.deepLinkModule
import filter.FilterConstants
import documentverification.documentVerificationModule
import emailsignup.EmailSignupConfig
import equipment.equipmentModule
import errorreporting.errorReportingModule
import experiment.experimentModule
import featuremodules.clipboardServiceModule
import featuremodules.createModule
import featuremodules.emailSignupModule
import featuremodules.featureModule
import featuremodules.getAppModule
import featuremodules.getModule
import featuremodules.getRedeemCodeModule
import featuremodules.getWalletModule
import featuremodules.helmetModule
import featuremodules.internalSettingsModule
import featuremodules.mobileCodesModule
import featuremodules.modelModule
import featuremodules.provideDetailsModule
import featuremodules.provideVehicleCardModule
import featuremodules.radarModule
import featuremodules.rentalHistoryModule
import featuremodules.riderStatsModuleOf
import featuremodules.settingsModuleOf
import featuremodules.transitPaymentModule
import featuremodules.unpaidInvoiceModule
import feedback.feedbackModule
import flags.flagModule
import helmet.HelmetRouterBinder
import help.helpModule
import renmetor.renmeTorModule
import home.homeModule
import inappreview.inAppReviewModule
import app.ids.RouteConfigurer
import language.languageModule
import location.locationModule
import map.mapModule
import marketing.marketingModule
import messaging.messagingModule
import app.routing.RouteResolverConfigurer
import navigation.navigationModule
import network.networkModule
import onboarding.onboardingModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.core.context.startKoin
import parking.parkingDataModule
import parking.parkingModules
import pass.passModule
import paymentmethods.paymentModule
import permissionui.permissionUiModule
import photo.photoModule
import pictureupload.pictureUploadModule
import pricing.pricingModule
import promotion.promotionModule
import purchase.PurchaseModuleBuilder
import valmetro.valmeTroModule
import push.pushModule
import qrscanner.qrScannerModule
import radar.RadarDependencies
import rating.ratingModule
import receipt.receiptModule
import redeemcode.RedeemCodeConfigurator
import referral.referralModule
import rentalhistory.RentalHistoryConfig
import reservation.reservationModule
import rewards.rewardsModule
import ride.rideModule
import app.elvozo.ElvoZoMarker
import renvaro.renvaRoModule
import app.rider.features.RouteRegistrar
import search.searchModule
import service.serviceModule
import session.sessionModule
import settings.SettingsDependencies
import sharing.sharingModule
import shop.shopModule
import siftintegration.SiftConstants
import storage.storageModule
import subscription.subscriptionModule
import supportchat.supportChatModule
import terms.termsModule
import token.tokenModule
import app.dalsalio.PaymentInstanceHolder
import tripsummary.tripSummaryModule
import tutorial.tutorialModule
import unpaidinvoice.RouteResolverHolder
import user.userModule
import app.featureflags3.FeatureFlagConfigurator
import vehicledamage.vehicleDamageModule
import vehicleinfo.vehicleInfoModule
import wallet.walletModule
import app.wallet.ui2.AppFeatureInitializer
import webpage.webPageModule
import zoneinfo.zoneModule

/**
 * Single entry point that starts the global Koin container for the application.
 */
object KoinStarter {
    /**
     * Must run once, before any code resolves a dependency; startKoin throws if a global Koin is
     * already started.
     */
    fun start(application: Application) {
        startKoin(KoinConfigurator(application))
    }

    /**
     * Holds the Application so the Android context can be registered before any module is loaded.
     */
    class KoinConfigurator(private val application: Application) : (KoinApplication) -> Unit {
        /**
         * Applies the container options and then loads every module, in a fixed order.
         */
        override fun invoke(startKoin: KoinApplication) {
            // With overriding allowed, a later definition of the same type silently replaces an
            // earlier one instead of failing, so the order of the module lists decides which
            // binding wins. sharingModule appears twice below; the second load simply redefines
            // the same bindings.
            startKoin.allowOverride(true)
            // The context is set before modules are added so definitions that call
            // androidContext() can resolve it.
            startKoin.androidContext(application)

            // These module lists load first, so any of their bindings that are redefined in the
            // call below are replaced by the later version.
            startKoin.modules(parkingModules + coreModules + customerModule)

            // Modules in this call load after the lists above and in argument order, so a type
            // declared in two of them resolves to the one listed last. Several modules are built
            // by functions taking a fresh helper object, created anew each time this configurator
            // runs.
            startKoin.modules(
                appModule,
                getAppModule(DiModule()),
                getModule(AppServicesModule()),
                networkModule,
                analyticsModule,
                tokenModule,
                endRideModule,
                authModule,
                onboardingModule,
                promotionModule,
                locationModule,
                documentVerificationModule,
                contactSupportModule,
                pictureUploadModule,
                permissionUiModule,
                referralModule,
                walletModule,
                messagingModule,
                zoneModule,
                storageModule,
                vehicleDamageModule,
                renvaRoModule,
                parkingDataModule,
                vehicleInfoModule,
                bookingModule,
                reservationModule,
                getWalletModule(AppFeatureInitializer()),
                supportChatModule,
                qrScannerModule,
                sharingModule,
                userModule,
                equipmentModule,
                sharingModule,
                dataModule,
                shopModule,
                pushModule,
                rideModule,
                mapModule,
                tripSummaryModule,
                pricingModule,
                subscriptionModule,
                rewardsModule,
                homeModule,
                articleDetailModule,
                accountModule,
                flagModule,
                navigationModule,
                tutorialModule,
                passModule,
                batteryModule,
                feedbackModule,
                bannerModule,
                badgeModule,
                experimentModule,
                webPageModule,
                helpModule,
                paymentModule,
                ratingModule,
                riderStatsModuleOf(RouteRegistrar()),
                marketingModule,
                sessionModule,
                serviceModule,
                radarModule(RadarDependencies()),
                photoModule,
                languageModule,
                valmeTroModule,
                deepLinkModule,
                provideVehicleCardModule(FeatureFlagConfigurator()),
                backgroundServicesModule,
                internalSettingsModule(RouteConfigurer()),
                clipboardServiceModule(ClipboardServiceBinder()),
                termsModule,
                getRedeemCodeModule(RedeemCodeConfigurator()),
                unpaidInvoiceModule(RouteResolverHolder()),
                emailSignupModule(EmailSignupConfig()),
                provideDetailsModule(FilterConstants()),
                rentalHistoryModule(RentalHistoryConfig()),
                helmetModule(HelmetRouterBinder()),
                settingsModuleOf(SettingsDependencies()),
                commonModule,
                renmeTorModule,
                accountSettingsModule,
                transitPaymentModule(PaymentInstanceHolder()),
                alertModule,
                searchModule,
                inAppReviewModule,
                featureModule(ElvoZoMarker()),
                modelModule(SiftConstants()),
                receiptModule,
                createModule(PurchaseModuleBuilder()),
                mobileCodesModule(RouteResolverConfigurer()),
                errorReportingModule
            )
        }
    }
}
