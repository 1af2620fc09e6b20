/*
 * Declares an empty abstract class in app.log with no members.
 */
package app.log;

public abstract class AbstractHolder {
}
