/*
 * Has one abstract method, so a lambda can implement it.
 */
package app.payments.listeners;

/**
 * Told the session id once a device-data collection ends, whether it succeeded or failed.
 */
public interface CompletionListener {
    void onComplete(String sessionId);
}
