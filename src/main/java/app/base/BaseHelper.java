/*
 * Declares an empty, package-private abstract class with no members.
 */
package app.base;

abstract class BaseHelper {
}
