package app.descriptor;

/**
 * A JVM type or method descriptor, e.g. (Ljava/lang/String;)V.
 */
public final class Descriptor {
    private final String value;

    public Descriptor(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
