package app.reference;

/**
 * A class by its JVM internal name, e.g. java/lang/String.
 */
public final class ClassName {
    private final String value;

    public ClassName(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
