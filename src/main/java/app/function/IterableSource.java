package app.function;

import java.util.Iterator;

/**
 * Anything that hands out a fresh iterator on each call.
 */
public interface IterableSource {
    Iterator<?> iterator();
}
