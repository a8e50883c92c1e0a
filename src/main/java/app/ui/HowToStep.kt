package app.ui

/**
 * A fragment of one step of a flow: it names its view model and screen tag, and may consume the
 * back press.
 */
abstract class HowToStep : BaseFragment() {

    abstract val viewModel: BaseViewModel

    abstract val screenTag: String

    /**
     * Return true to consume a back press; null leaves it to the activity.
     */
    open val onBackAction: (() -> Boolean)? = null

    override val backHandler: (() -> Boolean)?
        get() = onBackAction

    override fun getScreen(): BaseViewModel = viewModel

    override fun getScreenName(): String = screenTag
}
