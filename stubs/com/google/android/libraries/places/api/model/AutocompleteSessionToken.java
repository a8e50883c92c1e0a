// Stands in for the Places SDK's session token (see com.google.android.libraries.places.api.Places): it groups a search's requests; the stand-in keeps no sessions.
package com.google.android.libraries.places.api.model;

public final class AutocompleteSessionToken {
    private AutocompleteSessionToken() {}

    public static AutocompleteSessionToken newInstance() { return new AutocompleteSessionToken(); }
}
