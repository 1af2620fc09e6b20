package app.log;

/**
 * Provides static access to the global {@link EventSink}.
 *
 */
public abstract class EventBus {

  /**
   * Every post goes to this one EventRecorder; null events throw NullPointerException.
   */
  private static EventSink sink = new EventRecorder();

  /**
   * Posts an event to the configured sink.
   */
  public static void post(Event event) {
    sink.accept((Event) Preconditions.requireNonNull(event));
  }
}
