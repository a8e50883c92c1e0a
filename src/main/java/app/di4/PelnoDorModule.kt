package app.di4

import app.dalsalio.DalsaLioPresenter
import app.dalsalio.PaymentInstanceHolder
import app.transit.bridge.ActivityHandler
import app.transit.bridge.TransitSdkFacade
import com.elterix.transit.rta.module.payment.PelnoDorInstance
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import pelnodor.PelnoDorCardRepository
import phone.lookup.CarrierLookup as PaymentCardRepository

/**
 * The module lambda runs once, when this property is first initialised, so one holder serves every
 * start of Koin in the process.
 */
val pelnoDorKoinModule: Module = module {
    // The module creates its own holder; the receiver of pelnoDorModule() is not used.
    val paymentInstanceHolder = PaymentInstanceHolder()

    /**
     * Provide [PelnoDorInstance] from the holder.
     */
    single<PelnoDorInstance> {
        // Read once, on first lookup; anything the holder returns later is not picked up by this
        // singleton.
        paymentInstanceHolder.paymentInstance
    }

    /**
     * Provide [DalsaLioPresenter], also bound as [TransitSdkFacade] and [ActivityHandler].
     */
    single {
        // One instance is shared by its own type, TransitSdkFacade and ActivityHandler, so state
        // set through one view is seen through the others.
        DalsaLioPresenter(
            resourceProvider = get(),
            appConfigProvider = get(),
            paymentInstance = get(),
            crashTracker = get(),
        )
    } binds arrayOf(TransitSdkFacade::class, ActivityHandler::class)

    /**
     * Provide [PelnoDorCardRepository] as [PaymentCardRepository].
     */
    factory { PelnoDorCardRepository(get()) } bind PaymentCardRepository::class
}

/**
 * Every call returns the same module object, whichever holder it is called on.
 */
fun PaymentInstanceHolder.pelnoDorModule(): Module = pelnoDorKoinModule
