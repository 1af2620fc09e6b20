/*
 * Empty abstract class with no members or behavior.
 */
package app.util2;

public abstract class Holder {
}
