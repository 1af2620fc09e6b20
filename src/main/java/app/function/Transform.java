package app.function;

/**
 * A one-argument function; the sequence operations also use it as a predicate.
 */
public interface Transform {
    Object invoke(Object value);
}
