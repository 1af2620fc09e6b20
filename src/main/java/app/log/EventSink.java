package app.log;

/**
 * An event listener interface.
 *
 */
public interface EventSink {

  /**
   * Invoked by the event bus on each published event.
   *
   */
  void accept(Event event);
}
