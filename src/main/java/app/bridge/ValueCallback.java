/*
 * Receives one value delivered later, such as getServerTime's time string.
 */
package app.bridge;

public interface ValueCallback<T> {
    void onValue(T value);
}
