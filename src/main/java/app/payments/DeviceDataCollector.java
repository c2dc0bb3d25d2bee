/*
 * Plain holder that pairs an Analytics sink with a CompletionListener for one collection. Its
 * nested CollectionCallback is the listener given to DataCollector and points back here through
 * its public collector field. Every field is public and null until a caller assigns it.
 */
package app.payments;

import app.collector.DataCollector;
import app.payments.listeners.CompletionListener;

/**
 * One device-data collection, as DataCollector.dispatchResult reports to it: the outcome is logged
 * through analytics and the session id goes to listener.
 */
public class DeviceDataCollector {

    /**
     * Receives the collector's outcome events ("data-collector.kount.succeeded" / "failed").
     */
    public interface Analytics {
        void sendEvent(String event);
    }

    public Analytics analytics;
    public CompletionListener listener;

    /**
     * The listener handed to DataCollector; collector is the collection it reports to.
     */
    public static class CollectionCallback implements DataCollector.CollectionListener {
        public DeviceDataCollector collector;
    }
}
