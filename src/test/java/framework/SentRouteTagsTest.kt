/*
 * The test checks route tags against the started app's DestinationResolver. sent() builds one
 * instance of each tag. The test registers a card and a vehicle on server, starts a ride for the
 * shared vehicle through RideService from Koin, then resolves every tag and expects none to throw.
 * The fixtures vehicle, rental, documents and sheet each feed several tags, and vehicle is also
 * the object the ride is started with, so the ride and the tags refer to the same vehicle.
 */
package framework

import app.destination.Destination
import app.destination.NavigationEvent
import app.navigation5.DestinationResolver
import app.rental.RideService
import com.aldenor.app.TierApplication
import com.aldenor.app.ui.issuereport.IssueReportEntryPoint
import com.aldenor.howto.contract.model.HowToModeType
import com.aldenor.octopus.component.bottomsheet.OctopusBottomSheetConfig
import com.aldenor.renmetor.presentation.help.RenmeTorActivity
import com.aldenor.shell.model.ArticleType
import com.aldenor.shell.model.ConvenienceFee
import com.aldenor.shell.model.DocumentType
import com.aldenor.shell.model.GalriRix
import com.aldenor.shell.model.QrScannerInputData
import com.aldenor.shell.model.RentalSummaryInfo
import com.aldenor.shell.model.Vehicle
import document.verification.DocumentVerificationStartConfig
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import routes.RouteTag
import testing.StartedMapTest

