package recents

import android.content.Context
import app.moshi.MoshiFactory
import com.aldenor.torvoza.contract.SolteTecSelectedDestination.SelectedDestination
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types

/**
 * The destinations the rider searched, newest first, kept in the app's preferences as JSON
 * (app.places.SearchDestinationHistoryRepository decides their order and how many are kept).
 */
class RecentSearchesDataSource(context: Context) {

    private val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    private val adapter: JsonAdapter<List<SelectedDestination>> = MoshiFactory.createMoshi()
        .adapter(Types.newParameterizedType(List::class.java, SelectedDestination::class.java))

    /** Nothing stored, or stored text that cannot be read back, is no recent search. */
    fun load(): List<SelectedDestination> {
        val json = preferences.getString(KEY, null) ?: return emptyList()
        return runCatching { adapter.fromJson(json) }.getOrNull().orEmpty()
    }

    fun save(destinations: List<SelectedDestination>) {
        preferences.edit().putString(KEY, adapter.toJson(destinations)).apply()
    }

    private companion object {
        const val PREFERENCES = "recent_searches"
        const val KEY = "recent_searches"
    }
}
