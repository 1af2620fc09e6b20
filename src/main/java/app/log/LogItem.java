/*
 * Empty interface implemented by PrettyLogger and carried by BaseLogEvent.
 */
package app.log;

public interface LogItem {
}
