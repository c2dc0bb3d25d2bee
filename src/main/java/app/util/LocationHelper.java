/*
 * Checks through Google Play services whether the device's location settings satisfy a
 * high-accuracy request and, if not, lets the system show its resolution dialog. It also checks
 * whether location is switched on at all. Both methods are static and keep no state.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;

public class LocationHelper {

    public static void requestLocationSettings(Activity activity, int requestCode) {
        int numSeconds = 10;
        // Asks for updates every 10 seconds, no faster than every 2, at high accuracy; the request
        // only describes the needs for the settings check and starts no updates.
        LocationSettingsRequest.Builder locationRequestBuilder = new LocationSettingsRequest.Builder()
                .addLocationRequest(new LocationRequest()
                        .setInterval(1000 * numSeconds)
                        .setFastestInterval(2000)
                        .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY));
        SettingsClient settingsClient = LocationServices.getSettingsClient(activity);
        Task<LocationSettingsResponse> task = settingsClient.checkLocationSettings(locationRequestBuilder.build());
        // Success needs no action; listeners tied to the activity are removed when it stops.
        task.addOnSuccessListener(activity, locationSettingsResponse -> {});
        // Only resolvable failures show the dialog, whose outcome reaches the activity's
        // onActivityResult with the given requestCode; other failures and a failed intent send are
        // ignored.
        task.addOnFailureListener(activity, e -> {
            if (e instanceof ResolvableApiException) {
                try {
                    ((ResolvableApiException) e).startResolutionForResult(activity, requestCode);

                } catch (IntentSender.SendIntentException expt) {}
            }
        });
    }

    public static boolean isLocationEnabled(Context context) {
        int locationMode;
        try {
            // LOCATION_MODE 0 means location is off; any other mode counts as on.
            locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);

        } catch (Exception e) {
            e.printStackTrace();
            // If the setting cannot be read, the state of the network provider decides.
            return ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        }
        return locationMode != 0;
    }
}
