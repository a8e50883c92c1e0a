// Stands in for Google's Places SDK (com.google.android.libraries.places:places, dropped from pom.xml): the SDK asks
// Google's Places server, which can't be reached, under a key the tree lacks. Only the members the app calls. The client
// asks the places stand-in of the platform stand-in server instead (its address is the setting "places.api.url",
// standin.platform.PlacesStandIn): the predictions for a query, around an origin and inside bounds, and a place's position.
package com.google.android.libraries.places.api;

import android.content.Context;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Places {
    private static final Executor CALLS = Executors.newCachedThreadPool();

    private Places() {}

    public static synchronized PlacesClient createClient(Context context) {
        return new PlacesClient() {
            @Override
            public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
                return Tasks.call(CALLS, () -> {
                    // A request with no origin or no location restriction makes the task fail here
                    // with a null dereference. The SDK takes both as optional.
                    LatLng origin = request.getOrigin();
                    LatLng sw = request.getLocationRestriction().getSouthwest();
                    LatLng ne = request.getLocationRestriction().getNortheast();
                    JSONArray found = new JSONObject(get("autocomplete?input=" + URLEncoder.encode(request.getQuery(), "UTF-8")
                        + "&origin=" + origin.latitude + "," + origin.longitude
                        + "&bounds=" + sw.latitude + "," + sw.longitude + "," + ne.latitude + "," + ne.longitude))
                        .getJSONArray("predictions");
                    List<AutocompletePrediction> predictions = new ArrayList<>();
                    for (int i = 0; i < found.length(); i++) {
                        JSONObject p = found.getJSONObject(i);
                        predictions.add(new AutocompletePrediction(p.getString("placeId"), p.getString("primaryText"),
                            p.getString("secondaryText"), p.getInt("distanceMeters")));
                    }
                    return new FindAutocompletePredictionsResponse(predictions);
                });
            }

            @Override
            public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
                return Tasks.call(CALLS, () -> {
                    JSONObject place = new JSONObject(get(URLEncoder.encode(request.getPlaceId(), "UTF-8")));
                    LatLng location = request.getPlaceFields().contains(Place.Field.LOCATION)
                        ? new LatLng(place.getDouble("lat"), place.getDouble("lng")) : null;
                    return new FetchPlaceResponse(new Place(location));
                });
            }
        };
    }

    /** The stand-in's answer to a read under its address; any status but 200 fails the call. */
    private static String get(String path) throws IOException, JSONException {
        String base = System.getProperty("places.api.url");
        if (base == null) throw new IOException("Places server not reachable (places.api.url is not set)");
        HttpURLConnection connection = (HttpURLConnection) new URL(base + "/" + path).openConnection();
        try {
            if (connection.getResponseCode() != 200) throw new IOException("Places server: " + connection.getResponseCode());
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }
}
