package app.log;

/**
 * Event base class. This provides the basic contract for events.
 */
public interface Event {
}
