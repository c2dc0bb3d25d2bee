/*
 * Holds settings for a device-data collection run and reports its outcome. A caller sets the URL,
 * merchant id and mode. dispatchResult then posts the result to the main thread, where it sends an
 * analytics event through the listener's collector and passes the session id to that collector's
 * completion listener. sendDebugMessage passes text to a requestor by reflection and only logs if
 * that fails.
 */
package app.collector;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.payments.DeviceDataCollector;
import app.payments.listeners.CompletionListener;

import java.lang.reflect.Method;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DataCollector {

    /**
     * Whether data collection is performed or skipped.
     */
    public enum CollectionMode {
        COLLECT,

        SKIP
    }

    public interface CollectionListener {

    }

    public enum ErrorCode {
        NO_NETWORK(0, "No network"),
        INVALID_ENVIRONMENT(1, "Invalid Environment"),
        INVALID_MERCHANT(2, "Invalid Merchant ID"),
        INVALID_SESSION(3, "Invalid Session ID"),
        RUNTIME_FAILURE(4, "Runtime Failure"),
        VALIDATION_FAILURE(5, "Validation Failure"),
        TIMEOUT(6, "Timeout"),
        CONTEXT_NOT_SET(7, "Context Not Set");

        public final int code;
        public final String message;

        ErrorCode(int code, String message) {
            this.code = code;
            this.message = message;
        }

        @Override
        public String toString() {
            // Renders as code, colon, message, so TIMEOUT prints as "6: Timeout".
            return "" + code + ": " + message;
        }
    }

    public static final Object lock = new Object();

    public static DataCollector instance;

    public Context context = null;
    public ExecutorService executor = null;
    public CollectionMode collectionMode;

    public String collectionUrl;
    public int merchantId;

    public int attempts = 0;
    /**
     * 15000 milliseconds is 15 seconds.
     */
    public int timeoutMillis = 15000;

    public DataCollector() {
        this.collectionMode = CollectionMode.COLLECT;
        // A single-thread executor runs submitted tasks one at a time, in the order they were
        // submitted.
        this.executor = Executors.newSingleThreadExecutor();
    }

    /**
     * Reports the outcome of a collection on the main thread.
     */
    public final void dispatchResult(final CollectionListener listener, final Object requestor,
                                     final String sessionId, final Boolean success, final ErrorCode error) {

        if (listener != null) {
            // Posting through the main looper runs the listener callbacks on the UI thread,
            // whatever thread calls dispatchResult.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // success is unboxed here, so it must not be null or this throws on the main
                    // thread.
                    if(success) {
                        sendDebugMessage(requestor, String.format(Locale.US, "(%s) Collector completed successfully.", sessionId));
                        // The cast requires the listener to be a
                        // DeviceDataCollector.CollectionCallback, otherwise a ClassCastException
                        // is thrown.
                        DeviceDataCollector collector = ((DeviceDataCollector.CollectionCallback) listener).collector;
                        collector.analytics.sendEvent("data-collector.kount.succeeded");
                        CompletionListener completionListener = collector.listener;
                        if (completionListener != null) {
                            completionListener.onComplete(sessionId);
                        }
                    } else {
                        DeviceDataCollector collector = ((DeviceDataCollector.CollectionCallback) listener).collector;
                        collector.analytics.sendEvent("data-collector.kount.failed");
                        // Both branches give onComplete the same session id, and only the
                        // analytics event name differs, so onComplete alone does not show success
                        // or failure.
                        CompletionListener completionListener = collector.listener;
                        if (completionListener != null) {
                            completionListener.onComplete(sessionId);
                        }
                    }
                }
            });
        }
    }

    /**
     * Passes a debug message to the requestor's collectorDebugMessage method, if it has one.
     */
    public final void sendDebugMessage(Object requestor, String message) {
        if (requestor != null) {
            try {
                // Look up the requestor's method by reflection and make it callable.
                final Method debugMessageMethod = requestor.getClass().getDeclaredMethod("collectorDebugMessage", String.class);
                debugMessageMethod.setAccessible(true);

                debugMessageMethod.invoke(requestor, message);
            } catch (Exception e) {
                // Every failure is logged at debug level and swallowed, including an exception
                // thrown inside collectorDebugMessage, which arrives wrapped in
                // InvocationTargetException.
                Log.d("DataCollector", String.format("Exception: %s", e.getMessage()));
            }
        }
    }

    /**
     * Sets the collection URL.
     *
     * @param collectionUrl The Data Collector's collection URL.
     */
    public void setCollectionUrl(String collectionUrl) {
        // Because the requestor is null, sendDebugMessage returns without delivering this message.
        sendDebugMessage(null, String.format("Setting Collection URL to %s.", collectionUrl));
        this.collectionUrl = collectionUrl;
    }
}
