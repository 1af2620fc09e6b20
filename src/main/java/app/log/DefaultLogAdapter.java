/*
 * Empty LogAdapter that PrettyLogger.Builder.build uses when no adapter is set.
 */
package app.log;

public class DefaultLogAdapter implements LogAdapter {
}
