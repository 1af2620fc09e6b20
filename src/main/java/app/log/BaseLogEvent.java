package app.log;

/**
 * Base class for events carrying a {@link LogItem}.
 */
public abstract class BaseLogEvent implements Event {

    private final LogItem logItem;

    /**
     * A null logItem throws NullPointerException at construction.
     */
    public BaseLogEvent(LogItem logItem) {
        this.logItem = (LogItem) Preconditions.requireNonNull(logItem);
    }
}
