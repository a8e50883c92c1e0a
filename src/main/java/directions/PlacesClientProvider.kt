package directions

import android.content.Context
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.net.PlacesClient

/** The Places client, and the session token that groups a search's requests. */
class PlacesClientProvider(private val context: Context) {

    private val token: AutocompleteSessionToken by lazy { AutocompleteSessionToken.newInstance() }

    fun get(): PlacesClient = Places.createClient(context)

    fun sessionToken(): AutocompleteSessionToken = token
}
