package app.function;

/**
 * A function without arguments, called each time a value is needed.
 */
public interface Producer {
    Object invoke();
}
