/*
 * Default EventBus sink: accept appends each non-null event to an in-memory list.
 */
package app.log;

import java.util.ArrayList;
import java.util.List;

class EventRecorder implements EventSink {

  private final ThreadLocal threadContext = new ThreadLocal<>();
  private final List events = new ArrayList<>();

  @Override
  public void accept(Event event) {
    events.add(Preconditions.requireNonNull(event));
  }
}
