/*
 * Registers PurchaseController as a Koin factory that can also be resolved as PurchaseScreen, so
 * each lookup builds a new controller.
 */
package app.di4

import app.purchase.PurchaseController
import app.purchase.PurchaseScreen
import org.koin.core.module.Module
import org.koin.dsl.bind

object PurchaseModuleDefinition : (Module) -> Unit {
  override fun invoke(module: Module) {
    module.apply {
      factory {
        PurchaseController(
          authRepository = get(),
          documentProvider = get(),
          logger = get(),
        )
      } bind PurchaseScreen::class
    }
  }
}
