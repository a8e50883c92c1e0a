package webpage

import app.navigation.di.bindRouteResolver
import app.siteLinks.SiteLinkResolver
import com.aldenor.webview.ui.WebViewViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import navigation3.DestinationNavigator
import org.koin.dsl.module

/**
 * The web page feature's bindings: the web view screen's view model and the links it opens.
 */
val webPageModule = module {
    factory { SiteLinkResolver(get()) }
    viewModel { WebViewViewModel(get(), get()) }
    bindRouteResolver(DestinationNavigator)
}
