package com.aldenor.app.ui.shop.packages.checkout

import androidx.annotation.StringRes
import androidx.databinding.ObservableField
import app.article.format.ArticleDescriptions
import app.checkout2.ValmeTroUseCase
import app.schedulers.SchedulerProvider
import app.shop2.ShopUseCase
import com.aldenor.app.R
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.ui.base.BaseViewModel
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observable

/**
 * The checkout of a package (PackagesCheckoutFragment): the article handed on as the secret, its title and price;
 * paying orders it; an order that the payment provider must authorise hands its client secret to the screen, whose
 * authorisation comes back as an [Action]; a paid order opens the result, a declined one or a failed authorisation
 * shows its [ErrorType].
 */
class PackagesCheckoutViewModel(
    private val shopUseCase: ShopUseCase,
    private val valmeTroUseCase: ValmeTroUseCase,
    private val articleDescriptions: ArticleDescriptions,
    private val schedulerProvider: SchedulerProvider
) : BaseViewModel() {

    sealed class Action {
        class Confirmed(val paymentIntentId: String?) : Action()
        object Failed : Action()
    }

    enum class ErrorType(@StringRes val title: Int, @StringRes val description: Int, val isSuccess: Boolean) {
        PAYMENT_FAILED(R.string.shop_checkout_error_title, R.string.shop_checkout_payment_failed_description, false),
        AUTHORIZATION_FAILED(R.string.shop_checkout_error_title, R.string.shop_checkout_authorization_failed_description, false)
    }

    class Input {
        val secret: Relay<String> = BehaviorRelay.create()
        val actions: Relay<Action> = PublishRelay.create()
    }

    class Output(val clientSecret: Observable<String>, val checkoutError: Observable<ErrorType>)

    private val clientSecret = PublishRelay.create<String>()
    private val checkoutError = PublishRelay.create<ErrorType>()

    val input = Input()
    val output = Output(clientSecret, checkoutError)

    val title = ObservableField<String>()
    val price = ObservableField<String>()

    private var articleId: String? = null

    override fun onViewCreated() {
        disposeOnDestroy(input.secret.distinctUntilChanged().subscribe(::load))
        // Delivered on the main thread, so an authorisation that returns before the screen resumes reaches it.
        disposeOnDestroy(input.actions.observeOn(schedulerProvider.mainThreadScheduler).subscribe(::onAction))
    }

    private fun load(articleId: String) {
        this.articleId = null
        disposeOnDestroy(
            shopUseCase.getArticle(articleId)
                .observeOn(schedulerProvider.mainThreadScheduler)
                .subscribe({
                    this.articleId = articleId
                    title.set(articleDescriptions.titleText(it.article))
                    price.set(articleDescriptions.priceWithInterval(it.article))
                }, { checkoutError.accept(ErrorType.PAYMENT_FAILED) })
        )
    }

    fun onPaymentMethodClicked() {
        navigator.onNext(AppNavigationEvent.OpenSettingsEvent)
    }

    fun onPayClicked() {
        val articleId = articleId ?: return
        disposeOnPause(
            valmeTroUseCase.createOrderForArticle(articleId, null, null)
                .observeOn(schedulerProvider.mainThreadScheduler)
                .subscribe({ order ->
                    val token = order.clientToken
                    if (token != null) clientSecret.accept(token) else navigator.onNext(AppNavigationEvent.ArticleReadEvent(articleId))
                }, { checkoutError.accept(ErrorType.PAYMENT_FAILED) })
        )
    }

    private fun onAction(action: Action) {
        when (action) {
            is Action.Confirmed -> articleId?.let { navigator.onNext(AppNavigationEvent.ArticleReadEvent(it)) }
            Action.Failed -> checkoutError.accept(ErrorType.AUTHORIZATION_FAILED)
        }
    }
}
