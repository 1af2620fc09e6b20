package app.log;

/**
 * Interface for all adapters to implement
 */
public interface LogAdapter {
}
