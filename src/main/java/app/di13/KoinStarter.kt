/*
 * Starts the global Koin container for an Android application and registers the app's dependency
 * modules. start hands a KoinConfigurator to startKoin, which calls its invoke with the
 * KoinApplication being built. invoke then permits definition overrides, registers the Application
 * as the Android context, and loads modules in two calls. Because overriding is enabled, module
 * order matters: a definition loaded later for the same type and qualifier replaces an earlier
 * one. The first batch therefore has the lowest priority and the end of the second list the
 * highest. That list includes appModule from this package, whose bindings come from AppModuleInit.
 */
package app.di13

import account.accountModule
import accountsettings.di.accountSettingsModule
import alert.alertModule
import analytics.analyticsModule
import android.app.Application
import app.di5.AppServicesModule
import app.di5.DiModule
import article.detail.di.articleDetailModule
import auth.authModule
import backgroundservices.backgroundServicesModule
import badge.badgeModule
import banner.bannerModule
import battery.batteryModule
import booking.bookingModule
import app.clipboard.ClipboardServiceBinder
import com.aldenor.endridecameralocation.endRideModule
import common.commonModule
import contact.support.ContactSupportModule.module as contactSupportModule
import app.di11.CoreModule as coreModules
import app.di12.customerModule
import app.di.module.dataModule
import filter.FilterConstants
import documentverification.di.DocumentVerificationModule as documentVerificationModule
import emailsignup.EmailSignupConfig
import equipment.equipmentModule
import errorreporting.errorReportingModule
import experiment.experimentModule
import deeplink.deepLinkModule
import app.di4.createModule
import app.di4.emailSignupModule
import app.di4.getAppModule
import app.di4.module
import app.di4.getRedeemCodeModule
import app.di4.getWalletModule
import app.di4.internalSettingsModule
import app.di4.jalteRelModule
import app.di4.radarModule
import app.di4.rentalHistoryModule
import app.di4.koinModule
import app.di4.pelnoDorModule
import app.di4.unpaidInvoiceModule
import appupdate.di.AppUpdateModule
import app.di3.appModule as duiModule
import app.di2.appModule as safetySchoolModule
import feedback.feedbackModule
import app.flags.flagModule
import app.helmetrouter.HelmetRouterBinder
import help.helpModule
import renmetor.di.renmeTorModule
import home.homeModule
import inappreview.inAppReviewModule
import app.ids.RouteConfigurer
import language.languageModule
import location.locationModule
import app.di11.mapScopeModule as mapModule
import marketing.marketingModule
import messaging.messagingModule
import app.routing.RouteResolverConfigurer
import app.navigation.di.module as navigationModule
import network.networkModule
import onboarding.onboardingModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.core.context.startKoin
import app.di11.parkingDataModule
import parking.parkingModules
import pass.passModule
import app.payment.di.paymentModule
import permissionui.permissionUiModule
import photo.photoModule
import app.pictureupload.di.pictureUploadModule
import pricing.pricingModule
import promotion.promotionModule
import app.purchase.PurchaseModuleBuilder
import valmetro.module as valmeTroModule
import push.pushModule
import app.scanner.di.qrScannerModule
import radar.RadarDependencies
import rating.ratingModule
import receipt.receiptModule
import app.routing.DestinationResolver
import referral.referralModule
import routing.ModuleHolder
import reservation.reservationModule
import rewards.rewardsModule
import ride.rideModule
import valsaro.troubleshooting.troubleshootingModule
import app.elvozo.ElvoZoMarker
import t80.RenvaRoModules.module as renvaRoModule
import app.rider.features.RouteRegistrar
import search.searchModule
import app.di8.serviceModule
import app.di16.getModule as preselectionModule
import app.di15.serviceModule as obaServiceModule
import session.sessionModule
import settings.SettingsRouteResolver
import sharing.sharingModule
import app.shop.di.shopModule
import siftintegration.SiftConstants
import storage.storageModule
import subscription.subscriptionModule
import supportchat.supportChatModule
import terms.termsModule
import token.tokenModule
import app.dalsalio.PaymentInstanceHolder
import tripsummary.tripSummaryModule
import tutorial.tutorialModule
import billing.invoice.RouteResolverHolder
import user.userModule
import cardfeature.VehicleCardFeature
import app.vehicledamage.di.vehicleDamageModule
import vehicleinfo.vehicleInfoModule
import di.modules.WalletDiModule.module as walletModule
import app.wallet.ui2.AppFeatureInitializer
import webpage.webPageModule
import zone.di.zoneModule

