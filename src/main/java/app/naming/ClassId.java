package app.naming;

/**
 * A class as package path plus class name, e.g. kotlin/collections/List.
 */
public final class ClassId {
    private final String value;

    public ClassId(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
