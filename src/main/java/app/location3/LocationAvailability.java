/*
 * Reports whether location is switched on, choosing the check by SDK level: from Android P it asks
 * LocationManager.isLocationEnabled, and earlier it treats location as on when either the network
 * or GPS provider is enabled. GnssApi wraps LocationManager calls that exist from API 28 onward.
 */
package app.location3;

import android.location.LocationManager;
import android.os.Build;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class LocationAvailability {
    public static final WeakHashMap<Object, WeakReference<Object>> cache = new WeakHashMap<>();

    public static boolean isLocationAvailable(LocationManager locationManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return LocationAvailability.GnssApi.isLocationEnabledCompat(locationManager);
        } else {
            // Either provider being enabled is enough, so a device with only GPS on reports true.
            return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ||
                    locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }
    }

    /**
     * Callers must check for API 28 before calling these wrappers, as isLocationAvailable does for
     * isLocationEnabledCompat.
     */
    public static class GnssApi {
        /**
         * @see android.location.LocationManager#isLocationEnabled()
         */
        public static boolean isLocationEnabledCompat(LocationManager locationManager) {
            return locationManager.isLocationEnabled();
        }

        /**
         * @see android.location.LocationManager#getGnssHardwareModelName()
         */
        public static String getGnssModelName(LocationManager locationManager) {
            return locationManager.getGnssHardwareModelName();
        }

        /**
         * @see android.location.LocationManager#getGnssYearOfHardware()
         */
        public static int getGnssYear(LocationManager locationManager) {
            return locationManager.getGnssYearOfHardware();
        }
    }


}