/**
 * Holds no state; all configuration lives in KoinConfigurator, so start is the only member callers
 * need.
 */
object KoinStarter {
    /**
     * Must run once per process: startKoin sets a global context and fails if one was already
     * started, so a second call throws instead of reloading the modules.
     */
    fun start(application: Application) {
        // startKoin invokes the configurator synchronously while building the application, so
        // every module below is loaded before start returns.
        startKoin(KoinConfigurator(application))
    }

    /**
     * Implemented as a function type so an instance can be passed where startKoin expects its
     * KoinApplication declaration lambda; the Application is kept only to supply the Android
     * context.
     */
    class KoinConfigurator(private val application: Application) : (KoinApplication) -> Unit {
        /**
         * The parameter named startKoin is the KoinApplication under construction, not the
         * top-level function; each call below configures that same instance in order.
         */
        override fun invoke(startKoin: KoinApplication) {
            // Set before any modules load; without it, two modules declaring the same type and
            // qualifier would make loading fail instead of letting the later declaration win.
            startKoin.allowOverride(true)
            // Registers the Application as Koin's Android Context, which definitions reach through
            // androidContext() or androidApplication(); it is registered ahead of both module
            // lists.
            startKoin.androidContext(application)

            // First and lowest-priority batch: the three are combined with + into one collection
            // and loaded before the list below, so a matching definition in any later module
            // overrides theirs.
            startKoin.modules(parkingModules + coreModules + customerModule)

            // Second batch, loaded in argument order, so a later entry overrides an earlier one
            // with the same key, and duiModule and safetySchoolModule, which come last, take
            // precedence over every earlier match. Entries written as a constructor call followed
            // by a member, such as DiModule().getAppModule, create a new holder object here at
            // startup only to obtain its module. Definitions such as the get() calls in
            // AppModuleInit resolve only when first requested, so this order does not have to
            // follow dependency order.
            startKoin.modules(
                appModule,
                DiModule().getAppModule,
                AppServicesModule().module,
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
                AppFeatureInitializer().getWalletModule(),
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
                troubleshootingModule,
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
                RouteRegistrar().koinModule(),
                marketingModule,
                sessionModule,
                serviceModule,
                obaServiceModule,
                preselectionModule(),
                RadarDependencies().radarModule(),
                photoModule,
                languageModule,
                valmeTroModule,
                deepLinkModule,
                VehicleCardFeature().module,
                backgroundServicesModule,
                RouteConfigurer().internalSettingsModule(),
                ClipboardServiceBinder().createModule(),
                termsModule,
                AppUpdateModule.module,
                DestinationResolver().getRedeemCodeModule(),
                RouteResolverHolder().unpaidInvoiceModule(),
                EmailSignupConfig().emailSignupModule(),
                FilterConstants().module,
                ModuleHolder().rentalHistoryModule(),
                HelmetRouterBinder().createModule(),
                SettingsRouteResolver().koinModule(),
                commonModule,
                renmeTorModule,
                accountSettingsModule,
                PaymentInstanceHolder().pelnoDorModule(),
                alertModule,
                searchModule,
                inAppReviewModule,
                ElvoZoMarker().module,
                SiftConstants().module,
                receiptModule,
                PurchaseModuleBuilder().createModule(),
                RouteResolverConfigurer().jalteRelModule(),
                errorReportingModule,
                duiModule,
                safetySchoolModule
            )
        }
    }
}
