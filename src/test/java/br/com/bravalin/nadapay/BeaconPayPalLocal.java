/*
 * Robolectric shadow that takes the place of PayPalDataCollector's static getClientMetadataId, so
 * device-data collection during tests always gets an id back.
 */
package br.com.bravalin.nadapay;

import android.content.Context;

import com.paypal.android.sdk.data.collector.PayPalDataCollector;
import com.paypal.android.sdk.data.collector.PayPalDataCollectorRequest;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.UUID;

/**
 * The host's PayPal device beacon, as the tests play it: the served Braintree SDK asks it for a
 * client metadata id while collecting device data; here the id is made on this machine and no call
 * goes out to PayPal's servers.
 */
@Implements(PayPalDataCollector.class)
public class BeaconPayPalLocal {
    @Implementation
    protected static String getClientMetadataId(Context context, PayPalDataCollectorRequest request) {
        String id = request.getClientMetadataId();
        // An id already set on the request is returned as is; otherwise a random UUID has its four
        // dashes removed, leaving 32 hex characters.
        return id != null ? id : UUID.randomUUID().toString().replace("-", "");
    }
}
