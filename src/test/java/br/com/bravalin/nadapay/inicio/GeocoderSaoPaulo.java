/*
 * Robolectric shadow of Geocoder: it reports a geocoder as present and reverse-geocodes every
 * position to a single pt-BR address.
 */
package br.com.bravalin.nadapay.inicio;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** The host's geocoder, as Robolectric plays it: every position lies in the state of São Paulo. */
@Implements(Geocoder.class)
public class GeocoderSaoPaulo {
    @Implementation
    protected static boolean isPresent() {
        // Returning true lets code that checks isPresent go on to reverse geocoding.
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        // Latitude, longitude and maxResults are ignored; only the admin area is set.
        Address endereco = new Address(new Locale("pt", "BR"));
        endereco.setAdminArea("São Paulo");
        return Collections.singletonList(endereco);
    }
}
