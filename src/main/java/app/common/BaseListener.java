package app.common;

/**
 * Common supertype of the app's listeners.
 */
public interface BaseListener {
}
