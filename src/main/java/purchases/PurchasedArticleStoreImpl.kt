package purchases

import android.content.Context

/**
 * Keeps the bought article ids in the app's shared preferences, so they outlive the process.
 */
class PurchasedArticleStoreImpl(context: Context) : PurchasedArticleStore {
    private val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    override fun getPurchasedArticleIds(): List<String> =
        preferences.getStringSet(KEY_IDS, emptySet()).orEmpty().toList()

    private companion object {
        const val PREFERENCES = "purchased_articles"
        const val KEY_IDS = "ids"
    }
}
