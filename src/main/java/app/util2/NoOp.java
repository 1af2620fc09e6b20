/*
 * Offers a static method whose body does nothing.
 */
package app.util2;

public abstract class NoOp {
    public static void doNothing() {
        // Do nothing
    }

}