/**
 * Every route tag the compiled code sends has a route in the started app: a tag no lookup knows makes the app's
 * DestinationResolver throw, which ends the app from a click.
 *
 * The tags are those of `grep -rn "navigateTo(\|navigateToAll(" src/main/java` over the compiled files (the paths of
 * excluded-sources.txt left out), where the receiver is the NavigationController (`RideNavigator.navigateTo` is not),
 * one each, with a value a sender gives; a tag in a variable is the one its sender computes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class SentRouteTagsTest : StartedMapTest() {
    /**
     * Its id "vehicle-4711" and code 4711 match the vehicle the test registers on server. The same
     * object is passed to startRide and to every tag that takes a Vehicle.
     */
    private val vehicle = Vehicle("vehicle-4711", 80, 52.52, 13.40, 4711, true, Vehicle.IotVendor.OKAI, "zone-1",
        Vehicle.Type.SCOOTER, 0, false, false, "4711", 20000.0)
    /**
     * This is rental "ride-1" of that vehicle, shared by RentalSummaryDestination,
     * ReceiptDestination and AfterRidePictureDestination. Other tags use the same ride id
     * "ride-1".
     */
    private val rental = RentalSummaryInfo("ride-1", 12, 4711, RentalSummaryInfo.RentalCost("2.50", "EUR", null, null), vehicle, false)
    /**
     * One document verification config is shared by ConfigScreenDestination,
     * StatusScreenDestination and DocumentVerificationDestination.
     */
    private val documents = DocumentVerificationStartConfig(DocumentType.DRIVERS_LICENSE, Vehicle.Type.SCOOTER, false)
    /**
     * A minimal sheet with a title, a description and one positive button whose action does
     * nothing. VpsBottomSheetRoute and the three qrdestinations sheets reuse it.
     */
    private val sheet = OctopusBottomSheetConfig(OctopusBottomSheetConfig.TitleConfig.NormalTitle("Title"),
        OctopusBottomSheetConfig.DescriptionConfig.Description("Text"),
        OctopusBottomSheetConfig.ControlsConfig.PositiveButtonOnly(OctopusBottomSheetConfig.ButtonConfig("OK") {}))

    /**
     * A new list is built on every call, so DateTime.now() and each instance are made afresh.
     * HelmetOnboardingDestination appears twice, once for each Destination value. Lambdas given to
     * dialogs and buttons are empty because the test only resolves tags and never clicks.
     */
    private fun sent(): List<RouteTag> = listOf(
        account3.AccountDestination(),
        accountdestinations.AccountDetailsDestination(),
        app.common.defaults.DefaultInstance,
        NavigationEvent(Destination.ProfileDestination),
        app.destination.WebViewBottomSheetDestination(Destination.Custom("https://survey.example", 0)),
        app.dravavel.TorreTixDestination(-1, IssueReportEntryPoint.PRE_RIDE),
        app.endride.ObneZoState(parking2.ParkingZoneViolation.InNoParkingZone),
        app.endride.RentalSummaryDestination(rental),
        app.endridepicture.EndRideRoute("key", "ride-1"),
        app.flags3.FlagSourceHolder,
        app.help.RenmeTorDestination(),
        app.howto.destination.HowToRideBottomSheetDestination(HowToModeType.SAFETY, null),
        app.howto.destination.HowToRideDestination(RenmeTorActivity::class.java),
        app.invite.InviteFriendsDestination,
        app.logout.LogoutSheet.Destination,
        app.navigation.NavigationRoute,
        app.navigation10.RatingSelectionDestination(4),
        app.navigation10.ReceiptDestination(rental),
        app.phone.PhoneNumberSingleton,
        app.pricing.api.ErrorState,
        app.pricing.api.LoadingState,
        app.qrnavigation.QrScannerDestination(QrScannerInputData("Scan the vehicle")),
        app.radar.destination.OblaFenDestination,
        app.rentalstatus.NoOpDestination,
        app.renvaro.RenvaRoDestination,
        app.ride.nav.NoOpRideNavigator,
        app.subscription.destinations.ContingentDetailDestination("pass-1", app.alvara.SubPassType.PASS),
        app.subscription.destinations.PassNameDestination("Monthly pass"),
        app.subscription.destinations.SubscriptionCancelDestination("sub-1"),
        app.subscription.destinations.SubscriptionCancelResultDestination(true, DateTime.now()),
        app.subscription.destinations.UnspecifiedDestination,
        app.torretix.navigation.ButtonStateColors(4711),
        app.ui.defaults.NoOpProvider,
        app.vehicle.VehicleRoute(vehicle),
        app.velratro.VelraTroDestination("MapActivityScope", false, "ride-1"),
        app.verification3.ConfigScreenDestination(documents),
        app.verification3.EmptyDestination,
        app.verification3.StatusScreenDestination("MapActivityScope", documents, null),
        app.wallet.WalletDestination(),
        checkout.PurchaseCheckoutRequest("article-1", "€5"),
        checkout.dialog.ErrorDialog("Error", "Try again", "OK") {},
        checkout.ui.PaymentSelectDestination(app.checkout.model.CheckoutInputData("article-1", ArticleType.values().first(), false, "Pay")),
        com.aldenor.endridecameralocation.contract.ZenvoLiaLocationRoute(vehicle, true, false, null),
        customerinfo.CustomerInfoDestination,
        conveniencefee.ConvenienceFeeDestination("fee", ConvenienceFee(1.5, "EUR", false), "ride-1", vehicle),
        defaults.DefaultProvider,
        destinations.ArticleDestination("article-1"),
        destinations.ArticleSheetDestination("article-1"),
        destinations.Back,
        destinations.HowToStepDestination("article-1"),
        destinations.NewFlowDestination(),
        destinations.OnboardingDestination(isNavigationRoot = true),
        destinations.PaymentSourceDestination(),
        destinations.PelsaLinDetailDestination("article-1"),
        destinations.PositiveButtonDialogDestination("Error", "Try again", "OK") {},
        destinations.PreselectionDestination(),
        destinations.SimpleDestination,
        dui.DuiDestination,
        empty.state.NoOpDataSource,
        g10.VpsBottomSheetRoute(sheet),
        galririx.GalriRixDestination("fee", "ride-1", GalriRix(2.0, "EUR")),
        game.GameDestination,
        game.GameResultsDestination,
        gameflow.SummaryFlowDestination,
        helmet.HelmetCheckDestination,
        helmet.onboarding.HelmetOnboardingDestination(helmet.onboarding.Destination.ONBOARDING),
        helmet.onboarding.HelmetOnboardingDestination(helmet.onboarding.Destination.WELCOME),
        invoices.UnpaidInvoiceDialog("Outstanding payment", "Pay it", "Billing", {}, "Later"),
        jo.ParkingRoute(vehicle, true, false, null),
        keys.RootKey(),
        ll.SupportScreen,
        locationselector.LocationSelectorDestination,
        lt.RideDestination(),
        navigation.NavigationRequest(),
        navigation.TakeTestDestination,
        parkingrecognition.ParkingRecognitionDestination("Park in the zone"),
        payment.destination.PaymentDestination.PaymentMethodSelectorDestination(),
        payment.destination.PaymentDestination.RegisteredPaymentMethodDestination,
        payment.destination.ZalvaNorDestination("card-1", "+971500000000", "+971", false),
        pririnix.PririNixDestinationKey,
        qrdestinations.GalriRixSheetDestination(sheet),
        qrdestinations.HelpSheetDestination(sheet),
        qrdestinations.UnavailableVehicleSheetDestination(sheet),
        radar.RadarAutoStartDestination,
        radar.RadarNoVehicleDestination,
        radar.confirmation.RadarConfirmationDestination(app.radar.selection.RadarTrackingInfo("18:00", "Today", DateTime.now()),
            app.radar.selection.SelectedLocation("Main St 5", 52.52, 13.40), app.radar.schedule.RadarTracking()),
        redeemcode.destination.AutoRedeemDestination,
        redeemcode.destination.RedeemCodeDestination,
        redeemcode.nav.RedeemCodeSuccessDestination(voucher.Voucher("voucher-1", 0, null, 0, 10, 1)),
        ride.AfterRidePictureDestination("key", rental),
        routing.RideRouting,
        safety.HowToDestination(safety.HowToDradaLinMode.DoNotDrink),
        safety.HowToDestinationKey,
        screens.EndRideCameraLocationQrScreen(vehicle, true, null),
        screens.EndRideCameraLocationScreen(vehicle, true, null),
        statsnavigation.PririNixDestination.Detail,
        statsnavigation.PririNixDestination.ThankYou,
        verification.DocumentVerificationDestination("AccountAndSettingsScope", documents),
        wallet2.OverviewDestination,
        wallet2.PriceLabelDestination("€5"),
    )

    @Test
    fun everyTagTheCodeSendsResolves() {
        // The end ride flow sends its vehicle's tag in a ride.
        server.paymentMethods.addCard("Visa", "visa")
        // The vehicle gets the same id and code as the vehicle field, so the ride started below is
        // for a vehicle server knows.
        server.addVehicle("vehicle-4711", 4711, "escooter", 52.52, 13.40, 80)
        // blockingAwait blocks until the ride start completes and rethrows its error, so a failed
        // start fails the test before any tag is resolved.
        GlobalContext.get().get<RideService>().startRide(vehicle, null).blockingAwait()
        // The resolver is fetched from the global Koin context only after the ride has started.
        val resolver = GlobalContext.get().get<DestinationResolver>()

        // runCatching turns any Throwable from resolve into a failure, so one bad tag does not
        // stop the rest from being checked. Only the class name is kept, so two failing tags of
        // one class, such as both HelmetOnboardingDestination entries, show the name twice.
        val unresolved = sent().filter { runCatching { resolver.resolve(it) }.isFailure }.map { it.javaClass.name }
        // Comparing with an empty list, rather than asserting emptiness, prints the names of the
        // unresolved tags in the failure message.
        assertEquals(emptyList<String>(), unresolved)
    }
}
