/*
 * Declares an abstract base class with no members of its own.
 */
package com.my.tracker.obfuscated;

public abstract class AbstractPurchaseHandler {

}
