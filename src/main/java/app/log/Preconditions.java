package app.log;

/**
 * Abstract so it is never instantiated; holds only static checks.
 */
abstract class Preconditions {
    // Throws NullPointerException when obj is null.
    static Object requireNonNull(Object obj) {
        obj.getClass();
        return obj;
    }
}
