/*
 * Empty abstract type with no members, so subclasses inherit nothing from it.
 */
package app.analytics;

public abstract class TrackerBase {
}
