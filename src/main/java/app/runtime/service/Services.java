package app.runtime.service;

public abstract class Services {
    /**
     * A new, distinct handle on each call.
     */
    public static Service create() {
        return new Service() {
        };
    }

    /**
     * A new handle that keeps the one it wraps.
     */
    public static Service wrap(Service base) {
        return new Wrapped(base);
    }

    static final class Wrapped implements Service {
        final Service base;

        Wrapped(Service base) {
            this.base = base;
        }
    }
}
