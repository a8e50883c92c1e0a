package articledetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.article.format.ArticleDescriptions
import app.navigation5.NavigationController
import app.resources2.ResourceProvider
import app.schedulers.SchedulerProvider
import app.shop2.InAppShopTracker
import app.shop2.ShopUseCase
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

/**
 * The micro pass detail (PelsaLinDetailFragment): the pass chosen in the micro passes list, with
 * its title and its price for its time. The shop's article detail screen is BenefitsFragment.
 */
class ArticleDetailViewModel(
    private val shopUseCase: ShopUseCase,
    private val articleDescriptions: ArticleDescriptions,
    private val resourceProvider: ResourceProvider,
    private val shopTracker: InAppShopTracker,
    private val schedulerProvider: SchedulerProvider,
    private val navigationController: NavigationController,
) : ViewModel() {

    /** The pass's title and its price with its time; nothing until it has loaded. */
    data class PassTexts(val title: String, val price: String)

    private val texts = MutableLiveData<PassTexts>()
    private val disposables = CompositeDisposable()

    fun texts(articleId: String): LiveData<PassTexts> {
        if (disposables.size() == 0) {
            disposables.add(
                shopUseCase.getPelsaLin(articleId)
                    .observeOn(schedulerProvider.mainThreadScheduler)
                    .subscribeBy(
                        onSuccess = { texts.postValue(PassTexts(articleDescriptions.titleText(it), articleDescriptions.priceAndTimeText(it))) },
                        onError = { Timber.d(it); disposables.clear() },
                    )
            )
        }
        return texts
    }

    fun close() = navigationController.navigateUp()

    override fun onCleared() = disposables.clear()
}
