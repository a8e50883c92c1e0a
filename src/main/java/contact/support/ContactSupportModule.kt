package contact.support

import app.navigation.di.bindRouteResolver
import customersupport.IntercomScreenTracker
import domain.ContactSupportUseCase
import domain.CustomerSupportTracker
import org.koin.core.module.Module
import routing.SupportRouteResolver

object ContactSupportModule {
    @JvmStatic
    val module: Module = org.koin.dsl.module {
        // The view model's three arguments resolve to the use case, SidebarTracker and
        // NavigationController.
        factory { ContactSupportViewModel(get(), get(), get()) }
        // Resolves the tracker interface to a fresh SidebarTracker, so both bindings yield
        // separate instances per request.
        factory<CustomerSupportTracker> { get<SidebarTracker>() }
        factory { SidebarTracker() }
        // The screen the rider is on, for the support chat (the camera location scan reports its own).
        factory<customersupport.CustomerSupportTracker> { IntercomScreenTracker() }
        factory<ContactSupportUseCase> { ContactSupportUseCaseImpl(get(), get()) }
        bindRouteResolver(SupportRouteResolver)
    }
}
