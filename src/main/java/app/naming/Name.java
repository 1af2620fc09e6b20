package app.naming;

/**
 * A simple name, e.g. of a method or parameter.
 */
public final class Name {
    private final String value;

    public Name(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
