/*
 * Empty abstract base class with no members or behavior.
 */
package app.metadata;

public abstract class ClassSourceBase {
}
